package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the character encoding of a text book (from its first bytes, decrypted with the book's
 * key as the reader decrypts them) and splits decoded chunks so that no character is cut.
 */
public class EncodingDetector {
	/** The encodings detect() tells apart; it returns an index into this array. */
	public static final String[] ENCODINGS = { "GBK", "UTF-8", "UTF-16LE", "UTF-16BE" };

	private static final int GBK = 0;
	private static final int UTF8 = 1;
	private static final int UTF16LE = 2;
	private static final int UTF16BE = 3;

	/** How much of the file is looked at: four encrypted blocks. */
	private static final int SAMPLE_SIZE = 4 * 1040;

	/**
	 * The index in ENCODINGS of the encoding of file, whose content is decrypted with key. A byte
	 * order mark decides; otherwise text that is valid UTF-8 with characters beyond ASCII is
	 * UTF-8, and anything else GBK.
	 */
	public int detect(ZLFile file, String key) {
		byte[] sample = readSample(file);
		if (sample.length == 0) {
			return GBK;
		}
		sample = AesCryptor.decryptChunks(sample, 1040, key);
		if (sample.length >= 3 && (sample[0] & 0xff) == 0xef && (sample[1] & 0xff) == 0xbb && (sample[2] & 0xff) == 0xbf) {
			return UTF8;
		}
		if (sample.length >= 2 && (sample[0] & 0xff) == 0xff && (sample[1] & 0xff) == 0xfe) {
			return UTF16LE;
		}
		if (sample.length >= 2 && (sample[0] & 0xff) == 0xfe && (sample[1] & 0xff) == 0xff) {
			return UTF16BE;
		}
		return isMultiByteUtf8(sample) ? UTF8 : GBK;
	}

	private static byte[] readSample(ZLFile file) {
		InputStream stream = null;
		try {
			stream = file.getInputStream();
			final byte[] buffer = new byte[SAMPLE_SIZE];
			int count = 0;
			for (int n = stream.read(buffer, 0, buffer.length); n > 0 && count < buffer.length;
					n = stream.read(buffer, count, buffer.length - count)) {
				count += n;
				if (count == buffer.length) {
					break;
				}
			}
			final byte[] sample = new byte[count];
			System.arraycopy(buffer, 0, sample, 0, count);
			return sample;
		} catch (IOException e) {
			return new byte[0];
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	/** True when data is UTF-8 (a character cut at the end allowed) with at least one multi-byte character. */
	private static boolean isMultiByteUtf8(byte[] data) {
		boolean multiByte = false;
		int i = 0;
		while (i < data.length) {
			final int b = data[i] & 0xff;
			final int extra = b < 0x80 ? 0 : (b & 0xe0) == 0xc0 ? 1 : (b & 0xf0) == 0xe0 ? 2 : (b & 0xf8) == 0xf0 ? 3 : -1;
			if (extra < 0) {
				return false;
			}
			for (int k = 1; k <= extra; ++k) {
				if (i + k >= data.length) {
					return multiByte || extra > 0;
				}
				if ((data[i + k] & 0xc0) != 0x80) {
					return false;
				}
			}
			if (extra > 0) {
				multiByte = true;
			}
			i += extra + 1;
		}
		return multiByte;
	}

	/**
	 * Splits data so that the first part ends on a character boundary of encoding: a list of the
	 * whole characters and the bytes of the cut last character. Null when data is not cut.
	 */
	public static List splitAtCharBoundary(byte[] data, String encoding) {
		final int cut = data.length - completeLength(data, encoding);
		if (cut <= 0) {
			return null;
		}
		final byte[] head = new byte[data.length - cut];
		final byte[] tail = new byte[cut];
		System.arraycopy(data, 0, head, 0, head.length);
		System.arraycopy(data, head.length, tail, 0, cut);
		final List<byte[]> parts = new ArrayList<byte[]>(2);
		parts.add(head);
		parts.add(tail);
		return parts;
	}

	/** The length of the longest start of data made of whole characters. */
	private static int completeLength(byte[] data, String encoding) {
		final int length = data.length;
		if ("UTF-8".equalsIgnoreCase(encoding)) {
			for (int back = 1; back <= 4 && back <= length; ++back) {
				final int b = data[length - back] & 0xff;
				if ((b & 0xc0) != 0x80) {
					final int size = b < 0x80 ? 1 : (b & 0xe0) == 0xc0 ? 2 : (b & 0xf0) == 0xe0 ? 3 : (b & 0xf8) == 0xf0 ? 4 : 1;
					return size > back ? length - back : length;
				}
			}
			return length;
		}
		if (encoding != null && encoding.toUpperCase().startsWith("UTF-16")) {
			return length - length % 2;
		}
		if ("GBK".equalsIgnoreCase(encoding) || "GB2312".equalsIgnoreCase(encoding) || "GB18030".equalsIgnoreCase(encoding)) {
			int i = 0;
			while (i < length) {
				final int b = data[i] & 0xff;
				if (b >= 0x81 && b <= 0xfe) {
					if (i + 1 >= length) {
						return i;
					}
					i += 2;
				} else {
					++i;
				}
			}
			return length;
		}
		return length;
	}
}
