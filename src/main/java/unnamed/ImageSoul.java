package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

/**
 * A region of the page that is a picture: the element of its paragraph and the picture.
 */
public final class ImageSoul extends ZLTextRegion.Soul {
	public final ImageData2 image;

	public ImageSoul(int paragraphIndex, int elementIndex, ImageData2 image) {
		super(paragraphIndex, elementIndex, elementIndex);
		this.image = image;
	}
}
