/*
 * Page-turn animation with no visible motion. initPosition puts the current point a full width or
 * height away from the start, so the turn is already complete. drawFrame paints one page bitmap at
 * the origin, and advance ends any automatic mode at once. getPageIndex compares a touch point
 * with the start point to pick the neighbouring page for the direction.
 */
package com.unicom.zworeader.readercore.view.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import unnamed.PageController;

class NoneAnimationProvider extends AnimationProvider {

    @Override
    protected void initPosition(Integer x, Integer y){
        if (this.direction.IsHorizontal) {
            this.startX = (this.speed < 0.0F) ? this.width : 0;
            // currentX = width - startX, so a start at width gives 0 and a start at 0 gives width;
            // the offset is always one full page.
            this.currentX = this.width - this.startX;
            this.startY =0;
            this.currentY = 0;
        } else {
            this.startX = 0;
            this.currentX = 0;
        	this.startY = (this.speed < 0.0F) ? this.height : 0;
            this.currentY = this.height - this.startY;
        }
    }

    
    @Override ZLView.PageIndex getPageIndex(int x, int y) {
      ZLView.PageIndex pageIndex;
      if (direction == null) {
        pageIndex = ZLView.PageIndex.current;
      } else {
        switch (direction) {
          case rightToLeft:
        	  // A point right of the start means the previous page; an equal position counts as
        	  // next.
        	  pageIndex = startX < x ? ZLView.PageIndex.previous : ZLView.PageIndex.next;
            break;
          case leftToRight:
        	  pageIndex = startX < x ? ZLView.PageIndex.next : ZLView.PageIndex.previous;
            break;
          case up:
        	  pageIndex = startY < y ? ZLView.PageIndex.previous : ZLView.PageIndex.next;
            break;
          case down:
        	  pageIndex = startY < y ? ZLView.PageIndex.next : ZLView.PageIndex.previous;
            break;
          default:
            pageIndex = ZLView.PageIndex.current;
            break;
        }
      }
      return pageIndex;
    }
    
    /**
     * Empty: no frames are stepped, because the end position already comes from initPosition.
     */
    @Override
    protected void startAnimation(int speed){

    }

    private final Paint paint = new Paint();
    
    NoneAnimationProvider(PageController pageController) {
        super(pageController);
    }

    @Override
    protected void drawFrame(Canvas canvas){
      canvas.drawBitmap(getPageBitmap(), 0.0F, 0.0F, paint);
    }

    /**
     * An automatic turn ends on its first step without moving any coordinates.
     */
    @Override
    void advance(){
        if (getMode().Auto)
            terminate();
    }
}
