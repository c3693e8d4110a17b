/*
 * Callback for touch gestures that passes two motion events and the X and Y distances.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchGestureListener {

    void onTouchStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onTouchMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
