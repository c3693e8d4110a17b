package unnamed;

/**
 * A text model read-only: numbered paragraphs, each of a kind (0 text, other values headings,
 * entries and the like) with its text.
 */
public interface TextParagraph {
	/** One paragraph of the model. */
	interface Paragraph {
		byte getKind();

		/** The paragraph's characters, controls left out. */
		String getText();
	}

	String getId();

	int getParagraphCount();

	Paragraph getParagraphAt(int index);

	/** Characters of paragraphs 0..index-1 together; index == count gives the whole size. */
	int getTextLength(int index);
}
