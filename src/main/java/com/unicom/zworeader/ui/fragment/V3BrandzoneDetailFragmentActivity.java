/*
 * Shows a brand zone page: a list whose header holds an auto-scrolling banner gallery and a
 * collapsible category grid, above recommended catalog items. Intent extras supply two page
 * indexes. init() requests the category data first. backCall() routes each response by its request
 * page name to mHandler, and the handler chains the second request and finally hides the loading
 * panel, so the steps run one after another. A Timer thread advances the shared gallery index
 * mPosition and posts CHANGE_BANNER, while swipes and startBannerReq also change that index under
 * the activity's monitor; a finger on the gallery pauses the timer and onDestroy stops it.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.adapter.BannerAdapter;
import com.unicom.zworeader.framework.adapter.RecommendFragmentListAdapter;
import com.unicom.zworeader.framework.adapter.V3BrandzoneDetail_catagory_Adapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.business.V3BookCityBookRecommendBusiness;
import com.unicom.zworeader.widget.CatalogListItemViewBase;
import com.unicom.zworeader.widget.CatalogListItemViewBaseManager;
import com.unicom.zworeader.widget.GalleryBanner;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BannerListenerRegistry;
import unnamed.BannerPositionListener;
import unnamed.StoragePaths;
import unnamed.StringUtil;

/**
 * Acts as its own click, touch, gallery item and selection listener, data callback for
 * BackServiceCtrl, title bar back listener and banner position listener, so each callback below
 * reports to this one instance and works on its shared fields.
 */
