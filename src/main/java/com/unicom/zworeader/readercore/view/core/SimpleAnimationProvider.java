/*
 * Page-turn animation that moves a pair of start and current points along the turn direction.
 * initPosition anchors both points at a touch position, or at a page edge chosen by the sign of
 * speed when no touch position is given. startAnimation sets a growth factor and takes the first
 * step. In an automatic mode, each advance shifts the current point by speed. Once the target
 * offset is reached it clamps the point there and terminates; otherwise it multiplies speed.
 */
package com.unicom.zworeader.readercore.view.core;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import unnamed.PageController;

public abstract class SimpleAnimationProvider extends AnimationProvider {
	private float speedFactor;

	@Override ZLView.PageIndex getPageIndex(int x, int y) {
		ZLView.PageIndex pageIndex;
		if (direction == null) {
			pageIndex = ZLView.PageIndex.current;
		} else {
			switch (direction) {
			case rightToLeft:
				// For rightToLeft, a point to the right of the start means the previous page;
				// leftToRight and the vertical cases mirror this.
				pageIndex = startX < x ? ZLView.PageIndex.previous: ZLView.PageIndex.next;
				break;
			case leftToRight:
				pageIndex = startX < x ? ZLView.PageIndex.next: ZLView.PageIndex.previous;
				break;
			case up:
				pageIndex = startY < y ? ZLView.PageIndex.previous: ZLView.PageIndex.next;
				break;
			case down:
				pageIndex = startY < y ? ZLView.PageIndex.next: ZLView.PageIndex.previous;
				break;
			default:
				pageIndex = ZLView.PageIndex.current;
				break;
			}
		}
		return pageIndex;
	}

    @Override
    protected void initPosition(Integer x, Integer y){
        // Without a touch point, negative speed starts at the far edge (width or height) and
        // otherwise at 0.
        if (x == null || y == null) {
	        if (this.direction.IsHorizontal) {
	            x = (this.speed < 0.0F) ? this.width : 0;
	            y = 0;
	        } else {
	            x = 0;
	        	y = (this.speed < 0.0F) ? this.height : 0;
	        }
        }
        this.currentX = this.startX = x;
        this.currentY = this.startY = y;
    }

    @Override
    protected void startAnimation(int usageDegree){
        // The argument is not read; speed grows by a fixed factor of 2.5 on every step.
        this.speedFactor = 2.5F;
        advance();
    }

    public SimpleAnimationProvider(PageController pageController) {
        super(pageController);
    }

    @Override
    void advance(){
		int animationOffset;
		if (getMode().Auto) {
            switch (direction) {
                case rightToLeft:
                    // rightToLeft and up add speed while the opposite directions subtract it, so
                    // the sign of speed sets which way the point travels.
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
            }
			// Forward scrolling must travel a full page; any other automatic mode heads back to
			// offset 0.
			if (getMode() == AnimationProvider.Mode.AnimatedScrollingForward) {
				if (direction.IsHorizontal) {
					animationOffset = width;
				} else {
					animationOffset = height;
				}
			} else {
				animationOffset = 0;
			}
			// On reaching the target, the current point is set exactly to it, which removes
			// overshoot from the last step.
			if (speed > 0.0F) {
				if (getOffset() >= animationOffset) {
					if (direction.IsHorizontal)
						currentX = startX + animationOffset;
					else
						currentY = startY + animationOffset;
					terminate();
					return;
				}
			} else if (getOffset() <= -animationOffset) {
				if (direction.IsHorizontal)
					currentX = startX - animationOffset;
				else
					currentY = startY - animationOffset;
				terminate();
				return;
			}
			// Example: speed -4 becomes -10 and then -25, so the turn speeds up geometrically
			// until it lands.
			speed *= speedFactor;
		}
	}
    
}
