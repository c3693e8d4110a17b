package com.unicom.zworeader.readercore.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView.PagePosition;

/**
 * Jump panel of the reader: a bar over the pages of the open text with the page number and
 * percentage; confirming shows the chosen page. It returns result 100, which tells the reader
 * menu to clear the entry's highlight.
 */
public class ZReadingJumpSetActivity extends Activity implements View.OnClickListener {

	/** Result given back in every case. */
	public static final int RESULT_JUMP_DONE = 100;

	private SeekBar seekbar;
	private TextView percent;
	private ZWoView textView;
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zreadingjumpset);
		setResult(RESULT_JUMP_DONE);
		seekbar = (SeekBar) findViewById(R.id.seekbar1);
		percent = (TextView) findViewById(R.id.tv_percent);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		textView = ((ZWoReaderApp) ZWoReaderApp.getInstance()).getTextView();
		PagePosition position = textView.getPagePosition();
		if (position == null) {
			// nothing laid out yet: there is no page to go to
			finish();
			return;
		}
		total = position.TotalNum;
		seekbar.setMax(Math.max(0, total - 1));
		seekbar.setProgress(position.currentNum - 1);
		showPage(position.currentNum - 1);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				showPage(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	/** "12/240  4.6%" for the 0-based page index. */
	private void showPage(int index) {
		float pct = total <= 1 ? 100f : index * 100f / (total - 1);
		percent.setText((index + 1) + "/" + total + "  " + String.format("%.1f", pct) + "%");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
			textView.gotoPage(seekbar.getProgress());
			app.getViewWidget().reset();
			app.getViewWidget().repaint();
		}
		finish();
	}
}
