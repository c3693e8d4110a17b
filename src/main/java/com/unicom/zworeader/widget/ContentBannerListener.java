/*
 * Handles gestures and indicator taps for a flipping banner and keeps its dot indicators in step.
 * A confirmed tap opens content for the banner's displayed child, looked up by that index in one
 * of two parallel message lists. A fling longer than 80 pixels moves to the next or previous image
 * with directional animations. A click on an indicator steps the banner until that image is shown.
 * Every move refreshes the dots and restarts automatic flipping.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BannerContentMessage;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.BannerIndicatorListener;

/**
 * TopBanner手势监听器
 */
public class ContentBannerListener extends GestureDetector.SimpleOnGestureListener implements View.OnClickListener,BannerIndicatorListener{
    private Context mContext;
	private BannerFlipper mBanner;
	private List<ImageView> mIndicators;
	private List<BannerMessage> Message;
	private List<BannerContentMessage> mBannerMessages;
	
	public ContentBannerListener(Context ctx,BannerFlipper banner,
			List<ImageView> indicators,List<BannerContentMessage> BannerMessages,List<BannerMessage> Message){
		super();
		mContext=ctx;
		mBanner=banner;
		mIndicators=indicators;
		mBannerMessages = BannerMessages ;
		this.Message = Message;
		
		// Marks the dot of the child shown at start.
		updateIndicators();
	}
	
	/**
	 * Returning false leaves drag scrolling unhandled here.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {  
		return false ;
	}
	
	/**
	 * 点中图片
	 */
	public boolean onSingleTapConfirmed(MotionEvent e) {		
		// The displayed child's index is used directly in both lists, so each list given must have
		// an entry at that index.
		if (mBanner.getChildCount() >= 1){
			int currentBanner = mBanner.getDisplayedChild(); 
			BannerContentMessage currentMessage = null;
			if(null != mBannerMessages){
				currentMessage = mBannerMessages.get(currentBanner);
			}
			
			BannerMessage currentMessage1 = null;
			if(null != Message){
				currentMessage1 = Message.get(currentBanner);
			}

			// The content list takes precedence; its entry opens book detail with book source 2.
			if(null != currentMessage){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", String.valueOf(currentMessage.getCntindex())); 
				bundle.putString("productpkgindex",String.valueOf(currentMessage.getProductpkgindex())); 
				bundle.putInt("booksource",2); 
				intent.putExtras(bundle);
				intent.setClass(mContext, ZBookDetailActivity.class);
				mContext.startActivity(intent);
			}else if(null != currentMessage1){
				// Bind type 1 opens book detail with package index "0" and book source 0.
				if(1==currentMessage1.getBindType()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("cntindex", String.valueOf(currentMessage1.getCindex())); 
					bundle.putString("productpkgindex","0"); 
					bundle.putInt("booksource",0); 
					intent.putExtras(bundle);
					intent.setClass(mContext, ZBookDetailActivity.class);
					mContext.startActivity(intent);
				}else if(2==currentMessage1.getBindType()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("catindex", String.valueOf(currentMessage1.getCindex())); 
					bundle.putString("catname",String.valueOf(currentMessage1.getCname())); 
					bundle.putString("description",String.valueOf(currentMessage1.getDescr())); 
					intent.putExtras(bundle);
					intent.setClass(mContext, ZBookCity_topic_ContentActivity.class);
					mContext.startActivity(intent);
				}else if(3==currentMessage1.getBindType()){
					Intent intent = new Intent();
					int cindex = currentMessage1.getCindex();
					// 将结果码返回给调用方并关闭当前页面
					if (1==cindex) {
						((Activity) mContext).setResult(101);
						((Activity) mContext).finish();
					}else if (5 == cindex) {
						((Activity) mContext).setResult(102);
						((Activity) mContext).finish();
					}else if (6 == cindex) {
						((Activity) mContext).setResult(103);
						((Activity) mContext).finish();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 滑动图片
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With one image or none there is nothing to fling to.
		if (mBanner.getChildCount() > 1) {
			if (e1 != null && e2 != null) {
				final int FLING_MIN_DISTANCE = 80;
				// A positive difference means the finger moved left; for example, from x 300 to x
				// 180 gives 120 > 80, so the next image shows, while a move of 50 is ignored.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
					// Stopping first and restarting in showNextPic starts the auto-flip interval
					// again from the fling.
					mBanner.stopFlipping();
					showNextPic();
				} else if (e1.getX() - e2.getX() < - FLING_MIN_DISTANCE) {
					mBanner.stopFlipping();
					showPrePic();
				}
			}
		}
		// The fling is always reported as consumed, even when it is too short to change the image.
		return true;
	}

    public void showNextPic() {
    	mBanner.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.banner_left_right));
		mBanner.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.banner_left_right2));
		mBanner.showNext();
		updateIndicators();
		
		if (!mBanner.isFlipping())
			mBanner.startFlipping();
	}
    
	public void showPrePic() {
		mBanner.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.banner_right_left));
		mBanner.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.banner_right_left2));
		mBanner.showPrevious();
		updateIndicators();
		
		if (!mBanner.isFlipping())
			mBanner.startFlipping();
	}
    
	/**
	 * 更新图片指示条
	 */
	public void updateIndicators() {
		// Dot i is focused only when i equals the displayed child; the dot count is taken from the
		// list, not from the banner.
		int index = mBanner.getDisplayedChild();
		LogUtil.d("help...", "updateButton() index= " + index);
		for (int i = 0; i < mIndicators.size(); i++) {
			if (i == index)
				mIndicators.get(i).setBackgroundResource(R.drawable.ic_banner_dot_focus);
			else
				mIndicators.get(i).setBackgroundResource(R.drawable.ic_banner_dot_default);
		}
	}

	public void onClick(View v) {
		int current=mBanner.getDisplayedChild();
		// The tag must be a String of the form "indicator" followed by a number, or the cast or
		// parseInt throws.
		String tag=(String)v.getTag();
		if(tag!=null){
			// The difference gives the number of steps: tag "indicator3" with child 1 shown gives
			// 2, so showNextPic runs twice, each with its animation and dot update.
			int index=Integer.parseInt(tag.substring("indicator".length()))-current;
			if(index<0){
				for(int j=index;j<0;j++)
					showPrePic();
			}else if(index>0){
				for(int j=index;j>0;j--)
					showNextPic();
			}
		}
	}

}
