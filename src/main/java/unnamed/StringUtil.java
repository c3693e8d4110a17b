package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 字符串工具: empty checks, tokens, whole numbers and numbers written in Chinese.
 */
public class StringUtil {

	private static final char[] DIGITS = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
	private static final char[] DIGITS_UPPER = { '零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖' };
	private static final char[] UNITS = { 0, '十', '百', '千' };
	private static final char[] UNITS_UPPER = { 0, '拾', '佰', '仟' };
	private static final char[] SECTIONS = { 0, '万', '亿' };

	/** null, "" and text of blanks only count as empty. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** Two nulls are equal; null and a text are not. */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEqual(String a, String b) {
		return equals(a, b);
	}

	/** The number in the text, or 0 when it holds none. */
	public static int toInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The index-th piece of str cut at each delimiter (0 is the first); the whole text when it
	 * has no delimiter, "" when there are fewer pieces.
	 */
	public static String getToken(String str, String delimiter, int index) {
		if (str == null) {
			return "";
		}
		int start = 0;
		for (int i = 0; i < index; i++) {
			int next = str.indexOf(delimiter, start);
			if (next < 0) {
				return "";
			}
			start = next + delimiter.length();
		}
		int end = str.indexOf(delimiter, start);
		return end < 0 ? str.substring(start) : str.substring(start, end);
	}

	/** The text drawn in link style over its whole length; a tap on it does nothing. */
	public static CharSequence format(String str) {
		SpannableString span = new SpannableString(str);
		span.setSpan(new InactiveClickableSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * The number in Chinese words: 12 gives 十二, 105 gives 一百零五, 20010 gives 二万零一十.
	 * upper picks the capital (financial) numerals 壹贰叁.
	 */
	public static String numberToChinese(int number, boolean upper) {
		char[] digits = upper ? DIGITS_UPPER : DIGITS;
		char[] units = upper ? UNITS_UPPER : UNITS;
		if (number == 0) {
			return String.valueOf(digits[0]);
		}
		StringBuilder sb = new StringBuilder();
		long n = number;
		if (n < 0) {
			sb.append('负');
			n = -n;
		}
		int[] sections = new int[3];
		int count = 0;
		while (n > 0) {
			sections[count++] = (int) (n % 10000);
			n /= 10000;
		}
		boolean needZero = false;
		for (int s = count - 1; s >= 0; s--) {
			int section = sections[s];
			if (section == 0) {
				needZero = sb.length() > 0;
				continue;
			}
			if (needZero || (sb.length() > 0 && section < 1000)) {
				sb.append(digits[0]);
			}
			sb.append(sectionToChinese(section, digits, units));
			if (SECTIONS[s] != 0) {
				sb.append(SECTIONS[s]);
			}
			needZero = false;
		}
		String result = sb.toString();
		// 一十二 is said 十二 when the number starts with the tens.
		if (!upper && number >= 10 && number < 20) {
			result = result.substring(1);
		}
		return result;
	}

	public static String formatNumber(int number, boolean upper) {
		return numberToChinese(number, upper);
	}

	public static String toChineseNumber(int number, boolean upper) {
		return numberToChinese(number, upper);
	}

	private static String sectionToChinese(int section, char[] digits, char[] units) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int pos = 3; pos >= 0; pos--) {
			int d = (section / pow10(pos)) % 10;
			if (d == 0) {
				zero = sb.length() > 0;
				continue;
			}
			if (zero) {
				sb.append(digits[0]);
				zero = false;
			}
			sb.append(digits[d]);
			if (units[pos] != 0) {
				sb.append(units[pos]);
			}
		}
		return sb.toString();
	}

	private static int pow10(int p) {
		int r = 1;
		for (int i = 0; i < p; i++) {
			r *= 10;
		}
		return r;
	}

	/**
	 * Clicking does nothing; ClickableSpan still draws the text in link style.
	 */
	public static final class InactiveClickableSpan extends ClickableSpan {
		@Override
		public void onClick(View view) {
		}
	}
}
