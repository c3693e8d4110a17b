/*
 * Header cell for one pager tab: it inflates a layout holding a title text and a companion view,
 * and switches between a selected and an unselected look. Selection sets white text over a blue
 * tag background, and unselection sets grey text over a transparent background. onSizeChanged
 * widens the companion view beyond the cell's own width.
 */
package com.unicom.zworeader.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

public class SlidingFragmentHeadTextView  extends RelativeLayout{
	private TextView title_name_tv;
	private View title_name_iv;
	
	private String font_color_selected ="#ffffff";
	private String font_color_unselected ="#999999";
	
	public SlidingFragmentHeadTextView(Context context) {
		super(context);

		View v = LayoutInflater.from(context).inflate(
				R.layout.slidingfragment_head, null);
		this.addView(v, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		findViewById(v);
	}

	public SlidingFragmentHeadTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ITitleBar);
		a.recycle();

		View v = LayoutInflater.from(context).inflate(
				R.layout.slidingfragment_head, null);
		this.addView(v, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		findViewById(v);
	}

private void findViewById(View v) {

	title_name_tv = (TextView)v.findViewById(R.id.title_name_tv);
	title_name_iv = v.findViewById(R.id.title_name_iv);
}
public void setTextSize(float textSize) {
	title_name_tv.setTextSize(textSize);
}
public void setText(String text) {
	title_name_tv.setText(text);
}
public void setTextColor(int color) {
	title_name_tv.setTextColor(color);
}
public void selected() { 
	setTextColor(Color.parseColor(font_color_selected));
	title_name_tv.setBackgroundResource(R.drawable.sliding_fragment_tag_head_blue);
}
public void unselected() {
	setTextColor(Color.parseColor(font_color_unselected));
	// Alpha 0 makes the background fully transparent, which clears the drawable that selected set.
	title_name_tv.setBackgroundColor(0x00ffffff);
}
@Override
public void onSizeChanged(int w,int h,int oldw,int oldh){
	super.onSizeChanged(w, h, oldw, oldh);

    // Example: a cell 200 pixels wide gives the companion view 260 pixels. The cast requires its
    // parent in the inflated layout to be a RelativeLayout.
    RelativeLayout.LayoutParams lp= (LayoutParams) title_name_iv.getLayoutParams();
    lp.width = w+60;
    title_name_iv.setLayoutParams(lp);
}
}
