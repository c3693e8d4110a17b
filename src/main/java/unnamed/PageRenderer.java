package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One sheet of the curl view: the picture on its front and back and a colour laid over each side.
 * Sides are given as flags: SIDE_FRONT (1), SIDE_BACK (2), or both (3).
 */
public class PageRenderer {
	public static final int SIDE_FRONT = 1;
	public static final int SIDE_BACK = 2;
	public static final int SIDE_BOTH = 3;

	private Bitmap front;
	private Bitmap back;
	private int frontColor;
	private int backColor;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/** Clears both sides. */
	public void reset() {
		front = null;
		back = null;
		frontColor = 0;
		backColor = 0;
	}

	public void drawBitmap(Bitmap bitmap, int side) {
		if ((side & SIDE_FRONT) != 0) {
			front = bitmap;
		}
		if ((side & SIDE_BACK) != 0) {
			back = bitmap;
		}
	}

	public void setFillColor(int color, int side) {
		if ((side & SIDE_FRONT) != 0) {
			frontColor = color;
		}
		if ((side & SIDE_BACK) != 0) {
			backColor = color;
		}
	}

	/** Paints the front side into the rectangle. */
	public void drawFront(Canvas canvas, Rect to) {
		draw(canvas, to, front, frontColor, false);
	}

	/** Paints the back side into the rectangle, mirrored as a turned sheet shows it. */
	public void drawBack(Canvas canvas, Rect to) {
		draw(canvas, to, back, backColor, true);
	}

	private void draw(Canvas canvas, Rect to, Bitmap bitmap, int color, boolean mirrored) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.save();
			if (mirrored) {
				canvas.scale(-1, 1, to.exactCenterX(), to.exactCenterY());
			}
			canvas.drawBitmap(bitmap, null, to, paint);
			canvas.restore();
		}
		if ((color >>> 24) != 0 && (mirrored || bitmap == null)) {
			final Paint fill = new Paint();
			fill.setColor(color);
			canvas.drawRect(to, fill);
		}
	}
}
