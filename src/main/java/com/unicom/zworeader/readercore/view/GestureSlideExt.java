/*
 * Turns fling gestures into one of four direction codes. createDetector wraps the listener in a
 * GestureDetector. onFling compares the fling's displacement with a quarter of the screen width or
 * height, measured once in the constructor, and passes the matching SWIPE code to the callback.
 */
package com.unicom.zworeader.readercore.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureSlideExt {
	private Context context;
	// 手势监听
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			float offsetX = e2.getX() - e1.getX(); // 滑动x方向
			float offsetY = e2.getY() - e1.getY(); // 滑动y方向
			float verticalScale = 4;
			float horizantalScale = 4;

			float verticalOffset = screenInfo.heightPixels/ verticalScale;
			float horizantalOffset = screenInfo.widthPixels / horizantalScale;

			
			// The fling counts as horizontal when horizontal travel is at least vertical travel,
			// so ties are treated as horizontal.
			float horizantalFlag = Math.abs(offsetX) - Math.abs(offsetY);

			if (horizantalFlag >= 0) { // 水平滑动 
				// Example: on a 1080-pixel-wide screen the threshold is 270, so dx = 300 gives
				// SWIPE_RIGHT, while dx = 200 dispatches nothing.
				if (offsetX > horizantalOffset || offsetX < -horizantalOffset) {
					if (offsetX>0){
						dispatchResult(SWIPE_RIGHT);
					} else if (offsetX <= 0) {
						dispatchResult(SWIPE_LEFT);
					}
				}
			} else {// 垂直滑动 
				if (offsetY > verticalOffset || offsetY < -verticalOffset) {
					if (offsetY>0){
						dispatchResult(SWIPE_DOWN);
					} else if (offsetY <= 0) {
						dispatchResult(SWIPE_UP);
					}
				}
			}
			// Reports the fling as consumed even when no direction was dispatched.
			return true;
		}

		
	};
	
	/**
	 * 创建手势检测
	 * 
	 * @return
	 */
	public GestureDetector createDetector() {
		return new GestureDetector(context, gestureListener);
	}

	public static final int SWIPE_UP = 0x01;
	public static final int SWIPE_RIGHT = 0x02;
	public static final int SWIPE_DOWN = 0x03;
	public static final int SWIPE_LEFT = 0x04;
	private OnGestureResult resultCallback;
	ScreenUtil.Screen screenInfo;
	/**
	 * 构造参数
	 * @param context
	 */

	public GestureSlideExt(Context context,OnGestureResult resultCallback) {
		this.context = context;
		this.resultCallback = resultCallback;
		// Both thresholds use the screen size read here.
		screenInfo = ScreenUtil.getScreen(context);
	}

	/**
	 * 传回值
	 * @param result
	 */
	public void dispatchResult(int result){
		// With a null callback, results are dropped.
		if (resultCallback!=null){
			resultCallback.onGestureResult(result);
		}
	}
	/**
	 * 手势结果
	 *
	 */
	 public interface OnGestureResult {
		/**
		 * 手势的返回结果(上下左右)
		 * @param direction
		 */
		void onGestureResult(int direction);
	}
}
