/*
 * Draws a page-curl turn from two page bitmaps that the base AnimationProvider supplies through
 * getBitmapFrom and getBitmapTo. initPosition moves the touch start close to a page corner and
 * sets the end point equal to it. Dragging or advance then moves endX/endY, and drawFrame renders
 * the curl from the start and end points. In automatic modes, advance steps the end point toward a
 * target past the page (forward) or back to the start corner (backward), and calls terminate when
 * it reaches or passes that target. drawPageCurl draws both previous and next turns with
 * drawFlatCurl. drawCurvedPage and computeEdgeOffset build a bent-corner shape instead.
 */
package com.unicom.zworeader.readercore.view.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.FloatMath;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.BitmapColorUtil;
import unnamed.PageController;

/**
 * 卷角翻页效果
 */

class EnhancedCurlAnimationProvider extends AnimationProvider {

	private static String TAG = "EnhancedCurlAnimationProvider";
	private final Paint bitmapPaint = new Paint();
	private final Paint backPaint = new Paint();
	private final Paint shadowPaint = new Paint();

	/**
	 * Reallocated whenever the page size changes, using the bitmap config of the target page.
	 */
	private Bitmap buffer;// 作为离屏使用的画布

	final Path frontPath = new Path();
	final Path shadowPath = new Path();
	final Path curvePath = new Path();
	final Path backClipPath = new Path();

	private float speedFactor = 1f;
	/**
	 * Set by initPosition when the start y lies between one third and two thirds of the page
	 * height; cleared by drawPageCurl whenever no touch is active.
	 */
	private boolean inMiddleThird = false;

	/**
	 * Nothing in this class sets it back to false, so once the fallback triggers, every later
	 * frame is drawn through the buffer.
	 */
	private volatile boolean useBuffer = false;

	GradientDrawable leftEdgeShadow;
	GradientDrawable rightEdgeShadow;

	GradientDrawable foldShadow;

