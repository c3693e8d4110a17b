package unnamed;

/**
 * Text helpers for the order, gift and package screens: turns the plain or lightly tagged text
 * the server and the order helper give into HTML for Html.fromHtml, and tidies names for display.
 */
public class BookMarkUtil {

	/**
	 * Null gives "". Line breaks (real ones and the two-character "\n" the server writes) become
	 * "<br/>"; tags already in the text (e.g. font colours) are kept.
	 */
	public static String formatHtml(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\\n", "<br/>");
	}

	public static String format(String text) {
		return formatHtml(text);
	}

	public static String formatOrderTip(String text) {
		return formatHtml(text);
	}

	/**
	 * Plain text as HTML: "&", "<" and ">" are escaped so they show as written, and line breaks
	 * become "<br/>". Null gives "".
	 */
	public static String toHtml(String text) {
		if (text == null) {
			return "";
		}
		String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return formatHtml(escaped);
	}

	/**
	 * Full-width brackets and spaces become their half-width forms, one character for one, so
	 * positions found in the result hold in the original ("第3期（12）" gives "第3期(12)"). Null
	 * gives "".
	 */
	public static String normalize(String text) {
		if (text == null) {
			return "";
		}
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c == '\u3000') {
				chars[i] = ' ';
			} else if (c >= '\uFF01' && c <= '\uFF5E') {
				chars[i] = (char) (c - 0xFEE0);
			}
		}
		return new String(chars);
	}

	/** The name without surrounding spaces and book-title marks 《》; null gives "". */
	public static String formatBookName(String name) {
		if (name == null) {
			return "";
		}
		String s = name.trim();
		if (s.startsWith("《") && s.endsWith("》") && s.length() >= 2) {
			s = s.substring(1, s.length() - 1).trim();
		}
		return s;
	}
}
