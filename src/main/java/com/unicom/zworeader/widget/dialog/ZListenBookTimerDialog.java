/*
 * Shows a timed-playback dialog where the user picks hours and minutes on a 24-hour picker and
 * reports the total in minutes to an IConfirmDialog callback. The constructor stores the current
 * timer length. show() inflates the layout, seeds the picker from that length, wires the buttons
 * and returns the displayed dialog. onTimeChanged keeps iTotalMin as hour*60+minute, and OK passes
 * that value to onConfirmOK, while Cancel and Back call onConfirmCancel. The cancel-timer area
 * sends 0 through onConfirmOK when a timer was already set. show() must run before any listener
 * fires, because the listeners read the fields it assigns.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.TimePickerEx;
import com.unicom.zworeader.widget.TimePickerEx.OnTimeChangedListener;

public class ZListenBookTimerDialog implements OnTimeChangedListener{

	Context mContext;
	ConformDialog mConfirmDialog;
	TimePickerEx mTimePicker;
	/**
	 * Minutes last reported by the picker and passed to onConfirmOK; the cancel-timer listener
	 * sets it to 0.
	 */
	int iTotalMin;
	/**
	 * Timer length in minutes when the dialog was opened; a positive value means a timer is
	 * running and enables the cancel area.
	 */
	int miInitTime;
	IConfirmDialog mIConfirmDialog;
	
	private LinearLayout mllayoutCancelTimer;
	private ImageView mimgCancelTimer; 
	
	public ZListenBookTimerDialog(int iTotal,Context context,IConfirmDialog iConfirmDialog)
	{
		miInitTime = iTotal;
		mContext = context;
		mIConfirmDialog = iConfirmDialog;
	}
	public ConformDialog show()
	{
		// The context is cast to Activity here and again when the dialog is built, so a
		// non-Activity context throws ClassCastException.
		LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
		LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.zlisten_timer_layout, null);
		mllayoutCancelTimer = (LinearLayout)ll.findViewById(R.id.cancel_costeadoff_layout);
		mimgCancelTimer = (ImageView)ll.findViewById(R.id.cancel_costeadoff);
		mllayoutCancelTimer.setOnClickListener(new onCancelTimerClickListener(this));
		mimgCancelTimer.setOnClickListener(new onCancelTimerClickListener(this));
		// Only a running timer gets the highlighted background and explicit clickability;
		// otherwise the cancel area keeps whatever the layout gives it.
		if(miInitTime>0){
			mllayoutCancelTimer.setBackgroundResource(R.drawable.shap_timing_color);
			mllayoutCancelTimer.setClickable(true);
			mimgCancelTimer.setClickable(true);
		}
		
		mTimePicker = (TimePickerEx)ll.findViewById(R.id.alartTime);
		mTimePicker.setIs24HourView(true);
		mTimePicker.setOnTimeChangedListener(this);
		// Seeds the picker after its listener is registered, so an initial 90 minutes shows as
		// 1:30.
		init(mTimePicker);
		mConfirmDialog = new ConformDialog((Activity) mContext, false);
		mConfirmDialog.title.setText("定时播放");
		mConfirmDialog.setView(ll);
		mConfirmDialog.m_buttonOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTimePicker.clearFocus();
				mConfirmDialog.dismiss();
				mIConfirmDialog.onConfirmOK(iTotalMin);
			}
		});
		
		mConfirmDialog.m_buttonCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mConfirmDialog.dismiss();
				mIConfirmDialog.onConfirmCancel();
			}
		});
		// Tapping the dialog body drops the picker's focus and hides the soft keyboard.
		mConfirmDialog.mConfirmDialogLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 清除输入框焦点
				mTimePicker.clearFocus();
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				if (imm != null) {
					imm.hideSoftInputFromWindow(mTimePicker.getWindowToken(), 0); // 隐藏软键盘
				}
			}
		});
		// Back dismisses and reports cancel, but returns false so the dialog's default key
		// handling still runs.
		mConfirmDialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK==keyCode)
				{
					mConfirmDialog.dismiss();
					mIConfirmDialog.onConfirmCancel();
				}
				return false;
			}
		});
		
		mConfirmDialog.show();
		return mConfirmDialog;
	}
	
	private void init(TimePickerEx timePicker)
	{
		// Example: 135 minutes gives hour 2 and minute 15.
		int iHours=miInitTime/60;
		int iMin = miInitTime%60;
		timePicker.setCurrentHour(iHours);
		timePicker.setCurrentMinute(iMin);
	}
	
	@Override
	public void onTimeChanged(TimePickerEx view, int hourOfDay, int minute) {
		// Example: 1:45 on the picker gives 105 minutes.
		iTotalMin = hourOfDay*60+minute;
	}

	/**
	 * Callback that receives the dialog's result: a minute count on confirm, or a cancel notice.
	 */
	public interface IConfirmDialog
	{
		void onConfirmOK(int iTotal);
		void onConfirmCancel();
	}
	
	/**
	 * Shared by the cancel area and its icon, and holds the owning dialog explicitly.
	 */
	public class onCancelTimerClickListener  implements View.OnClickListener{

		final ZListenBookTimerDialog dialog;

		public onCancelTimerClickListener(ZListenBookTimerDialog dialog) {
			super();
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			// Decides from the initial length, not the picker value. Confirming 0 tells the
			// callback to switch timing off, and a toast confirms it; otherwise a toast says no
			// timer was set.
			if (dialog.miInitTime>0) {
				dialog.iTotalMin = 0;
				dialog.mTimePicker.clearFocus();
				dialog.mConfirmDialog.dismiss();
				dialog.mIConfirmDialog.onConfirmOK(dialog.iTotalMin);
				Toast.makeText(dialog.mContext, "定时播放已关闭", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(dialog.mContext, "您尚未设置定时播放", Toast.LENGTH_LONG).show();
			}
		}
	}
}
