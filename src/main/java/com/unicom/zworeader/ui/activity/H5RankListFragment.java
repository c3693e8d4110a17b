/*
 * Shows a ranking screen for one book category, set up entirely from the launching intent's
 * extras. onCreate inflates the layout, then calls findViewById, setListener and init in that
 * order, because init writes the title and fills views that findViewById looks up. init derives
 * the shared static catid from catalogIndex and from the bookType and bookBoardType pair. It then
 * builds H5RankSortFragment pages whose arguments carry timerank_type plus the same three extras.
 * Three catalog indexes get a single page placed straight into the pager's layout, every other
 * index gets a three-tab pager, and the title-bar back arrow finishes the activity.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.fragment.H5RankSortFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.PageSelectedListener;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜Fragment
 */
public class H5RankListFragment extends SwipeBackFragmentActivity implements PageSelectedListener ,V3CommonBackTitleBarRelativeLayout.IBackClickListener {
    private V3CommonBackTitleBarRelativeLayout mBackTitle;// 返回、title栏
    private CommonViewPager mViewPager;
    private LinearLayout mViewPagerLayout;
    /**
     * Defaults used when the intent has no extras bundle: bookType 1, board type 2 and the title
     * 排行, with catalogIndex left null.
     */
    private int bookType = 1;
    private int bookboardtype = 2;
    private String catalogIndex;
    private String rankName = "排行";
    /**
     * Public and static, so it outlives this activity and is readable elsewhere. It starts at "0",
     * and init overwrites it only on a matching case, so an unmatched launch keeps the value left
     * by an earlier one.
     */
    public static String catid = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_stackstarfragment_rank);
        super.onCreate(savedInstanceState);
        findViewById();
        // 设置监听
        setListener();
        // 一些初始化
        init();
    }

    protected void findViewById() {
        mBackTitle = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.category_book_title_view);
        mViewPager = (CommonViewPager) findViewById(R.id.stackstar_rank_item_viewpager_id);
        mViewPagerLayout = (LinearLayout) findViewById(R.id.stackstar_rank_item_viewpager_layout);
    }
    protected void setListener() {
        mBackTitle.setBackClickListener(this);
    }

    protected void init() {
        // 获取排行榜类型
        if (this.getIntent().getExtras() != null) {
            // Missing keys fall back to 1, 2 and an empty catalogIndex, so the equals calls below
            // never see null; rankName has no default and comes back null when absent.
            bookType = getIntent().getExtras().getInt("bookType", 1);
            bookboardtype = getIntent().getExtras().getInt("bookBoardType", 2);
            catalogIndex = getIntent().getExtras().getString("catalogIndex", "");
            rankName = getIntent().getExtras().getString("rankName");
            // Each catalogIndex test is independent and at most one can match. The bookType blocks
            // below run afterwards and win: for example, catalogIndex 276 with bookType 5 and
            // board type 2 first sets 6111437, then ends at 6111446.
            if (catalogIndex.equals("276")) {
                catid = "6111437";
            }
            if (catalogIndex.equals("240")) {
                catid = "6111458";
            }
            if (catalogIndex.equals("241")) {
                catid = "6111459";
            }
            if (catalogIndex.equals("245")) {
                catid = "6111460";
            }
            if (catalogIndex.equals("275")) {
                catid = "6111466";
            }
            if (catalogIndex.equals("239")) {
                catid = "6111467";
            }
            if (catalogIndex.equals("237")) {
                catid = "6111468";
            }
            if (catalogIndex.equals("270")) {
                catid = "6111469";
            }
            if (catalogIndex.equals("249")) {
                catid = "6111470";
            }
            if (catalogIndex.equals("248")) {
                catid = "6111471";
            }
            if (catalogIndex.equals("242")) {
                catid = "6111472";
            }
            if (catalogIndex.equals("258")) {
                catid = "6111473";
            }
            // Only types 5, 3 and 7 have board tables here; any other bookType, or a board type
            // not listed for its type, leaves catid as the catalogIndex step set it.
            if(bookType == 5){
                if(bookboardtype == 2){
                    catid = "6111446";
                }
                if(bookboardtype == 4){
                    catid = "6111448";
                }
                if(bookboardtype == 11){
                    catid = "6111449";
                }
            }
            if(bookType == 3){
                if(bookboardtype == 2){
                    catid = "6111450";
                }
                if(bookboardtype == 3){
                    catid = "6111455";
                }
                if(bookboardtype == 4) {
                    catid = "6111453";
                }
            }
            if(bookType == 7){
                if(bookboardtype == 4){
                    catid = "6111454";
                }
                if(bookboardtype == 12){
                    catid = "6111456";
                }
                if(bookboardtype == 1) {
                    catid = "6111457";
                }
            }

        }
        mBackTitle.setTitle(rankName);
        // The first page is built before the branch because both layouts use it. timerank_type 3
        // is the page shown under the week tab below, 2 goes with month and 1 with total.
        H5RankSortFragment weekRankListFragment = new H5RankSortFragment();
        Bundle weekbundle = new Bundle();
        weekbundle.putInt("timerank_type", 3);
        weekbundle.putInt("bookType", bookType);
        weekbundle.putInt("bookBoardType", bookboardtype);
        weekbundle.putString("catalogIndex", catalogIndex);
        weekRankListFragment.setArguments(weekbundle);


        // For NEWBOOK, 275 and 276, the layout's existing children are removed and the layout is
        // stretched to match its parent, so the fragment committed into it fills the area alone,
        // with no tabs.
        if("NEWBOOK".equals(catalogIndex) || "275".equals(catalogIndex)|| "276".equals(catalogIndex)){
            mViewPagerLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mViewPagerLayout.setLayoutParams(lp);
            weekbundle.putString("catalogIndex", catalogIndex);
            weekRankListFragment.setArguments(weekbundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.stackstar_rank_item_viewpager_layout, weekRankListFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }else{
            H5RankSortFragment monthRankListFragment = new H5RankSortFragment();
            Bundle monthbundle = new Bundle();
            monthbundle.putInt("timerank_type", 2);
            monthbundle.putInt("bookType", bookType);
            monthbundle.putInt("bookBoardType", bookboardtype);
            monthbundle.putString("catalogIndex", catalogIndex);
            monthRankListFragment.setArguments(monthbundle);

            H5RankSortFragment totalRankListFragment = new H5RankSortFragment();
            Bundle totalbundle = new Bundle();
            totalbundle.putInt("timerank_type", 1);
            totalbundle.putInt("bookType", bookType);
            totalbundle.putInt("bookBoardType", bookboardtype);
            totalbundle.putString("catalogIndex", catalogIndex);
            totalRankListFragment.setArguments(totalbundle);

            SlidingFragmentHeadTextView weekFragmentTextView = new SlidingFragmentHeadTextView(this);
            weekFragmentTextView.setText("周排行");
            SlidingFragmentHeadTextView monthFragmentTextView = new SlidingFragmentHeadTextView(this);
            monthFragmentTextView.setText("月排行");
            SlidingFragmentHeadTextView totalFragmentTextView = new SlidingFragmentHeadTextView(this);
            totalFragmentTextView.setText("总排行");

            SlidingFragment weekRankFragment = new SlidingFragment();
            SlidingFragment monthRankFragment = new SlidingFragment();
            SlidingFragment totalRankFragment = new SlidingFragment();
            weekRankFragment.setFragment(weekRankListFragment);
            weekRankFragment.setTitleView(weekFragmentTextView);
            monthRankFragment.setFragment(monthRankListFragment);
            monthRankFragment.setTitleView(monthFragmentTextView);
            totalRankFragment.setFragment(totalRankListFragment);
            totalRankFragment.setTitleView(totalFragmentTextView);
            // List order sets page and tab order: week, month, then total.
            List<SlidingFragment> sildFrgList = new ArrayList<>();
            sildFrgList.add(weekRankFragment);
            sildFrgList.add(monthRankFragment);
            sildFrgList.add(totalRankFragment);
            mViewPager.setSlidingFragmentList(sildFrgList, getSupportFragmentManager());
            mViewPager.setPageSelectedListener(this);
        }




    }
    /**
     * Required by PageSelectedListener; switching pages triggers nothing here.
     */
    @Override
    public void onPageSelected(int arg0) {
    }
    @Override
    public void onBackButtonClick() {
        this.finish();
    }
}
