package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Byte and number helpers of the text reader: joining and cutting decrypted chunks, and chapter
 * numbers in Chinese numerals.
 */
public class TextUtil {
	private static final char[] DIGITS = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
	private static final char[] UNITS = { 0, '十', '百', '千' };

	/**
	 * src[srcOffset, srcOffset + srcLength) joined with part[partOffset, partOffset + partLength)
	 * (partLength 0 = the rest of part): part goes after src when partAfter, before it otherwise.
	 * A null or empty part gives a copy of the src bytes.
	 */
	public static byte[] concatBytes(byte[] src, int srcOffset, int srcLength, byte[] part, int partOffset,
			int partLength, boolean partAfter) {
		if (part == null || part.length - partOffset <= 0) {
			final byte[] copy = new byte[srcLength];
			System.arraycopy(src, srcOffset, copy, 0, srcLength);
			return copy;
		}
		final int length = partLength > 0 ? partLength : part.length - partOffset;
		final byte[] result = new byte[srcLength + length];
		if (partAfter) {
			System.arraycopy(src, srcOffset, result, 0, srcLength);
			System.arraycopy(part, partOffset, result, srcLength, length);
		} else {
			System.arraycopy(part, partOffset, result, 0, length);
			System.arraycopy(src, srcOffset, result, length, srcLength);
		}
		return result;
	}

	/**
	 * data cut after its last whole block of blockSize bytes: the whole blocks and the rest. Null
	 * when data is made of whole blocks only (or has no whole block).
	 */
	public static List<byte[]> splitBlocks(byte[] data, int blockSize) {
		final int whole = data.length / blockSize * blockSize;
		if (whole == data.length || whole == 0) {
			return null;
		}
		final byte[] head = new byte[whole];
		final byte[] tail = new byte[data.length - whole];
		System.arraycopy(data, 0, head, 0, whole);
		System.arraycopy(data, whole, tail, 0, tail.length);
		final List<byte[]> parts = new ArrayList<byte[]>(2);
		parts.add(head);
		parts.add(tail);
		return parts;
	}

	/**
	 * Decoded text bytes cut so no character of encoding is split: the whole characters, the bytes
	 * of the cut character (maybe none), and the byte offset after each line end ('\n') of the
	 * whole part, in order.
	 */
	public static List<Object> splitWithOffsets(byte[] data, String encoding) {
		final List<?> parts = EncodingDetector.splitAtCharBoundary(data, encoding);
		final byte[] whole = parts == null ? data : (byte[]) parts.get(0);
		final byte[] tail = parts == null ? new byte[0] : (byte[]) parts.get(1);
		final List<Integer> lineEnds = new ArrayList<Integer>();
		for (int i = 0; i < whole.length; ++i) {
			if (whole[i] == '\n') {
				lineEnds.add(i + 1);
			}
		}
		final List<Object> result = new ArrayList<Object>(3);
		result.add(whole);
		result.add(tail);
		result.add(lineEnds);
		return result;
	}

	/**
	 * number (0 to 9999) in Chinese numerals: 3 gives 三, 21 二十一, 105 一百零五. With shortTen,
	 * 10 to 19 are written without the leading 一 (十二 rather than 一十二).
	 */
	public static String toChineseNumber(int number, boolean shortTen) {
		if (number <= 0 || number > 9999) {
			return String.valueOf(number);
		}
		final StringBuilder builder = new StringBuilder();
		boolean zero = false;
		for (int unit = 3; unit >= 0; --unit) {
			int divisor = 1;
			for (int k = 0; k < unit; ++k) {
				divisor *= 10;
			}
			final int digit = number / divisor % 10;
			if (digit == 0) {
				zero = builder.length() > 0;
				continue;
			}
			if (zero) {
				builder.append(DIGITS[0]);
				zero = false;
			}
			if (!(shortTen && unit == 1 && digit == 1 && builder.length() == 0)) {
				builder.append(DIGITS[digit]);
			}
			if (unit > 0) {
				builder.append(UNITS[unit]);
			}
		}
		return builder.toString();
	}
}
