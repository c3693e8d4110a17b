package unnamed;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image stored in a file (on the card or inside an EPUB): its bytes are the file's content.
 */
public class FileImage extends MimeImageSource implements ImageEntry {
	private final ZLFile file;

	public FileImage(String mimeType, ZLFile file) {
		super(mimeType);
		this.file = file;
	}

	public ZLFile getFile() {
		return file;
	}

	/** The file's bytes; null when it cannot be read. */
	@Override
	public byte[] getBytes() {
		InputStream stream = null;
		try {
			stream = file.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (IOException e) {
			LogUtil.w("FileImage", "" + e);
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
