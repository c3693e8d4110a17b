/*
 * Encodes bytes to standard Base64 and decodes Base64 bytes or strings, writing the result to an
 * OutputStream and returning the count of bytes or characters written. The constructor fills
 * decodeTable from ALPHABET, and every decode method relies on that table. Decoding trims trailing
 * whitespace and skips whitespace between characters up to the last four. Those four go to
 * decodeFinalQuad, which is the only place the '=' padding is read.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编码解码类
 * 
 */
class Base64Codec {

	protected final byte[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
			'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', '+', '/' };

	protected byte pad = (byte) '=';

	/**
	 * Indexed by character code; entries for characters outside ALPHABET stay 0, so such
	 * characters decode as if they were 'A'.
	 */
	protected final byte[] decodeTable = new byte[128];

	public Base64Codec() {
		initDecodeTable();
	}

	protected void initDecodeTable() {
		for (int i = 0; i < ALPHABET.length; i++) {
			decodeTable[ALPHABET[i]] = (byte) i;
		}
	}

	public int encodeBytes(byte[] b, int off, int len, OutputStream out)
			throws IOException {
		// Each whole 3-byte group becomes 4 characters. A remainder of 1 byte gives 2 characters
		// plus two pads, and a remainder of 2 gives 3 characters plus one pad. For len 5, modulus
		// is 2 and datalen is 3, so the return is 4 + 4 = 8.
		int modulus = len % 3;
		int datalen = len - modulus;
		for (int i = off; i < off + datalen; i += 3) {
			int a1 = b[i] & 0xff;
			int a2 = b[i + 1] & 0xff;
			int a3 = b[i + 2] & 0xff;
			out.write(ALPHABET[(a1 >>> 2) & 0x3f]);
			out.write(ALPHABET[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
			out.write(ALPHABET[((a2 << 2) | (a3 >>> 6)) & 0x3f]);
			out.write(ALPHABET[a3 & 0x3f]);
		}
		switch (modulus) {
		case 1: {
			int a1 = b[off + datalen] & 0xff;
			out.write(ALPHABET[(a1 >>> 2) & 0x3f]);
			out.write(ALPHABET[(a1 << 4) & 0x3f]);
			out.write(pad);
			out.write(pad);
			break;
		}
		case 2: {
			int a1 = b[off + datalen] & 0xff;
			int a2 = b[off + datalen + 1] & 0xff;
			out.write(ALPHABET[(a1 >>> 2) & 0x3f]);
			out.write(ALPHABET[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
			out.write(ALPHABET[(a2 << 2) & 0x3f]);
			out.write(pad);
			break;
		}
		}
		return datalen / 3 * 4 + (modulus == 0 ? 0 : 4);
	}

	private boolean isWhitespace(char c) {
		return c == '\n' || c == '\r' || c == '\t' || c == ' ';
	}

	public int decodeBytes(byte[] b, int off, int len, OutputStream out)
			throws IOException {
		int decodedLength = 0;
		// Trims trailing whitespace; the condition is len > 0 written relative to off.
		while (off + len > off && isWhitespace((char) b[off + len - 1])) {
			len--;
		}
		if (len == 0) {
			return 0;
		}
		// The last four characters are left for decodeFinalQuad so that padding is checked only
		// there; every earlier group is taken as four full characters.
		int tailIndex = off + len - 4;
		int i = skipWhitespace(b, off, tailIndex);
		while (i < tailIndex) {
			int b0 = decodeTable[b[i]];
			i = skipWhitespace(b, i + 1, tailIndex);
			int b1 = decodeTable[b[i]];
			i = skipWhitespace(b, i + 1, tailIndex);
			int b2 = decodeTable[b[i]];
			i = skipWhitespace(b, i + 1, tailIndex);
			int b3 = decodeTable[b[i]];
			// OutputStream.write keeps only the low 8 bits, so the shifted values need no masking.
			out.write((b0 << 2) | (b1 >> 4));
			out.write((b1 << 4) | (b2 >> 2));
			out.write((b2 << 6) | b3);
			i = skipWhitespace(b, i + 1, tailIndex);
			decodedLength += 3;
		}
		decodedLength += decodeFinalQuad(out, (char) b[off + len - 4],
				(char) b[off + len - 3], (char) b[off + len - 2],
				(char) b[off + len - 1]);
		return decodedLength;
	}

	private int skipWhitespace(byte[] b, int start, int end) {
		int rc = start;
		while (rc < end && isWhitespace((char) b[rc])) {
			rc++;
		}
		return rc;
	}

	/**
	 * Applies the same algorithm as decodeBytes to the characters of a string.
	 */
	public int decodeString(String s, OutputStream out) throws IOException {
		int decodedLength = 0;
		int length = s.length();
		while (length > 0 && isWhitespace(s.charAt(length - 1))) {
			length--;
		}
		if (length == 0) {
			return 0;
		}
		int tailIndex = length - 4;
		int i = skipWhitespace(s, 0, tailIndex);
		while (i < tailIndex) {
			int b0 = decodeTable[s.charAt(i)];
			i = skipWhitespace(s, i + 1, tailIndex);
			int b1 = decodeTable[s.charAt(i)];
			i = skipWhitespace(s, i + 1, tailIndex);
			int b2 = decodeTable[s.charAt(i)];
			i = skipWhitespace(s, i + 1, tailIndex);
			int b3 = decodeTable[s.charAt(i)];
			out.write((b0 << 2) | (b1 >> 4));
			out.write((b1 << 4) | (b2 >> 2));
			out.write((b2 << 6) | b3);
			i = skipWhitespace(s, i + 1, tailIndex);
			decodedLength += 3;
		}
		decodedLength += decodeFinalQuad(out, s.charAt(length - 4),
				s.charAt(length - 3), s.charAt(length - 2), s.charAt(length - 1));
		return decodedLength;
	}

	private int decodeFinalQuad(OutputStream out, char ac, char bc, char cc,
			char dc) throws IOException {
		int decodedLength;
		// A pad in the third place means one byte, a pad only in the fourth place means two bytes,
		// and otherwise three. "TQ==" gives (19 << 2) | (16 >> 4) = 77, the byte 'M'.
		if (cc == pad) {
			int b0 = decodeTable[ac];
			out.write((b0 << 2) | (decodeTable[bc] >> 4));
			decodedLength = 1;
		} else {
			if (dc == pad) {
				int b0 = decodeTable[ac];
				int b1 = decodeTable[bc];
				int b2 = decodeTable[cc];
				out.write((b0 << 2) | (b1 >> 4));
				out.write((b1 << 4) | (b2 >> 2));
				decodedLength = 2;
			} else {
				int b0 = decodeTable[ac];
				int b1 = decodeTable[bc];
				int b2 = decodeTable[cc];
				int b3 = decodeTable[dc];
				out.write((b0 << 2) | (b1 >> 4));
				out.write((b1 << 4) | (b2 >> 2));
				out.write((b2 << 6) | b3);
				decodedLength = 3;
			}
		}
		return decodedLength;
	}

	private int skipWhitespace(String s, int start, int end) {
		int rc = start;
		while (rc < end && isWhitespace(s.charAt(rc))) {
			rc++;
		}
		return rc;
	}
}
