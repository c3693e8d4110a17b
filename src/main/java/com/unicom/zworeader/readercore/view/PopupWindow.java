/*
 * LinearLayout that inflates the bottom or floating control-panel layout into itself, adds itself
 * to the given RelativeLayout and starts out invisible. show and hide change visibility through
 * runOnUiThread, so they can be called from any thread. addView and removeAllViews act on the
 * inner root_linear_id container rather than on this layout. onTouchEvent consumes every touch.
 */
package com.unicom.zworeader.readercore.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;

public class PopupWindow extends LinearLayout
{
    public static enum Location
    {

        Bottom, Floating;

        private Location()
        {
        }
    }


    public PopupWindow(Activity activity1, RelativeLayout relativelayout, Location location, boolean flag)
    {
        super(activity1);
        activity = activity1;
        setFocusable(false);
        ((LayoutInflater)activity1.getSystemService("layout_inflater")).inflate(location == Location.Bottom ? R.layout.control_panel_bottom : R.layout.control_panel_floating, this, true);
        // flag chooses between the two width values. The height always uses the second value.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(flag ? -1 : -2, -2);
        layoutparams.addRule(10);
        layoutparams.addRule(14);
        relativelayout.addView(this, layoutparams);
        setVisibility(4);
    }

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Returning true keeps touches on the panel from reaching the views beneath it.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        return true;
    }

    public void show()
    {
        activity.runOnUiThread(new Runnable() {

            public void run()
            {
                setVisibility(0);
            }
        });
    }
    public void hide()
    {
        activity.runOnUiThread(new Runnable() {

            public void run()
            {
                setVisibility(8);
            }
        });
    }

    public void addView(View view)
    {
        ((LinearLayout)findViewById(R.id.root_linear_id)).addView(view);
    }

    public void removeAllViews()
    {
        if((LinearLayout)findViewById(R.id.root_linear_id) != null)
        {
            ((LinearLayout)findViewById(R.id.root_linear_id)).removeAllViews();
        } else
        {
            // Falls back to clearing this layout's own children when the inner container is not
            // found.
            super.removeAllViews();
        }
        
    }

    private final Activity activity;
}
