package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.unicom.zworeader.readercore.view.core.SimpleAnimationProvider;

/**
 * Page turn in which the upper page slides over the lower one: turning forward the page on
 * screen slides away and uncovers the next; turning back the previous page slides in over it.
 * The sliding page casts a shadow on its edge.
 */
public class SlideAnimationProvider extends SimpleAnimationProvider {
	private final Paint paint = new Paint();
	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
			new int[] { 0x66000000, 0x00000000 });
	private final GradientDrawable shadowDown = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x66000000, 0x00000000 });

	public SlideAnimationProvider(PageController pageController) {
		super(pageController);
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
			if (dX < 0) {
				// The page on screen slides out to the left over the page it uncovers.
				canvas.drawBitmap(to, 0, 0, paint);
				canvas.drawBitmap(from, dX, 0, paint);
				drawShadow(canvas, dX + width, true);
			} else {
				// The other page slides in from the left over the page on screen.
				canvas.drawBitmap(from, 0, 0, paint);
				canvas.drawBitmap(to, dX - width, 0, paint);
				drawShadow(canvas, dX, true);
			}
		} else {
			final int dY = currentY - startY;
			if (dY < 0) {
				canvas.drawBitmap(to, 0, 0, paint);
				canvas.drawBitmap(from, 0, dY, paint);
				drawShadow(canvas, dY + height, false);
			} else {
				canvas.drawBitmap(from, 0, 0, paint);
				canvas.drawBitmap(to, 0, dY - height, paint);
				drawShadow(canvas, dY, false);
			}
		}
	}

	private void drawShadow(Canvas canvas, int edge, boolean horizontal) {
		final int size = 16;
		if (horizontal) {
			shadow.setBounds(edge, 0, edge + size, height);
			shadow.draw(canvas);
		} else {
			shadowDown.setBounds(0, edge, width, edge + size);
			shadowDown.draw(canvas);
		}
	}
}
