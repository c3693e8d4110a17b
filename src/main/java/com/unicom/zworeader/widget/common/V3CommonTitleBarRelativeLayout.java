/*
 * Builds a reusable title bar from an inflated layout. The attribute constructor inflates the
 * layout and caches its child views. It then wires each button and its container to this class's
 * click handler. Last, it applies styleable integers that pick the left button look, the right
 * button look, and which of the right and search areas show. Taps are folded into one of three
 * callbacks on the single listener set by setTitleBarClickListener. The title text and the left
 * and search button backgrounds can be changed later through the public setters.
 */
package com.unicom.zworeader.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

/**
 * Title bar.
 * 
 */
public class V3CommonTitleBarRelativeLayout extends RelativeLayout implements
		View.OnClickListener {

	private TextView mTitleTv;
	private LinearLayout mLeftBt;
	private LinearLayout mRightBt, mSearchBt;
	private Button mRightButton, mSearchButton;
	private int mStyle;
	private Button mOpenMenuBt;
	private int leftButtonSytle;
	private int rightButtonSytle;
	private ITitleBarClickListener mTitleBarClickListener;

	/**
	 * Adds no children; only the attribute constructor inflates the layout, so the cached view
	 * fields stay null on this path.
	 */
	public V3CommonTitleBarRelativeLayout(Context context) {
		super(context);
	}

	public V3CommonTitleBarRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the styleable lookup and inflation are skipped, so previews show an
		// empty bar.
		if (isInEditMode()) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ITitleBar);

		LayoutInflater inflater = LayoutInflater.from(context);
		View mainView = inflater.inflate(R.layout.v3_common_titlebar, null);
		addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Views must be looked up before setListener and init, because both dereference the cached
		// fields.
		findViewById(mainView);
		setListener();
		init(a);
	}

	/**
	 * Reads styleable indexes 0, 1 and 3 with defaults 0, 1 and 0. An unset bar therefore gets
	 * mStyle 0 and left style 1 (the back selector). The array is recycled before the values are
	 * applied and must not be read afterwards.
	 */
	private void init(TypedArray a) {
		mStyle = a.getInt(0, 0);
		leftButtonSytle = a.getInt(1, 1);
		rightButtonSytle = a.getInt(3, 0);
		a.recycle();
		initTitleBarStatus();
	}

	private void initTitleBarStatus() {
		// 1.设置左侧按钮样式
		switch (leftButtonSytle) {
		case 0:
			mOpenMenuBt.setBackgroundResource(R.drawable.v3_common_title_bt_home_selector);
			break;
		case 1:
			mOpenMenuBt.setBackgroundResource(R.drawable.v3_common_top_btn_back_selector);
			break;
		case 2:
			mOpenMenuBt.setBackgroundResource(R.color.touming);
			mOpenMenuBt.setText("书架");
			// The left padding comes from a dimension resource, while the other three sides are
			// raw pixel values.
			mOpenMenuBt.setPadding(getResources().getDimensionPixelOffset(R.dimen.px36), 12, 20, 12);
			break;
		default:
			break;
		}
		// 2.设置右侧按钮
		switch (rightButtonSytle) {
		case 0:
			mRightButton.setBackgroundResource(R.drawable.v3_common_icon_top_scan_selector);
			break;
		case 1:
			mRightButton.setBackgroundResource(R.color.touming);
			mRightButton.setText("书城");
			mRightButton.setPadding(20, 12, getResources().getDimensionPixelOffset(R.dimen.px36), 12);
			break;
		// Any right style other than 0 or 1, including 3, hides the right area here; the mStyle
		// switch below may show it again.
		default:
			mRightBt.setVisibility(GONE);
			break;
		}
		// 3.设置控件隐藏 显示规则
		switch (mStyle) {
		// This switch runs last, so it overrides what the right-style switch did. mStyle 0 hides
		// both the right and search areas whatever the right style. mStyle 2 shows both, even for
		// a right style that was just hidden.
		case 0:
			mRightBt.setVisibility(GONE);
			mSearchBt.setVisibility(GONE);
			break;
		// Right style 3 selects the search box instead of the right button. For example, mStyle 1
		// with right style 3 shows only search, and with right style 0 shows only the right
		// button.
		case 1:
			//搜索框与右侧按钮 不能同时显示
			if (this.rightButtonSytle == 3) {
				mSearchBt.setVisibility(VISIBLE);
				mRightBt.setVisibility(GONE);
			} else {
				mSearchBt.setVisibility(GONE);
				mRightBt.setVisibility(VISIBLE);
			}
			break;
		case 2:
			mRightBt.setVisibility(VISIBLE);
			mSearchBt.setVisibility(VISIBLE);
			break;
		// Unknown mStyle values leave visibility as laid out, plus whatever the right-style switch
		// changed.
		default:
			break;
		}
	}

	/**
	 * Shares the View method's name but takes the inflated root and searches within it.
	 */
	private void findViewById(View view) {
		mOpenMenuBt = (Button) view.findViewById(R.id.title_bt_main);
		mLeftBt = (LinearLayout) view.findViewById(R.id.title_bt_back_ll);
		mTitleTv = (TextView) view.findViewById(R.id.main_title_tv);
		mRightBt = (LinearLayout) view.findViewById(R.id.title_bt_share_ll);
		mRightButton = (Button) view.findViewById(R.id.title_bt_share);
		mSearchBt = (LinearLayout) view.findViewById(R.id.title_bt_search_ll);
		mSearchButton = (Button) view.findViewById(R.id.title_bt_search);
	}

	private void setListener() {
		mOpenMenuBt.setOnClickListener(this);
		mLeftBt.setOnClickListener(this);
		mRightBt.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mSearchBt.setOnClickListener(this);
		mSearchButton.setOnClickListener(this);
	}

	public void setLeftBtnBgResource(int resid) {
		mOpenMenuBt.setBackgroundResource(resid);
	}
	
	public void setSearchBtnBgResource(int resid) {
		mSearchButton.setBackgroundResource(resid);
	}

	@Override
	public void onClick(View v) {
		// Each button and its container map to the same callback, so a tap on the inner button or
		// the area around it behaves alike. With no listener set, taps are ignored.
		switch (v.getId()) {
		case R.id.title_bt_back_ll:
		case R.id.title_bt_main:
			if (mTitleBarClickListener != null) {
				mTitleBarClickListener.onLeftButtonClick();
			}
			break;
		case R.id.title_bt_share_ll:
		case R.id.title_bt_share:
			// Forces the pressed state onto the inner right button before notifying, even when the
			// tap landed on its container.
			mRightButton.setPressed(true);
			if (mTitleBarClickListener != null) {
				mTitleBarClickListener.onRightButtonClick();
			}
			break;
		case R.id.title_bt_search:
		case R.id.title_bt_search_ll:
			if (mTitleBarClickListener != null) {
				mTitleBarClickListener.onStartSearchClick();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 设置标题栏按钮点击监听器
	 * 
	 */
	public interface ITitleBarClickListener {
		void onLeftButtonClick();

		void onRightButtonClick();

		/**
		 * 打开搜索
		 */
		void onStartSearchClick();
	}

	public void setTitleBarClickListener(
			ITitleBarClickListener titleBarClickListener) {
		this.mTitleBarClickListener = titleBarClickListener;
	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
	}

}
