/*
 * Copies primitive arrays into new arrays of another length, keeping the first length elements and
 * zero-filling the rest.
 */
package unnamed;

/**
 * Growing copies of primitive arrays: the first length elements are kept, the rest is zero.
 */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static char[] createCopy(char[] array, int length, int newLength) {
		final char[] copy = new char[newLength];
		// Math.min lets newLength cut the copy short: {1,2,3} with length 3 gives {1,2} for
		// newLength 2 and {1,2,3,0,0} for newLength 5; a length above array.length makes arraycopy
		// throw.
		System.arraycopy(array, 0, copy, 0, Math.min(length, newLength));
		return copy;
	}

	public static byte[] createCopy(byte[] array, int length, int newLength) {
		final byte[] copy = new byte[newLength];
		System.arraycopy(array, 0, copy, 0, Math.min(length, newLength));
		return copy;
	}

	public static int[] createCopy(int[] array, int length, int newLength) {
		final int[] copy = new int[newLength];
		System.arraycopy(array, 0, copy, 0, Math.min(length, newLength));
		return copy;
	}

	public static char[] resize(char[] array, int length, int newLength) {
		return createCopy(array, length, newLength);
	}
}
