package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The variable-length key encoding of passwords and keys exchanged with the server: register,
 * log in and change password send the password encoded with a key of 20 (0x14) bytes; the
 * password the server hands back at log in, and the client key of a recharge, come encoded the
 * same way and are decoded with a key length of -1, meaning the length written in the text.
 *
 * The text is "LL" (key length, two hex digits) followed by each UTF-8 byte of the plain text
 * XOR-ed with the key byte at its position modulo the length, as two lower-case hex digits. The
 * same text always gives the same code, so the server can compare passwords as sent.
 */
public class AppKeyLoader {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Encodes text with a key of keyLength bytes (1 to 255; anything else is taken as 1). Null
	 * gives null.
	 */
	public static String encrypt(String text, int keyLength) {
		if (text == null) {
			return null;
		}
		int length = keyLength < 1 || keyLength > 255 ? 1 : keyLength;
		byte[] key = key(length);
		byte[] data;
		try {
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = text.getBytes();
		}
		StringBuilder sb = new StringBuilder(2 + data.length * 2);
		appendHex(sb, length);
		for (int i = 0; i < data.length; i++) {
			appendHex(sb, (data[i] ^ key[i % length]) & 0xff);
		}
		return sb.toString();
	}

	/**
	 * Decodes what encrypt gave. keyLength -1 (or any value below 1) reads the length from the
	 * text; another value must match it. Returns null for null, for a text that is not such a
	 * code, or for a length that does not match.
	 */
	public static String decrypt(String code, int keyLength) {
		if (code == null || code.length() < 2 || code.length() % 2 != 0) {
			return null;
		}
		int length = hexByte(code, 0);
		if (length < 1 || (keyLength >= 1 && keyLength != length)) {
			return null;
		}
		byte[] key = key(length);
		byte[] data = new byte[code.length() / 2 - 1];
		for (int i = 0; i < data.length; i++) {
			int b = hexByte(code, 2 + i * 2);
			if (b < 0) {
				return null;
			}
			data[i] = (byte) (b ^ key[i % length]);
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	private static byte[] key(int length) {
		byte[] key = new byte[length];
		int v = length * 131 + 17;
		for (int i = 0; i < length; i++) {
			v = (v * 1103515245 + 12345) & 0x7fffffff;
			key[i] = (byte) (v >>> 16);
		}
		return key;
	}

	private static void appendHex(StringBuilder sb, int b) {
		sb.append(HEX[(b >>> 4) & 0xf]).append(HEX[b & 0xf]);
	}

	private static int hexByte(String s, int at) {
		int hi = Character.digit(s.charAt(at), 16);
		int lo = Character.digit(s.charAt(at + 1), 16);
		return hi < 0 || lo < 0 ? -1 : (hi << 4) | lo;
	}
}
