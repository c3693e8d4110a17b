/*
 * Variant of the simple page-turn animation whose automatic steps use a constant speed read from
 * scrolling preferences, not an accelerating one. Positions are set and page indexes chosen in the
 * same way. Each advance moves the current point by the negated configured speed. Once the offset
 * passes the target, it clamps the point there and terminates.
 */
package com.unicom.zworeader.readercore.view.core;

import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import unnamed.PageController;

public abstract class SimpleAnimationProviderEx extends AnimationProvider {
	private float speedFactor;

	@Override
	ZLView.PageIndex getPageIndex(int x, int y) {
		ZLView.PageIndex pageIndex;
		if (direction == null) {
			pageIndex = ZLView.PageIndex.current;
		} else {
			switch (direction) {
			case rightToLeft:
				pageIndex = startX < x ? ZLView.PageIndex.previous
						: ZLView.PageIndex.next;
				break;
			case leftToRight:
				pageIndex = startX < x ? ZLView.PageIndex.next
						: ZLView.PageIndex.previous;
				break;
			case up:
				pageIndex = startY < y ? ZLView.PageIndex.previous
						: ZLView.PageIndex.next;
				break;
			case down:
				pageIndex = startY < y ? ZLView.PageIndex.next
						: ZLView.PageIndex.previous;
				break;
			default:
				pageIndex = ZLView.PageIndex.current;
				break;
			}
		}
		return pageIndex;
	}

	@Override
	protected void initPosition(Integer x, Integer y) {
		// Without a touch point, negative speed anchors at the far edge, otherwise at 0.
		if (x == null || y == null) {
			if (direction.IsHorizontal) {
				x = (speed < 0.0F) ? width : 0;
				y = 0;
			} else {
				x = 0;
				y = (speed < 0.0F) ? height : 0;
			}
		}
		currentX = startX = x;
		currentY = startY = y;
	}

	@Override
	protected void startAnimation(int direction) {
		// The parameter acts as an exponent: an argument of 4 gives 1.5 raised to 1, so
		// speedFactor becomes 1.5.
		speedFactor = (float) Math.pow(1.5D, direction * 0.25D);
		advance();
	}

	public SimpleAnimationProviderEx(PageController pageController) {
		super(pageController);
	}

	@Override
	void advance() {
		int animationOffset;
		if (getMode().Auto) {
			// Speed is reset on each step from the preference, so the step size stays constant and
			// picks up a changed setting on the next frame.
			speed = -ScrollingPreferences.getInstance().scrollSpeedOption.getValue();
			switch (direction) {
			case rightToLeft:
				currentX += (int) speed;
				break;
			case leftToRight:
				currentX -= (int) speed;
				break;
			case up:
				currentY += (int) speed;
				break;
			case down:
				currentY -= (int) speed;
				break;
			default:
				break;
			}
			// A forward scroll targets one full page; other automatic modes target offset 0.
			if (getMode() == Mode.AnimatedScrollingForward) {
				if (direction.IsHorizontal) {
					animationOffset = width;
				} else {
					animationOffset = height;
				}
			} else {
				animationOffset = 0;
			}
			// Reaching or passing the target clamps the point to it, so the final frame never
			// overshoots.
			if (speed > 0.0F) {
				if (getOffset() >= animationOffset) {
					if (direction.IsHorizontal) {
						currentX = startX + animationOffset;
					} else {
						currentY = startY + animationOffset;
					}
					terminate();
				}
			} else if (getOffset() <= -animationOffset) {
				if (direction.IsHorizontal) {
					currentX = startX - animationOffset;
				} else {
					currentY = startY - animationOffset;
				}
				terminate();
			}
		}
	}

}
