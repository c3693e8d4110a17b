/*
 * Scroll-based reading view that shows page text in one TextView inside a ScrollView and restores
 * a scroll position after layout. showPage swaps in the text hidden, stores the target fraction
 * and posts a delayed PostScrollRunnable. That task scrolls, refreshes reader info, sets
 * layoutReady and shows the text, and from then on each onDraw also refreshes info. Text style and
 * wallpaper come from the application's current view and the text style collection. Touches are
 * watched for long presses through a delayed LongClickRunnable, and for short-travel taps that the
 * tap zone map resolves to the menu action.
 */
package com.unicom.zworeader.readercore.view.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unicom.zworeader.readercore.model.action.TapZoneMap;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapColorUtil;
import unnamed.BitmapUtil;
import unnamed.ColorValue;
import unnamed.IntOption;
import unnamed.ReaderViewController;
import unnamed.StoragePaths;
import unnamed.TextElement;

public class ZLAndroidScrollWidget extends ScrollView implements View.OnTouchListener {

	/**
	 * Package-visible so PostScrollRunnable can make it visible once scrolling is done.
	 */
	TextView textView;
	private LinearLayout container;
	/**
	 * Wallpaper file last decoded; lets updateBackground skip reloading the same file.
	 */
	private ZLFile backgroundFile;
	private Bitmap backgroundBitmap;
	private static final String TAG = "ZLAndroidScrollWidget";
	/**
	 * 滚动方位置（scrollTo,scrollBy方法）
	 */
	int scrollPosition = 0;
	/**
	 * 要滚动到的位置比例
	 */
	float scrollFraction = 0;

	/**
	 * 是否滚到到底
	 */
	private boolean scrollToBottom = false;

	/**
	 * 控件真实布局准备就绪
	 */
	boolean layoutReady = false;

	private int savedScrollY;

	/**
	 * A single shared instance, so every showPage posts the same task object.
	 */
	private Runnable postScrollTask = new PostScrollRunnable(this);

	public ZLAndroidScrollWidget(Context context) {
		super(context);
		initView();
	}

	public ZLAndroidScrollWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ZLAndroidScrollWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public boolean getScrollToBottom() {
		return scrollToBottom;
	}

	public void setScrollToBottom(boolean scrollToBottom) {
		this.scrollToBottom = scrollToBottom;
	}

	/**
	 * Every constructor ends here; the text view and container are made once and reused by each
	 * showPage.
	 */
	private void initView() {
		setOnTouchListener(this);
		setFocusableInTouchMode(true);
		setDrawingCacheEnabled(false);
		textView = new TextView(getContext());
		container = new LinearLayout(getContext());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ZWoView view = (ZWoView) ZLApplication.getInstance().getView();
		setPadding(14, 0, 14, 0);
		applyTextColor(view);
		// Until the delayed scroll has set layoutReady, draws skip the info refresh because the
		// scroll position is not yet final.
		if (layoutReady) {
			//启动一次更新工作
			ReaderViewController.getInstance().updateInfo();
		}
		super.onDraw(canvas);
	}

	public void updateBackground() {
		ZWoView view = (ZWoView) ZLApplication.getInstance().getView();
		ZLFile realFile = view.getWallpaperFile();
		// For an unchanged file only the niupizhi wallpaper is rebuilt, since it is scaled to the
		// current view size.
		if (realFile.equals(backgroundFile)) {
			// 同一壁纸只有牛皮纸需要重新缩放
			if (!realFile.getPath().contains("wallpapers/niupizhi.jpg")) {
				return;
			}

		}
		try {
			backgroundFile = realFile;
			// The previous decode is recycled before a new bitmap is made.
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}

			InputStream wallpaperStream = realFile.getInputStream();
			try {
				backgroundBitmap = BitmapFactory.decodeStream(wallpaperStream);
			} finally {
				wallpaperStream.close();
			}
			// Before the first layout the view size is 0, so the screen size is used instead.
			int width = getWidth();
			if (width <= 0) {
				width = StoragePaths.screenWidth;
			}

			int height = getHeight();
			if (height <= 0) {
				height = StoragePaths.screenHeight;
			}
			Bitmap newBitmap = backgroundBitmap;
			if (realFile.getPath().contains("wallpapers/niupizhi.jpg")) {
				// When the area is wider than tall, the wallpaper is rotated 90 degrees before
				// being stretched to fill it.
				if (width > height) {
					backgroundBitmap = BitmapUtil.rotateBitmap(backgroundBitmap,
							90);
				}
				newBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width,
						height, true);

			}
			BitmapDrawable drawable = new BitmapDrawable(newBitmap);

			// Other wallpapers keep their natural size and repeat to tile the background.
			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			drawable.setDither(true);
			setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void applyTextColor(ZWoView view) {
		ColorValue forground;
		forground = view.getTextColor(TextElement.REGULAR);
		textView.setTextColor(BitmapColorUtil.toRgbColor(forground));
	}

