/*
 * A red, round-cornered count label placed on top of a target view. The constructor styles the
 * label and hides it, then moves the target into a new FrameLayout in the target's old slot and
 * adds the badge as the frame's second child, and finally places it at the top right.
 * setBadgePosition sets the badge's gravity inside that frame, and show and hide switch its
 * visibility. If the target has no parent ViewGroup, nothing is moved and this code adds the badge
 * to no layout.
 */
package com.unicom.zworeader.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count laid over another view (unread notices, books to sync). The target is put in
 * a frame together with the badge; the badge stays hidden until show.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	public BadgeView(Context context, View target) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Padding is given in dp: at density 2.0 it is 10 px on each side and 2 px above and
		// below.
		int padH = (int) (5 * density);
		int padV = (int) (1 * density);
		setPadding(padH, padV, padH, padV);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
		wrap(context, target);
		// This must come after wrap, because only then does the badge hold FrameLayout params
		// whose gravity can be set.
		setBadgePosition(POSITION_TOP_RIGHT);
	}

	private void wrap(Context context, View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		// The index and layout params are read before the removal, so the frame takes the target's
		// exact place and size in the old parent.
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		// The target is removed first because a view can have only one parent.
		group.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		group.addView(frame, index, params);
		frame.addView(target);
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Where over the target the badge sits: one of the POSITION_ values. */
	public void setBadgePosition(int position) {
		int gravity;
		switch (position) {
		case POSITION_TOP_LEFT:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case POSITION_BOTTOM_LEFT:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case POSITION_BOTTOM_RIGHT:
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		case POSITION_CENTER:
			gravity = Gravity.CENTER;
			break;
		case POSITION_TOP_RIGHT:
		// Unknown values fall back to top right.
		default:
			gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		// Only FrameLayout params carry gravity. Before the badge sits in a frame, the position is
		// dropped and must be set again later.
		if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).gravity = gravity;
			setLayoutParams(params);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
