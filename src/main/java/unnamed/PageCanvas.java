package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Where a page is painted: a canvas of the widget's size less the scroll bar, with one paint for
 * text and one for fills. Text size and colour are set before drawing strings.
 */
public final class PageCanvas {
	private final Canvas canvas;
	private final int width;
	private final int height;
	private final int scrollbarWidth;
	private final Paint textPaint = new Paint();
	private final Paint fillPaint = new Paint();

	public PageCanvas(Canvas canvas, int width, int height, int scrollbarWidth) {
		this.canvas = canvas;
		this.width = width - scrollbarWidth;
		this.height = height;
		this.scrollbarWidth = scrollbarWidth;
		textPaint.setAntiAlias(true);
		textPaint.setLinearText(false);
		textPaint.setSubpixelText(true);
		fillPaint.setAntiAlias(true);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Paint getTextPaint() {
		return textPaint;
	}

	/** Fills the whole page with one colour. */
	public void clear(int color) {
		fillPaint.setColor(color);
		canvas.drawRect(0, 0, width + scrollbarWidth, height, fillPaint);
	}

	/** Covers the page with the wallpaper, tiled from the top left corner. */
	public void clear(Bitmap wallpaper) {
		if (wallpaper == null || wallpaper.isRecycled()) {
			return;
		}
		final int w = wallpaper.getWidth();
		final int h = wallpaper.getHeight();
		for (int x = 0; x < width + scrollbarWidth; x += w) {
			for (int y = 0; y < height; y += h) {
				canvas.drawBitmap(wallpaper, x, y, fillPaint);
			}
		}
	}

	public void setFont(float size, boolean bold, boolean italic) {
		textPaint.setTextSize(size);
		int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
		textPaint.setTypeface(Typeface.defaultFromStyle(style));
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	public int getStringWidth(String text) {
		return (int) (textPaint.measureText(text) + 0.5f);
	}

	public int getDescent() {
		return (int) (textPaint.descent() + 0.5f);
	}

	public void drawString(int x, int y, String text) {
		canvas.drawText(text, x, y, textPaint);
	}

	public void drawBitmap(Bitmap bitmap, int x, int y) {
		canvas.drawBitmap(bitmap, x, y, fillPaint);
	}
}
