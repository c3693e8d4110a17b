package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a span of hours and minutes (the listen-book timer): two wheels, hours and minutes. Every
 * change, by the user or by setCurrentHour/setCurrentMinute, is reported to the listener.
 */
public class TimePickerEx extends LinearLayout {

	/** Told the hour and minute after each change. */
	public interface OnTimeChangedListener {
		void onTimeChanged(TimePickerEx view, int hourOfDay, int minute);
	}

	private final NumberPicker mHourPicker;
	private final NumberPicker mMinutePicker;
	private OnTimeChangedListener mListener;

	public TimePickerEx(Context context) {
		this(context, null);
	}

	public TimePickerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mHourPicker = new NumberPicker(context);
		mMinutePicker = new NumberPicker(context);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
		NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				timeChanged();
			}
		};
		mHourPicker.setOnValueChangedListener(changed);
		mMinutePicker.setOnValueChangedListener(changed);
		addView(mHourPicker);
		addView(mMinutePicker);
	}

	/** In 24-hour view the hour wheel runs 0 to 23, otherwise 1 to 12. */
	public void setIs24HourView(Boolean is24HourView) {
		int hour = mHourPicker.getValue();
		if (is24HourView) {
			mHourPicker.setMinValue(0);
			mHourPicker.setMaxValue(23);
		} else {
			mHourPicker.setMinValue(1);
			mHourPicker.setMaxValue(12);
		}
		mHourPicker.setValue(hour);
	}

	public void setCurrentHour(Integer hour) {
		mHourPicker.setValue(hour);
		timeChanged();
	}

	public void setCurrentMinute(Integer minute) {
		mMinutePicker.setValue(minute);
		timeChanged();
	}

	public void setOnTimeChangedListener(OnTimeChangedListener listener) {
		mListener = listener;
	}

	private void timeChanged() {
		if (mListener != null) {
			mListener.onTimeChanged(this, mHourPicker.getValue(), mMinutePicker.getValue());
		}
	}
}
