package unnamed;

/**
 * Chapter numbers as the reader shows them ("第" + format(n, true) + "章"): the Chinese numerals
 * of TextUtil.
 */
public final class ChapterNumbers extends TextUtil {
	public static String format(int number, boolean shortTen) {
		return toChineseNumber(number, shortTen);
	}
}
