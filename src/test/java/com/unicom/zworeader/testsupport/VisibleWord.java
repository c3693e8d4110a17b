package com.unicom.zworeader.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A user's tap on a word shown on the screen. */
public final class VisibleWord {

    private VisibleWord() {
    }

    /** Taps the visible word: the view showing it, or the nearest clickable view holding it. */
    public static boolean tap(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
