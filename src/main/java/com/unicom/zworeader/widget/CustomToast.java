/*
 * Shows one shared Toast for a time the caller sets in milliseconds. showToast reuses or creates
 * the static Toast, drops any pending hide and posts a CustomToastCanceler on a static Handler
 * after the given delay. The other three helpers build a fresh toast each time with a fixed
 * placement and use Toast's own duration.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义toast，要自己控制显示时长
 */
public class CustomToast {
	static Toast mToast;
	/**
	 * Bound to the looper of the thread that first loads this class.
	 */
	private static Handler mHandler = new Handler();
	private static Runnable r = new CustomToastCanceler();  


	/**
	 * 显示Toast
	 * @param msg
	 * @param duration 显示的时间，单位毫秒
	 */
	public static void showToast(Context mContext,String msg,int duration) {
		// Cancelling the earlier hide lets a repeat call extend the display: calling with 3000 and
		// again 1000 ms later hides the toast 3000 ms after the second call.
		mHandler.removeCallbacks(r);
		if(mToast!=null){
			// The toast is reused, so it keeps the context of the first call.
			mToast.setText(msg);
		}else{
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, duration);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	public static void showToast(Context mContext,int resId,int duration) {
		CustomToast.showToast(mContext, mContext.getResources().getString(resId),duration);
	}

	/**
	 * 显示Toast在屏幕中部
	 * @param msg
	 * @param duration 
	 */
	public static void showToastCenter(Context mContext,String msg,int duration) {
		Toast toast = Toast.makeText(mContext, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	} 

	/**
	 * 显示Toast在屏幕靠上
	 * @param msg
	 * @param duration 
	 */
	public static void showToastNearTop(Context mContext,String msg,int duration) {
		Toast toast = Toast.makeText(mContext, msg, duration);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	} 

	/**
	 * 显示Toast在屏幕靠下
	 * @param msg
	 * @param duration 
	 */
	public static void showToastNearButtom(Context mContext,String msg,int duration) {
		Toast toast = Toast.makeText(mContext, msg, duration);
		// Shifted 200 pixels down from the center.
		toast.setGravity(Gravity.CENTER, 0, 200);
		toast.show();
	}

}
