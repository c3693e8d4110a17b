package unnamed;

/**
 * A marked element of the text: a link with its kind and target. The kinds of text the page
 * colours are asked for are REGULAR (the body text) and COLOR (the header and footer lines).
 */
public final class TextElement {
	/** The body text. */
	public static final byte REGULAR = 0;
	/** The lines with title, time and page number. */
	public static final byte COLOR = 4;

	/** A link to a place in the book (id is the label). */
	public static final int INTERNAL_LINK = 1;
	/** A link to a web page (id is the address). */
	public static final int EXTERNAL_LINK = 2;
	/** A footnote (id names the footnote's text). */
	public static final int FOOTNOTE = 3;

	public final int type;
	public final String id;

	public TextElement(int type, String id) {
		this.type = type;
		this.id = id;
	}
}
