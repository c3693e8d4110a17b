package unnamed;

import android.graphics.Bitmap;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

/**
 * Keeps the bitmaps of the previous, current and next page for a page widget, drawing each on
 * demand through the widget. A page turn shifts the bitmaps instead of drawing them again.
 */
public class PageController {
	private final CurlCallback widget;
	private final Bitmap[] bitmaps = new Bitmap[3];
	private final PageIndex[] indexes = new PageIndex[3];
	private int width;
	private int height;

	public PageController(CurlCallback widget) {
		this.widget = widget;
	}

	/** A new size drops every bitmap. */
	public void setSize(int w, int h) {
		if (width != w || height != h) {
			width = w;
			height = h;
			for (int i = 0; i < 3; ++i) {
				if (bitmaps[i] != null) {
					bitmaps[i].recycle();
				}
				bitmaps[i] = null;
				indexes[i] = null;
			}
		}
	}

	/** The page as a bitmap, drawn now unless it is cached; null before a size is set. */
	public Bitmap getBitmap(PageIndex index) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		for (int i = 0; i < 3; ++i) {
			if (indexes[i] == index && bitmaps[i] != null && !bitmaps[i].isRecycled()) {
				return bitmaps[i];
			}
		}
		final int slot = freeSlot();
		if (bitmaps[slot] == null || bitmaps[slot].isRecycled()) {
			bitmaps[slot] = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		}
		widget.drawOnBitmap(bitmaps[slot], index);
		indexes[slot] = index;
		return bitmaps[slot];
	}

	/** Draws the page ahead of use. */
	public void preparePage(PageIndex index) {
		getBitmap(index);
	}

	private int freeSlot() {
		for (int i = 0; i < 3; ++i) {
			if (indexes[i] == null) {
				return i;
			}
		}
		for (int i = 0; i < 3; ++i) {
			if (indexes[i] != PageIndex.current) {
				return i;
			}
		}
		throw new IllegalStateException("no free page slot");
	}

	/**
	 * After a turn forward the next page becomes current (and current previous); backward the
	 * other way round. The page that falls out is forgotten.
	 */
	public void shift(boolean forward) {
		for (int i = 0; i < 3; ++i) {
			if (indexes[i] == null) {
				continue;
			}
			indexes[i] = forward ? indexes[i].getPrevious() : indexes[i].getNext();
		}
	}

	/** Forgets every page; they are drawn again when asked for. */
	public void reset() {
		for (int i = 0; i < 3; ++i) {
			indexes[i] = null;
		}
	}

	/** Keeps the current page and forgets its neighbours (their text changed). */
	public void invalidatePages() {
		for (int i = 0; i < 3; ++i) {
			if (indexes[i] != PageIndex.current) {
				indexes[i] = null;
			}
		}
	}
}
