/*
 * Gallery that takes over only mostly horizontal drags and moves exactly one item per fling.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlidingGallery extends Gallery {

    public SlidingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlidingGallery(Context context) {
        super(context);
    }
    
    
    /**
     * Intercepts a move once horizontal travel from the down point is more than twice the vertical
     * travel. For example, dx 30 and dy 10 intercepts (20 < 30), while dx 30 and dy 20 does not
     * (40 > 30).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean requestScrollorNot = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                gTouchStartX = event.getX();
                gTouchStartY = event.getY();
                // The down event is also fed to the Gallery's own touch handling, so it has the
                // start point if the drag is taken over later.
                super.onTouchEvent(event);
                requestScrollorNot = false;
                break;
            case MotionEvent.ACTION_MOVE :
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - gTouchStartX);
                float dy = Math.abs(y - gTouchStartY);
                if (dy * 2.0f < dx) {
                    requestScrollorNot = true;
                } else {
                    requestScrollorNot = false;
                }
                break;
            case MotionEvent.ACTION_UP :
                requestScrollorNot = false;
                break;
            case MotionEvent.ACTION_CANCEL :
                requestScrollorNot = false;
                break;
            default :
                break;
        }

        return requestScrollorNot;
    }

    /**
     * Replaces momentum scrolling with a single step: a rightward fling acts like the left d-pad
     * key and moves to the previous item, and any other fling acts like the right key.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (e2.getX() > e1.getX()) { // 向右滚动
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return false;
    }
    
    /**
     * Down position recorded in onInterceptTouchEvent and compared against on each move.
     */
    private float gTouchStartX;
    private float gTouchStartY;
}
