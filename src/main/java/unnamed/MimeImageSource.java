/*
 * Image source whose MIME type is fixed at construction; subclasses supply the raw bytes.
 */
package unnamed;

/**
 * 图片数据源
 *
 */
public abstract class MimeImageSource implements ImageSource{
	
	private final String mimeType;
    public MimeImageSource(String mime) {
        mimeType = mime;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public abstract byte[] getBytes();

}