	EnhancedCurlAnimationProvider(PageController controller) {
		super(controller);
		backPaint.setAntiAlias(true);
		// Alpha 0xB0 (176 of 255) lets the mirrored back of the page show partly through.
		backPaint.setAlpha(0xB0);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setShadowLayer(60f, 3f, 3f, 0xff000000);

		// The first colour in each pair has zero alpha, so each gradient fades from transparent to
		// the translucent end colour.
		foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x333333, 0xb0333333 });

		leftEdgeShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x565656, 0xA0565656 });
		rightEdgeShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] { 0x565656, 0xA0565656 });
	}

	// 绘制操作
	@Override
	protected void drawFrame(Canvas canvas) {
		if (useBuffer) {
			if (buffer == null || buffer.getWidth() != pageWidth || buffer.getHeight() != pageHeight) {
				buffer = Bitmap.createBitmap(pageWidth, pageHeight, getBitmapTo().getConfig());
			}
			drawPageCurl(new Canvas(buffer));
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		}
		else {
			try {
				drawPageCurl(canvas);
			} catch (UnsupportedOperationException e) {
				// clipPath is not supported on this canvas: fall back to the offscreen buffer
				useBuffer = true;
				// The flag is set before this call, so the second call takes the buffer branch and
				// the recursion happens at most once.
				drawFrame(canvas);
			}
		}
	}

	private void drawFlatCurl(Canvas canvas) {
		int x0, width, height, offscreenWidth;
		boolean rightToLeft;
		if (direction.IsHorizontal) {
			if (endX > pageWidth) {
				endX = pageWidth;
			}
			// x0 is the fold line. Example: pageWidth 720 and endX 600 give 900 - 360 = 540, so
			// offscreenWidth is 180. endX 720 gives x0 720 and width 0, and any endX below 240
			// gives a negative x0. Clamping endX to pageWidth keeps x0 at most pageWidth.
			x0 = (int)(endX * 1.5 - pageWidth / 2);
			width = pageWidth;
			height = pageHeight;
			offscreenWidth = pageWidth - x0;
			rightToLeft = (startX >= pageWidth / 2);
		} else {
			// For vertical turns, x0 comes from endY and the page height takes the role of width,
			// while the paths below are still laid out along x.
			x0 = (int)(endY * 1.5 - pageHeight / 2);
			width = pageHeight;
			height = pageWidth;
			offscreenWidth = pageHeight - x0;
			rightToLeft = (startY >= pageHeight / 2);
		}

		final Bitmap bitmap0, bitmap1;
		// A turn that starts in the right (or lower) half shows the source page in full and
		// reveals the target page to the right of the fold.
		if (rightToLeft) {
			bitmap0 = getBitmapFrom();
			bitmap1 = getBitmapTo();
		} else {
			bitmap0 = getBitmapTo();
			bitmap1 = getBitmapFrom();
		}

		// draw opaque page;
		canvas.drawBitmap(bitmap0, 0, 0, null);

		frontPath.rewind();
		frontPath.moveTo(width, 0);
		frontPath.lineTo(width, height);
		frontPath.lineTo(x0, height);
		frontPath.lineTo(x0, 0);
		frontPath.close();
		canvas.save();
		canvas.clipPath(frontPath);
		// draw page under the curl;
		canvas.drawBitmap(bitmap1, 0, 0, null);
		canvas.restore();

		// draw page's shadow
		shadowPaint.setColor(BitmapColorUtil.toRgbColor(BitmapColorUtil.extractDominantColor(getBitmapFrom())));
		shadowPath.rewind();
		shadowPath.moveTo(x0 + offscreenWidth / 2, 0);
		shadowPath.lineTo(x0 + offscreenWidth / 2, height);
		shadowPath.lineTo(x0, height);
		shadowPath.lineTo(x0, 0);
		shadowPath.close();
		canvas.drawPath(shadowPath, shadowPaint);
		canvas.save();
		canvas.clipPath(shadowPath);
		// draw retroversion of the page under the curl
		final Matrix matrix1 = new Matrix();
		// Scaling by -1 and translating by width + x0 maps x to width + x0 - x. The page's right
		// edge (x = width) therefore lands on the fold at x0, and a point offscreenWidth/2 in from
		// that edge lands at x0 + offscreenWidth/2.
		matrix1.postScale(-1f, 1f);
		matrix1.postTranslate(width + x0, 0);
		canvas.drawBitmap(bitmap0, matrix1, backPaint);

		canvas.restore();

		canvas.save();
		// Same strip as shadowPath; the mirrored back is given a translucent grey wash inside it.
		backClipPath.rewind();
		backClipPath.moveTo(x0 + offscreenWidth / 2, 0);
		backClipPath.lineTo(x0 + offscreenWidth / 2, height);
		backClipPath.lineTo(x0, height);
		backClipPath.lineTo(x0, 0);
		backClipPath.close();

		canvas.clipPath(backClipPath);
		canvas.drawColor(0xAAb0b0b0);
		canvas.restore();

		// The fold shadow covers from one third to one half of offscreenWidth past the fold.
		foldShadow.setBounds(x0 + offscreenWidth / 3, 0, x0 + offscreenWidth / 2, height);
		foldShadow.draw(canvas);
		leftEdgeShadow.setBounds(x0 + offscreenWidth, 0, x0, height);
		leftEdgeShadow.draw(canvas);
		rightEdgeShadow.setBounds(x0 + offscreenWidth, 0, x0, height);
		rightEdgeShadow.draw(canvas);
	}

	/**
	 * Gives the y of the curl point for pointX along a parabola scaled to the page. All arithmetic
	 * is int, so each division truncates. For top corners the result is capped by endY and clamped
	 * to 0..pageHeight/3; for bottom corners it is raised to at least endY and clamped to 2/3 of
	 * pageHeight..pageHeight. Example, top-left corner with width 600, height 900 and pointX 300:
	 * 300 - 75 = 225, then min(endY, 225).
	 */
	private int computeEdgeOffset(int pointX, int x_edge, int y_edge) {
		int result = 0;
		try {
			if (y_edge == 0) {
				if (x_edge == 0) {
					result = pageHeight * 2 * pointX / (pageWidth * 3) - pageHeight * pointX * pointX / (pageWidth * 3 * pageWidth);
				} else {
					result = pageHeight / 3 - pageHeight * pointX * pointX / (pageWidth * 3 * pageWidth);
				}
				result = Math.min(endY, result);
				if (result < 0) {
					return 0;
				}
				return result > pageHeight / 3 ? pageHeight / 3 : result;
			}
			if (x_edge == 0) {
				result = pageHeight * pointX * pointX / (pageWidth * 3 * pageWidth) - pageHeight * 2 * pointX / (pageWidth * 3) + pageHeight;
			} else {
				result = pageHeight * pointX * pointX / (pageWidth * 3 * pageWidth) + pageHeight * 2 / 3;
			}
			result = Math.max(endY, result);
			if (result < pageHeight * 2 / 3) {
				return pageHeight * 2 / 3;
			}
			if (result > pageHeight) {
				result = pageHeight;
			}
			return result;

		} catch (Exception ex) {
			LogUtil.e("CurlAnimation", "" + ex.getMessage());
		} catch (Throwable t) {
			return result;
		}
		return result;
	}

	private void drawCurvedPage(Canvas canvas) {
		canvas.drawBitmap(getBitmapTo(), 0, 0, bitmapPaint);
		final Bitmap bitmap0 = getBitmapFrom();
		// The curl corner is the one nearest the touch start, chosen by which half the start point
		// lies in.
		final int x_edge = startX > pageWidth / 2 ? pageWidth : 0;
		final int y_edge = startY > pageHeight / 2 ? pageHeight : 0;

		int width = Math.abs(pageWidth - x_edge);
		int height = Math.abs(pageHeight - y_edge);
		int pointX = endX, pointY = computeEdgeOffset(pointX, x_edge, y_edge);
		int dx = Math.max(1, Math.abs(pointX - x_edge));
		int dy = Math.max(1, Math.abs(pointY - y_edge));
		// Sets the distance from the corner to the spot where the perpendicular bisector of the
		// corner-to-touch segment meets the edge, (dy²/dx + dx)/2. Example: dx 200 and dy 100 give
		// (50 + 200)/2 = 125. dx and dy are at least 1, so there is no division by zero. pointX1
		// is then clamped to the middle third of the width.
		int pointX1 = x_edge == 0 ? (dy * dy / dx + dx) / 2 : x_edge - (dy * dy / dx + dx) / 2;
		int pointY1 = y_edge == 0 ? (dx * dx / dy + dy) / 2 : y_edge - (dx * dx / dy + dy) / 2;
		pointX1 = pointX1 < pageWidth / 3 ? pageWidth / 3 : (pointX1 > pageWidth - pageWidth / 3 ? pageWidth - pageWidth / 3 : pointX1);

		// half distances from the touch point to the fold points, signed by the corner
		float foldX = pointX - pointX1;
		float foldY = pointY - y_edge;
		float offsetX = FloatMath.sqrt(foldX * foldX + foldY * foldY) / 2;
		if (x_edge == 0) {
			offsetX = -offsetX;
		}
		float cornerX = pointX - x_edge;
		float cornerY = pointY - pointY1;
		float offsetY = FloatMath.sqrt(cornerX * cornerX + cornerY * cornerY) / 2;
		if (y_edge == 0) {
			offsetY = -offsetY;
		}

		frontPath.rewind();
		frontPath.moveTo(pointX, pointY);
		frontPath.lineTo((pointX + x_edge) / 2, (pointY + pointY1) / 2);
		frontPath.quadTo(x_edge, pointY1, x_edge, pointY1 - offsetY);
		// The corner vertex is added only while the fold end stays inside the page height.
		if (Math.abs(pointY1 - offsetY - y_edge) < pageHeight) {
			frontPath.lineTo(x_edge, height);
		}
		frontPath.lineTo(width, height);
		if (Math.abs(pointX1 - offsetX - x_edge) < pageWidth) {
			frontPath.lineTo(width, y_edge);
		}
		frontPath.lineTo(pointX1 - offsetX, y_edge);
		frontPath.quadTo(pointX1, y_edge, (pointX + pointX1) / 2, (pointY + y_edge) / 2);

		// curvePath is rewound after each use, so it starts empty here. Both fold curves are
		// filled with shadowPaint before the front page is drawn over them.
		curvePath.moveTo(pointX1 - offsetX, y_edge);
		curvePath.quadTo(pointX1, y_edge, (pointX + pointX1) / 2, (pointY + y_edge) / 2);
		canvas.drawPath(curvePath, shadowPaint);

		curvePath.rewind();
		curvePath.moveTo((pointX + x_edge) / 2, (pointY + pointY1) / 2);
		curvePath.quadTo(x_edge, pointY1, x_edge, pointY1 - offsetY);
		canvas.drawPath(curvePath, shadowPaint);

		curvePath.rewind();

		canvas.save();
		canvas.clipPath(frontPath);
		canvas.drawBitmap(bitmap0, 0f, 0f, bitmapPaint);
		canvas.restore();

		// draw shadow
		shadowPaint.setColor(BitmapColorUtil.toRgbColor(BitmapColorUtil.extractDominantColor(bitmap0)));
		shadowPath.rewind();
		shadowPath.moveTo(pointX, pointY);
		shadowPath.lineTo((pointX + x_edge) / 2f, (pointY + pointY1) / 2f);
		// The shadow outline follows the fold curves, pulled 3/4 and then 7/8 of the way toward
		// the fold points.
		shadowPath.quadTo((x_edge * 3 + pointX) / 4f, (pointY1 * 3 + pointY) / 4f, (x_edge * 7 + pointX) / 8f, (pointY1 * 7 + pointY - offsetY * 2) / 8f);
		shadowPath.lineTo((pointX1 * 7 + pointX - offsetX * 2) / 8f, (y_edge * 7 + pointY) / 8f);
		shadowPath.quadTo((pointX1 * 3 + pointX) / 4f, (y_edge * 3 + pointY) / 4f, (pointX + pointX1) / 2f, (pointY + y_edge) / 2f);
		canvas.drawPath(shadowPath, shadowPaint);

		canvas.save();
		canvas.clipPath(shadowPath);
		// draw retroversion of the page under the curl;
		final Matrix matrix1 = new Matrix();
		matrix1.postScale(1f, -1f);
		// The page is flipped vertically, then rotated about the touch point by the fold angle.
		matrix1.postTranslate(pointX - x_edge, pointY + y_edge);

		float degree;
		if (y_edge == 0) {
			// The atan2 radians are scaled to degrees for postRotate. Top corners negate the
			// angle; bottom corners use 180 minus it.
			degree = (float) Math.atan2(pointX - x_edge, pointY - pointY1) * -57.2956470f;
		}
		else {
			degree = 180 - (float) Math.atan2(pointX - x_edge, pointY - pointY1) * 57.2956470f;
		}

		matrix1.postRotate(degree, pointX, pointY);
		canvas.drawBitmap(bitmap0, matrix1, backPaint);
		// Washes the clipped back region with translucent grey.
		canvas.drawColor(0xAAb0b0b0);
	}

	private void drawPageCurl(Canvas canvas) {

		if (!touching) {
			inMiddleThird = false;
		}

		// getPageIndex ignores its arguments, so the choice depends only on the direction and the
		// start point.
		final PageIndex index = getPageIndex(endX, endY);
		if (index == PageIndex.previous) {
			drawFlatCurl(canvas);
		} else if (index == PageIndex.next) {
			drawFlatCurl(canvas);
		}

	}

	@Override
	PageIndex getPageIndex(int x, int y) {
		// 映射PageIndex
		PageIndex pageIndex = PageIndex.current;
		// With no direction, or a direction not handled below, the result stays current.
		if (direction == null) {
			pageIndex = PageIndex.current;
		} else {
			switch (direction) {
			case leftToRight:
				pageIndex = (startX < pageWidth / 2) ? PageIndex.next : PageIndex.previous;
				break;
			case rightToLeft:
				pageIndex = (startX < pageWidth / 2) ? PageIndex.previous : PageIndex.next;
				break;
			case up:
				pageIndex = (startY < pageHeight / 2) ? PageIndex.previous : PageIndex.next;
				break;
			case down:
				pageIndex = (startY < pageHeight / 2) ? PageIndex.next : PageIndex.previous;
				break;
			}
		}
		return pageIndex;
	}

	@Override
	protected void startAnimation(int timeDelta) {
		// After this, every advance multiplies speed by 2.5, so the remaining animation
		// keeps accelerating.
		speedFactor = 2.5f;
		speed *= 1.5f;
		advance();
	}

	@Override
	protected void initPosition(Integer x, Integer y) {
		// 检测初始按下位置是否在中间1/3
		if (y == null || y < pageHeight / 3 || y > pageHeight * 2 / 3)
			inMiddleThird = false;
		else
			inMiddleThird = true;

		// With no coordinates, the start goes 3 px in from a page edge, on the side given by the
		// sign of speed.
		if (x == null || y == null) {
			if (direction.IsHorizontal) {
				x = speed < 0 ? pageWidth - 3 : 3;
				y = 1;
			} else {
				x = 1;
				y = speed < 0 ? pageHeight - 3 : 3;
			}
		} else {
			// Moves the start toward the nearest corner. Example: page 720x1280, touch (600,
			// 1100), horizontal: dx = 120, dy = min(180, 256) = 180, then dy = min(180, 40) = 40,
			// so the start becomes (600, 1240).
			int x0 = (x > pageWidth / 2) ? pageWidth : 0;
			int y0 = (y > pageHeight / 2) ? pageHeight : 0;
			int dx, dy;
			dx = Math.min(Math.abs(x - x0), pageWidth / 5);
			dy = Math.min(Math.abs(y - y0), pageHeight / 5);
			if (direction.IsHorizontal) {
				dy = Math.min(dy, dx / 3);
			} else {
				dx = Math.min(dx, dy / 3);
			}
			x = Math.abs(x0 - dx);
			y = Math.abs(y0 - dy);
		}
		startX = x;
		startY = y;

		endX = startX;
		endY = startY;
	}

	@Override
	void advance() {

		if (getMode().Auto) {
			int speedValue;
			// speedValue is read before the multiply, so each step moves by the speed from before
			// this call.
			speedValue = (int) Math.abs(speed);
			speed *= speedFactor;
			int x0, y0;
			x0 = (startX > pageWidth / 2) ? pageWidth : 0;
			y0 = (startY > pageHeight / 2) ? pageHeight : 0;

			// 动画结束位置
			int x_n, y_n;

			if (getMode() == Mode.AnimatedScrollingForward) {
				// A forward turn aims past the page: twice the width from a left corner, or minus
				// the width from a right corner.
				x_n = (x0 == 0) ? pageWidth * 2 : -pageWidth;

				y_n = (y0 == 0) ? pageHeight * 2 : -pageHeight;
			} else {
				x_n = x0;
				y_n = y0;
			}
			int dX, dY, tspeedX, tspeedY;
			dX = Math.abs(endX - x0);
			dY = Math.abs(endY - y0);
			tspeedX = speedValue;
			tspeedY = speedValue;
			// The axis that is farther from the corner moves proportionally faster, so both axes
			// progress together. Example: speedValue 10, dX 300 and dY 100 give tspeedX 30 and
			// tspeedY 10.
			if (dX == 0 || dY == 0) {
				tspeedX = speedValue;
				tspeedY = speedValue;
			} else if (dX < dY) {
				tspeedY = speedValue * dY / dX;
			} else {
				tspeedX = speedValue * dX / dY;
			}
			boolean bLeft, bUp;
			if (getMode() == Mode.AnimatedScrollingForward) {
				// A forward turn moves the end point away from the start corner; a backward turn
				// moves it back toward that corner.
				bLeft = (x0 == 0);
				bUp = (y0 == 0);
			} else {
				bLeft = !(x0 == 0);
				bUp = !(y0 == 0);
			}
			if (bLeft) {
				endX += tspeedX;
				if (endX >= x_n)
					terminate();
			} else {
				endX -= tspeedX;
				if (endX <= x_n)
					terminate();
			}
			if (bUp) {
				endY += tspeedY;
				if (endY >= y_n)
					terminate();
			} else {
				endY -= tspeedY;
				if (endY <= y_n)
					terminate();
			}
		}
	}
}