	/**
	 * 返回最大滚动距离
	 */
	public int getMaxScroll()
	{
		// Example: content 3000 px tall in an 800 px view gives 2200; content shorter than the
		// view gives a negative value.
		return computeVerticalScrollRange() - getMeasuredHeight();
	}

	public float computeScrollPercent() {
		float percent = 0.0f;
		// A zero total height means nothing is laid out yet, and 50 is reported.
		if (getMaxScroll() + getMeasuredHeight() == 0) {
			percent = 50;
			ZLApplication.getInstance().scale = percent;
		} else {
			// Share of content seen so far, bottom edge included. Example: scrollY 600, height 800
			// and range 2800 give 14000000/2800 = 5000, then 50.0. The division is integer, so
			// hundredths are truncated rather than rounded.
			percent = Math.round((getScrollY() + getMeasuredHeight()) * 10000
					/ (getMaxScroll() + getMeasuredHeight())) / (float) 100;
			ZLApplication.getInstance().scale = percent;
		}
		return ZLApplication.getInstance().scale;
	}

	public void applyTextStyle() {
		IntOption fontSize = ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption;
		IntOption lineSpacing = ZLTextStyleCollection.getInstance().getBaseStyle().lineSpacingOption;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.getValue());
		// The extra spacing is the option value in pixels and the multiplier is a tenth of it: a
		// value of 10 gives +10 px at 1.0x.
		textView.setLineSpacing(lineSpacing.getValue(), lineSpacing.getValue() / 10f);
		updateBackground();
		postInvalidate();
	}

	public void showPage(String text, float scrollFraction, boolean isScoll) {
		// Clears the previous container so the ScrollView holds a single child, as ScrollView
		// requires.
		removeAllViews();
		ZLView view = ZLApplication.getInstance().getView();
		textView.setText(text);
		IntOption lineSpacing = ZLTextStyleCollection.getInstance().getBaseStyle().lineSpacingOption;
		textView.setLineSpacing(lineSpacing.getValue(), lineSpacing.getValue() / 10f);
		// 滚动到位之前先隐藏文字
		textView.setVisibility(INVISIBLE);
		applyTextColor((ZWoView) view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(params);
		// The text view is detached before being re-added, since a view can have only one parent.
		container.removeAllViews();
		container.addView(textView);
		addView(container);
		// Whether this fraction or the bottom is used depends on scrollToBottom at the moment the
		// posted task runs.
		this.scrollFraction = scrollFraction;
		final Handler handler = new Handler();
        // The one-second delay lets layout measure the new text before getMaxScroll is read.
        handler.postDelayed(postScrollTask, 1000);
	}

	// 计时器，计时是否是长按
	private void startLongPressTimer() {
		// Both flags are cleared on each press, so a long press from an earlier touch cannot
		// affect this one.
		longPressed = false;
		longPressPending = false;
		if (longClickRunnable == null) {
			longClickRunnable = new LongClickRunnable(this);
		}
		// Fires after twice the system long-press timeout; the runnable is reused across presses.
		postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout() * 2);
	}
	

	private volatile boolean longPressPending;
	/**
	 * Set by LongClickRunnable on the UI thread and read at ACTION_UP.
	 */
	volatile boolean longPressed;
	private volatile LongClickRunnable longClickRunnable;
	/**
	 * Y at ACTION_DOWN, compared at ACTION_UP to tell a tap from a scroll.
	 */
	private int touchStartY;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		final ZLView view = ZLApplication.getInstance().getView();
		final ZWoView fbView = (ZWoView) view;
		final TapZoneMap tzMap = fbView.getZoneMap();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			startLongPressTimer();
			break;
		case MotionEvent.ACTION_UP:
			// After a long press the release goes to the view and the tap check is skipped.
			if (longPressed) {
				view.onReleaseAfterLongPress(x, y);
				break;
			}
			// A release before the timer fires cancels it, so no long click happens after the
			// finger lifts.
			if (longClickRunnable != null) {
				removeCallbacks(longClickRunnable);
				longClickRunnable = null;
			}
			// Less than 5 px of vertical travel counts as a tap; larger moves are treated as
			// scrolls.
			if (Math.abs(y - touchStartY) < 5) {
				// The zone map resolves the point against the current view size; only the menu
				// action is handled here.
				boolean isProcessTapLE = tzMap.getActionByCoordinates(x, y, getWidth(), getHeight(), TapZoneMap.Tap.singleTap).equals("menu");
				if (isProcessTapLE) {
					ZWoReaderApp.getInstance().runAction("menu");
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the ScrollView handle every event too, so scrolling keeps working
		// alongside tap detection.
		return false;
	}
}
