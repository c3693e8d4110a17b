package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.unicom.zworeader.readercore.view.core.SimpleAnimationProvider;

/**
 * Browsing: the text moves with the finger as one continuous strip, the new page joined to the
 * edge of the old one without a gap or line.
 */
public class BrowseAnimationProvider extends SimpleAnimationProvider {
	private final Paint paint = new Paint();

	public BrowseAnimationProvider(PageController pageController) {
		super(pageController);
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		final Bitmap from = getBitmapFrom();
		final Bitmap to = getBitmapTo();
		if (from == null || to == null) {
			return;
		}
		final int dX = direction.IsHorizontal ? currentX - startX : 0;
		final int dY = direction.IsHorizontal ? 0 : currentY - startY;
		canvas.drawBitmap(from, dX, dY, paint);
		if (direction.IsHorizontal) {
			canvas.drawBitmap(to, dX > 0 ? dX - width : dX + width, 0, paint);
		} else {
			canvas.drawBitmap(to, 0, dY > 0 ? dY - height : dY + height, paint);
		}
	}
}
