/*
 * WebView that sends every touch event through a GestureDetector backed by an
 * HtmlBookGestureListener before its own handling. Each of the three constructors creates its own
 * listener and detector, so the detector is set however the view is built.
 */
package com.unicom.zworeader.readercore.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import unnamed.HtmlBookGestureListener;

public class HtmlReaderWebView extends WebView {
    GestureDetector detector;
    HtmlBookGestureListener htmlBookGestureListener;

    public HtmlReaderWebView(Context context) {
        super(context);
        this.htmlBookGestureListener = new HtmlBookGestureListener();
        this.detector = new GestureDetector(this.htmlBookGestureListener);
    }

    public HtmlReaderWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.htmlBookGestureListener = new HtmlBookGestureListener();
        this.detector = new GestureDetector(this.htmlBookGestureListener);
    }

    public HtmlReaderWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.htmlBookGestureListener = new HtmlBookGestureListener();
        this.detector = new GestureDetector(this.htmlBookGestureListener);
    }

    @Override // android.webkit.WebView, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first. Only events it reports as unhandled reach WebView's
        // own touch handling, so a gesture it consumes never reaches the page.
        boolean handled = this.detector.onTouchEvent(event);
        if (!handled) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
}
