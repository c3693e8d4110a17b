package unnamed;

import android.graphics.Bitmap;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Direction;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

/**
 * The page widget as the application drives it: repaint, drop cached pages, and turn pages by
 * finger, by animation or automatically.
 */
public interface CurlCallback {
	void reset();

	void refresh();

	void repaint();

	void invalidatePages();

	void startAutoTurn();

	void exitAutoTurn();

	void saveAutoScrollSpeed();

	void startManualScrolling(int x, int y, Direction direction);

	void scrollManuallyTo(int x, int y);

	void startAnimatedScrolling(PageIndex pageIndex, int x, int y, Direction direction, int speed);

	void finishManualScrolling(int x, int y, int speed);

	void drawOnBitmap(Bitmap bitmap, PageIndex index);

	/**
	 * Stops a page turn or the automatic turning in progress and shows the page on screen again.
	 */
	default void cancelAnimation() {
		exitAutoTurn();
		reset();
		repaint();
	}
}
