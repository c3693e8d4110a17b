package unnamed;

/**
 * A place where a searched text occurs in the book: the paragraph, the element it starts in and
 * its character offset in the paragraph.
 */
public final class SearchResult extends TextPosition {
	public final int paragraphIndex;
	public final int elementIndex;
	public final int charOffset;

	public SearchResult(int paragraphIndex, int elementIndex, int charOffset) {
		this.paragraphIndex = paragraphIndex;
		this.elementIndex = elementIndex;
		this.charOffset = charOffset;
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
		return 0;
	}
}
