/*
 * Hosts a two-page swipe pager listing gifts received and gifts given. onCreate inflates
 * my_give_records, then calls findViewById, which also sets the title 我的赠送 and registers this
 * activity as the back listener. findViewById must run before init, because init fills the pager
 * it looked up. init pairs each records fragment with a tab title inside a SlidingFragment and
 * hands the list to the pager with the support fragment manager. Both the title-bar arrow and the
 * back key finish the activity.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.fragment.MyGetRecordsFragment;
import com.unicom.zworeader.ui.fragment.MyGiveRecordsFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.util.ArrayList;
import java.util.List;

public class MyGiveRecordsActivity extends SwipeBackFragmentActivity implements IBackClickListener {

    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private CommonViewPager commonViewPager;
    private List<SlidingFragment> slidingFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_give_records);
        findViewById();
        // The application context is passed in, so the tab title views are created with it rather
        // than with this activity.
        init(getApplicationContext());
        setListener();
    }

    protected void findViewById(){
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this.findViewById(R.id.title_bar);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("我的赠送");
        commonViewPager = (CommonViewPager) this.findViewById(R.id.content_pager);
    }

    /**
     * Empty: the only listener is wired in findViewById.
     */
    protected void setListener() {

    }

    protected void init(Context context){

        slidingFragmentList = new ArrayList<>();

        /**
         * 获取碎片
         * the first : MyGetRecordsFragment 我的获赠
         * the second: MyGiveRecordsFragment 我的赠送
         * */
        MyGetRecordsFragment getRecordsFragment = new MyGetRecordsFragment();
        MyGiveRecordsFragment giveRecordsFragment = new MyGiveRecordsFragment();

        SlidingFragmentHeadTextView firstTextView = new SlidingFragmentHeadTextView(context);
        firstTextView.setText("我的获赠");
        SlidingFragmentHeadTextView secondTextView = new SlidingFragmentHeadTextView(context);
        secondTextView.setText("我的赠送");

        SlidingFragment slidingFragment1 = new SlidingFragment();
        SlidingFragment slidingFragment2 = new SlidingFragment();
        slidingFragment1.setFragment(getRecordsFragment);
        slidingFragment1.setTitleView(firstTextView);

        slidingFragment2.setFragment(giveRecordsFragment);
        slidingFragment2.setTitleView(secondTextView);

        // Order here is page order: received gifts on the first tab, given gifts on the second.
        slidingFragmentList.add(slidingFragment1);
        slidingFragmentList.add(slidingFragment2);

        commonViewPager.setSlidingFragmentList(slidingFragmentList,this.getSupportFragmentManager());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, so presses are reported as unhandled even after the back
        // key has finished the activity.
        return false;
    }

    @Override
    public void onBackButtonClick() {
        this.finish();
    }
}
