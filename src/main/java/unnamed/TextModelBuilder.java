package unnamed;

import java.util.ArrayList;

/**
 * The writable text model a book reader fills: paragraphs are created one after another and text
 * and controls go into the last one. Controls (style starts and ends, labels, tagged pairs) are
 * kept with the offset in the paragraph's text where they stand.
 */
public class TextModelBuilder implements TextParagraph {
	/** Control kinds of links (their labels are the targets) and of pictures (the label is the picture's path). */
	public static final byte INTERNAL_HYPERLINK = 15;
	public static final byte FOOTNOTE = 16;
	public static final byte EXTERNAL_HYPERLINK = 37;
	public static final byte IMAGE = 100;

	/** A style or label mark inside a paragraph; a link's style is its TextElement type. */
	public static final class Control {
		public final int offset;
		public final byte kind;
		public final boolean start;
		public final String label;
		public final byte style;

		Control(int offset, byte kind, boolean start, String label, byte style) {
			this.offset = offset;
			this.kind = kind;
			this.start = start;
			this.label = label;
			this.style = style;
		}
	}

	public static final class ParagraphImpl implements Paragraph {
		private final byte kind;
		private final StringBuilder text = new StringBuilder();
		private final ArrayList<Control> controls = new ArrayList<Control>();

		ParagraphImpl(byte kind) {
			this.kind = kind;
		}

		public byte getKind() {
			return kind;
		}

		public String getText() {
			return text.toString();
		}

		/** The paragraph's controls in the order of their offsets. */
		public java.util.List<Control> getControls() {
			return controls;
		}

	}

	private final String id;
	private final ArrayList<ParagraphImpl> paragraphs = new ArrayList<ParagraphImpl>();
	private boolean finished;

	public TextModelBuilder(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public int getParagraphCount() {
		return paragraphs.size();
	}

	/** The same as getParagraphCount (the EPUB loader's name). */
	public int getParagraphsNumber() {
		return paragraphs.size();
	}

	public Paragraph getParagraphAt(int index) {
		return paragraphs.get(index);
	}

	public int getTextLength(int index) {
		int length = 0;
		final int count = Math.min(index, paragraphs.size());
		for (int i = 0; i < count; ++i) {
			length += paragraphs.get(i).text.length();
		}
		return length;
	}

	public void createParagraph(byte kind) {
		paragraphs.add(new ParagraphImpl(kind));
	}

	private ParagraphImpl last() {
		if (paragraphs.isEmpty()) {
			createParagraph((byte) 0);
		}
		return paragraphs.get(paragraphs.size() - 1);
	}

	public void addText(char[] text, int offset, int length) {
		last().text.append(text, offset, length);
	}

	public void addText(char[] text) {
		addText(text, 0, text.length);
	}

	public void addControl(byte kind, boolean start) {
		final ParagraphImpl paragraph = last();
		paragraph.controls.add(new Control(paragraph.text.length(), kind, start, null, (byte) 0));
	}

	public void addLabelControl(byte kind, byte style, String label) {
		final ParagraphImpl paragraph = last();
		paragraph.controls.add(new Control(paragraph.text.length(), kind, true, label, style));
	}

	/** Text with a style kind; the style is kept as a control around it. */
	public void addStyledText(String text, short style, short flags) {
		addControl((byte) style, true);
		last().text.append(text);
		addControl((byte) style, false);
	}

	/** A name/value pair (e.g. a meta entry) written as "name: value". */
	public void addPair(String name, String value) {
		last().text.append(name).append(": ").append(value);
	}

	public void addTaggedText(byte kind, boolean start, String tag, String text) {
		addLabelControl(kind, (byte) 0, tag);
		if (text != null) {
			last().text.append(text);
		}
	}

	public void addShort(short value) {
		last().text.append((char) value);
	}

	public void finish() {
		finished = true;
	}
}
