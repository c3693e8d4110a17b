/*
 * A custom title bar for the book city screen, with a tappable title row holding a rotating
 * triangle, a search button and a left menu button. The attribute constructor inflates the layout,
 * binds the child views, loads the two rotation animations and wires the click handlers. It then
 * stores itself in a static field of ZLAndroidApplication so other code can reach it. All handlers
 * act through the V3SlidingMenuActivity passed to setSpinnerActivity, and the title row and search
 * taps submit a statistics entry before opening another activity.
 */
package com.unicom.zworeader.widget.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookCityResumeUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3SearchMainActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.BookCityTitleActivity;

import java.util.List;

import unnamed.StatisticsEntry;

public class BookCitySpinnerTitle extends RelativeLayout implements
		Animation.AnimationListener {

	public Button mSearchButton;
	public TextView mOpenMenuBt;
	private LinearLayout mSearchBt;
	private LinearLayout mRightBt;
	public View v3_common_title_tr;
	public TextView spinnerName;
	private ImageView top_triangle_iv;
	private Drawable top_triangle_01;
	private Context context;
	private Animation operatingAnim1;
	private Animation operatingAnim2;
	private Button mRightButton;
	V3SlidingMenuActivity v3SlidingMenuActivity;
	private List<SprinnerMessageBean> sprinnerBeanList;
	private View all_book_title;
	private View listen_title_line_help;

	/**
	 * Only stores the context. No layout is inflated, so the view fields stay null and the setters
	 * and animation methods cannot be used on an instance built this way.
	 */
	public BookCitySpinnerTitle(Context context) {
		super(context);
		this.context = context;
	}

	public BookCitySpinnerTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Skipped in the layout editor preview, where inflation, resource loading and the static
		// registration do not run.
		if (!isInEditMode()) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.book_city_spinner_title, null);
			addView(view, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			top_triangle_01 = context.getResources().getDrawable(
					R.drawable.top_triangle_01);
			// Views must be bound before init and setListener, since both dereference them.
			findViewById(view);
			init();
			setListener();
			ZLAndroidApplication.getInstance();
			// Each inflated instance overwrites this static field, so it refers to the most
			// recently built title bar.
			ZLAndroidApplication.bookCitySpinnerTitleView = this;
		}
	}

	/**
	 * Must be called before any click, because the search, menu and title-row handlers all use
	 * this activity to start intents and to get page codes.
	 */
	public void setSpinnerActivity(V3SlidingMenuActivity v3SlidingMenuActivity) {
		this.v3SlidingMenuActivity = v3SlidingMenuActivity;
	}

	public void setTitle(String title) {
		spinnerName.setText(title);
	}

	/**
	 * Both rotation animations use fill-after, so the triangle stays at the end transform of the
	 * last animation run instead of snapping back.
	 */
	private void init() {
		top_triangle_iv.setBackgroundDrawable(top_triangle_01);
		operatingAnim1 = AnimationUtils
				.loadAnimation(context, R.anim.rotate1);
		LinearInterpolator lin1 = new LinearInterpolator();
		operatingAnim1.setFillAfter(true);
		operatingAnim2 = AnimationUtils
				.loadAnimation(context, R.anim.rotate2);
		operatingAnim2.setFillAfter(true);
	}

	private void setListener() {
		v3_common_title_tr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				go2BookCityTitleActivity();
			}
		});
		mSearchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged before the search screen opens, using the host activity's page code with
				// event code 0013.
				StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil.getPageCode(v3SlidingMenuActivity),"0013"));
				Intent intent_search = new Intent();
				intent_search.setClass(v3SlidingMenuActivity,
						V3SearchMainActivity.class);
				v3SlidingMenuActivity.startActivity(intent_search);
			}
		});
		mOpenMenuBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Delegates to the sliding menu activity rather than handling the menu here.
				v3SlidingMenuActivity.showContent();
			}
		});
	}

	public void startAnimation1() {
		top_triangle_iv.startAnimation(operatingAnim1);
	}

	/**
	 * Overload taking the inflated root; the lookups run on that child view rather than on this
	 * layout.
	 */
	private void findViewById(View view) {
		mOpenMenuBt = (TextView) view.findViewById(R.id.book_icon_bt);
		spinnerName = (TextView) view.findViewById(R.id.v3_common_title);
		v3_common_title_tr = view
				.findViewById(R.id.v3_common_title_tr);
		top_triangle_iv = (ImageView) view.findViewById(R.id.top_triangle_iv);
		mSearchBt = (LinearLayout) view.findViewById(R.id.right_second_ll);
		mSearchButton = (Button) view.findViewById(R.id.search_right_button);
	}

	/**
	 * 设置左边按钮图标
	 */
	public void setLeftBtnBgResource(int resId) {
		mOpenMenuBt.setBackgroundResource(resId);
	}

	/**
	 * 设置搜索按钮
	 */
	public void setSearchBtnBgResource(int resId) {
		mSearchButton.setBackgroundResource(resId);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.equals(operatingAnim1)) {
			Drawable drawable1 = context.getResources().getDrawable(
					R.drawable.top_triangle_02);
		} else {
			Drawable drawable1 = context.getResources().getDrawable(
					R.drawable.top_triangle_01);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	public void startAnimation2() {
		top_triangle_iv.startAnimation(operatingAnim2);

	}

	/**
	 * Rotates the triangle, then opens BookCityTitleActivity, passing the text now shown in
	 * spinnerName under the extra currentTitle. Statistics code 0012 is submitted just before the
	 * activity starts.
	 */
	public void go2BookCityTitleActivity(){
		startAnimation1();
		Intent intent = new Intent();
		intent.putExtra("currentTitle", spinnerName.getText()
				.toString());
		intent.setClass(v3SlidingMenuActivity, BookCityTitleActivity.class);
		StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil.getPageCode(v3SlidingMenuActivity),"0012"));
		v3SlidingMenuActivity.startActivity(intent);
	
	}

}
