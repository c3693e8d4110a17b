/*
 * Shows a full-screen, untitled panel whose seek bar edits the application's brightnessOption and
 * copies each new value into DisplaySettings through setSummaryValue. Bar progress is the option
 * value minus minValue, so progress 0 stands for minValue and the bar's maximum for maxValue. The
 * two clickable rows only move the bar by a tenth of the range, and the change listener does all
 * the writing. A touch above or below the panel finishes the activity.
 */
package com.unicom.zworeader.readercore.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.DisplaySettings;
import unnamed.IntOption;

public class ZSummarySetActivity extends Activity {   
	SeekBar seekbarsummaryset;
	IntOption option;
	int nowPrecent;
	private RelativeLayout summarylayout;
	private LinearLayout summaryup_ll;
	private LinearLayout summarydown_ll;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, which is why
		// this comes ahead of the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ZLAndroidApplication app = (ZLAndroidApplication)this.getApplication();
		option = app.brightnessOption;
		this.setContentView(R.layout.summarysetactivity);
		seekbarsummaryset = (SeekBar) findViewById(R.id.seekbar_summaryset);
		summarylayout = (RelativeLayout)findViewById(R.id.summarylayout);
		summaryup_ll = (LinearLayout)findViewById(R.id.summaryup_ll);
		summarydown_ll = (LinearLayout)findViewById(R.id.summarydown_ll);
	        
			// With minValue 10 and maxValue 110 the bar runs 0..100, and a stored value of 60
			// shows as progress 50.
			seekbarsummaryset.setMax(option.maxValue - option.minValue );
	        nowPrecent = option.getValue()-option.minValue;
	        seekbarsummaryset.setProgress(nowPrecent);
	        seekbarsummaryset.setDrawingCacheEnabled(false);
	        seekbarsummaryset.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {      	    
				@Override
				public void onStopTrackingTouch(SeekBar apk) {
					
				}
				@Override
				public void onStartTrackingTouch(SeekBar apk) {				
				
				}			
				@Override
				public void onProgressChanged(SeekBar apk, int progress, boolean fromUser) {
					// Adds minValue back to the bar's current progress, so progress 50 with
					// minValue 10 stores 60 in both places.
					int value = apk.getProgress();
					option.setValue(value + option.minValue);
					DisplaySettings.getInstance().setSummaryValue(value+option.minValue);
				}
			});
			summaryup_ll.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {					
						// Re-reads the option instead of trusting nowPrecent, then moves down a
						// tenth of the range: range 100 at progress 50 goes to 40. SeekBar clamps
						// at 0, and the resulting onProgressChanged stores the value; integer
						// division makes the step 0 when the range is under 10.
						nowPrecent = option.getValue()-option.minValue;	
				        seekbarsummaryset.setProgress(nowPrecent - (option.maxValue - option.minValue) /10);
				}
			});
			summarydown_ll.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {	
					// Same step upward; the bar clamps at its maximum, so the value stops at
					// maxValue.
					nowPrecent = option.getValue()-option.minValue;	
			        seekbarsummaryset.setProgress(nowPrecent + (option.maxValue - option.minValue) /10);
					
				}
			});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes through here before any view sees it. Only the vertical band of
		// summarylayout counts as inside, and the event is still dispatched after finish().
		int y =(int) ev.getY();        
		int height = 0;
        final int[] location = new int[2];        
        this.summarylayout.getLocationInWindow(location);
        height = this.summarylayout.getHeight();
        // A touch outside the panel closes it
        if(y < location[1] || y >location[1] +height){
        	this.finish();
        }
		return super.dispatchTouchEvent(ev);
	}
	
}
