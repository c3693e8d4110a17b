package unnamed;

import android.util.Base64;

/**
 * Base64 for the byte arrays that AesCryptor wraps around its cipher text (no line breaks).
 */
public class Base64Util {

	public static byte[] encode(byte[] in) {
		return Base64.encode(in, Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] in) {
		return Base64.decode(in, Base64.NO_WRAP);
	}
}
