package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

/**
 * A region of the page that is a picture: the element of its paragraph and the picture.
 */
public final class ImageSoul extends ZLTextRegion.Soul {
	public final PageImage image;

	public ImageSoul(int paragraphIndex, int elementIndex, PageImage image) {
		super(paragraphIndex, elementIndex, elementIndex);
		this.image = image;
	}
}
