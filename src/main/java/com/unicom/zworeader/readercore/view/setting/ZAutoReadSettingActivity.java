/*
 * Lets the reader set the auto-scroll speed option with a seek bar, then start or stop automatic
 * page turning. Each bar move writes the speed option at once, so the new speed stays even if the
 * panel is closed without starting. Start switches the animation option to pixel scrolling, then
 * resets and repaints the application's view widget. Cancel asks that widget to exit auto turning,
 * and either button closes the panel.
 */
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
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;

import unnamed.IntOption;

/**
 * Auto-read panel of the reader: the speed of the automatic page turning, a start and a stop.
 * Starting switches the page animation to pixel scrolling, which the page widget runs on its own
 * at the chosen speed; stopping goes back to sliding by tap and flick.
 */
public class ZAutoReadSettingActivity extends Activity implements View.OnClickListener {

	private final ScrollingPreferences preferences = ScrollingPreferences.getInstance();
	private SeekBar speedBar;
	private TextView speedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zautoreadset);
		speedBar = (SeekBar) findViewById(R.id.seekbar1);
		speedText = (TextView) findViewById(R.id.tv_percent);
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		final IntOption speed = preferences.autoScrollSpeed;
		// The bar starts at 0 and is shifted by minValue: with minValue 1 and maxValue 10 it spans
		// 0..9, and progress 4 means speed 5.
		speedBar.setMax(speed.maxValue - speed.minValue);
		speedBar.setProgress(speed.getValue() - speed.minValue);
		speedText.setText("速度：" + speed.getValue());
		// The listener is attached after the initial setProgress, so placing the thumb does not
		// write the option back.
		speedBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				speed.setValue(speed.minValue + progress);
				speedText.setText("速度：" + speed.getValue());
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
		// Every click other than start, here the cancel button, takes the stop branch.
		if (v.getId() == R.id.btn_start) {
			preferences.animation.setValue(Animation.scrollbypixel);
			app.getViewWidget().reset();
			app.getViewWidget().repaint();
		} else {
			app.getViewWidget().exitAutoTurn();
		}
		finish();
	}
}
