package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.unicom.zworeader.readercore.view.core.SimpleAnimationProviderEx;

/**
 * Automatic reading, line by line: the next page is uncovered from the top at the auto-scroll
 * speed, a line marking where it ends and the rest of the old page begins.
 */
public class ScrollByPixelAnimationProvider extends SimpleAnimationProviderEx {
	private final Paint paint = new Paint();
	private final Paint linePaint = new Paint();

	public ScrollByPixelAnimationProvider(PageController pageController) {
		super(pageController);
		linePaint.setColor(0xFF3A7BD5);
		linePaint.setStrokeWidth(2);
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		final Bitmap from = getBitmapFrom();
		final Bitmap to = getBitmapTo();
		if (from == null || to == null) {
			return;
		}
		final int line = Math.max(0, Math.min(height, Math.abs(getOffset())));
		canvas.drawBitmap(from, 0, 0, paint);
		final Rect shown = new Rect(0, 0, width, line);
		canvas.drawBitmap(to, shown, shown, paint);
		canvas.drawLine(0, line, width, line, linePaint);
	}
}
