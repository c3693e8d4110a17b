/*
 * A back-style title bar with a back button, an optional share button and a title text. The
 * attribute constructor inflates common_back_title into this layout, binds the views and routes
 * both buttons' clicks through onClick to whichever listener has been set. A styled attribute
 * decides whether the share button is shown.
 */
package com.unicom.zworeader.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

/**
 * 通用标题栏
 */
public class V3CommonBackTitleBarRelativeLayout extends RelativeLayout implements
		View.OnClickListener {
	private LinearLayout backLayout, shareLayout;
	private TextView titleLayout;
	private IShareClickListener mShareClickListener;
	private IBackClickListener mBackClickListener;
	private int rightButtonSytle;

	/**
	 * Inflates nothing, so titleLayout and both button fields stay null on an instance built this
	 * way.
	 */
	public V3CommonBackTitleBarRelativeLayout(Context context) {
		super(context);
	}

	public V3CommonBackTitleBarRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.ITitleBar);
			View view = LayoutInflater.from(context).inflate(
					R.layout.common_back_title, null);
			this.addView(view, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			findViewById(view);
			setListener();
			// Index 5 of ITitleBar, defaulting to 0. A value of 0 makes share INVISIBLE, so it
			// keeps its space in the layout while hidden; any other value shows it.
			rightButtonSytle = typedArray.getInt(5, 0);
			typedArray.recycle();
			if (rightButtonSytle == 0) {
				shareLayout.setVisibility(View.INVISIBLE);
			} else {
				shareLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void findViewById(View view) {
		// Looked up on this layout rather than on the passed view, which works because that view
		// was added just before.
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);
		titleLayout = (TextView) findViewById(R.id.id_layout);
	}

	private void setListener() {

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view ID; a button whose listener is unset does nothing.
		switch (v.getId()) {
		case R.id.back_layout:
			if (mBackClickListener != null) {
				mBackClickListener.onBackButtonClick();
			}
			break;
		case R.id.share_layout:
			if (mShareClickListener != null) {
				mShareClickListener.onShareButtonClick();
			}
			break;
		default:
			break;
		}
	}

	public void setBackClickListener(IBackClickListener mBackClickListener) {
		this.mBackClickListener = mBackClickListener;
	}

	public void setShareClickListener(IShareClickListener mShareClickListener) {
		this.mShareClickListener = mShareClickListener;
	}

	public void setTitle(String title) {
		this.titleLayout.setText(title);
	}

	public interface IShareClickListener {
		public void onShareButtonClick();
	}

	public interface IBackClickListener {
		public void onBackButtonClick();
	}
}
