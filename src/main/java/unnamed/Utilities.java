/*
 * Static helpers for stream reading, UTF-8 conversion, big-endian int packing, string splitting,
 * date parsing and formatting, URL file names, an MD5 hex digest, sleeping, line reading and
 * scaled bitmap loading. The digest runs as md5 → md5Hex, which calls resetDigestState,
 * updateDigest and finishDigest in that order and then renders the 16 result bytes as hex.
 * updateDigest feeds each complete 64-byte block to transformBlock, which mixes it into
 * digestState. All digest state lives in static fields shared by every call, so each digest must
 * run that whole sequence from reset to finish.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class Utilities {

	public final static String networkFailMessage = "连接网络失败";
	private final static String TAG = "Utilities";

	/**
	 * writeUtfToBuffer writes into this stream, and each call appends after earlier ones; nothing
	 * here clears or reads it.
	 */
	private static ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private static DataOutputStream output = new DataOutputStream(buffer);

	public static boolean loggingEnabled = false;

	public static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	public static InputStream openResource(String path) {
		return Utilities.class.getResourceAsStream(path);
	}

	/**
	 * Reads 256-byte chunks until readInto returns 0, which happens only once the stream is
	 * exhausted: a 600-byte stream yields chunks of 256, 256 and 88, then 0.
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {

		byte[] bytes = new byte[256];
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int read;

		while ((read = readInto(in, bytes)) != 0)
			stream.write(bytes, 0, read);
		return stream.toByteArray();
	}

	public static int readInto(InputStream in, byte[] buffer) throws IOException {

		return readFully(in, buffer, 0, buffer.length);

	}

	/**
	 * Keeps reading until length bytes have arrived or the stream ends, and returns the count
	 * actually stored. With start 10, length 20 and only 5 bytes left, it returns 5 and fills
	 * buffer[10..14].
	 */
	public static int readFully(InputStream in, byte[] buffer, int start, int length)
			throws IOException {
		int end = start + length;
		int read = start;
		int ret = 0;
		while (read != end && (ret = in.read(buffer, read, end - read)) != -1) {
			read += ret;
		}
		return read - start;
	}

	/**
	 * Any failure, including a null array, is printed and turned into a null result.
	 */
	public static String toUtf8String(byte[] data) {
		String ret = null;
		try {
			ret = new String(data, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static byte[] toUtf8Bytes(String str) {
		byte[] ret = null;
		try {
			ret = str.getBytes("UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Writes the text with writeUTF into a shared static buffer; not
	 * thread-safe.
	 */
	public static void writeUtfToBuffer(String text) {
		try {
			output.writeUTF(text);
			output.flush();
		} catch (IOException ex) {
			return;
		}
	}

	/**
	 * Packs the first four bytes big-endian; the 0xFF mask stops a negative byte's sign extension
	 * from overwriting earlier bytes. {0,0,1,2} gives 258, and arrays shorter than four bytes
	 * throw.
	 */
	public static int bytesToInt(byte[] data) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			ret <<= 8;
			ret |= (int) data[i] & 0xFF;
		}
		return ret;
	}

	/**
	 * Inverse of bytesToInt: the unsigned shift takes the most significant byte first, so 258
	 * becomes {0,0,1,2}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] ret = new byte[4];
		for (int n = 0; n < 4; n++) {
			ret[n] = (byte) (value >>> (24 - 8 * n));
		}
		return ret;
	}

	/**
	 * Keeps empty fields and always returns at least one element: "a;;b;" split on ';' gives
	 * ["a","","b",""], and "" gives [""].
	 */
	public static String[] splitByChar(String info, char delimiter) {

		Vector out = new Vector();
		int index = 0;
		int next = 0;
		do {
			next = info.indexOf(delimiter, index);

			if (next == -1) {
				out.addElement(info.substring(index));
			} else {
				out.addElement(info.substring(index, next));
				index = next + 1;
			}
		} while (next != -1);

		String[] ret = new String[out.size()];
		out.copyInto(ret);
		return ret;
	}

	/**
	 * Same splitting rule with a multi-character delimiter: "a::b::" split on "::" gives
	 * ["a","b",""]. Each match cuts the consumed prefix off info.
	 */
	public static String[] splitByString(String info, String delimiter) {

		Vector out = new Vector();
		int index = 0;

		index = info.indexOf(delimiter);
		while (index >= 0) {
			out.addElement(info.substring(0, index));
			info = info.substring(index + delimiter.length());
			index = info.indexOf(delimiter);
		}
		out.addElement(info);

		String[] tmp = new String[out.size()];
		if (out.size() > 0) {
			for (int i = 0; i < out.size(); i++)
				tmp[i] = (String) out.elementAt(i);
		}
		return tmp;
	}

	/**
	 * Expects "year-month-day hour:minute:second" separated by one space. The month is 1-based in
	 * the text and converted to Calendar's 0-based value, and the default time zone applies. A
	 * missing part throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static long parseDateTime(String dateTime) {

		Calendar cal = Calendar.getInstance();
		String[] timeDate = Utilities.splitByChar(dateTime, ' ');
		String[] date = Utilities.splitByChar(timeDate[0], '-');
		String[] time = Utilities.splitByChar(timeDate[1], ':');

		cal.set(Calendar.YEAR, Integer.parseInt(date[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
		cal.set(Calendar.DATE, Integer.parseInt(date[2]));
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(time[1]));
		cal.set(Calendar.SECOND, Integer.parseInt(time[2]));

		return cal.getTime().getTime();
	}

	/**
	 * Builds the same layout that parseDateTime reads, without zero padding, so month 3 is written
	 * as "3"; the month is shifted back to 1-based.
	 */
	public static String formatDateTime(long millis) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(millis));
		StringBuffer ret = new StringBuffer();

		ret.append(cal.get(Calendar.YEAR)).append("-");
		ret.append(cal.get(Calendar.MONTH) + 1).append("-");
		ret.append(cal.get(Calendar.DATE)).append(" ");
		ret.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");
		ret.append(cal.get(Calendar.MINUTE)).append(":");
		ret.append(cal.get(Calendar.SECOND));

		return ret.toString();
	}

	/**
	 * Matches three-letter names case-insensitively, so "dec" gives 12; any unknown name falls
	 * back to 1.
	 */
	public static int monthNumber(String m) {

		int result = 1;
		for (int i = 0; i < MONTHS.length; i++) {
			if (m.equalsIgnoreCase(MONTHS[i]))
				result = i + 1;
		}

		return result;
	}

	/**
	 * Relies on Date.toString giving six space-separated fields (weekday, month, day, time, zone,
	 * year) and rearranges them into year-month-day time. Any other field count yields an empty
	 * string.
	 */
	public static String formatShortDate(long millis) {

		Date d = new Date(millis);
		String output = d.toString();
		String[] fields = Utilities.splitByChar(output, ' ');
		StringBuffer ret = new StringBuffer();

		if (fields != null && fields.length == 6) {
			ret.append(fields[5]).append('-');
			ret.append(Utilities.monthNumber(fields[1]) + "-");
			ret.append(fields[2]).append(' ');
			ret.append(fields[3]);
		}

		return ret.toString();
	}

	/**
	 * Splits on ';' and drops a single trailing empty field: "a;b;" gives ["a","b"], "a;;" gives
	 * ["a",""], and "" gives an empty array.
	 */
	public static String[] splitTrimmed(String info) {

		if (info == null)
			return null;
		String[] tmp = Utilities.splitByChar(info, ';');
		if (tmp != null && tmp.length > 0 && tmp[tmp.length - 1].equals("")) {
			String[] no = new String[tmp.length - 1];
			for (int i = 0; i < tmp.length - 1; i++)
				no[i] = tmp[i];
			tmp = no;
		}
		return tmp;
	}

	/**
	 * Takes the text after the last '/' up to the first '?'. "/dir/a.txt?k=1" has start 4 and end
	 * 10, so it returns "a.txt". A slash only at index 0 fails the start > 0 test and returns
	 * null, and a '?' before the last '/' throws inside substring and is caught as null.
	 */
	public static String extractFileName(String url) {

		try {
			int start = url.lastIndexOf((int) '/');
			int end = url.indexOf((int) '?');
			if (end < 0)
				end = url.length();
			if (start > 0 && end > 0) {
				return url.substring(start + 1, end);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * MD5 hash function
	 */

	private static int ROUND1_SHIFT_1 = 7;
	private static int ROUND1_SHIFT_2 = 12;
	private static int ROUND1_SHIFT_3 = 17;
	private static int ROUND1_SHIFT_4 = 22;

	private static int ROUND2_SHIFT_1 = 5;
	private static int ROUND2_SHIFT_2 = 9;
	private static int ROUND2_SHIFT_3 = 14;
	private static int ROUND2_SHIFT_4 = 20;

	private static int ROUND3_SHIFT_1 = 4;
	private static int ROUND3_SHIFT_2 = 11;
	private static int ROUND3_SHIFT_3 = 16;
	private static int ROUND3_SHIFT_4 = 23;

	private static int ROUND4_SHIFT_1 = 6;
	private static int ROUND4_SHIFT_2 = 10;
	private static int ROUND4_SHIFT_3 = 15;
	private static int ROUND4_SHIFT_4 = 21;

	private static byte[] PADDING = new byte[] {
			(byte) 0x80, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0
			};

	/**
	 * digestState holds the four chaining words. bitCount holds the message length in bits as low
	 * and high words. blockBuffer keeps a partial block between updateDigest calls, and
	 * digestBytes receives the final 16 bytes.
	 */
	private static long[] digestState = new long[4];
	private static long[] bitCount = new long[2];
	private static byte[] blockBuffer = new byte[64];
	private static byte[] digestBytes = new byte[16];

	private static String hexDigest;

	/* auxiliary functions */

	/* MD5 digest of the string as lowercase hex */
	private static String md5Hex(String input) {
		// Hashes the bytes from the platform default charset and returns 32 lowercase hex
		// characters, keeping the result in hexDigest too.
		resetDigestState();
		updateDigest(input.getBytes(), input.getBytes().length);
		finishDigest();
		StringBuffer ret = new StringBuffer(16 * 2);
		for (int i = 0; i < 16; i++)
			ret.append(toHexPair(digestBytes[i]));
		hexDigest = ret.toString();
		return hexDigest;
	}

	private static void resetDigestState() {
		bitCount[0] = 0;
		bitCount[1] = 0;
		digestState[0] = 0x67452301L;
		digestState[1] = 0xefcdab89L;
		digestState[2] = 0x98badcfeL;
		digestState[3] = 0x10325476L;
	}

	/**
	 * XOR with all ones is a bitwise NOT on the long. The stray high 32 bits it sets do not
	 * matter, because each step casts its sum to int and longsToBytes masks to the low 32 bits.
	 */
	private static long md5F(long x, long y, long z) {
		return (x & y) | ((x ^ 0xffffffffffffffffL) & z);
	} // ((x) & (y)) | ((~(x)) & (z))

	private static long md5G(long x, long y, long z) {
		return (x & z) | ((z ^ 0xffffffffffffffffL) & y);
	} // ((x) & (z)) | ((y) & (~(z))

	private static long md5H(long x, long y, long z) {
		return x ^ y ^ z;
	} // ((x) ^ (y) ^ (z))

	private static long md5I(long x, long y, long z) {
		return ((z ^ 0xffffffffffffffffL) | x) ^ y;
	} // ((y) ^ ((x) | (~(z))))

	/**
	 * Adds the round function, message word and constant, truncates to 32 bits, rotates left by
	 * shift and adds b. Rotating 0x80000001 by 1 gives 0x00000003, because the top bit wraps
	 * around to bit 0.
	 */
	private static long md5StepF(long a, long b, long c, long d, long x,
			long shift, long t) {
		int sum = (int) (a + md5F(b, c, d) + x + t);
		return (b + (sum >>> (32 - shift) | sum << shift));
	}

	private static long md5StepG(long a, long b, long c, long d, long x,
			long shift, long t) {
		int sum = (int) (a + md5G(b, c, d) + x + t);
		return (b + (sum >>> (32 - shift) | sum << shift));
	}

	private static long md5StepH(long a, long b, long c, long d, long x,
			long shift, long t) {
		int sum = (int) (a + md5H(b, c, d) + x + t);
		return (b + (sum >>> (32 - shift) | sum << shift));
	}

	private static long md5StepI(long a, long b, long c, long d, long x,
			long shift, long t) {
		int sum = (int) (a + md5I(b, c, d) + x + t);
		return (b + (sum >>> (32 - shift) | sum << shift));
	}

	/**
	 * index is the number of bytes already buffered mod 64. If the new input completes that block,
	 * the block is transformed, each further whole 64-byte chunk is transformed straight from
	 * input, and the tail is buffered. With 10 bytes buffered and len 130, 54 bytes fill the
	 * buffer, bytes 54..117 form one more block, and 12 bytes remain at index 0.
	 */
	private static void updateDigest(byte[] input, int len) {
		int i, index, partLen;

		byte[] block = new byte[64];

		// Compute number of bytes mod 64
		index = (int) (bitCount[0] >>> 3) & 0x3F;

		// The new bit length is added to the low word, and a sum smaller than the addend counts as
		// a carry into the high word.
		if ((bitCount[0] += (len << 3)) < (len << 3))
			bitCount[1]++;
		bitCount[1] += (len >>> 29);
		partLen = 64 - index;
		if (len >= partLen) {
			copyBytes(blockBuffer, input, index, 0, partLen);
			transformBlock(blockBuffer);
			for (i = partLen; i + 63 < len; i += 64) {
				copyBytes(block, input, 0, i, 64);
				transformBlock(block);
			}
			index = 0;
		} else {
			i = 0;
		}

		// Buffer remaining input bytes for later processing
		copyBytes(blockBuffer, input, index, i, len - i);
	}

	private static void finishDigest() {
		int index, padLen;
		byte[] bits = new byte[8];

		// Set number of bytes, before digesting
		longsToBytes(bits, bitCount, 8);

		// Pad out to 56 mod 64
		index = (int) (bitCount[0] >>> 3) & 0x3f;
		// Pads so the buffered length ends at 56 mod 64, leaving room for the 8-byte length. A
		// 3-byte message gets 53 bytes of padding and one 64-byte block; at index 60, 60 bytes of
		// padding plus 8 length bytes complete two blocks. bits was captured before this call,
		// because padding advances bitCount.
		padLen = (index < 56) ? (56 - index) : (120 - index);
		updateDigest(PADDING, padLen);

		// Append length (before padding)
		updateDigest(bits, 8);

		// Store result
		longsToBytes(digestBytes, digestState, 16);
	}

	private static void copyBytes(byte[] dest, byte[] src, int destoff,
			int srcoff, int n) {
		for (int i = 0; i < n; i++) {
			dest[destoff + i] = src[srcoff + i];
		}
	}

	/**
	 * Decodes the block into 16 little-endian words, runs four rounds of 16 steps in which each
	 * step updates one of a, b, c and d, and then adds the results onto the chaining state.
	 */
	private static void transformBlock(byte[] buffer) {
		long a, b, c, d;
		a = digestState[0];
		b = digestState[1];
		c = digestState[2];
		d = digestState[3];

		long[] x = new long[16];

		bytesToLongs(x, buffer, 64);

		/* Round 1 */
		a = md5StepF(a, b, c, d, x[0], ROUND1_SHIFT_1, 0xd76aa478L); /* 1 */
		d = md5StepF(d, a, b, c, x[1], ROUND1_SHIFT_2, 0xe8c7b756L); /* 2 */
		c = md5StepF(c, d, a, b, x[2], ROUND1_SHIFT_3, 0x242070dbL); /* 3 */
		b = md5StepF(b, c, d, a, x[3], ROUND1_SHIFT_4, 0xc1bdceeeL); /* 4 */
		a = md5StepF(a, b, c, d, x[4], ROUND1_SHIFT_1, 0xf57c0fafL); /* 5 */
		d = md5StepF(d, a, b, c, x[5], ROUND1_SHIFT_2, 0x4787c62aL); /* 6 */
		c = md5StepF(c, d, a, b, x[6], ROUND1_SHIFT_3, 0xa8304613L); /* 7 */
		b = md5StepF(b, c, d, a, x[7], ROUND1_SHIFT_4, 0xfd469501L); /* 8 */
		a = md5StepF(a, b, c, d, x[8], ROUND1_SHIFT_1, 0x698098d8L); /* 9 */
		d = md5StepF(d, a, b, c, x[9], ROUND1_SHIFT_2, 0x8b44f7afL); /* 10 */
		c = md5StepF(c, d, a, b, x[10], ROUND1_SHIFT_3, 0xffff5bb1L); /* 11 */
		b = md5StepF(b, c, d, a, x[11], ROUND1_SHIFT_4, 0x895cd7beL); /* 12 */
		a = md5StepF(a, b, c, d, x[12], ROUND1_SHIFT_1, 0x6b901122L); /* 13 */
		d = md5StepF(d, a, b, c, x[13], ROUND1_SHIFT_2, 0xfd987193L); /* 14 */
		c = md5StepF(c, d, a, b, x[14], ROUND1_SHIFT_3, 0xa679438eL); /* 15 */
		b = md5StepF(b, c, d, a, x[15], ROUND1_SHIFT_4, 0x49b40821L); /* 16 */

		/* Round 2 */
		a = md5StepG(a, b, c, d, x[1], ROUND2_SHIFT_1, 0xf61e2562L); /* 17 */
		d = md5StepG(d, a, b, c, x[6], ROUND2_SHIFT_2, 0xc040b340L); /* 18 */
		c = md5StepG(c, d, a, b, x[11], ROUND2_SHIFT_3, 0x265e5a51L); /* 19 */
		b = md5StepG(b, c, d, a, x[0], ROUND2_SHIFT_4, 0xe9b6c7aaL); /* 20 */
		a = md5StepG(a, b, c, d, x[5], ROUND2_SHIFT_1, 0xd62f105dL); /* 21 */
		d = md5StepG(d, a, b, c, x[10], ROUND2_SHIFT_2, 0x02441453L); /* 22 */
		c = md5StepG(c, d, a, b, x[15], ROUND2_SHIFT_3, 0xd8a1e681L); /* 23 */
		b = md5StepG(b, c, d, a, x[4], ROUND2_SHIFT_4, 0xe7d3fbc8L); /* 24 */
		a = md5StepG(a, b, c, d, x[9], ROUND2_SHIFT_1, 0x21e1cde6L); /* 25 */
		d = md5StepG(d, a, b, c, x[14], ROUND2_SHIFT_2, 0xc33707d6L); /* 26 */
		c = md5StepG(c, d, a, b, x[3], ROUND2_SHIFT_3, 0xf4d50d87L); /* 27 */
		b = md5StepG(b, c, d, a, x[8], ROUND2_SHIFT_4, 0x455a14edL); /* 28 */
		a = md5StepG(a, b, c, d, x[13], ROUND2_SHIFT_1, 0xa9e3e905L); /* 29 */
		d = md5StepG(d, a, b, c, x[2], ROUND2_SHIFT_2, 0xfcefa3f8L); /* 30 */
		c = md5StepG(c, d, a, b, x[7], ROUND2_SHIFT_3, 0x676f02d9L); /* 31 */
		b = md5StepG(b, c, d, a, x[12], ROUND2_SHIFT_4, 0x8d2a4c8aL); /* 32 */

		/* Round 3 */
		a = md5StepH(a, b, c, d, x[5], ROUND3_SHIFT_1, 0xfffa3942L); /* 33 */
		d = md5StepH(d, a, b, c, x[8], ROUND3_SHIFT_2, 0x8771f681L); /* 34 */
		c = md5StepH(c, d, a, b, x[11], ROUND3_SHIFT_3, 0x6d9d6122L); /* 35 */
		b = md5StepH(b, c, d, a, x[14], ROUND3_SHIFT_4, 0xfde5380cL); /* 36 */
		a = md5StepH(a, b, c, d, x[1], ROUND3_SHIFT_1, 0xa4beea44L); /* 37 */
		d = md5StepH(d, a, b, c, x[4], ROUND3_SHIFT_2, 0x4bdecfa9L); /* 38 */
		c = md5StepH(c, d, a, b, x[7], ROUND3_SHIFT_3, 0xf6bb4b60L); /* 39 */
		b = md5StepH(b, c, d, a, x[10], ROUND3_SHIFT_4, 0xbebfbc70L); /* 40 */
		a = md5StepH(a, b, c, d, x[13], ROUND3_SHIFT_1, 0x289b7ec6L); /* 41 */
		d = md5StepH(d, a, b, c, x[0], ROUND3_SHIFT_2, 0xeaa127faL); /* 42 */
		c = md5StepH(c, d, a, b, x[3], ROUND3_SHIFT_3, 0xd4ef3085L); /* 43 */
		b = md5StepH(b, c, d, a, x[6], ROUND3_SHIFT_4, 0x04881d05L); /* 44 */
		a = md5StepH(a, b, c, d, x[9], ROUND3_SHIFT_1, 0xd9d4d039L); /* 45 */
		d = md5StepH(d, a, b, c, x[12], ROUND3_SHIFT_2, 0xe6db99e5L); /* 46 */
		c = md5StepH(c, d, a, b, x[15], ROUND3_SHIFT_3, 0x1fa27cf8L); /* 47 */
		b = md5StepH(b, c, d, a, x[2], ROUND3_SHIFT_4, 0xc4ac5665L); /* 48 */

		/* Round 4 */
		a = md5StepI(a, b, c, d, x[0], ROUND4_SHIFT_1, 0xf4292244L); /* 49 */
		d = md5StepI(d, a, b, c, x[7], ROUND4_SHIFT_2, 0x432aff97L); /* 50 */
		c = md5StepI(c, d, a, b, x[14], ROUND4_SHIFT_3, 0xab9423a7L); /* 51 */
		b = md5StepI(b, c, d, a, x[5], ROUND4_SHIFT_4, 0xfc93a039L); /* 52 */
		a = md5StepI(a, b, c, d, x[12], ROUND4_SHIFT_1, 0x655b59c3L); /* 53 */
		d = md5StepI(d, a, b, c, x[3], ROUND4_SHIFT_2, 0x8f0ccc92L); /* 54 */
		c = md5StepI(c, d, a, b, x[10], ROUND4_SHIFT_3, 0xffeff47dL); /* 55 */
		b = md5StepI(b, c, d, a, x[1], ROUND4_SHIFT_4, 0x85845dd1L); /* 56 */
		a = md5StepI(a, b, c, d, x[8], ROUND4_SHIFT_1, 0x6fa87e4fL); /* 57 */
		d = md5StepI(d, a, b, c, x[15], ROUND4_SHIFT_2, 0xfe2ce6e0L); /* 58 */
		c = md5StepI(c, d, a, b, x[6], ROUND4_SHIFT_3, 0xa3014314L); /* 59 */
		b = md5StepI(b, c, d, a, x[13], ROUND4_SHIFT_4, 0x4e0811a1L); /* 60 */
		a = md5StepI(a, b, c, d, x[4], ROUND4_SHIFT_1, 0xf7537e82L); /* 61 */
		d = md5StepI(d, a, b, c, x[11], ROUND4_SHIFT_2, 0xbd3af235L); /* 62 */
		c = md5StepI(c, d, a, b, x[2], ROUND4_SHIFT_3, 0x2ad7d2bbL); /* 63 */
		b = md5StepI(b, c, d, a, x[9], ROUND4_SHIFT_4, 0xeb86d391L); /* 64 */

		// Adding instead of replacing carries earlier blocks into the result; overflow past 32
		// bits is discarded later by the int casts and byte masks.
		digestState[0] = digestState[0] + a;
		digestState[1] = digestState[1] + b;
		digestState[2] = digestState[2] + c;
		digestState[3] = digestState[3] + d;
	}

	/**
	 * Writes the low 32 bits of each long little-endian, four bytes per long, until len bytes are
	 * written; the 8-byte length therefore comes out low word first.
	 */
	private static void longsToBytes(byte[] output, long[] input, int len) {
		int i, j;
		for (i = 0, j = 0; j < len; i++, j += 4) {
			output[j] = (byte) (input[i] & 0xff);
			output[j + 1] = (byte) ((input[i] >>> 8) & 0xff);
			output[j + 2] = (byte) ((input[i] >>> 16) & 0xff);
			output[j + 3] = (byte) ((input[i] >>> 24) & 0xff);
		}
	}

	/**
	 * Inverse of longsToBytes: four little-endian bytes form one long, and unsignedByte stops
	 * negative bytes from sign-extending into the upper bits.
	 */
	private static void bytesToLongs(long[] output, byte[] input, int len) {
		int i, j;

		for (i = 0, j = 0; j < len; i++, j += 4)
			output[i] = (unsignedByte(input[j]))
					| (unsignedByte(input[j + 1]) << 8)
					| (unsignedByte(input[j + 2]) << 16)
					| (unsignedByte(input[j + 3]) << 24);
	}

	/**
	 * Maps negative bytes into the range 0 to 255, so -1 becomes 255.
	 */
	private static long unsignedByte(byte x) {
		if (x < 0) {
			return x & 0xff;
		}
		return (int) x;
	}

	/**
	 * The high nibble comes first, and masking after the shift removes sign extension, so (byte)
	 * 0xA5 gives "a5".
	 */
	private static String toHexPair(byte b) {
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		char[] chars = new char[] { hexChars[(b >>> 4) & 0xF], hexChars[b & 0xF] };
		return new StringBuffer().append(chars[0]).append(chars[1]).toString();
	}

	public static String md5(String str) {
		return md5Hex(str);
	}

	/**
	 * An interruption restores the thread's interrupt flag so callers can still see it. Other
	 * exceptions, such as a negative duration, are only printed.
	 */
	public static void sleepMillis(long dur) {
		try {
			Thread.sleep(dur);
		} catch (Exception e) {
			if (e instanceof InterruptedException)
				Thread.currentThread().interrupt();
			e.printStackTrace();
		}
	}

	/**
	 * Every line, including the last, gets "\n", so "a\r\nb" becomes "a\nb\n". The reader is
	 * closed in all cases, and text read before an IOException is still returned.
	 */
	static String readAllLines(InputStreamReader in) {
		BufferedReader bufferedReader = new BufferedReader(in);
		StringBuilder stringBuilder = new StringBuilder();

		try {
			String line;
			while ((line = bufferedReader.readLine()) != null)
				stringBuilder.append(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * The first decode reads only the bounds. The sample size is then the image height divided by
	 * the display height, truncated: a 2400-pixel image on an 800-pixel display gives 3, and an
	 * image shorter than the display gives 0, which is raised to 1. The fallback resource is
	 * returned when decoding throws or yields null.
	 */
	public static Drawable loadScaledDrawable(String fileName, Activity activity) {
		Bitmap b = null;
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		Drawable d = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);

			options.inJustDecodeBounds = false;
			int ratio = (int) ((float) options.outHeight / (float) height);
			options.inSampleSize = ratio > 0 ? ratio : 1;

			b = BitmapFactory.decodeFile(fileName, options);
			if (b != null)
				d = new BitmapDrawable(b);
		} catch (Exception e) {
			e.printStackTrace();
			// fallback drawable resource
			return activity.getResources().getDrawable(R.drawable.welcome_imgicon);
		}
		if (d == null)
			d = activity.getResources().getDrawable(R.drawable.welcome_imgicon);

		LogUtil.d(TAG, "wsy drawable result =" + d);
		return d;
	}

}
