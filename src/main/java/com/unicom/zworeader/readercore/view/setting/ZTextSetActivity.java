/*
 * Shows a full-screen, untitled panel for the reader's default font size, with a seek bar, a label
 * with the current size and two rows that step it. Bar progress is the size minus
 * fontSizeOption.minValue. Each progress change, whether dragged or set by a row, stores the size,
 * updates the label, clears the app's text caches and resets and refreshes the main widget so the
 * text is drawn again. A touch above or below the panel finishes the activity.
 */
package com.unicom.zworeader.readercore.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;

import unnamed.IntOption;

public class ZTextSetActivity extends Activity {
	private LinearLayout mainll;
	/**
	 * Fetched from the default text style when the activity object is constructed, before onCreate
	 * runs.
	 */
	IntOption fontsizeoption = ZLTextStyleCollection.getInstance().getDefaultStyle().fontSizeOption;
	SeekBar fontsizeseekbar;
	/**
	 * Holds a progress offset in onCreate and in the click handlers but an absolute font size
	 * inside onProgressChanged; the initial 30 is overwritten in onCreate before it is read.
	 */
	int nowFontValue = 30;
	TextView fontShow;
	private ImageView fontSizeSub;
	private ImageView fontSizeAdd;
	private LinearLayout fontsizeup_ll;
	private RelativeLayout fontsizelayout;
	private LinearLayout footsizedown_ll;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.textsetupactivity);
		fontsizelayout = (RelativeLayout)findViewById(R.id.fontsizelayout);
		fontsizeup_ll = (LinearLayout)findViewById(R.id.fontsizeup_ll);
		footsizedown_ll = (LinearLayout)findViewById(R.id.fontsizedown_ll);
		mainll = (LinearLayout) findViewById(R.id.mainll);
		fontShow = (TextView) findViewById(R.id.seekbar_fontsize_show);
		fontsizeseekbar = (SeekBar) findViewById(R.id.seekbar_fontsize);
		fontsizeseekbar.setMax(fontsizeoption.maxValue - fontsizeoption.minValue);
		nowFontValue = fontsizeoption.getValue() - fontsizeoption.minValue;
		fontsizeseekbar.setProgress(nowFontValue);
		// Minimum plus progress equals the stored size, so the label starts at the current value.
		fontShow.setText("" + (fontsizeoption.minValue + nowFontValue));
		fontsizeseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar fontsizeseekbar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar fontsizeseekbar) {

			}

			@Override
			public void onProgressChanged(SeekBar fontsizeseekbar, int progress, boolean fromUser) {
				// Turns progress back into a size, e.g. minValue 10 and progress 14 give 24, then
				// stores it before the caches are cleared and the widget is reset and refreshed,
				// so the redraw uses the new size.
				nowFontValue = fontsizeseekbar.getProgress() + fontsizeoption.minValue;
				fontsizeoption.setValue(nowFontValue);
				fontShow.setText("" + nowFontValue);
				((ZWoReaderApp) ZWoReaderApp.getInstance()).clearTextCaches();
				ZLApplication.getInstance().getWidget().reset();
				ZLApplication.getInstance().getWidget().refresh();
			}
		});
		fontSizeSub = (ImageView) findViewById(R.id.fontSizeSub);
		fontsizeup_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With minValue 10, maxValue 90 and value 50 this gives 50 - 8 - 10 = 32, i.e.
				// size 42, so this row lowers the size. The bar clamps at 0, and the listener
				// fires only when progress actually changes.
				nowFontValue = fontsizeoption.getValue() - (fontsizeoption.maxValue - fontsizeoption.minValue) / 10 - fontsizeoption.minValue;
				fontsizeseekbar.setProgress(nowFontValue);
				
			}
		});
		fontSizeAdd = (ImageView) findViewById(R.id.fontSizeAdd);
		footsizedown_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This row raises the size: with the same numbers it gives 50 + 8 - 10 = 48, i.e.
				// size 58, clamped at the bar's maximum.
				nowFontValue = fontsizeoption.getValue() + (fontsizeoption.maxValue - fontsizeoption.minValue) / 10 - fontsizeoption.minValue;
				fontsizeseekbar.setProgress(nowFontValue);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the vertical band of fontsizelayout counts as inside; the event is still dispatched
		// after finish().
		int y =(int) ev.getY();        
		int height = 0;
        final int[] location = new int[2];        
        this.fontsizelayout.getLocationInWindow(location);
        height = this.fontsizelayout.getHeight();
        // A touch outside the panel closes it
        if(y < location[1] || y >location[1] +height){
        	this.finish();
        }
		return super.dispatchTouchEvent(ev);
	}
}