public class V3BrandzoneDetailFragmentActivity extends SwipeBackActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, BackServiceCtrl.BackCallback,
        V3CommonBackTitleBarRelativeLayout.IBackClickListener,
        BannerPositionListener {
    private static final String TAG = "V3BrandzoneDetailFragmentActivity";
    /**
     * Gallery inside the list header; its selection is a very large virtual index, mapped to a
     * banner by taking it modulo the banner count.
     */
    GalleryBanner bannerflipper;
    private RelativeLayout flipRecommendBanner;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

    private ListView recommendCatalogList;
    private RecommendFragmentListAdapter m_adapter;

    /**
     * Page index for the category request; when empty or null, that request is skipped and the
     * category section is not filled.
     */
    private String catapageindex;
    /**
     * Page index for the recommendation request; when empty, the chain goes straight to hiding the
     * loading panel.
     */
    String recopageindex;
    private BackServiceCtrl service;
    private BannerAdapter recommendGalleryAdapter;
    private View mHeadBannerView;
    private V3BookCityBookRecommendBusiness mBookCityBookRecommendBusiness;
    private String brandzoneName;
    /**
     * Title used when the intent gives no partner name.
     */
    private final static String BRAND_ZONE = "品牌专区";
    /**
     * Read by the timer thread, so volatile; clearing it ends both loops in MyTask.
     */
    public volatile boolean mAutoScrool = true;
    /**
     * Virtual gallery index that the timer advances; it is written from the timer thread and the
     * UI thread, each time inside a block synchronized on this activity.
     */
    public int mPosition;
    public static final int CHANGE_BANNER = 5;
    /**
     * True while a finger is down on the gallery; the timer restarts its wait while it holds.
     */
    public volatile boolean mOnTouch = false;
    private LinearLayout fatherLayout2;
    private Timer mTimer;
    /**
     * One dot per banner, stored at the banner's index; rebuilt by startBannerReq.
     */
    private List<ImageView> mIndicators = new ArrayList<ImageView>();
    /**
     * Banner index of the dot now lit; mPreDotPosition holds the one lit before it.
     */
    private int mDotPosition;
    private int mPreDotPosition;
    /**
     * Recommendation channels from the latest response whose page name is
     * V3BrandzoneDetailFragmentActivity.
     */
    List<CatalogAndContentMessage> messages;
    private LinearLayout expand_btn_layout;
    private RelativeLayout expand_btn_layout_click;
    private ImageView subjectdown;
    private ImageView subjectdown2;
    private TextView btnmoretxt;
    private List<CatalogAndContentMessage> supercatlogListfenlei;
    private V3BrandzoneDetail_catagory_Adapter adapter;
    private GridView gridView;
    /**
     * Banners from the last response with status 0; while null, clicks and selection changes on
     * the gallery do nothing.
     */
    private List<BannerMessage> tms;
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate start");
        // Must come before setContentView, since the platform rejects window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v3_brandzone_detail_activity);
        // Intent extras and the header view are ready before super.onCreate, because
        // findViewById() reads brandzoneName and mHeadBannerView.
        initIntent();
        mHeadBannerView = LayoutInflater.from(this).inflate(
                R.layout.v3_hui_category_header_layout, null);
        super.onCreate(savedInstanceState);
        // initBanner dereferences flipRecommendBanner and bannerflipper, which only findViewById()
        // assigns, so that hook must have run by now.
        initViews();
    }

    private void initViews() {
        initBanner();

    }

    /**
     * Paces auto-scrolling: it waits about three seconds, then moves the gallery one item forward
     * through mHandler, so the gallery itself is only changed on the UI thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // run() does not return while mAutoScrool holds, so the pace comes from the inner wait
            // rather than from the Timer period.
            while (mAutoScrool) {
                int count = 0;
                // 等待约3秒，触摸banner时重新计时
                while (mAutoScrool && count < 30) {
                    count++;
                    try {
                        if (mAutoScrool) {
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked every 100 ms; resetting count makes the full 3 second wait start
                    // over after the finger lifts. For example, a touch released 2.5 s into the
                    // wait still gives another 3 s before the next move.
                    if (mOnTouch) {
                        count = 0;
                    }
                }
                int position;
                // Incremented under the same monitor as bannerPostitionChanged and startBannerReq,
                // and copied out so the message carries the index as it was when it was
                // incremented.
                synchronized (V3BrandzoneDetailFragmentActivity.this) {
                    mPosition = mPosition + 1;
                    position = mPosition;
                }
                // arg1 carries the target index to the handler's CHANGE_BANNER case.
                Message msg = mHandler
                        .obtainMessage(CHANGE_BANNER, position, 0);
                mHandler.sendMessage(msg);
            }

        }

    };

    private void initBanner() {
        // Keeps a 480:137 ratio to the shorter screen side; for example, a 720 px side gives 720 ×
        // 137 / 480 = 205 after integer division.
        int _bannerheight = (Math.min(StoragePaths.screenWidth,
                StoragePaths.screenHeight) * 137) / 480;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, _bannerheight);
        flipRecommendBanner.setLayoutParams(params);

        // The registry key and the gallery's page field are the same string.
        BannerListenerRegistry.registerListener("V3BrandzoneDetailFragmentActivity", this);
        bannerflipper.page = "V3BrandzoneDetailFragmentActivity";
        recommendGalleryAdapter = new BannerAdapter(this);
        mBookCityBookRecommendBusiness = V3BookCityBookRecommendBusiness
                .getInstance();
        // The business object is bound to this activity; backCall later asks it for the brand zone
        // banner.
        mBookCityBookRecommendBusiness.init(mApplication, this);
        mTimer = new Timer();
        MyTask task = new MyTask();
        // Starts at once; because the first run keeps looping, banners begin advancing about three
        // seconds after creation.
        mTimer.scheduleAtFixedRate(task, 0, 5000);
    }

    private void initIntent() {
        Intent intent = this.getIntent();
        // Any of these three may be null; each later use checks it with StringUtil.isEmpty.
        catapageindex = intent.getStringExtra("catapageindex");
        recopageindex = intent.getStringExtra("recopageindex");
        brandzoneName = intent.getStringExtra("partnername");
    }

    @Override
    protected void findViewById() {
        progressBar = findViewById(R.id.rl_rl_v3firstpage_loadingPanel);
        // The loading panel stays visible until the handler's case 2 runs at the end of the
        // request chain.
        progressBar.setVisibility(View.VISIBLE);
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_brand_zone_detail_mtitle_layout);
        mBackTitleBarRelativeLayout.setBackClickListener(this);

        if (StringUtil.isEmpty(brandzoneName)) {
            mBackTitleBarRelativeLayout.setTitle(BRAND_ZONE);
        } else {
            mBackTitleBarRelativeLayout.setTitle(brandzoneName);
        }
        flipRecommendBanner = (RelativeLayout) mHeadBannerView
                .findViewById(R.id.head_view_1);
        bannerflipper = (GalleryBanner) mHeadBannerView
                .findViewById(R.id.head_gallery_view_1);
        fatherLayout2 = (LinearLayout) mHeadBannerView
                .findViewById(R.id.layout_of_ImageView);

        m_adapter = new RecommendFragmentListAdapter(this);

        recommendCatalogList = (ListView) findViewById(R.id.rl_brandzone_ButtomListView);
        // The list and its header stay hidden until recommendations arrive in
        // getRecommendCatalogView.
        recommendCatalogList.setVisibility(View.GONE);
        flipRecommendBanner.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, as older ListView versions reject addHeaderView
        // after an adapter is set.
        recommendCatalogList.addHeaderView(mHeadBannerView);
        recommendCatalogList.setAdapter(m_adapter);
    }

    @Override
    protected void setListener() {
        bannerflipper.setOnItemClickListener(this);// 监听banner
        // Touches on the gallery only toggle mOnTouch; see onTouch.
        bannerflipper.setOnTouchListener(this);
        bannerflipper.setOnItemSelectedListener(this);
    }

    @Override
    protected void init() {
        service = BackServiceCtrl.getInstance();
        service.init(this, this);
        // With no category index, a message 0 carrying a null response still drives the chain, so
        // the recommendation request and the hiding of the panel happen anyway.
        if (!StringUtil.isEmpty(catapageindex)) {
            requestCatalogAndContentt(catapageindex,
                    "V3BrandzoneDetailFragmentActivitySort");
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = null;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Runs each step of the load chain and each banner move on the UI thread: 0 handles category
     * data, 1 recommendation data, 2 hides the loading panel, and CHANGE_BANNER selects the index
     * in arg1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 获取分类
                    setSortListData((CatalogAndContentRes) msg.obj);
                    // The recommendation request is sent only after the category header is built,
                    // so the two responses never arrive together.
                    if (!StringUtil.isEmpty(recopageindex)) {

                        requestCatalogAndContentt(recopageindex,
                                "V3BrandzoneDetailFragmentActivity");
                    } else {
                        // A new Message is built because the one being handled still belongs to
                        // the Looper's dispatch.
                        msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }

                    break;
                case 1:// 获取推荐
                    // Passes the field that backCall filled.
                    getRecommendCatalogView(messages);
                    msg = mHandler.obtainMessage();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
                case CHANGE_BANNER:
                    bannerflipper.setSelection(msg.arg1);
                    break;
                default:
                    break;
            }
        }

    };

    protected void getRecommendCatalogView(
            List<CatalogAndContentMessage> messages) {
        CatalogListItemViewBaseManager itemViewMgr = new CatalogListItemViewBaseManager();
        itemViewMgr.setShowOpenZoneView(false);
        recommendCatalogList.setVisibility(View.VISIBLE);
        // The static adapter list is reset to hold only this page's list adapter.
        MyImageUtil.adapters.clear();
        MyImageUtil.adapters.add(m_adapter);

        List<CatalogListItemViewBase> channelList = new ArrayList<CatalogListItemViewBase>();
        int cnt = 0;
        // Iterates the field rather than the parameter and treats null as no channels; each
        // channel expands into item views through getItems(channel, 1).
        for (CatalogAndContentMessage channel : this.messages != null ? this.messages
                : new ArrayList<CatalogAndContentMessage>()) {
            ++cnt;
            channelList.addAll(itemViewMgr.getItems(channel, 1));
        }

        m_adapter.setItems(channelList);
    }

    // 展示分类信息
    final void setSortListData(CatalogAndContentRes ccRes) {
        // A null response, or one with no categories, leaves the category section untouched.
        if (ccRes != null && ccRes.getMessage().size() > 0) {
            mHeadBannerView.findViewById(R.id.brandzonedetailfenlei)
                    .setVisibility(View.VISIBLE);
            supercatlogListfenlei = ccRes.getMessage();

            adapter = new V3BrandzoneDetail_catagory_Adapter(this);
            LinearLayout fatherLayout = (LinearLayout) mHeadBannerView
                    .findViewById(R.id.brandcategoreet);
            gridView = (GridView) mHeadBannerView
                    .findViewById(R.id.brandcategorylist2);
            expand_btn_layout = (LinearLayout) mHeadBannerView
                    .findViewById(R.id.expand_btn_layout);
            expand_btn_layout_click = (RelativeLayout) mHeadBannerView
                    .findViewById(R.id.expand_btn_layout_click);
            subjectdown = (ImageView) mHeadBannerView
                    .findViewById(R.id.subjectdownhui);
            subjectdown2 = (ImageView) mHeadBannerView
                    .findViewById(R.id.subjectdownhui2);
            btnmoretxt = (TextView) mHeadBannerView.findViewById(R.id.moreInfo);

            {
                // With more than three categories the grid starts collapsed, and the expand
                // control and first arrow are shown; only above three is the expand control made
                // visible here.
                if (supercatlogListfenlei.size() > 3) {
                    expand_btn_layout.setVisibility(View.VISIBLE);
                    adapter.setHasMore(false);
                    subjectdown.setVisibility(View.VISIBLE);
                    subjectdown2.setVisibility(View.INVISIBLE);
                }

                gridView.setBackgroundResource(R.drawable.subject_gridbg_cn);
                gridView.setAdapter(adapter);
                adapter.setParentName(brandzoneName);
                adapter.loadCategories(supercatlogListfenlei);

                int totalHeight = 0;
                // getCount() includes the adapter's three padding cells for a count not divisible
                // by three, so getCount() / 3 is the number of rows, a partial last row included.
                // For example, 7 categories give 10 cells and 3 rows, taken from items 0 to 2.
                for (int i = 0; i < adapter.getCount() / 3; i++) {
                    View listItem = adapter.getView(i, null, gridView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                float scale = this.getResources().getDisplayMetrics().density;
                // The grid's height is fixed to the sum of its row heights, so all rows show at
                // once in the header.
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = (totalHeight);
                gridView.setLayoutParams(params);
                // All four controls share one toggle in onClick.
                expand_btn_layout_click.setOnClickListener(this);
                subjectdown.setOnClickListener(this);
                subjectdown2.setOnClickListener(this);
                btnmoretxt.setOnClickListener(this);
            }

        }
    }

    @Override
    public void onBackButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends MyTask's loops, since cancel alone does not stop a run already in progress.
        mAutoScrool = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops any pending banner move, so setSelection is not called after destroy.
        mHandler.removeMessages(CHANGE_BANNER);
        super.onDestroy();
    }

    public void requestCatalogAndContentt(String catalogindex,String requestPageName) {
        // The page name passed here is the mark that backCall compares to route the response.
        CatalogAndContenttReq catalogAndContentReq = new CatalogAndContenttReq(
                "CatalogAndContenttReq", requestPageName);
        catalogAndContentReq.setPageindex(catalogindex);
        // Asks for at most 10 entries, with books included and content type 0.
        catalogAndContentReq.setLimitnum(10);
        catalogAndContentReq.setContainbook(1);
        catalogAndContentReq.setCnttype(0);
        requestData(this, catalogAndContentReq);
    }

    @Override
    public void backCall(short mission) {
        LogUtil.d(TAG, " backCall MISSION=" + mission);
        // Reads the latest response from the shared service; the mission code is only logged.
        BaseRes res = service.getBaseRes();// 在此获得返回的数据
        // Routes by request page name. The Sort mark goes to case 0 with the response, and the
        // plain page name stores messages and goes to case 1; any other response is ignored.
        if (res != null && res instanceof CatalogAndContentRes
                && res.getRequestMark().getRequestPageName()
                        .equals("V3BrandzoneDetailFragmentActivitySort")) {
            LogUtil.d(TAG, "CatalogAndContentRes =V3BrandzoneDetailFragmentActivitySort");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = (CatalogAndContentRes) res;
            mHandler.sendMessage(msg);
        } else if (res != null && res instanceof CatalogAndContentRes
                && res.getRequestMark().getRequestPageName()
                        .equals("V3BrandzoneDetailFragmentActivity")) {
            LogUtil.d(TAG, "CatalogAndContentRes =V3BrandzoneDetailFragmentActivity");
            messages = ((CatalogAndContentRes) res).getMessage();
            if (messages != null && messages.size() > 0) {
                // A banner type of -1 on the first channel skips the banner request, leaving tms
                // null and the gallery without data.
                if (messages.get(0).getBannertype() != -1) {
                    mBookCityBookRecommendBusiness.startBrandzoneDetailBannerRequest(messages.get(0).getBannertype());
                }  
            }
            
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 按返回键时关闭页面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only the banner gallery is handled. The position is virtual, so taking it modulo the
        // banner count picks the banner; for example, 1073741825 with 3 banners is banner 2.
        if (parent.getId() == R.id.head_gallery_view_1) {
            if (tms != null) {
                BannerMessage msg = tms.get(position % tms.size());
                if (msg != null) {
                    // Bind type 1 opens the book detail page, 2 opens the topic page and 4 opens a
                    // web page; any other type does nothing.
                    if (1 == msg.getBindType()) {
                        Bundle extras = new Bundle();
                        extras.putString("cntindex", String.valueOf(msg
                                .getCindex()));
                        extras.putString("productpkgindex", "0");
                        extras.putInt("booksource", 0);
                        startActivity(ZBookDetailActivity.class, extras);
                    } else if (2 == msg.getBindType()) {
                        Bundle extras = new Bundle();
                        extras.putString("catindex", String.valueOf(msg
                                .getCindex()));
                        startActivity(ZBookCity_topic_ContentActivity.class,
                                extras);
                    } else if (4 == msg
                            .getBindType()) {
                        // Display flag 0 opens the banner's own URL, and flag 1 builds an activity
                        // detail URL from the server base and the banner's index; other flags do
                        // nothing.
                        if(msg.getDisplayflag()==0){
                            Bundle extras = new Bundle();
                            extras.putString("url", msg.getActiveurl() );
                            extras.putString("title", "详  情" );
                            startActivity(H5CommonWebActivity.class, extras);
                        }else if(1 == msg.getDisplayflag()){
                            Bundle extras = new Bundle();
                            extras.putString("url", Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid="+msg.getCindex() );
                            extras.putString("title", "详  情" );
                            startActivity(H5CommonWebActivity.class, extras);
                        }
                        
                    }
                }
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.head_gallery_view_1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouch = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOnTouch = false;
                    break;

                default:
                    break;
            }
        }
        // Returning false leaves the event to the gallery, so swipes and clicks still work.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Needs both dots and banners; the virtual position maps to a dot by modulo the banner
        // count.
        if (mIndicators != null && mIndicators.size() > 0 && tms != null
                && tms.size() > 0) {
            mDotPosition = position % tms.size();
            mIndicators.get(mDotPosition).setBackgroundResource(
                    R.drawable.common_dot_on_icon);

            // The previous dot is turned off only when it differs, so reselecting the same banner
            // keeps its dot lit.
            if (mDotPosition != mPreDotPosition) {
                mIndicators.get(mPreDotPosition).setBackgroundResource(
                        R.drawable.common_dot_off_icon);
            }

            mPreDotPosition = mDotPosition;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void bannerPostitionChanged(int status) {
        // Uses the same monitor as the timer thread. Status 0 moves the shared index forward and
        // any other status moves it back, so the next timed step continues from where the user
        // swiped.
        synchronized (this) {
            if (status == 0) {
                mPosition = mPosition + 1;
            } else {
                mPosition = mPosition - 1;
            }
        }

    }

    public void startBannerReq(BannerRes bannerRes) {
        // Only a status of 0 is used; other responses leave the current banners and dots as they
        // are.
        if (null != bannerRes && 0 == bannerRes.getStatus()) {
            tms = bannerRes.getMessage();
            // LayoutParams sizes are in pixels, so each dot is 8 × 8 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8,
                    8); // 定义圆点图标的长和宽
            params.setMargins(0, 0, 5, 3);// 圆点图标的右外边距和下外边距

            if (fatherLayout2 != null) {
                // Old dots are removed so the dot count matches the new banner list.
                fatherLayout2.removeAllViews();// 先清空
                mIndicators.clear();
            }
            for (int i = 0; i < tms.size(); i++) {
                ImageView img = new ImageView(this);// 根据banner的数量加载圆点图标

                img.setBackgroundResource(R.drawable.common_dot_off_icon);

                img.setTag(i);

                fatherLayout2.addView(img, params);// 把图标添加到容器上
                mIndicators.add(img);
            }

            if (tms != null && tms.size() > 0) {
                bannerflipper.setAdapter(recommendGalleryAdapter);
                recommendGalleryAdapter.setBannerData(tms, mIndicators);
                // 从中间位置开始，使banner可以向两边循环滚动
                for (int i = Integer.MAX_VALUE / 2; i < Integer.MAX_VALUE; i++) {
                    if (i % tms.size() == 0) {
                        bannerflipper.setSelection(i);
                        synchronized (this) {
                            // mPosition is aligned with the selection, so timed steps and swipes
                            // count from it.
                            mPosition = i;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four controls toggle the category grid between its two states.
        switch (v.getId()) {
            case R.id.subjectdownhui:
            case R.id.subjectdownhui2:
            case R.id.expand_btn_layout_click:
            case R.id.moreInfo:
                // The flag flips and the two arrow images swap visibility, then the same category
                // list is reloaded under the new flag.
                if (adapter.isHasMore()) {
                    adapter.setHasMore(false);
                    subjectdown.setVisibility(View.VISIBLE);
                    subjectdown2.setVisibility(View.INVISIBLE);
                    adapter.loadCategories(supercatlogListfenlei);
                } else {
                    adapter.setHasMore(true);
                    subjectdown.setVisibility(View.INVISIBLE);
                    subjectdown2.setVisibility(View.VISIBLE);
                    adapter.loadCategories(supercatlogListfenlei);
                }
                // The row count changes with the flag, so the grid height is measured again in the
                // same way as in setSortListData.
                int totalHeight = 0;
                for (int i = 0; i < adapter.getCount() / 3; i++) {
                    View listItem = adapter.getView(i, null, gridView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = totalHeight;
                gridView.setLayoutParams(params);
                break;
        }
    }
}
