/*
 * Turns an image source into decodable data. Only a MimeImageSource whose type is not image/palm
 * and whose bytes are non-null is wrapped in AndroidImageData. Any other source, or an exception
 * while reading the bytes (logged as a warning), yields null. The single instance is created on
 * the first getInstance call.
 */
package unnamed;

import com.unicom.zworeader.framework.image.ZLImageManager;
import com.unicom.zworeader.framework.util.LogUtil;

/**
 * 安卓图片管理器
 *
 */
public final class AndroidImageManager extends ZLImageManager {
	
	private static AndroidImageManager instance=null;
	
	@Override
	public ImageData getImageData(ImageSource imageSource) {
		return createImageData(imageSource);
	}
	
	public static AndroidImageManager getInstance(){
		if(instance==null){
			instance=new AndroidImageManager();
		}
		return instance;
	}
	
    public AndroidImageData createImageData(ImageSource imageSource) {
        AndroidImageData data = null;
        try {
            if (imageSource instanceof MimeImageSource) {
                MimeImageSource mimeSource = (MimeImageSource)imageSource;
                if (!"image/palm".equals(mimeSource.getMimeType())) {
                    byte[] rowData = ((MimeImageSource)imageSource).getBytes();
                    if (rowData != null) {
                        data = new AndroidImageData(rowData);
                    }
                }
            } 
        }  catch (Exception e) {
            LogUtil.w("ZLAndroidImageData", ""+e);
        }
        return data;
    }

}
