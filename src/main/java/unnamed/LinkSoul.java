package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

/**
 * A region of the page that is a link (internal, external or footnote): its elements and where it
 * leads.
 */
public final class LinkSoul extends ZLTextRegion.Soul {
	public final TextElement hyperlink;

	public LinkSoul(int paragraphIndex, int startElementIndex, int endElementIndex, TextElement hyperlink) {
		super(paragraphIndex, startElementIndex, endElementIndex);
		this.hyperlink = hyperlink;
	}
}
