package com.unicom.zworeader.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/** Taps a visible word as a user would, and reads which screen a tap started. */
public final class Tap {
    private Tap() {
    }

    /** Taps the visible word on the screen. */
    public static void word(Activity screen, String word) {
        word(screen.getWindow().getDecorView(), word);
    }

    /** Taps the visible word (scrolling the lists under root to it): the nearest view around it that takes a tap, else what lies under it. */
    public static void word(View root, String word) {
        View v = find(root, word);
        for (AbsListView list : lists(root, new java.util.ArrayList<>())) {
            for (int i = 0; v == null && i < list.getCount(); i++) {
                list.setSelection(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                v = find(root, word);
            }
        }
        assertNotNull("no visible " + word + " in " + AppStarter.visibleTexts(root), v);
        View text = v;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // Nothing around the word takes a tap: a finger on the word reaches what lies under it.
            int[] at = new int[2];
            text.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                text.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        at[0] + text.getWidth() / 2f, at[1] + text.getHeight() / 2f, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last activity the screen started of the given class (others, such as the update prompt, are passed over). */
    public static Intent started(Activity screen, Class<?> cls) {
        Intent found = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            if (cls.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(cls.getSimpleName() + " not started", found);
        return found;
    }

    private static java.util.List<AbsListView> lists(View v, java.util.List<AbsListView> out) {
        if (v.getVisibility() == View.VISIBLE && v instanceof AbsListView) {
            out.add((AbsListView) v);
        } else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View find(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
