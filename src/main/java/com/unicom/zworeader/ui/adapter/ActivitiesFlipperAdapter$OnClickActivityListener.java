package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.ActivitylistMessage;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

/**
 * Opens the tapped activity in H5CommonWebActivity, always under the same title.
 */
class ActivitiesFlipperAdapter$OnClickActivityListener implements View.OnClickListener {
		final ActivitiesFlipperAdapter adapter;
		private ActivitylistMessage mMessage;

		public ActivitiesFlipperAdapter$OnClickActivityListener(ActivitiesFlipperAdapter adapter, ActivitylistMessage message) {
			this.adapter = adapter;
			this.mMessage = message;
		}

		@Override
		public void onClick(View view) {
			// With display flag 0 the activity's own url is loaded. Any other value builds the
			// detail page URL on the H5 server from its prikeyid.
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
