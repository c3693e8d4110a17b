package com.unicom.zworeader.testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen as it shows on a phone of 360 by 740 dp: the words, pictures and controls that
 * show, and what keeps one from a user (0 px, off the screen, covered, no word, text in the colour
 * of what lies under it).
 */
public final class PhoneScreen {
    private PhoneScreen() {
    }

    /** Each fault of the shown views under part, one line each ("" when the part is usable). */
    public static List<String> faults(View part) {
        View root = part.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        List<String> out = new ArrayList<>();
        check(part, root, out);
        return out;
    }

    private static void check(View v, View root, List<String> out) {
        // A pull-to-refresh header or footer lies beyond its view until a pull shows it.
        if (v.getVisibility() != View.VISIBLE || v instanceof com.unicom.zworeader.widget.pulltorefresh.LoadingLayout) {
            return;
        }
        boolean words = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        boolean picture = v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        boolean control = v.hasOnClickListeners() || v instanceof android.widget.EditText;
        if (words || picture || control) {
            String name = name(v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect shown = new Rect();
            boolean scrolls = scroller(v) != null;
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                out.add(name + " is 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            } else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() + 1
                    || at[1] + v.getHeight() > root.getHeight() + 1 || !v.getGlobalVisibleRect(shown))) {
                out.add(name + " is off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            } else if (scrolls && !inside(v, scroller(v))) {
                out.add(name + " lies outside its scrolling list at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            } else if (v.hasOnClickListeners() && v.getGlobalVisibleRect(shown)) {
                View hit = hit(root, shown.centerX(), shown.centerY());
                // A control the code made unclickable (a done 已订购) lets the touch reach the list around it: that list holds it, it does not cover it.
                if (hit != null && hit != v && !descends(hit, v) && !descends(v, hit)) {
                    out.add(name + " is covered by " + name(hit));
                }
                if (!shows(v) && !over(root, v, shown)) {
                    out.add(name + " takes a tap but shows no word or picture");
                }
            }
            if (words && v.getWidth() > 0 && v.getHeight() > 0) {
                int under = under(v);
                int text = ((TextView) v).getCurrentTextColor();
                if (under != 0 && Math.abs(luma(text) - luma(under)) < 40) {
                    out.add(name + " is in the colour of what lies under it");
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // A pager shows one page; the pages beside it are not on the screen until swiped to.
                if (v instanceof android.support.v4.view.ViewPager && (child.getRight() <= v.getScrollX() || child.getLeft() >= v.getScrollX() + v.getWidth())) {
                    continue;
                }
                check(child, root, out);
            }
        }
    }

    /** Writes the screen as a picture. */
    public static void picture(View any, File out) throws Exception {
        View root = any.getRootView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    /** Each shown view with its size and place in the window, one line each, indented by depth. */
    public static List<String> places(View v) {
        List<String> out = new ArrayList<>();
        places(v, "", out);
        return out;
    }

    private static void places(View v, String indent, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.add(indent + name(v) + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                places(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static View scroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v4.view.ViewPager || p instanceof android.webkit.WebView) {
                return (View) p;
            }
        }
        return null;
    }

    /** A view in a scrolling list lies inside the list across the way it does not scroll. */
    private static boolean inside(View v, View list) {
        int[] a = new int[2];
        int[] b = new int[2];
        v.getLocationInWindow(a);
        list.getLocationInWindow(b);
        View root = v.getRootView();
        if (list instanceof HorizontalScrollView || list instanceof android.support.v4.view.ViewPager) {
            return a[1] >= b[1] - 1 && a[1] + v.getHeight() <= b[1] + list.getHeight() + 1 && a[1] < root.getHeight();
        }
        return a[0] >= b[0] - 1 && a[0] + v.getWidth() <= b[0] + list.getWidth() + 1 && a[0] < root.getWidth();
    }

    /** The view that a finger at x,y (window) reaches first: the topmost one that takes a touch. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = hit(g.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean descends(View child, View ancestor) {
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A control shows a word, a picture or a shape of its own or of a view inside it. */
    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return false;
        }
        if (v.getBackground() != null || (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
                || (v instanceof ImageView && ((ImageView) v).getDrawable() != null) || drawsItself(v)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An app view that paints in its own onDraw (a round photo, a picture code) shows what it paints. */
    private static boolean drawsItself(View v) {
        for (Class<?> c = v.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", Canvas.class);
                return true;
            } catch (NoSuchMethodException e) {
                // look at the parent class
            }
        }
        return false;
    }

    /** A word or picture of another view lies over the control (e.g. a label beside it in a frame). */
    private static boolean over(View w, View control, Rect area) {
        if (w.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (w != control && shows(w) && !(w instanceof ViewGroup)) {
            Rect r = new Rect();
            if (w.getGlobalVisibleRect(r) && area.contains(r.centerX(), r.centerY())) {
                return true;
            }
        }
        if (w instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) w).getChildCount(); i++) {
                if (over(((ViewGroup) w).getChildAt(i), control, area)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour of the nearest plain background under a view, 0 when none is known. */
    private static int under(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            Drawable d = ((View) p).getBackground();
            if (d instanceof ColorDrawable) {
                return ((ColorDrawable) d).getColor() | 0xff000000;
            }
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xff000000;
            }
            if (d != null) {
                return 0;
            }
        }
        return 0;
    }

    private static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }
}
