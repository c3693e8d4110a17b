package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;

/**
 * 书架页 云同步进度窗口: a spinner with a line of text, shown while the bookshelf fetches the
 * reading history from the cloud. The bookshelf dismisses it when the history arrives or after a
 * time limit.
 */
public class BookShelfCloudSyncProgressDialog extends Dialog {

	public BookShelfCloudSyncProgressDialog(Context context) {
		super(context, R.style.TransparentDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在同步云端书架…");
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		content.addView(text);
		setContentView(content);
	}
}
