package com.unicom.zworeader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A book cover in a frame: the frame drawable fills the view, and the cover image is drawn inside
 * it, inset by the border width on every side.
 */
public class BorderImageView extends ImageView {

	public BorderImageView(Context context) {
		super(context);
	}

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The frame drawn around the cover. */
	public void setBorderById(int drawableId) {
		setBackgroundResource(drawableId);
	}

	/** Width of the frame in dip; the cover is drawn that far inside the view's edges. */
	public void setBorderWidth(int widthDip) {
		int px = Math.round(widthDip * getResources().getDisplayMetrics().density);
		setPadding(px, px, px, px);
	}

	/** Where the cover itself lies, in this view's coordinates. */
	public Rect getInnerCoverRect() {
		return new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
	}
}
