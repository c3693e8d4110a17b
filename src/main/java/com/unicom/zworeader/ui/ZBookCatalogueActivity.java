/*
 * Shows a book's chapter catalogue as an expandable list and turns a chapter tap into reading,
 * buying or downloading. onCreate reads the book details from the launching intent and builds the
 * views and the list adapter. resetChapters then asks the shared callback object for either the
 * whole catalogue or the single page around a passed chapter, depending on readcataflag. A text
 * chapter goes through isordered or downloadForFree to download, which opens a cached file or asks
 * the callback to fetch it; the callback answers through Reading, close and
 * successOnActivityResult. EPUB books go through onClickChildItem, which opens the downloaded file
 * or queues a download whose finish listener opens it.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.BookMethod;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadFinishListener;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.dao.OffprintsDao.OffprintInfo;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.adapter.V3catalogExLisAdapter;
import com.unicom.zworeader.ui.adapter.V3catalogExLisAdapter$IChildItemClickListener;
import com.unicom.zworeader.ui.callback.OnlineReadActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.io.File;
import java.util.List;

import unnamed.DownloadInfoDao;
import unnamed.DownloadRecorder;
import unnamed.FileHelper;
import unnamed.ListenBookNavigator;
import unnamed.NetworkUtil;
import unnamed.StatisticsEntry;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/*
*
* 阅读目录界面
*
* */
public class ZBookCatalogueActivity extends SwipeBackActivity implements BookMethod, V3catalogExLisAdapter$IChildItemClickListener, OnPageLoadListener,
        DownloadManagerForAsyncTask$DownloadFinishListener, IBackClickListener {
    private static final String TAG = "ZBookCatalogueActivity";
    private ZLAndroidApplication application;
    public LinearLayout llout;
    public RelativeLayout total;
    public TextView totaltv;
    public LinearLayout up_page_cent;
    public LinearLayout down_page_cent;
    public SeekBar progressbar;
    private RelativeLayout middle;
    /**
     * Chapter sequence number passed in by the launching intent, defaulting to "1"; resetChapters
     * turns it into the page to show when readcataflag is false.
     */
    public String chaptersenointent = "1";
    public int totalpagenum;
    private int seektip;
    /**
     * 阅读，目录
     */
    public RelativeLayout bookmarktv;
    private TextView tv;
    private RelativeLayout toprl;
    public List<Integer> groupList;
    public ExpandableListView mExListView;
    public V3catalogExLisAdapter mExLisAdapter;
    private ServiceCtrl mServiceCtrl;

    /**
     * One-based catalogue page number: resetChapters derives it from chaptersenointent,
     * onPageChanging increments it, and the sort button resets it to 1.
     */
    public int currentpageIndex = 1;
    /**
     * Chapter lists, one inner list per page group; a null entry marks a page not loaded yet,
     * which requestCatalogue_ChalistAny checks before fetching.
     */
    public List<List<Charptercontent>> V3chapterBeanList;
    public CntdetailMessage cm;
    public String cntindex;
    private String catid;
    private String cntname;
    private int cntsource;
    public String productpkgindex;
    public String productid;
    private String discountindex;
    /**
     * First charged chapter number, parsed from cm; chapters with a smaller number count as free
     * in isFreeChapter.
     */
    private int beginchapter;
    public String chaptersetitle;// 章节名称
    public String chapterseno;// 章节顺序号
    /**
     * Index of the selected chapter; set by the click and download paths and reused when a
     * purchase result arrives, so the same chapter is downloaded again.
     */
    public String chapterallindex;
    /**
     * Expected chapter count as a string; canLoadData compares it with the chapters held by
     * ServiceCtrl, so when set it must parse as an integer.
     */
    public String chapternum;
    public int seekBarMax = 0;
    /**
     * True shows this screen's own title bar and loads the full catalogue; false hides that bar,
     * looks up a control in the parent activity and loads one page. onStop sets it back to true.
     */
    public boolean readcataflag = true;

    public int book_source = 0;

    public boolean firstjoincatalogue = true;

    public String paytype = "";
    public String statistictype = "";

    /**
     * Set by PageChanging before it requests a page; while it is true PageChanging sends no
     * further request.
     */
    public boolean isLoading = false;
    public int pageIndex = 0;

    /**
     * Shared callback singleton that issues this screen's network requests; it is bound to this
     * activity in onCreate and again in every onResume.
     */
    private OnlineReadActivityCallBack callBack;
    public ProgressDialog dialog;
    public boolean ishtml=false;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

    private boolean sortBtnEnabled = false;
    Button sortBtn;
    /**
     * Sort order, 0 or 1, toggled by the sort button and passed to every catalogue request and to
     * the adapter.
     */
    int sortType = 0;

    /**
     * Content view is set and getDataFromIntent runs before initView, because initView reads
     * readcataflag. The adapter is built after cm is read, and resetChapters runs last because it
     * uses llout and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zbookcatalogue_activity);
        super.onCreate(savedInstanceState);
        application = (ZLAndroidApplication) getApplication();
        getDataFromIntent();
        initView();
        initCallBackClass();
        mExLisAdapter = new V3catalogExLisAdapter(this, false, cm);
        mExLisAdapter.setChildItemClickListener(this);
        mExLisAdapter.setSortOrder(sortType);
        // Registers the adapter in the application extras under key 1005 while the screen is
        // active; onResume stores it again and onPause replaces it with null.
        application.putExtra(1005, mExLisAdapter);

        resetChapters();

    }



    /**
     * Gets the callback singleton and binds it to this activity and the application; onResume
     * repeats the binding each time the screen returns.
     */
    private void initCallBackClass() {
        callBack = OnlineReadActivityCallBack.Instance();
        callBack.initCallBack(this, application);
    }

    /**
     * Makes this activity ServiceCtrl's BookMethod target again, clears flag X that openBook sets,
     * cancels a leftover dialog and re-applies any cached chapter lists to the adapter.
     */
    @Override
    protected void onResume() {
        callBack.initCallBack(this, application);
        mServiceCtrl = ServiceCtrl.getOrCreateInstance(); // 绑定服务控制层
        mServiceCtrl.setBookMethod((BookMethod) this);
        mServiceCtrl.setFlagX(false);
        application.putExtra(1005, mExLisAdapter);
        if(dialog!=null){
            dialog.cancel();
        }

        if (V3chapterBeanList != null && mExLisAdapter != null) {
            mExLisAdapter.setChapterLists(V3chapterBeanList);
        }
        super.onResume();
    }

    /**
     * Missing string extras fall back to "0", or "1" for chapterseno, so later parsing and
     * requests get a value. The "cm" extra must be present, since it is used without a check; its
     * cntindex replaces the one read from the extras, and its beginchapter must parse as an
     * integer.
     */
    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cntname = bundle.getString("cntname");
            t = cntname;
            cntindex = bundle.getString("cntindex") == null ? "0" : bundle.getString("cntindex");
            productpkgindex = bundle.getString("productpkgindex") == null ? "0" : bundle.getString("productpkgindex");
            chaptersenointent = bundle.getString("chapterseno") == null ? "1" : bundle.getString("chapterseno");
            LogUtil.d("xiqiubo", "ZBookCatalogueActivity intent chaptersenointent " + chaptersenointent);
            productid = bundle.getString("productid");

            cntsource = bundle.getInt("cntsource");
            readcataflag = bundle.getBoolean("readcataflag") ? true : bundle.getBoolean("readcataflag");
            book_source = bundle.getInt("book_source");
            catid = bundle.getString("catid") == null ? "0" : bundle.getString("catid");
            discountindex = bundle.getString("discountindex") == null ? "0" : bundle.getString("discountindex");

            cm = (CntdetailMessage) bundle.getSerializable("cm");
            cntindex = cm.getCntindex();
            application.setCntdetailMessage(cm);
            beginchapter = Integer.parseInt(cm.getBeginchapter());
            ishtml=bundle.getBoolean("ishtml");

        }
    }

    /**
     * The branch depends on readcataflag, which getDataFromIntent has already set.
     */
    private void initView() {
        llout = (LinearLayout) findViewById(R.id.llout);
        llout.setVisibility(View.VISIBLE);
        sortBtn=(Button) findViewById(R.id.btn_sort);
        mExListView = (ExpandableListView) findViewById(R.id.lvPartList);
        totaltv = (TextView) findViewById(R.id.page_control_jump_tv);
        total = (RelativeLayout) findViewById(R.id.page_control);
        total.setVisibility(View.GONE);

        if (readcataflag) {
            toprl = (RelativeLayout) findViewById(R.id.zToomeToppartrl);
            toprl.setBackgroundResource(R.color.mainbg);
            catalogtopvisiable();

        } else {
            // In this mode the activity must run inside a parent activity, because the bookmark
            // control is looked up through getParent().
            bookmarktv = (RelativeLayout) getParent().findViewById(R.id.bookmarktv);
            bookmarktv.setClickable(false);
            middle = (RelativeLayout) findViewById(R.id.zToomeMiddlepartrl);
            middle.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the title bar and sort button for the standalone catalogue. Each tap flips sortType,
     * 0 to (0+1)%2 = 1 and 1 to (1+1)%2 = 0, reloads the chapters, restarts paging at page 1 and
     * disables the button until setSortBtnEnabled(true) is called.
     */
    private void catalogtopvisiable() {
        mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout)findViewById(R.id.catatlog_back_title_bar);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("目   录");
        sortBtn.setOnClickListener(new Button.OnClickListener() {
            @Override public void onClick(View v) {
                setSortType((sortType+1) % 2);
                StatisticsHelper.submit(new StatisticsEntry("051", "0069"));
                firstjoincatalogue = true;
                resetChapters();
                mExLisAdapter.setSortOrder(sortType);
                currentpageIndex = 1;
                sortBtn.setEnabled(false);
            }
        });
        // Starts at sortType 0, so the button first reads "倒序".
        setSortType(0);
    }

    /**
     * Opens the order screen with request code 200; onActivityResult downloads the stored chapter
     * when that screen returns 100 or 1001. The book_source extra is added only when the finish
     * flag is "3".
     */
    public void enterSingleChapterBuyActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cntindex);
        bundle.putString("productid",cm.getProductid());
        bundle.putString("cntname", cm.getCntname());
        bundle.putString("chaptersetitle", chaptersetitle);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        intent.putExtra("data", cm);
        intent.putExtras(bundle);
        if("3".equals(cm.getFinishflag())){
        	 intent.putExtra("book_source", book_source);
        	 intent.setClass(ZBookCatalogueActivity.this, BookOrderActivity.class);
        }
        else{
	        intent.setClass(ZBookCatalogueActivity.this, BookOrderActivity.class);
        }
        startActivityForResult(intent, 200);
    }

    /**
     * Opens the order screen with request code 100; onActivityResult downloads the stored chapter
     * only on result 1001.
     */
    public void enterOrderDetailActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", cm);
        intent.putExtra("productpkgindex", productpkgindex);
        intent.putExtra("chaptersetitle", chaptersetitle);
        intent.putExtra("chapterseno", chapterseno);
        intent.putExtra("chapterallindex", chapterallindex);
        intent.putExtra("book_source", book_source);
        intent.setClass(this, BookOrderActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Changes only the field and the button label; callers reload the list themselves.
     */
    final void setSortType(int type) {
        sortType = type;
        updateSortBtn();
    }

    /**
     * Keeps the flag and the button state in step, then refreshes the label.
     */
    public void setSortBtnEnabled(boolean enabled) {
        sortBtnEnabled = enabled;
        sortBtn.setEnabled(sortBtnEnabled);
        updateSortBtn();
    }

    /**
     * The label depends only on sortType: 1 shows "正序", any other value "倒序".
     */
    private void updateSortBtn() {
        if (1 == sortType) {
            sortBtn.setText("正序");
        } else {
            sortBtn.setText("倒序");
        }
    }

    /**
     * 刷新章节信息
     */
    final void resetChapters(){
        // 清空章节信息
        ServiceCtrl.getOrCreateInstance().setChapters(null);
        // The list container is shown again before the reload is requested.
        llout.setVisibility(View.VISIBLE);

        // Full-catalogue mode requests every chapter; otherwise only the page that holds
        // chaptersenointent is requested.
        if (readcataflag) {
            requestCatalogue_Chalist(cntindex);
        } else {
            // A non-numeric chaptersenointent is caught and logged, leaving currentpageIndex at
            // its previous value, which is 1 on first use.
            try {
                if(chaptersenointent!=null&&!chaptersenointent.trim().equals("")&&!chaptersenointent.equals("null")){
                     // The page is the ceiling of seno / pageSize: with a page size of 20, seno 40
                     // gives page 2 and seno 41 gives page 3.
                     if (Integer.parseInt(chaptersenointent) % CatalogueUtil.pageSize == 0) {
                            currentpageIndex = Integer.parseInt(chaptersenointent) / CatalogueUtil.pageSize;
                        } else {
                            currentpageIndex = Integer.parseInt(chaptersenointent) / CatalogueUtil.pageSize + 1;
                        }

                   mExLisAdapter.setCurrentChapterSeno(Integer.valueOf(chaptersenointent));
                    LogUtil.d("xiqiubo", "intent传进来的有效值 chaptersenointent == " + chaptersenointent);
                }else{
                    LogUtil.d("xiqiubo", "应该是空 chaptersenointent == " + chaptersenointent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("xiqiubo", " 崩溃了 Integer.parseInt(chaptersenointent)== "+chaptersenointent);
            }
            // isSecondTime is false for page 1 and lower, true for any later page, and is passed
            // on to the callback's page request.
            boolean isSecondTime = true;
            if (currentpageIndex <= 1) {
                isSecondTime = false;
            }
            requestCatalogue_ChalistAny(cntindex, currentpageIndex, isSecondTime);
            LogUtil.d("xiqiubo", "显示第几页 currentpageIndex == " + currentpageIndex);
        }

    }

    /**
     * Example: with beginchapter 11, chapter 10 is free and chapter 11 is not.
     */
    public boolean isFreeChapter(int zccsIndex) {
        if(zccsIndex < beginchapter) {
            return true;
        }
        return false;
    }

    /**
     * Stores the chapter as the current selection first, so later purchase results download the
     * same one. Charge type "1" downloads at once; any other type first asks the callback whether
     * the chapter is ordered. cm's charge type must not be null.
     */
    public void isordered(String chapterseno, String chapterallindex,
                          String chaptersetitle) {
        this.chapterallindex = chapterallindex;
        this.chaptersetitle = chaptersetitle;
        this.chapterseno = chapterseno;
        if (cm.getChargetype().equals("1")) {
            download(chapterallindex,chapterseno);
        } else {
            callBack.requestIsChapterOrder(chapterallindex, cntindex, productpkgindex, chaptersetitle);
        }
    }

    /**
     * Same selection update as isordered, but goes straight to download without the order check.
     */
    public void downloadForFree(String chapterallindex, String chapterseno,
                                String chaptersetitle) {
        this.chapterseno = chapterseno;
        this.chapterallindex = chapterallindex;
        this.chaptersetitle = chaptersetitle;
        download(chapterallindex,chapterseno);
    }

    /**
     * 这里负责多个下载方式，图书，彩铃高清等
     */
    public void download(String chapterallindex,String chapterseno){
        // Stores the chapter so onActivityResult and successOnActivityResult can retry it; a null
        // chapterallindex does nothing further.
        this.chapterseno = chapterseno;
        this.chapterallindex = chapterallindex;
        if (chapterallindex != null) {
            // When application extra 1004 equals "5" the ringtone branch runs; free space is
            // checked only when a network is available, and without one the request still goes to
            // handleRingDownoadRequset.
            if (application.getExtra(1004) != null&& application.getExtra(1004).equals("5")){
                //彩铃文件
                if (NetworkUtil.isNetworkAvailable()) {// 判断网络是否存在
                    if (StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
                        handleRingDownoadRequset(chapterallindex, chapterseno);
                    } else {
                        if ((dialog != null && dialog.isShowing())) {
                            dialog.dismiss();
                        }
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.cancel();
                        }
                        UserPreferences.showStorageFullDialog(this);
                        CustomToast.showToastCenter(this, getString(R.string.download_txt_notenoughstorage), 0);
                    }
                } else {
                    handleRingDownoadRequset(chapterallindex, chapterseno);
                }
            }else{
                //图书文件
                DownloadInfo info = new DownloadInfo(cntindex, cm.getCntname(), Integer.parseInt(cm.getCnttype()), cm
                        .getAuthorname(), chapterallindex, "0", "  ", " ", 1, 0,
                        0, "1");
                // Uses user id "-1" when ServiceCtrl holds no login response, so the download
                // record always has a user id.
                String userid = "-1";
                if (ServiceCtrl.loginRes != null) {
                    userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
                }
                info.setUserid(userid);
                // A record is inserted only when none exists for this book, chapter and user, so
                // repeated taps do not add duplicates.
                DownloadInfo downinfo = DownloadInfoDao
                        .findDownloadInfo(cntindex, chapterallindex, userid);
                if (downinfo == null) {
                    DownloadInfoDao.insertDownloadInfo(info);
                }
                // The cache name is the content index followed directly by the chapter index, plus
                // ".html" or ".txt" by ishtml; for example "123" and "45" give "12345.txt" in the
                // online cache directory.
                String filePath = StoragePaths.getOnlineCacheDir() + cm.getCntindex() + chapterallindex;
                if (ishtml){
                    filePath+=".html";
                }else {
                    filePath+=".txt";
                }
                // File status 0 opens the cached file at once. Otherwise, with a network but too
                // little storage, the user is warned and nothing is fetched; every other case,
                // including no network, asks the callback for the chapter text.
                int fileStatus = FileHelper.getFileStatus(filePath);
                if (fileStatus == 0) {
                    openBook(filePath);
                } else if (NetworkUtil.isNetworkAvailable() && !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
                    UserPreferences.showStorageFullDialog(this);
                    CustomToast.showToastCenter(this, getString(R.string.download_txt_notenoughstorage), 0);
                } else {
                    // Equals beginchapter minus the chapter number: beginchapter 11 and chapter 8
                    // give 3, so it is positive exactly for chapters that isFreeChapter counts as
                    // free.
                    int currentChapterSeno = Integer.parseInt(cm.getBeginchapter()) - Integer.parseInt(chapterseno);
                    callBack.wordsdetailReq(cntsource, chapterallindex, chapterseno, catid, discountindex,statistictype,paytype,currentChapterSeno,cntindex,cm.getCnttype());
                }
            }
        }
    }

    /**
     * An existing record counts as finished only when the file length equals the recorded size, is
     * non-zero and the state is 1; any other existing record is reported as still downloading.
     * Without a record the download is requested through the callback.
     */
    private void handleRingDownoadRequset(String chapterallindex,String chapterseno) {
        DownloadInfo info = DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex);
        if (info != null) {
            File file = new File(info.getLocalpath());
            if ((dialog != null && dialog.isShowing())) {
                dialog.dismiss();
            }
            if ((file.length() == info.getDownloadsize()) && file.length() != 0 && info.getDownloadstate() == 1) {
                CustomToast.showToastCenter(this, "您已下载过《" + cm.getCntname() + "》第" + chapterseno + "章，请到书架上查看", 0);
            } else {
                CustomToast.showToastCenter(this, "《" + cm.getCntname() + "》第" + chapterseno + "章 正在下载，请勿重复点击", 0);
            }
        } else {
            // 点击下载是的提示
            ServiceCtrl.getInstance().showToast("已经加入下载列表，请稍候...");
            this.chapterallindex = chapterallindex;
            callBack.requestDownload(cm, chapterallindex, productpkgindex);
        }
    }

    /**
     * 请求章节信息
     */
    public void requestCatalogue_Chalist(String cntindex) {
        // Requests the full catalogue in the current sort order and disables the sort button until
        // setSortBtnEnabled(true) is called.
        callBack.v3_requestCatalogueChalist(cntsource, cntindex, sortType);
        setSortBtnEnabled(false);
    }
    /**
     * 查看章节具体点击
     */
    private int clickPostion;
    /**
     * Sends a page request straight to the callback without touching the list; the overload below
     * handles group expansion.
     */
    public void requestCatalogue_ChalistAny(String cntindex, int pageIndex, boolean secondTime) {
        callBack.requestCatalogueChalistAny(cntsource, cntindex, sortType, pageIndex, secondTime);
        setSortBtnEnabled(false);
    }
    /**
     * A tap on the page already open toggles it: isSecondTime collapses it, otherwise it expands.
     * Any other page, for example pageIndex 3, which is group 2, is expanded alone, scrolled to,
     * and fetched with item clicks disabled when its chapter list is still null. Exceptions such
     * as a page beyond V3chapterBeanList are printed and ignored.
     */
    public void requestCatalogue_ChalistAny(String cntindex, boolean isSecondTime, int pageIndex) {
        try {
            if (clickPostion == pageIndex - 1) {
                if (isSecondTime) {
                    mExListView.collapseGroup(clickPostion);
                } else {
                    mExListView.expandGroup(clickPostion);
                }
            } else {
                clickPostion = pageIndex - 1;
                this.pageIndex = pageIndex;
                LogUtil.e("catalog", "pageIndex=" + pageIndex);
                // Expands only group pageIndex - 1 and collapses every other index the loop
                // reaches.
                for (int i = 0; i < mExListView.getCount(); i++) {
                    if (i == pageIndex - 1) {
                        mExListView.expandGroup(pageIndex - 1);
                    } else {
                        mExListView.collapseGroup(i);
                    }
                }
                mExListView.setSelection((int) clickPostion);
                if (V3chapterBeanList.get(pageIndex - 1) == null) {
                    mExLisAdapter.setClickDisabled(true);
                    callBack.v3_requestCatalogueChalistAny(cntsource, cntindex, sortType, pageIndex);
                    setSortBtnEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears flag X that openBook sets before the reader starts, and dismisses any dialog.
     */
    @Override
    protected void onRestart() {
        LogUtil.d("zbookcatalogue", "onRestart()");
        mServiceCtrl.setFlagX(false);
        if (null != dialog) {
            dialog.dismiss();
        }
        super.onRestart();

    }

    /**
     * Because && binds tighter than ||, the pairs (100, 1001), (200, 100) and (200, 1001) are each
     * matched as a unit, and each retries the stored chapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1001 || requestCode == 200
                && resultCode == 100 || requestCode == 200 && resultCode == 1001) {
            download(chapterallindex,chapterseno);
        }
    }

    /**
     * Case 1 clears flag E and reruns the order check with the chapter number from extra 1003, the
     * index from extra 1001 and the cached title; cases 2 and 3 download the stored chapter; other
     * codes do nothing.
     */
    @Override
    public void successOnActivityResult(int requestCode, Intent data) {
        super.successOnActivityResult(requestCode, data);
        switch (requestCode) {
            case 1:
                ZLAndroidApplication.getInstance().setFlagE(false);
                isordered((String) application.getExtra(1003),
                        (String) application.getExtra(1001),
                        application.getCachedStringA());
                break;
            case 2:
                download(chapterallindex,chapterseno);
                break;
            case 3:
                download(chapterallindex,chapterseno);
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing to the base handling.
     */
    @Override
    public void failOnActivityRsult(int requestCode, Intent data) {
        super.failOnActivityRsult(requestCode, data);
    }

    /**
     * Removes the adapter from application key 1005 while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        mServiceCtrl.setBookMethod((BookMethod) this);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        application.putExtra(1005, null);
        super.onPause();
    }

    /**
     * Detaches this activity as ServiceCtrl's BookMethod, which onResume restores. Resetting
     * readcataflag makes any later resetChapters on this instance request the full catalogue.
     */
    @Override
    protected void onStop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        readcataflag = true;
        mServiceCtrl.setBookMethod(null);
        super.onStop();
    }

    /**
     * Returns true when ServiceCtrl has no chapters, an empty list, no known chapternum, or a
     * count different from it. For example, 40 chapters held with chapternum "40" give false.
     */
    @Override
    public boolean canLoadData() {
        boolean result;
        if (ServiceCtrl.getOrCreateInstance().getChapters() == null || ServiceCtrl.getOrCreateInstance().getChapters().size() <= 0
                || chapternum == null
                || ServiceCtrl.getOrCreateInstance().getChapters().size() != Integer.parseInt(chapternum)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Ignores both arguments and loads the page after currentpageIndex, for example 2 then 3, as a
     * first-time request.
     */
    @Override
    public void onPageChanging(int indexBgein, int pageCount) {
        currentpageIndex++;
        requestCatalogue_ChalistAny(cntindex, currentpageIndex, false);
    }

    /**
     * Runs only when a book is known and no load is pending. On the last page the progress bar is
     * set to totalpagenum - 1 when there are at least 10 pages, otherwise 99, and on page 1 it is
     * set to seektip; then page current is requested.
     */
    public void PageChanging(int start, int current) {
        if (cntindex != null && !isLoading) {
            if (current == totalpagenum) {
                if (totalpagenum >= 10) {
                    progressbar.setProgress(totalpagenum - 1);
                } else {
                    progressbar.setProgress(99);
                }
            }
            if (current == 1) {
                progressbar.setProgress(seektip * 1);
            }
            isLoading = true;
            requestCatalogue_ChalistAny(cntindex, current, false);
        }
    }

    /**
     * Back hides the list container and finishes. The method returns false for every key, so no
     * key press is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            llout.setVisibility(View.GONE);
            finish();
        }
        return false;
    }

    public static boolean isLastChapter = false;
    public static boolean isfirstChapter = false;
    /**
     * Copy of cntname set in getDataFromIntent.
     */
    public String t;
    /**
     ** JUMP打开电子书命令
     *
     * @param bookPath
     *            电子书路径
     */
    public void openBook(String bookPath) {
        // Progress is reset to 0, the book is marked non-local and a scrolling option is turned
        // off before either branch. Content type "5" only tells the user the chapter is on the
        // bookshelf; any other type starts a reader with the chapter details. Both branches hide
        // the list and set flag X, which onResume and onRestart clear.
        application.setReadProgress(0.0F);
        application.setLocalBook(false);
        ScrollingPreferences.getInstance().scrollOption.setValue(false);
        mExLisAdapter.refresh();
        if (cm.getCnttype()!=null&&cm.getCnttype().equals("5")){
            if ((dialog != null && dialog.isShowing())) {
                dialog.dismiss();
            }
            CustomToast.showToastCenter(this,"《"+cntname+"》第"+chapterseno+"章 下载完成，请您到书架上查看",0);
            mExLisAdapter.refresh();
        }else{
            if ((dialog != null && dialog.isShowing())) {
                dialog.dismiss();
            }
            ZWoReader.setChapterseno(chapterseno);
            Bundle bundle=new Bundle();

            // ishtml picks the reader, matching the ".html" or ".txt" cache name built in
            // download.
            Class theClass= ishtml?HtmlReaderActivity.class:ZWoReader.class;
            Intent intent = new Intent(getApplicationContext(), theClass);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("BookPath", bookPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putString("cntindex", cntindex);// 内容编码, 是用来精确查询书本的
            bundle.putString("BookPath", bookPath);
            bundle.putSerializable("cm", cm);
            bundle.putString("chapterseno", chapterseno);// 将点击的章节序号传进去
            bundle.putString("chaptertitle", chaptersetitle);// 将章节名称传过去
            bundle.putInt("cntsource", cntsource);
            bundle.putString("chapterallindex", chapterallindex);
            bundle.putInt("book_source", book_source);
            bundle.putString("catid", catid);

            bundle.putString("productpkgindex", productpkgindex);
            intent.putExtras(bundle);
            startActivity(intent); // 进入阅读

        }
        llout.setVisibility(View.GONE);
        mServiceCtrl.setFlagX(true);
    }

    /**
     * Callback entry point once a chapter file is ready; it opens it like a cached file.
     */
    @Override
    public void Reading(String bookPath) {
        openBook(bookPath);
    }

    /**
     * Callback entry point that only closes the progress dialog.
     */
    @Override
    public void close() {
        if ((dialog != null && dialog.isShowing())) {
            dialog.dismiss();
        }
    }

    /**
     * mDestroyed is set so onDownloadFinish, which can arrive later, does not open the reader.
     */
    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }


    @Override
    public void onBackButtonClick() {
        finish();
    }


    /**
     * The position is used as the chapter number and the EPUB path is the file directory plus the
     * book name plus ".epub". State 1 with the file present opens it at that chapter, and state 0
     * with the file present shows a busy message. Otherwise the old record and file are deleted, a
     * fresh download is queued with this activity as finish listener, and an offprint record is
     * saved.
     */
    @Override
    public void onClickChildItem(int position) {
        LogUtil.d("ZBookCatalogueActivity","onClickChildItem");
        chapterseno = position + "";
        title = cm.getCntname();
        DownloadInfo bi = DownloadInfoDao.findDownloadInfo(cm.getCntindex());
        mFilePath = StoragePaths.getFileDir() + "/" + title + ".epub";

        File file = new File(mFilePath);
        if (bi != null && bi.getDownloadstate() == 1 && file != null && file.exists()) {
            AllBookInfo allBookInfo = new AllBookInfo();
            allBookInfo.setFilePath(mFilePath);
            allBookInfo.setDownloadedBookChapterseno(Integer.valueOf(chapterseno)); // 设置章节序号
            allBookInfo.setRecentbook("0");
            ListenBookNavigator listenBookNavigator = ListenBookNavigator.getInstance();
            listenBookNavigator.setActivity(this);
            listenBookNavigator.openReader(allBookInfo, cntindex, true);
            ZLAndroidApplication.getInstance().setCntdetailMessage(cm);
        } else if (bi != null && bi.getDownloadstate() == 0 && file != null && file.exists()) {
            CustomToast.showToastCenter(this, "此书正在下载中，请勿重复点击", 0);
        } else {
            if (bi != null) {
                DownloadInfoDao.deleteByDownloadId(bi.getDownload_id());
            }
            if (file != null && file.exists()) {
                file.delete();
            }

            String localpath = StoragePaths.getFileDir();
            String url = cm.getEpubAddrUrl();
            int downloadsize = 0;
            try {
                // An unparsable size leaves the expected download size at 0.
                downloadsize = Integer.parseInt(cm.getCentsize()) ;
            } catch (Exception e) {}
            String iconUrl = "";
            // Takes the icon at index MyImageUtil.MODE_DEFAULT only when the list is long enough;
            // otherwise the icon URL stays empty.
            if (cm.getIcon_file() != null && MyImageUtil.MODE_DEFAULT <= cm.getIcon_file().size() - 1) {
                iconUrl = cm.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl();
            }
            DownloadInfo info = new DownloadInfo(cntindex, title, Integer.parseInt(cm.getCnttype()), cm.getAuthorname(), "-1",
                    localpath, url, iconUrl, 0,
                    1, downloadsize,cm.getChargetype().equals("1")?"1":"0");

            // A user id is taken only from a login response with status 0; otherwise "-1" is kept.
            String userId = "-1";
            LoginRes loginRes = ServiceCtrl.loginRes;
            if (loginRes != null) {
                if (loginRes.getStatus() == 0) {
                    userId = loginRes.getMessage().getAccountinfo().getUserid();
                }
            }
            info.setUserid(userId);

            // Takes the 20 characters after "TransID=", 8 characters long, only when the URL holds
            // at least 20 more; a shorter or missing value leaves it empty.
            String TransID = "";
            if (!TextUtils.isEmpty(url)) {
                int tPos = url.indexOf("TransID=");
                if (tPos >= 0 && url.length() >= tPos + 8 + 20)
                    TransID = url.substring(tPos + 8, tPos + 8 + 20);
            }
            info.setTransID(TransID);

            ProgressTextData mProgressTextData = new ProgressTextData(null, null, info);
            info.setPropgressTextData(mProgressTextData);
            info.setDownloadFinishListener(this);

            DownloadRecorder.getInstance().recordDownload(getApplicationContext(), cntindex, title);
            DownloadManagerForAsyncTask.getInstance().addDownload(info);
            CustomToast.showToastCenter(this, "已加入下载列表正在下载，请稍候...", 0);

            addOffprintInfoForEpub();
        }
    }

    /**
     * Saves an offprint record for the EPUB at mFilePath, so onClickChildItem must have set that
     * path first. The icon is the second icon entry when there are at least two; cnttype and
     * beginchapter must parse as integers, and the order state is set to 1 when cm's isordered
     * flag is "1".
     */
    private void addOffprintInfoForEpub() {
        OffprintInfo offprintInfo = new OffprintInfo();
        offprintInfo.cntindex = cntindex;
        offprintInfo.productpkgindex = cm.getProductpkgindex();
        offprintInfo.cntname = cm.getCntname();
        offprintInfo.cnttype = Integer.valueOf(cm.getCnttype());
        offprintInfo.author = cm.getAuthorname();
        offprintInfo.iconurl = "";
        if (cm.getIcon_file() != null && cm.getIcon_file().size() > 1) {
            offprintInfo.iconurl = cm.getIcon_file().get(1).getFileurl();
        }
        offprintInfo.localpath = mFilePath;
        offprintInfo.catid = catid;
        offprintInfo.beginchapter = Integer.valueOf(cm.getBeginchapter());
        offprintInfo.catname = cm.getCatalogname();
        offprintInfo.extension = "epub";
        OffprintsDao.saveOffprint(offprintInfo);
        if(TextUtils.equals("1",cm.getIsordered())){
            OffprintsDao.updateOrderState(offprintInfo.localpath, 1);
        }
    }

    /**
     * Only status 2 opens the book, and only while the activity is not destroyed; other statuses
     * are just logged.
     */
    @Override
    public void onDownloadFinish(int iStatus) {
        LogUtil.d("ZBookCatalogueActivity", "onDownloadFinish: iStatus = " + iStatus);
        if (2 == iStatus && !mDestroyed) {
            openEpubBook();
        }

    }

    /**
     * Set by onClickChildItem and read later by addOffprintInfoForEpub and openEpubBook.
     */
    private String mFilePath;
    private String title;
    private boolean mDestroyed = false;
    /**
     * Uses the chapterseno and mFilePath of the most recent click, so a newer click before the
     * download finishes changes what opens. Unlike onClickChildItem it does not set the
     * application's book details.
     */
    private void openEpubBook() {
        AllBookInfo allBookInfo = new AllBookInfo();
        allBookInfo.setFilePath(mFilePath);
        allBookInfo.setDownloadedBookChapterseno(Integer.valueOf(chapterseno)); // 设置章节序号
        allBookInfo.setRecentbook("0");
        ListenBookNavigator listenBookNavigator = ListenBookNavigator.getInstance();
        listenBookNavigator.setActivity(this);
        listenBookNavigator.openReader(allBookInfo, cntindex, true);
    }
}
