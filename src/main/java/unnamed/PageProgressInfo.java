package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextParagraphCursor;

/**
 * A position on a laid-out page: an element of a paragraph (the first of the page, or the one
 * after its last), with the character offset from the start of the text.
 */
public final class PageProgressInfo extends TextPosition {
	private final ZLTextParagraphCursor cursor;
	private final int elementIndex;
	private final int charIndex;

	public PageProgressInfo(ZLTextParagraphCursor cursor) {
		this(cursor, 0, 0);
	}

	public PageProgressInfo(PageProgressInfo info) {
		this(info.cursor, info.elementIndex, info.charIndex);
	}

	public PageProgressInfo(ZLTextParagraphCursor cursor, int elementIndex, int charIndex) {
		this.cursor = cursor;
		this.elementIndex = elementIndex;
		this.charIndex = charIndex;
	}

	@Override
	public int getParagraphIndex() {
		return cursor != null ? cursor.index : 0;
	}

	@Override
	public int getElementIndex() {
		return elementIndex;
	}

	/** The element (word) index, as the reading records call it. */
	public int getWordIndex() {
		return elementIndex;
	}

	@Override
	public int getCharIndex() {
		return charIndex;
	}

	/** Characters of the whole text before this position. */
	public int getCharOffset() {
		if (cursor == null) {
			return 0;
		}
		return cursor.model.getTextLength(cursor.index) + cursor.getCharOffset(elementIndex) + charIndex;
	}

	/** The rest of this paragraph from the position. */
	public String getText() {
		return cursor == null ? "" : cursor.getText(elementIndex);
	}
}
