package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

/**
 * A region of the page that is plain text (a word); a tap on it opens nothing.
 */
public final class TextSoul extends ZLTextRegion.Soul {
	public TextSoul(int paragraphIndex, int startElementIndex, int endElementIndex) {
		super(paragraphIndex, startElementIndex, endElementIndex);
	}
}
