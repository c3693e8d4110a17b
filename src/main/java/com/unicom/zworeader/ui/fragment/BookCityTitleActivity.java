/*
 * Shows a full-screen chooser over the book city with three tabs plus search and bookshelf
 * buttons, and highlights the tab named by the incoming currentTitle extra. findViewById,
 * setListener and init override V3BaseActivity hooks that bind views, attach handlers and paint
 * the selected tab, and each selected/unselected helper pair restyles one tab. Choosing a
 * different tab logs a statistics code and asks the main V3SlidingMenuActivity, reached through
 * the ZLAndroidApplication singleton, to swap in that tab's fragment. The handlers then finish
 * this activity, and several also call startAnimation2 on the shared bookCitySpinnerTitleView.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookCityResumeUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.activity.V3SearchMainActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import unnamed.StatisticsEntry;

public class BookCityTitleActivity extends V3BaseActivity implements View.OnClickListener {

    /**
     * Label of the tab that was active when this screen opened. init and the tab handlers compare
     * it with 图书, 杂志 and 听书, which pair with book_title, mage_title and listen_title; any other
     * value, or null, selects no tab.
     */
    String currentTitle;

    private View v3_common_titlebar_linearlayout_search_bt;
    private View v3_common_titlebar_linearlayout_bookself_bt;
    private View all_title;
    /**
     * Each tab has a clickable container, a dot marker, an icon, a name text and a description
     * text, and the selected/unselected helpers restyle them together.
     */
    private View book_title;
    private View book_title_dian_iv;
    private ImageView book_title_iv;
    private TextView book_title_name_tv;
    private TextView book_title_desc_tv;
    private View mage_title;
    private View mage_title_dian_iv;
    private ImageView mage_title_iv;
    private TextView mage_title_name_tv;
    private TextView mage_title_desc_tv;
    private View listen_title;
    private View listen_title_dian_iv;
    private ImageView listen_title_iv;
    private TextView listen_title_name_tv;
    private TextView listen_title_desc_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and currentTitle is read before super.onCreate, so the title is
        // already in place when the base class call runs.
        super.setContentView(R.layout.bookcitytitleactivity);
        Bundle extras = getIntent().getExtras();
        currentTitle = extras.getString("currentTitle");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void findViewById() {

        v3_common_titlebar_linearlayout_bookself_bt = this.findViewById(R.id.v3_common_titlebar_linearlayout_bookself_bt);
        v3_common_titlebar_linearlayout_search_bt = this.findViewById(R.id.v3_common_titlebar_linearlayout_search_bt);
        all_title = this.findViewById(R.id.all_title);
        book_title = this.findViewById(R.id.book_title);
        book_title_dian_iv = this.findViewById(R.id.book_title_dian_iv);
        book_title_iv = (ImageView) this.findViewById(R.id.book_title_iv);
        book_title_name_tv = (TextView) this.findViewById(R.id.book_title_name_tv);
        book_title_desc_tv = (TextView) this.findViewById(R.id.book_title_desc_tv);
        mage_title = this.findViewById(R.id.mage_title);
        mage_title_dian_iv = this.findViewById(R.id.mage_title_dian_iv);
        mage_title_iv = (ImageView) this.findViewById(R.id.mage_title_iv);
        mage_title_name_tv = (TextView) this.findViewById(R.id.mage_title_name_tv);
        mage_title_desc_tv = (TextView) this.findViewById(R.id.mage_title_desc_tv);
        listen_title = this.findViewById(R.id.listen_title);
        listen_title_dian_iv = this.findViewById(R.id.listen_title_dian_iv);
        listen_title_iv = (ImageView) this.findViewById(R.id.listen_title_iv);
        listen_title_name_tv = (TextView) this.findViewById(R.id.listen_title_name_tv);
        listen_title_desc_tv = (TextView) this.findViewById(R.id.listen_title_desc_tv);
    }

    /**
     * Selected styling makes the dot visible, switches the icon to the _on drawable and gives both
     * texts style_c.
     */
    private void mageselected() {
        mage_title_dian_iv.setVisibility(View.VISIBLE);
        mage_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.maglogo_on));
        mage_title_name_tv.setTextColor(getResources().getColor(R.color.style_c));
        mage_title_desc_tv.setTextColor(getResources().getColor(R.color.style_c));
    }

    /**
     * Reverses mageselected: INVISIBLE keeps the dot's space in the layout, the icon returns to
     * the _nm drawable, the name takes style_a and the description style_be. The book and listen
     * helpers follow the same pattern with their own drawables.
     */
    private void mageunselected() {
        mage_title_dian_iv.setVisibility(View.INVISIBLE);
        mage_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.maglogo_nm));
        mage_title_name_tv.setTextColor(getResources().getColor(R.color.style_a));
        mage_title_desc_tv.setTextColor(getResources().getColor(R.color.style_be));
    }

    private void listenselected() {
        listen_title_dian_iv.setVisibility(View.VISIBLE);
        listen_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.audiologo_on));
        listen_title_name_tv.setTextColor(getResources().getColor(R.color.style_c));
        listen_title_desc_tv.setTextColor(getResources().getColor(R.color.style_c));
    }

    private void listenunselected() {
        listen_title_dian_iv.setVisibility(View.INVISIBLE);
        listen_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.audiologo_nm));
        listen_title_name_tv.setTextColor(getResources().getColor(R.color.style_a));
        listen_title_desc_tv.setTextColor(getResources().getColor(R.color.style_be));
    }

    private void bookselected() {
        book_title_dian_iv.setVisibility(View.VISIBLE);
        book_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.txtlogo_on));
        book_title_name_tv.setTextColor(getResources().getColor(R.color.style_c));
        book_title_desc_tv.setTextColor(getResources().getColor(R.color.style_c));
    }

    private void bookunselected() {
        book_title_dian_iv.setVisibility(View.INVISIBLE);
        book_title_iv.setImageDrawable(getResources().getDrawable(R.drawable.txtlogo_nm));
        book_title_name_tv.setTextColor(getResources().getColor(R.color.style_a));
        book_title_desc_tv.setTextColor(getResources().getColor(R.color.style_be));
    }

    @Override
    protected void setListener() {
        // mApplication is assigned here, so the handlers below rely on setListener having run. The
        // tab handlers skip all their work, including finish, when it is null.
        mApplication = ZLAndroidApplication.getInstance();

        book_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication != null) {
                    // Choosing the tab that is already shown only closes this screen. Otherwise
                    // code 0014 is logged against the main activity's current page code, and the
                    // fragment registered as V3BookCityBookFragment replaces the book city
                    // content. For example, opening with currentTitle 杂志 and tapping this tab logs
                    // 0014 and swaps in the book fragment.
                    if (!"图书".equals(currentTitle)) {
                        StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil
                                .getPageCode(((V3SlidingMenuActivity) mApplication.getMainActivity())), "0014"));
                        V3BaseFragment rightfragment = V3SlidingMenuActivity
                                .getFragment("V3BookCityBookFragment");
                        ((V3SlidingMenuActivity) mApplication.getMainActivity())
                                .changeBookCityContent(rightfragment);
                    }
                    BookCityTitleActivity.this.finish();
                }
            }
        });

        mage_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication != null) {
                    // Same flow as the book tab, with code 0015 and the V3BookCityMagazineFragment
                    // entry. The statistic is submitted before the swap, so it records the page
                    // code that was showing.
                    if (!"杂志".equals(currentTitle)) {
                        StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil
                                .getPageCode(((V3SlidingMenuActivity) mApplication.getMainActivity())), "0015"));
                        V3BaseFragment rightfragment = V3SlidingMenuActivity
                                .getFragment("V3BookCityMagazineFragment");
                        ((V3SlidingMenuActivity) mApplication.getMainActivity())
                                .changeBookCityContent(rightfragment);
                    }
                    BookCityTitleActivity.this.finish();
                }
            }
        });

        listen_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication != null) {
                    // Same flow again, with code 0016 and the V3BookCityListenerFragment entry.
                    if (!"听书".equals(currentTitle)) {
                        StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil
                                .getPageCode(((V3SlidingMenuActivity) mApplication.getMainActivity())), "0016"));
                        V3BaseFragment rightfragment = V3SlidingMenuActivity
                                .getFragment("V3BookCityListenerFragment");
                        ((V3SlidingMenuActivity) mApplication.getMainActivity())
                                .changeBookCityContent(rightfragment);
                    }
                    BookCityTitleActivity.this.finish();
                }
            }
        });

        // Search opens V3SearchMainActivity, closes this screen, runs startAnimation2 on the
        // shared spinner title view and then logs code 0013.
        v3_common_titlebar_linearlayout_search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BookCityTitleActivity.this, V3SearchMainActivity.class);
                startActivity(intent);
                BookCityTitleActivity.this.finish();
                // The result of getInstance is discarded; bookCitySpinnerTitleView is a static
                // field reached through the class.
                ZLAndroidApplication.getInstance();
                ZLAndroidApplication.bookCitySpinnerTitleView.startAnimation2();

                StatisticsHelper.submit(new StatisticsEntry(BookCityResumeUtil.getPageCode
                        (((V3SlidingMenuActivity) mApplication.getMainActivity())), "0013"));
            }
        });

        // Bookshelf asks the main activity to showContent, then closes this screen and runs the
        // same spinner animation, logging no statistic.
        v3_common_titlebar_linearlayout_bookself_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((V3SlidingMenuActivity) mApplication.getMainActivity()).showContent();
                BookCityTitleActivity.this.finish();
                ZLAndroidApplication.getInstance();
                ZLAndroidApplication.bookCitySpinnerTitleView.startAnimation2();
            }
        });

    }

    @Override
    protected void init() {

        // When the title matches one of the three labels, exactly one tab is painted selected and
        // the other two unselected; otherwise every tab keeps its layout's default styling.
        if (currentTitle != null) {
            if (currentTitle.equals("图书")) {
                bookselected();
                mageunselected();
                listenunselected();
            } else if (currentTitle.equals("听书")) {
                bookunselected();
                mageunselected();
                listenselected();
            } else if (currentTitle.equals("杂志")) {
                bookunselected();
                mageselected();
                listenunselected();
            }
        }

    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key finishes the activity, but startAnimation2 runs for every key press.
        // Returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        ZLAndroidApplication.getInstance();
        ZLAndroidApplication.bookCitySpinnerTitleView.startAnimation2();
        return false;
    }

    /**
     * 屏幕点击监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, meaning one no child view consumed, closes
        // the screen and runs the spinner animation. Returning true marks the event as handled.
        this.finish();
        ZLAndroidApplication.getInstance();
        ZLAndroidApplication.bookCitySpinnerTitleView.startAnimation2();
        return true;
    }

}
