/*
 * Stores a text position as three final ints read once, so it stays fixed whatever later happens
 * to the position it was copied from; NoteEntry copies both ends of a note into this type.
 */
package unnamed;

/**
 * A fixed text position: paragraph, element and character indexes.
 */
public final class NoteParagraphPosition extends TextPosition {
	public final int paragraphIndex;
	public final int elementIndex;
	public final int charIndex;

	public NoteParagraphPosition(int paragraphIndex, int elementIndex, int charIndex) {
		this.paragraphIndex = paragraphIndex;
		this.elementIndex = elementIndex;
		this.charIndex = charIndex;
	}

	/**
	 * Copies any TextPosition, a PageProgressInfo included, by reading its three indexes once.
	 */
	public NoteParagraphPosition(TextPosition position) {
		this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
	}

	@Override
	public int getParagraphIndex() {
		return paragraphIndex;
	}

	@Override
	public int getElementIndex() {
		return elementIndex;
	}

	@Override
	public int getCharIndex() {
		return charIndex;
	}
}
