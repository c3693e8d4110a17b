/*
 * A ViewFlipper for banners that feeds every touch to an optional GestureDetector and animates
 * each forward flip. After each flip it asks an optional IndicatorUpdater to refresh the page
 * indicators. Callers set both hooks through setters, and either one may stay null.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.unicom.zworeader.R;

import unnamed.IndicatorUpdater;

public class BannerFlipper extends ViewFlipper {
	private final int FLIP_MSG = 1;
	private IndicatorUpdater reshIndicators;

	public IndicatorUpdater getReshIndicators() {
		return reshIndicators;
	}

	public void setReshIndicators(IndicatorUpdater reshIndicators) {
		this.reshIndicators = reshIndicators;
	}

	public BannerFlipper(Context context) {
		super(context);
	}

	public BannerFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private GestureDetector gestureDetector;

	public void setGestureDetector(
			GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The parent handler still runs, but once a detector is set the event is reported as
		// handled, as dispatchTouchEvent has already passed it to the detector.
		boolean b = super.onTouchEvent(ev);
		if (gestureDetector != null) {
			return true;
		}
		return b;
	}

	/**
	 * The detector sees each event before the children do, even events a child consumes. Returning
	 * true keeps the whole gesture stream coming to this view, so swipes are still detected when
	 * the default dispatch would have declined them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public void showNext() {
		// The animations are reloaded before every super.showNext(), so only this method applies
		// these slide animations.
		setInAnimation(AnimationUtils.loadAnimation(getContext()
				.getApplicationContext(), R.anim.flipper_in));
		setOutAnimation(AnimationUtils.loadAnimation(getContext()
				.getApplicationContext(), R.anim.flipper_out));
		super.showNext();
		// The indicator update runs after super.showNext(), so it sees the new displayed child.
		if(reshIndicators!=null){
			reshIndicators.updateIndicators();
		}
	}

}
