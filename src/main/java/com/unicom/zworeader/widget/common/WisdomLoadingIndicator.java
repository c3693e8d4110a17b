/*
 * Loading placeholder that, as soon as it is built from XML, shows one random quote with its
 * source and starts a looping frame animation on an icon.
 */
package com.unicom.zworeader.widget.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

import unnamed.FamousQuoteDao;
import unnamed.Quote;

/**
 * 加载等待组件
 */
public class WisdomLoadingIndicator extends RelativeLayout {

	private static final String TAG = WisdomLoadingIndicator.class.getSimpleName();

	private TextView tvWord;
	private TextView tvSource;
	private ImageView ivIco;
	private AnimationDrawable animDrawable = null;

	public WisdomLoadingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 使用来自layout中的视图xml文件
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.common_wisdom_loading_indicator, this);

		ivIco = (ImageView) findViewById(R.id.iv_ico);
		tvWord = (TextView) findViewById(R.id.tv_word);
		tvSource = (TextView) findViewById(R.id.tv_source);

		//加载数据
		Quote quote = FamousQuoteDao.getRandomQuote();
		// An empty word or source leaves that text view as the layout set it; non-empty values are
		// trimmed before display.
		if (!TextUtils.isEmpty(quote.getWord())) {
			tvWord.setText(quote.getWord().trim());
		}

		if (!TextUtils.isEmpty(quote.getSource())) {
			tvSource.setText(quote.getSource().trim());
		}

		ivIco.setBackgroundResource(R.drawable.b_wisdom_arrow);
		// The background must be set first because the AnimationDrawable is read back from it; the
		// cast relies on that drawable being a frame animation.
		animDrawable = (AnimationDrawable) ivIco.getBackground();
		animDrawable.setOneShot(false);//一直循环播放
		// The animation starts in the constructor, and nothing in this class stops it.
		animDrawable.start();
	}

}
