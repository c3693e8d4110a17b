package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.unicom.zworeader.readercore.view.core.SimpleAnimationProviderEx;

/**
 * Automatic reading, rolling: the page rolls up at the auto-scroll speed and the next page
 * follows right below it.
 */
public class RollingAnimationProvider extends SimpleAnimationProviderEx {
	private final Paint paint = new Paint();

	public RollingAnimationProvider(PageController pageController) {
		super(pageController);
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		final Bitmap from = getBitmapFrom();
		final Bitmap to = getBitmapTo();
		if (from == null || to == null) {
			return;
		}
		final int moved = Math.max(0, Math.min(height, Math.abs(getOffset())));
		canvas.drawBitmap(from, 0, -moved, paint);
		canvas.drawBitmap(to, 0, height - moved, paint);
	}
}
