package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.unicom.zworeader.readercore.view.core.SimpleAnimationProvider;

/**
 * Page turn in which both pages move together: the page on screen goes out at one side while
 * the new one comes in right behind it, with a thin line between them.
 */
public class ShiftAnimationProvider extends SimpleAnimationProvider {
	private final Paint paint = new Paint();

	public ShiftAnimationProvider(PageController pageController) {
		super(pageController);
		paint.setColor(0xFF7F7F7F);
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		final Bitmap from = getBitmapFrom();
		final Bitmap to = getBitmapTo();
		if (from == null || to == null) {
			return;
		}
		if (direction.IsHorizontal) {
			final int dX = currentX - startX;
			final int toX = dX > 0 ? dX - width : dX + width;
			canvas.drawBitmap(from, dX, 0, paint);
			canvas.drawBitmap(to, toX, 0, paint);
			final int lineX = dX > 0 ? dX : dX + width;
			canvas.drawLine(lineX, 0, lineX, height, paint);
		} else {
			final int dY = currentY - startY;
			final int toY = dY > 0 ? dY - height : dY + height;
			canvas.drawBitmap(from, 0, dY, paint);
			canvas.drawBitmap(to, 0, toY, paint);
			final int lineY = dY > 0 ? dY : dY + height;
			canvas.drawLine(0, lineY, width, lineY, paint);
		}
	}
}
