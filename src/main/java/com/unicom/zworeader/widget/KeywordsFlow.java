package com.unicom.zworeader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A cloud of keywords (hot search words, hot authors): each keyword fed is shown as a text at a
 * random row and column of the view, with a random size and colour, fading and growing in. A tap
 * on a word hands it to the OnItemClickListener.
 */
public class KeywordsFlow extends FrameLayout implements View.OnClickListener {

	/** Most keywords shown at once; callers set it to the number they feed. */
	public static int MAX = 10;
	private static final int[] COLORS = { 0xff3a8dd8, 0xffe8632b, 0xff47a447, 0xffc2467a, 0xff8b6cc9, 0xff333333 };

	public interface OnItemClickListener {
		void setOnItemClickListener(String keyword);
	}

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800L;
	private OnItemClickListener listener;
	/** Animation type of the pending show, run once the view has a size; 0 when none pending. */
	private int pendingShow = 0;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setSil(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Forgets the keywords fed before. */
	public void init() {
		keywords.clear();
	}

	/** Adds a keyword to the next show; false when MAX are held already. */
	public boolean feedKeyword(String keyword) {
		if (keywords.size() >= MAX || keyword == null) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	/**
	 * Shows the keywords fed, replacing the words shown. Before the view is laid out the show waits
	 * for its size. Returns false when there is nothing to show.
	 */
	public boolean go2Show(int animType) {
		if (keywords.isEmpty()) {
			return false;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			pendingShow = animType;
			return true;
		}
		show();
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pendingShow != 0 && right - left > 0 && bottom - top > 0) {
			pendingShow = 0;
			post(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
		}
	}

	/** One row per keyword, in a shuffled order; each word at a random column of its row. */
	private void show() {
		removeAllViews();
		int width = getWidth();
		int rowHeight = getHeight() / keywords.size();
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < keywords.size(); i++) {
			rows.add(i);
		}
		java.util.Collections.shuffle(rows, random);
		for (int i = 0; i < keywords.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(keywords.get(i));
			tv.setTag(keywords.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(8));
			tv.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			tv.setShadowLayer(1, 1, 1, Color.LTGRAY);
			tv.setOnClickListener(this);
			tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int free = Math.max(0, width - tv.getMeasuredWidth());
			lp.leftMargin = free == 0 ? 0 : random.nextInt(free);
			lp.topMargin = rows.get(i) * rowHeight;
			addView(tv, lp);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new AlphaAnimation(0f, 1f));
			set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			set.setDuration(duration);
			tv.startAnimation(set);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null && v.getTag() instanceof String) {
			listener.setOnItemClickListener((String) v.getTag());
		}
	}
}
