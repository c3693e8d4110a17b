/*
 * Feeds a flipping list of activity titles. setActivities stores the given list, or puts in its
 * place a one-item list whose only entry is named with the no-recommends string when the input is
 * null or empty, and then notifies observers. getView builds a single-line TextView for each
 * position that ends in an ellipsis, and binds an OnClickActivityListener to that entry. A tap
 * opens H5CommonWebActivity with either the entry's own URL or a detail URL built from the H5
 * server base and the entry's key. getCount reads the list directly, so setActivities must run
 * before the adapter is attached.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.ActivitylistMessage;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFlipperAdapter extends BaseAdapter {
	private static final String TAG = ActivitiesFlipperAdapter.class.getSimpleName();
	Context context;
	private List<ActivitylistMessage> activities;

	public ActivitiesFlipperAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Never zero once setActivities has run, because an empty or null input is replaced by the
		// one-item placeholder list.
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message; callers that need the data read it through
		// getActivities.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: a new TextView is built on every call, so each shown view
		// carries its own listener for its own message.
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setTextSize(16);
		tv.setTextColor(context.getResources().getColor(R.color.color_n06));
		tv.setSingleLine(true);
		tv.setEllipsize(TruncateAt.END);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(params);
		ActivitylistMessage message = activities.get(position);
		tv.setText(message.getActivename());
		tv.setOnClickListener(new OnClickActivityListener(this, message));
		return tv;
	}

	public List<ActivitylistMessage> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivitylistMessage> activities) {
		if (activities != null && activities.size() >= 1) {
			this.activities = activities;
		} else {
			this.activities = new ArrayList<ActivitylistMessage>();
			ActivitylistMessage empty = new ActivitylistMessage();
			empty.setActivename(context.getString(R.string.no_recommends));
			this.activities.add(empty);
		}
		this.notifyDataSetChanged();
	}

	static class OnClickActivityListener implements View.OnClickListener {
		final ActivitiesFlipperAdapter adapter;
		private ActivitylistMessage mMessage;

		public OnClickActivityListener(ActivitiesFlipperAdapter adapter, ActivitylistMessage message) {
			this.adapter = adapter;
			this.mMessage = message;
		}

		@Override
		public void onClick(View view) {
			// A display flag of 0 opens the entry's own active URL. Any other value builds the
			// detail URL from Correspond.h5ServerUrl and the entry's prikeyid, e.g. key 12 gives
			// .../h5/activity_getActivityDetail.action?prikeyid=12.
			if (mMessage.getDisplayflag() == 0) {
				Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
				intent.putExtra("url", mMessage.getActiveurl());
				intent.putExtra("title", "详  情");
				adapter.context.startActivity(intent);
			} else {
				Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
				intent.putExtra("url", Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid=" + mMessage.getPrikeyid());
				intent.putExtra("title", "详  情");
				adapter.context.startActivity(intent);
			}
		}
	}
}
