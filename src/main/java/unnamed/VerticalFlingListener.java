/*
 * Gesture listener that turns fast vertical flings into calls on an optional TouchGestureListener:
 * downward flings go to onTouchMove and upward ones to onTouchStart.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unicom.zworeader.framework.util.LogUtil;

public class VerticalFlingListener extends GestureDetector.SimpleOnGestureListener {
    private TouchGestureListener listener;

    public TouchGestureListener getListener() {
        return listener;
    }

    public void setListener(TouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.d("TEST","onFling:velocityX = "+velocityX+" velocityY"+velocityY);
        // Only flings faster than 300 pixels per second vertically are forwarded; slower ones are
        // ignored. With no listener set, nothing is forwarded.
        final float VELOCITY = 300;
        if (Math.abs(velocityY)>VELOCITY){
            if (velocityY>0){
                LogUtil.d("TEST","下拉");
                if (listener!=null){
                    listener.onTouchMove(e1,e2,velocityX,velocityY);
                }
            }else {
                LogUtil.d("TEST","上拉");
                if (listener!=null){
                    listener.onTouchStart(e1,e2,velocityX,velocityY);
                }
            }
        }
        // SimpleOnGestureListener returns false here, so the fling is never reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
