package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes bytes as Base64 text, e.g. a file's content read for upload.
 */
public class BytesEncoder extends Base64Codec {

	/** Returns null for null data. */
	public String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream((data.length + 2) / 3 * 4);
		try {
			encodeBytes(data, 0, data.length, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray());
	}
}
