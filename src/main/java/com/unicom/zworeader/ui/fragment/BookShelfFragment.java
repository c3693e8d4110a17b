/*
 * Runs the book shelf screen: a list of recent books with a banner strip, a book-opening animation
 * overlay and popup notices. Shelf books are read from the local database on a worker thread. The
 * result is handed through mHandler to the main thread, which puts two placeholder entries first
 * and loads the list into the adapter. Network requests (banner, system config, package lists, the
 * all-people-reading category, cloud books) answer through call(short), which branches on request
 * code and response type. The open/close animation is tracked in mAnimationState, and notices come
 * from the application's notice list through a static handler.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ReadHistoryBusiness;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.framework.util.MyImageUtil.IImageLoadListener;
import com.unicom.zworeader.framework.util.MyImageUtil.MyImageConfig;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.request.BannerPageIndexRequest;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CloudBookListRequest;
import com.unicom.zworeader.model.request.GetIndepPkgSpecialzoneListReq;
import com.unicom.zworeader.model.request.GetsysconfigReq;
import com.unicom.zworeader.model.request.ReadhistoryListReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CloudBook;
import com.unicom.zworeader.model.response.CloudBookListResponse;
import com.unicom.zworeader.model.response.GetsysconfigMessage;
import com.unicom.zworeader.model.response.GetsysconfigRes;
import com.unicom.zworeader.model.response.Icon_file;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.adapter.BookShelfBannerAdapter;
import com.unicom.zworeader.ui.adapter.BookShelfRecentAdpter;
import com.unicom.zworeader.widget.CustomViewFlipper;
import com.unicom.zworeader.widget.bookopen.PerspectiveView;
import com.unicom.zworeader.widget.bookopen.PerspectiveView.ManimatorListener;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.dialog.BookSelfNoticeDialog;
import com.unicom.zworeader.widget.dialog.BookShelfAllPeopleReadingDialog;
import com.unicom.zworeader.widget.dialog.BookShelfCloudSyncConfirmDialog;
import com.unicom.zworeader.widget.dialog.BookShelfCloudSyncProgressDialog;
import com.unicom.zworeader.widget.dialog.BookShelfMenuDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BitmapUtil;
import unnamed.BookDao;
import unnamed.BookDownloadHelper;
import unnamed.BookEntry;
import unnamed.BookInfoDao;
import unnamed.NetworkUtil;
import unnamed.OnLineBookReadTimeDao;

/**
 * Acts as the listener for read history, service callbacks, book deletion, image loading, adapter
 * clicks, animation events and title-bar clicks, so every result returns to this one object.
 */
public class BookShelfFragment extends V3BaseFragment implements ReadHistoryBusiness.IReadHistoryCallBack, UICallback,
        BookUtil.DeleteBookCallBack, IImageLoadListener, BookShelfRecentAdpter.IClickAllPeopleReadingListener, ManimatorListener,
        ITitleBarClickListener {
    private static final String TAG = "BookShelfFragment";

    /**
     * Page count for the single read-history request sent from onStart.
     */
    public static final int INT_REQUEST_READHISTORY_DEFAULT_NUM = 5;
    /**
     * Delay in milliseconds (5000) after which resetTimer's task closes the cloud sync progress
     * dialog if no read-history result has arrived.
     */
    private static final long LONG_TIMER_DURATION_SECOND = 5 * 1000;
    /**
     * When true, the first placeholder entry built in initDefaultPackageOnShow carries the monthly
     * package ids; it is set from hasGivenPackageOrdered in call.
     */
    private boolean mbNeedAddMonthlyOrderPackage = false;

    public static final String STR_SHELF_CATID = "6111420";
    public static final String STR_ALL_PEOPLE_READING_CATID = "2264";
    public static final String STR_CLOUD_BOOK_DEFAULT_TIME = "2010-04-02   10:30:30";
    /**
     * Book id and package id written into the first placeholder entry when the monthly package is
     * to be shown.
     */
    public static final String STR_MONTHLY_ORDER_PACKAGE_CATEGORY_INDEX = "110968";
    public final static String STR_MONTHLY_ORDER_PACKAGE_ID = "468";
    /**
     * Compared with the device channel id in init; a match sets mbIsHuNanChannel.
     */
    public static final String STR_MONTHLY_ORDER_PACKAGE_ON_SHOW_CHANNEL = "10003065";
    /**
     * Created in init and null before it; any message posted to it rebuilds the shelf list from
     * the mAllBookList field rather than from msg.obj.
     */
    Handler mHandler = null;


    /**
     * Held so that resetTimer and requestReadHistoryFinished can cancel the pending dialog-dismiss
     * task.
     */
    private Timer mTimerClock;



    public static final String STR_SHELF_BANNER_CATID = "5111421";
    private ListView mBookShelfListView;

    private CustomViewFlipper mBannerViewFlipper;

    private BookShelfBannerAdapter mBookShelfBannerAdapter;
    private RelativeLayout mBannerRlayout;
    private LinearLayout mCloudSyncProgressLlayout;
    FrameLayout mBookOpenAnimationFLayout;

    protected ReadHistoryBusiness mReadHistoryBusiness;
    BookShelfRecentAdpter mBookShelfRecentAdpter;
    private SharedPreferences mBannerSP;
    public static Context mContextForNotice;
    PerspectiveView mPerspectiveView;
    private static ZLAndroidApplication ourApplication;
    private static boolean isShowingPopupNotice = false;
    // 动画状态常量：阅读器打开状态：1=正在打开动画，2=已打开动画，3=正在关闭动画，4=关闭动画，5=取消开关动画
    private int mAnimationState = 0;
    /**
     * Outside listener given to addPerspectiveView; onAnimationEnd and onKeyDown forward end and
     * cancel events to it.
     */
    private ManimatorListener mAnimatorListener;
    /**
     * Static so the static notice handler can create it and onResume can dismiss one still showing
     * from an earlier visit.
     */
    static BookSelfNoticeDialog mPopupDialog;
    /**
     * Filled only by call case 124 and only ever appended to; requestAllPeopleReading skips the
     * network while it holds entries.
     */
    private List<CategorycntlistMessage> mAllPeopleReadingMessage = new ArrayList<CategorycntlistMessage>();

    private List<CloudBook> mCloudBookList;


    private View mWisdomView;

    private CloudBookListRequest mCloudBookRequest;
    private ServiceCtrl mServiceCtrl;
    boolean mbIsHuNanChannel = false;

    private ProgressDialog mWisdomDialog;
    public static boolean isFinishReader = false;
    public static String sysconfig = "sysconfig";
    public static final Correspond correspond = new Correspond();

    /**
     * Showing a notice goes through this handler, so the dialog is built in handleMessage using
     * the application context and the application's current activity instead of this fragment's.
     */
    private static Handler mShowNoticeDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be the NoticeMessage placed there by showNotice.
            NoticeMessage mNoticeMessage = (NoticeMessage) msg.obj;
            mPopupDialog = new BookSelfNoticeDialog(ZLAndroidApplication.getInstance().getAppContext());
            mPopupDialog.setmActivity(ZLAndroidApplication.getInstance().getCurrentActivity());
            mPopupDialog.show();

            // 设置内容
            mPopupDialog.setNoticeContent(mNoticeMessage.getContent());
            mPopupDialog.setImageViewByUrl(mNoticeMessage.getImageurl());
            mPopupDialog.setmNoticeMessage(mNoticeMessage);

        }
    };


    /**
     * Makes onStart send the read-history request at most once per fragment instance, and only
     * after a login response exists.
     */
    private boolean mbHasRequestReadHistory = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v3_bookshelf_header_tab_row, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        // Cleared on each view creation; onResume reads it to choose between closing the book
        // animation and reloading the list.
        isFinishReader = false;

        return mView;
    }

    @Override
    public void onStart() {
        if (!mbHasRequestReadHistory && ServiceCtrl.loginRes != null) {
            requestReadHistory(INT_REQUEST_READHISTORY_DEFAULT_NUM);
            mbHasRequestReadHistory = true;
        }

        super.onStart();

    }

    /**
     * Each call replaces mReadHistoryBusiness with a new business object that suppresses network
     * error dialogs; its result comes back in requestReadHistoryFinished through the callback set
     * here.
     */
    private void requestReadHistory(int pageCount) {
        ReadhistoryListReq req = new ReadhistoryListReq("ReadhistoryReq", "ReadHistoryBusiness");
        req.setPageCount(pageCount);
        req.setShowNetErr(false);// 不弹出错误对话框
        mReadHistoryBusiness = new ReadHistoryBusiness(mContext, req);
        mReadHistoryBusiness.execute();
        mReadHistoryBusiness.setCallBack(this);

    }

    @Override
    public void onResume() {

        LogUtil.d(TAG, "onResume");
        super.onResume();
        // Sends a request only while the all-people-reading list is empty, so after the first
        // success repeated resumes cost nothing.
        requestAllPeopleReading();

        if (ServiceCtrl.loginRes != null) {
            hasOrderState();

        }

        // The callback is set again because onDestroyView clears it to null.
        if (mReadHistoryBusiness != null) {
            mReadHistoryBusiness.setCallBack(this);
        }
        BookDao.loadBookNames();
        //运行开关动画
        if (mPerspectiveView != null) {
            mPerspectiveView.onResume();
        }
        // Coming back from the reader while the open animation sits finished (state 2) plays the
        // close animation from factor 1 instead of reloading the list right away.
        if (isFinishReader && 2 == mAnimationState) {
            startCloseAnimation(1f);
        } else {
            requestRecentBookFromDB();
        }
        isFinishReader = false;
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        ourApplication = ZLAndroidApplication.getInstance();
        // Notices appear only while the sliding menu is closed and the animation is idle (0) or
        // has ended (4), so a popup never covers an open book.
        if (!((V3SlidingMenuActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
            if (4 == mAnimationState || 0 == mAnimationState) {

                if (ourApplication.getNotices() != null && ourApplication.getNotices().size() != 0) {
                    LogUtil.d("wikiwang", "onResume-ourApplication.getmNoticeMessageForBookShelf().size():"
                            + ourApplication.getNotices().size());
                    // The notice index counts from 1: with 3 notices, index 3 reads element 2 and
                    // index 4 is skipped, so no out-of-range get happens above the list size.
                    if (ourApplication.getNoticeIndex() <= ourApplication.getNotices().size()) {
                        NoticeMessage mNoticeMessage = (NoticeMessage) ourApplication.getNotices().get(
                                ZLAndroidApplication.getInstance().getNoticeIndex() - 1);
                        showNotice(mNoticeMessage);
                    }
                }
            }
        }
    }

    /**
     * Sets isShowingPopupNotice so that the next onPause moves the notice index forward.
     */
    private static void showNotice(NoticeMessage mNoticeMessage) {
        LogUtil.d("wikiwang", "显示弹窗通知");
        isShowingPopupNotice = true;
        Message msg = mShowNoticeDialogHandler.obtainMessage();
        msg.obj = mNoticeMessage;
        mShowNoticeDialogHandler.sendMessage(msg);
    }


    /**
     * Advances the 1-based notice index while it is within the list size, so it stops at size + 1;
     * with 2 notices it goes 1, 2, 3 and then stays 3, after which onResume shows nothing.
     */
    public void AddBookShelfNoticeNum() {
        int index = ourApplication.getNoticeIndex();
        if (index <= ourApplication.getNotices().size()) {
            ourApplication.setNoticeIndex(index + 1);
        }

    }

    List<AllBookInfo> mAllBookList;
    List<AllBookInfo> mAllBookListBackup;
    ConcurrentHashMap mBookNameMap = new ConcurrentHashMap();

    /**
     * Records each book name as both key and value in mBookNameMap; addCloudBookToAllBookInfoList
     * later checks these keys to skip cloud books already on the shelf.
     */
    final void updateCntNameMap(List<AllBookInfo> allBookList) {
        int count = 0;
        if (allBookList != null) {
            count = allBookList.size();
            for (int i = 0; i < count; i++) {
                String cntname = allBookList.get(i).getBookname();
                if (!mBookNameMap.contains(allBookList.get(i).getBookname())) {
                    mBookNameMap.put(cntname, cntname);
                }
            }
        }
    }

    /**
     * Asks which fee packages the user holds; the UserFeePkgRes reply in call removes downloaded
     * package books the user no longer holds. Needs a non-null login response, which onResume
     * checks first.
     */
    private void hasOrderState() {
        UserFeePkgRequest req = new UserFeePkgRequest("userFeePkgRequest", "ZBookSelfActivity");
        req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        req.setToken(ServiceCtrl.loginRes.getMessage().getToken()); // token
        req.setShowNetErr(false);
        req.setCurCallBack(mContext, this);
        requestData(req, this);
    }

    /**
     * Dereferences ServiceCtrl.loginRes directly, so the login response must exist. The
     * IndepPkgSpecialzoneListRes reply decides mbNeedAddMonthlyOrderPackage.
     */
    private void requestIndepPkgList() {
        GetIndepPkgSpecialzoneListReq mGetIndepPkgSpecialzoneListReq = new GetIndepPkgSpecialzoneListReq(
                "GetIndepPkgSpecialzoneListReq", "BookShelfFragment");
        LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
        mGetIndepPkgSpecialzoneListReq.setuserid(loginMessage.getAccountinfo().getUserid());
        mGetIndepPkgSpecialzoneListReq.settoken(loginMessage.getToken());
        mGetIndepPkgSpecialzoneListReq.setprovindex(loginMessage.getAccountinfo().getprovindex());
        mGetIndepPkgSpecialzoneListReq.setShowNetErr(false);
        mGetIndepPkgSpecialzoneListReq.setCurCallBack(mContext, this);
        requestData(mGetIndepPkgSpecialzoneListReq, this);
    }

    /**
     * Starts a fresh backup list so each rebuild begins from the two placeholders: position 0 is
     * the package slot, filled in only when the package flag is set, and position 1 is the
     * all-people-reading slot. The handler then appends the database books after them.
     */
    public void initDefaultPackageOnShow() {

        // 添加手动添加的作品信息
        mAllBookListBackup = new ArrayList<AllBookInfo>();
        AllBookInfo addInfo = new AllBookInfo();
        // The fixed early last-read time makes the placeholder count as the oldest entry wherever
        // times are compared.
        addInfo.setLasttime("2010-04-02   10:30:13");//设置一个满足条件的最早日期
        if (this.mbNeedAddMonthlyOrderPackage) {
            addInfo.setBook_id(STR_MONTHLY_ORDER_PACKAGE_CATEGORY_INDEX);
            addInfo.setProductpkgindex(STR_MONTHLY_ORDER_PACKAGE_ID);
        }
        mAllBookListBackup.add(addInfo);
        addAllPeopleReadingPos();
    }

    /**
     * Builds one grid cover from up to four book covers plus a small icon. With 2 messages, slots
     * 0 and 1 take cached covers, slots 2 and 3 take the default image, and slot 4 takes the icon.
     * A cover missing from the cache uses the launch cover now and starts an async load whose
     * loadFinished triggers a rebuild. With no messages the entry is still added, without an icon.
     */
    private void addAllPeopleReadingPos() {
        AllBookInfo addPkgInfo = new AllBookInfo();
        addPkgInfo.setLasttime("2010-04-02   10:30:13");//设置一个满足条件的最早日期
        if (mAllPeopleReadingMessage != null) {
            int allpeopleReadingbokSize = mAllPeopleReadingMessage.size();
            if (allpeopleReadingbokSize > 0) {
                int num = Math.min(4, allpeopleReadingbokSize);
                Bitmap[] bitmaps = new Bitmap[5];
                for (int i = 0; i < num; i++) {
                    Bitmap bitmap = MyImageUtil.getBitmap(mAllPeopleReadingMessage.get(i).getDownloadurl());
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zlaunch_cover);
                        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.book_width);
                        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.book_height);
                        MyImageUtil.loadImage(mActivity, this, mAllPeopleReadingMessage.get(i).getDownloadurl(),
                                width, height, new MyImageConfig());
                    }
                    bitmaps[i] = bitmap;
                }
                // 填充剩余位置的封面
                for (int i = num; i < 4; i++) {
                    bitmaps[i] = BitmapFactory.decodeResource(getResources(), R.drawable.allpeoplereading_defult_res1);
                }
                // 填充“全网正在读”小图标
                bitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.allpeoplereading);
                Bitmap oneBitmap = BitmapUtil.combineGrid(new int[]{20, 14}, 2, bitmaps);
                addPkgInfo.setAllPeopleReadingIcon(oneBitmap);
            }
        }
        mAllBookListBackup.add(addPkgInfo);
    }

    /**
     * The BannerRes reply is handled in call, where the banner area is shown or hidden; the debug
     * log records only how long building and sending took.
     */
    private void requestBanner() {
        Date d1 = new Date();
        BannerPageIndexRequest mBannerPageIndexRequest = new BannerPageIndexRequest("bannerContentReq",
                "ZBookSelfActivity");
        mBannerPageIndexRequest.setBannerflag(1);
        mBannerPageIndexRequest.setPageindex("235");
        mBannerPageIndexRequest.setCurpage("1");
        mBannerPageIndexRequest.setLimit("5");
        mBannerPageIndexRequest.setCurCallBack(mContext, this);
        mBannerPageIndexRequest.setShowNetErr(false);//设置为平时不显示网络出错对话框
        requestData(mBannerPageIndexRequest, this);
        LogUtil.d(TAG, "requestBanner time:" + (new Date().getTime() - d1.getTime()));
    }

    /**
     * 在新线程中获取图书列表
     */
    final void requestRecentBookFromDB() {
        LastReaderThread lastReaderThread = new LastReaderThread();
        lastReaderThread.setPriority(Thread.NORM_PRIORITY);
        lastReaderThread.start();
    }

    /**
     * Writes mAllBookList from the worker thread and then posts to mHandler; the handler reads
     * that field, not msg.obj.
     */
    public class LastReaderThread extends Thread {
        @Override
        public void run() {
            super.run();
            List<BookEntry> allBookList = BookDao.listShelfBooks("");
            mAllBookList = BookInfoDao.toAllBookInfos(allBookList);
            Message msg = mHandler.obtainMessage();
            msg.obj = mAllBookList;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    protected void findViewById() {

        mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.title_bar);
        mCommonTitleBarRelativeLayout.setTitle(getString(R.string.book_shelf));
        mBookShelfListView = (ListView) findViewById(R.id.content_list);
        mBannerViewFlipper = (CustomViewFlipper) findViewById(R.id.banner_viewflipper);
        mBannerRlayout = (RelativeLayout) mView.findViewById(R.id.layout_banner);
        mBannerRlayout.setVisibility(View.VISIBLE);
        mCloudSyncProgressLlayout = (LinearLayout) findViewById(R.id.cloud_progress_area);
        mBookOpenAnimationFLayout = (FrameLayout) findViewById(R.id.bookopen_animation_flayout);
        mPerspectiveView = new PerspectiveView(getActivity());
        mPerspectiveView.setManimatorListener(this);
        mBookOpenAnimationFLayout.addView(mPerspectiveView);
        mBookOpenAnimationFLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void setListener() {
        mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);

    }

    @Override
    protected void init() {
        LogUtil.d(TAG, "init()");
        String messageSizeKey = "WebViewTextSize";
        requestBanner();
        // 设置默认的
        SharedPreferences sp = mContext.getSharedPreferences("webViewTextSize", Context.MODE_WORLD_READABLE);
        int webViewSize = sp.getInt(messageSizeKey, 20);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(messageSizeKey, webViewSize);
        editor.commit();
        mServiceCtrl = ServiceCtrl.getOrCreateInstance();
        mServiceCtrl.initWithCallback(mContext, this);

        mbNeedAddMonthlyOrderPackage = false;
        String channelId = NetworkUtil.getChannelId(mContext);
        if (TextUtils.equals(BookShelfFragment.STR_MONTHLY_ORDER_PACKAGE_ON_SHOW_CHANNEL, channelId)) {
            mbIsHuNanChannel = true;
        }
        mCloudBookList = ((ZLAndroidApplication) ZLAndroidApplication.getInstance()).getCloudBooks();

        if (!ZLAndroidApplication.sysconfigLoaded) {
            requestSysconfigRes();
        }

        if (mbIsHuNanChannel && ServiceCtrl.loginRes != null) {
            requestIndepPkgList();

        }
        Animation mInFadeAnim = AnimationUtils.loadAnimation(mContext, R.anim.banner_push_left_in);
        Animation mOutFadeAnim = AnimationUtils.loadAnimation(mContext, R.anim.banner_push_left_out);
        mBannerViewFlipper.setInAnimation(mInFadeAnim);
        mBannerViewFlipper.setOutAnimation(mOutFadeAnim);
        mBannerViewFlipper.setFlipInterval(4000);
        mBookShelfBannerAdapter = new BookShelfBannerAdapter(getActivity(), getFragmentManager());
        mBannerSP = this.getActivity().getPreferences(Context.MODE_PRIVATE);
        mBookShelfRecentAdpter = new BookShelfRecentAdpter(getActivity(), 3, this);
        mBookShelfRecentAdpter.setAllPeopleReadingListener(this);
        mBookShelfListView.setAdapter(mBookShelfRecentAdpter);
        // Every message rebuilds the shelf: a new name map, the two placeholders, then the
        // database books. For example, 3 database books give a 5-entry list. The name map is
        // refilled from that list before the adapter gets it.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mBookNameMap = new ConcurrentHashMap();
                initDefaultPackageOnShow();
                if (mAllBookList != null) {
                    mAllBookListBackup.addAll(mAllBookList);
                }
                updateCntNameMap(mAllBookListBackup);
                mBookShelfRecentAdpter.loadBooks(mAllBookListBackup, mbIsHuNanChannel);
            }
        };

        // Registered at most once; onDestroyView unregisters it and sets it back to null so a
        // later init registers it again.
        if (mAutoLoginSuccessReceiver == null) {
            mAutoLoginSuccessReceiver = new AutoLoginSuccessReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.unicom.zworeader.broadcast.action.autologinsuccessed");
            getActivity().registerReceiver(mAutoLoginSuccessReceiver, filter);
        }

    }

    private void requestSysconfigRes() {
        GetsysconfigReq req = new GetsysconfigReq("getsysconfigReq", "ZBookSelfActivity");
        req.setShowNetErr(false);
        requestData(req, this);

    }

    /**
     * After a successful auto-login broadcast, the shelf is read again from the database.
     */
    class AutoLoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("AutoLoginSuccessReceiver", "onReceive,Action:" + intent.getAction());
            if (intent.getAction().equals("com.unicom.zworeader.broadcast.action.autologinsuccessed")) {
                requestRecentBookFromDB();
            }
        }
    }

    private AutoLoginSuccessReceiver mAutoLoginSuccessReceiver;

    @Override
    public void onLeftButtonClick() {
        this.showSlidingMenu();
    }


    /**
     * On confirm it sends a one-page history request with no callback and a second default history
     * request whose callback is this fragment. It then shows an uncancellable-by-touch progress
     * dialog and starts the 5 s dismiss timer.
     */
    private void showClouSyncDialog() {
        BookShelfCloudSyncConfirmDialog dialog = new BookShelfCloudSyncConfirmDialog(mActivity);
        dialog.setOnClickCloudSyncListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReadhistoryListReq req = new ReadhistoryListReq("ReadhistoryReq", "ReadHistoryBusiness");
                req.setPageCount(1);
                new ReadHistoryBusiness(mContext, req).execute();
                mReadHistoryBusiness = new ReadHistoryBusiness(mContext);
                mReadHistoryBusiness.execute();
                mReadHistoryBusiness.setCallBack(BookShelfFragment.this);
                mCloudSyncPgDialog = new BookShelfCloudSyncProgressDialog(mActivity);
                mCloudSyncPgDialog.setCanceledOnTouchOutside(false);
                mCloudSyncPgDialog.show();
                resetTimer();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Cancels any earlier timer before scheduling, so only one dismiss task is pending; the task
     * runs on the Timer's own background thread.
     */
    protected void resetTimer() {
        if (mTimerClock != null) {
            mTimerClock.cancel();
        }
        mTimerClock = new Timer();
        mTimerClock.schedule(new TimerTask() {

            @Override
            public void run() {
                dissmissCloudSyncPgDialog();
            }
        }, LONG_TIMER_DURATION_SECOND);

    }

    @Override
    public void onRightButtonClick() {

        openBookCityPage();

    }

    @Override
    public void onStartSearchClick() {

    }

    /**
     * Asks for the first page of up to 1000 cloud books; call matches the reply to this request by
     * its request mark.
     */
    private void requestBookFromServer() {
        mCloudBookRequest = new CloudBookListRequest("CloudBookListRequest", "BookShelfFragment");
        mCloudBookRequest.setPagecount(1000);
        mCloudBookRequest.setPagenum(1);
        requestData(mCloudBookRequest, this);
    }


    /**
     * Clears the cached category result before sending so that call case 124 reads only the new
     * reply. The request mark is stored in requestMarkHashMap for the response to be matched.
     */
    private void requestAllPeopleReading() {
        if (mAllPeopleReadingMessage == null || mAllPeopleReadingMessage.size() <= 0) {
            CategorycntlistReq categorycntlistReq = new CategorycntlistReq(this,
                    "categorycntlistReq", "BookShelfFragment");
            categorycntlistReq.setCatindex("112107");
            categorycntlistReq.setSource(Correspond.sourceId);
            categorycntlistReq.setShowtype("1");
            categorycntlistReq.setPagenum(1);
            categorycntlistReq.setPagecount(6);
            requestMarkHashMap.put(categorycntlistReq.getRequestMark().getKey(), categorycntlistReq.getRequestMark());

            ServiceCtrl mServiceCtrl = ServiceCtrl.getOrCreateInstance();
            mServiceCtrl.setCategoryCntRes((CategorycntlistRes) null);
            mServiceCtrl.sendCategoryListPaged(categorycntlistReq);
        }
    }

    /**
     * Any result of a cloud book delete, success or not, triggers a reload of the shelf from the
     * database.
     */
    @Override
    public void doiCall(short requestCode, boolean bSuc, Object message, Object extra) {// 删除云阅读回调
        requestRecentBookFromDB();// 重新刷新一次列表
    }

    /**
     * Case 124 handles the all-people-reading category list; case 1002 handles the shared base
     * response, whose concrete type selects the branch. Other codes are ignored.
     */
    @Override
    public void call(short reqeustCode) {
        BaseRes mBaseRes;
        switch (reqeustCode) {
            case 124:
                CategorycntlistRes mCategoryCntRes = ServiceCtrl.getOrCreateInstance().getCategoryCntListRes();
                // "0000" is the success code; any other code, or a null result, leaves the list
                // untouched.
                if (mCategoryCntRes != null && mCategoryCntRes.getCode().equals("0000")) {
                    List<CategorycntlistMessage> categorycntlistMessages = mCategoryCntRes.getMessage();
                    if (categorycntlistMessages != null && categorycntlistMessages.size() > 0) {
                        // New entries are appended and a rebuild is posted so the placeholder grid
                        // picks up the covers.
                        mAllPeopleReadingMessage.addAll(categorycntlistMessages);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = mAllBookList;
                        mHandler.sendMessage(msg);
                    }

                }
                break;
            case 1002:
                mBaseRes = mServiceCtrl.getBaseRes();


                // With no response there is nothing to dispatch on, so the method returns before
                // the type checks.
                if (mBaseRes == null) {
                    LogUtil.w(TAG, "baseRes is null");
                    return;
                }
                // A failed reply closes the sync progress dialog only when its request mark
                // matches the current cloud request, then falls through to the type checks.
                if (!TextUtils.equals("0000", mBaseRes.getCode())) {
                    if (mCloudBookRequest != null
                            && mBaseRes.getRequestMark().equals(mCloudBookRequest.getRequestMark())) {
                        dissmissCloudSyncPgDialog();
                    }
                }


                if (mBaseRes != null && mBaseRes instanceof UserFeePkgRes) {
                    // 删除包月书籍
                    LogUtil.d(TAG, "删除包月书籍");
                    BookDownloadHelper.removeUnorderedPackageBooks((UserFeePkgRes) mBaseRes);
                    // Flag read elsewhere to tell that the package list has changed.
                    ZLAndroidApplication.packageListChanged = true;

                }
                if (mBaseRes instanceof IndepPkgSpecialzoneListRes) {
                    LogUtil.d(TAG, "IndepPkgSpecialzoneListRes callback");
                    IndepPkgSpecialzoneListRes indepPkgListRes = (IndepPkgSpecialzoneListRes) mBaseRes;
                    // Outside the matching channel the reply is ignored, and the flag keeps its
                    // value from init.
                    if (mbIsHuNanChannel) {// 是湖南渠道
                        this.mbNeedAddMonthlyOrderPackage = hasGivenPackageOrdered(indepPkgListRes);
                        if (mbNeedAddMonthlyOrderPackage) {
                            Message msg = mHandler.obtainMessage();
                            msg.obj = mAllBookList;
                            mHandler.sendMessage(msg);
                        }
                    }

                } else if (mBaseRes instanceof GetsysconfigRes) {
                    List<GetsysconfigMessage> getsysconfigMessage = ((GetsysconfigRes) mBaseRes).getMessage();
                    SharedPreferences mySharedPreferences = mActivity.getSharedPreferences(
                            sysconfig, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // Stores every config key with its default value as a string in the sysconfig
                    // preferences; the loaded flag stops init from asking again in this process.
                    for (int i = 0; i < getsysconfigMessage.size(); i++) {
                        editor.putString(getsysconfigMessage.get(i).getCfgkey(), getsysconfigMessage.get(i)
                                .getCfgdefault());
                    }
                    LogUtil.d(TAG, "getsysconfigMessage=" + getsysconfigMessage);
                    editor.commit();
                    ZLAndroidApplication.sysconfigLoaded = true;
                } else {
                    if (mBaseRes != null && mBaseRes instanceof BannerRes) {
                        BannerRes mBannerRes = (BannerRes) mBaseRes;
                        // Status 0 with at least one message shows and fills the banner; an empty
                        // list or another status hides the whole banner area.
                        if (mBannerRes.getStatus() == 0) {
                            List<BannerMessage> mBannerMessage = mBannerRes.getMessage();
                            if (mBannerMessage != null && mBannerMessage.size() > 0) {
                                mBannerRlayout.setVisibility(View.VISIBLE);
                                mBookShelfBannerAdapter.setBanners(mBannerMessage);
                                mBannerViewFlipper.setAdapter(mBookShelfBannerAdapter);
                            } else {
                                mBannerRlayout.setVisibility(View.GONE);
                            }
                        } else {
                            mBannerRlayout.setVisibility(View.GONE);
                        }
                    } else if (mBaseRes instanceof CloudBookListResponse) {
                        // 云阅读处理回调
                        CloudBookListResponse cloudBookListResponse = (CloudBookListResponse) mBaseRes;
                        // Only the reply whose mark matches the latest cloud request is used; a
                        // non-empty list replaces the cached cloud books and is merged into the
                        // shelf.
                        if (mCloudBookRequest.getRequestMark().equals(cloudBookListResponse.getRequestMark())) {
                            dissmissCloudSyncPgDialog();
                            List<CloudBook> mCloudBook = cloudBookListResponse.getMessage();
                            if (mCloudBook != null && mCloudBook.size() > 0) {
                                this.mCloudBookList = mCloudBook;
                                ((ZLAndroidApplication) ZLAndroidApplication.getInstance()).setCloudBooks(mCloudBook);
                                addCloudBookToAllBookInfoList(mCloudBook);

                            }

                        }
                    }
                }
                break;

        }
    }

    final void dissmissCloudSyncPgDialog() {
        if (mCloudSyncPgDialog != null) {
            mCloudSyncPgDialog.dismiss();
        }
    }

    /**
     * Returns true if any entry has the monthly package id and an isordered value of "1". The OR
     * keeps true once found: entries (package, "0") then (package, "1") give true. A null or empty
     * list gives false.
     */
    private boolean hasGivenPackageOrdered(IndepPkgSpecialzoneListRes indepPkgListRes) {
        boolean isOrdered = false;
        List<IndepPkgSpecialzoneMessage> list_dataSource = indepPkgListRes.getList();
        if (list_dataSource != null && list_dataSource.size() > 0) {
            for (IndepPkgSpecialzoneMessage pkgMessage : list_dataSource) {
                isOrdered = (TextUtils.equals(STR_MONTHLY_ORDER_PACKAGE_ID, pkgMessage.getpkgid())
                        && pkgMessage.getisordered() != null && pkgMessage.getisordered().equals("1"))
                        || isOrdered;
            }
        }

        return isOrdered;
    }

    Dialog mCloudSyncPgDialog;

    /**
     * Each cloud book whose name is not yet a key in mBookNameMap gets a read-time record saved
     * with the early fixed time, so the next database listing includes it, and the shelf is then
     * reloaded. Each book needs at least one icon file and a numeric cnttype; Integer.valueOf
     * throws NumberFormatException otherwise.
     */
    private void addCloudBookToAllBookInfoList(List<CloudBook> mCloudBook) {
        List<AllBookInfo> newExtras = new ArrayList<AllBookInfo>();
        String userid = ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage().getAccountinfo()
                .getUserid() : null;
        int size = mCloudBook.size();
        for (int i = 0; i < size; i++) {
            CloudBook cloudBook = mCloudBook.get(i);
            AllBookInfo abookInfo = new AllBookInfo();
            String cntindex = cloudBook.getCntindex();
            String authorname = cloudBook.getAuthorname();
            String smallImagePath = ((Icon_file) cloudBook.getIcon_file().get(0)).getFileurl();
            String cntname = cloudBook.getCntname();
            String productpkgindex = cloudBook.getProductpkgindex();
            int cnttype = Integer.valueOf(cloudBook.getCnttype());
            abookInfo.setBook_id(cntindex);
            abookInfo.setBookauthor(authorname);
            abookInfo.setBookiconpath(smallImagePath);
            abookInfo.setProductpkgindex(productpkgindex);
            abookInfo.setUserid(userid);
            abookInfo.setFlag("1");
            abookInfo.setBookname(cntname);
            abookInfo.setCnttype(cnttype);

            // 云阅读去重
            if (!mBookNameMap.containsKey(cntname)) {
                mBookNameMap.put(cntname, cntname);
                newExtras.add(abookInfo);
                OnLineBookReadTimeDao.saveReadTime("2010-04-02   10:30:13", cntname, authorname, smallImagePath,
                        cntindex, "0", "", cnttype, 0, 0, 1, "0", "", null, "");

            }
        }

        requestRecentBookFromDB();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with result code 0 fetches the package list again for the matching
        // channel.
        if (100 == requestCode) {
            if (resultCode == 0) {
                if (mbIsHuNanChannel) {
                    requestIndepPkgList();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showBookShelfMenu() {
        BookShelfMenuDialog menuDialog = new BookShelfMenuDialog(mActivity);

        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
    }


    @Override
    public void requestReadHistoryFinished(boolean isRequestOK, int isAutoDown) {
        LogUtil.d(TAG, "requestReadHistoryFinished");
        if (mTimerClock != null) {
            mTimerClock.cancel();
        }

        dissmissCloudSyncPgDialog();
        if (isRequestOK) {
            requestRecentBookFromDB();
        }

    }


    @Override
    public void onDestroyView() {
        LogUtil.d(TAG, "onDestroyView");

        if (mReadHistoryBusiness != null) {
            mReadHistoryBusiness.setCallBack((ReadHistoryBusiness.IReadHistoryCallBack) null);
        }
        if (mAutoLoginSuccessReceiver != null) {
            this.getActivity().unregisterReceiver(mAutoLoginSuccessReceiver);
            mAutoLoginSuccessReceiver = null;
        }

        super.onDestroyView();

    }

    /**
     * Textures fill the rectangle from (x, y) to (x + width, y + height). Without a page bitmap,
     * the popup layout is laid out at screen size and its drawing cache is copied to form the back
     * page. That view stays in mWisdomView for the dialog shown when the open ends. State becomes
     * 1, and the animation starts on a later pass of the main loop.
     */
    public void addPerspectiveView(View view, final float x, final float y, int width, int height, Bitmap curMarginImage, Bitmap pageTurnBitmap, ManimatorListener mManimatorListener) {
        this.mAnimatorListener = mManimatorListener;
        Bitmap cover = curMarginImage;
        if (cover == null) {
            cover = BitmapFactory.decodeResource(getResources(), R.drawable.zlaunch_cover);
        }
        Bitmap backPage = pageTurnBitmap;
        mWisdomView = null;
        if (backPage == null) {
            mWisdomView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.wisdom_book_popup, null);
            mWisdomView.setDrawingCacheEnabled(true);
            mWisdomView.measure(View.MeasureSpec.makeMeasureSpec(
                    NetworkUtil.getScreenWidth(getActivity().getApplicationContext()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(NetworkUtil.getScreenHeight(getActivity().getApplicationContext()), View.MeasureSpec.EXACTLY));
            mWisdomView.layout(0, 0, mWisdomView.getMeasuredWidth(), mWisdomView.getMeasuredHeight());
            mWisdomView.buildDrawingCache();
            if (mWisdomView.getDrawingCache() != null) {
                // A copy is taken because turning the drawing cache off on the next line releases
                // the cached bitmap.
                backPage = Bitmap.createBitmap(mWisdomView.getDrawingCache());
            }
            mWisdomView.setDrawingCacheEnabled(false);
        }
        mPerspectiveView.setTextures(cover, backPage, x, x + width, y, y + height);
        mAnimationState = 1;
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                mPerspectiveView.onResume();
                mPerspectiveView.setVisibility(View.VISIBLE);
                mPerspectiveView.startOpenAnimation();
                mBookOpenAnimationFLayout.setVisibility(View.VISIBLE);
                mPerspectiveView.setOnClickListener(null);
            }
        });
    }

    /**
     * While isShowingPopupNotice is set, leaving the shelf moves the notice index forward so the
     * next resume shows the following notice.
     */
    public void onPause() {
        super.onPause();
        LogUtil.d("wikiwang", "书架onPause");
        if (isShowingPopupNotice) {
            LogUtil.d("wikiwang", "书架onPause + 1");
            AddBookShelfNoticeNum();
        }
    }

    /**
     * A false result hides the animation layer and reloads the list. The outside listener is
     * always told the result. Only a completed open (state 1) moves to state 2 and shows the popup
     * dialog when a popup view was built. Every other ending, including a completed close, leaves
     * state 4.
     */
    @Override
    public void onAnimationEnd(boolean completed) {
        if (!completed && mBookOpenAnimationFLayout != null && mPerspectiveView != null) {
            mBookOpenAnimationFLayout.setVisibility(View.INVISIBLE);
            mPerspectiveView.setVisibility(View.INVISIBLE);
            mPerspectiveView.onPause();
            mBookShelfListView.invalidate();
            requestRecentBookFromDB();//刷新列表
        }
        if (mAnimatorListener != null) {
            mAnimatorListener.onAnimationEnd(completed);
        }
        if (completed && 1 == mAnimationState) {
            if (mWisdomView != null) {
            mWisdomDialog = new ProgressDialog(getActivity(), android.R.style.Theme_NoTitleBar);
            mWisdomDialog.show();
            mWisdomDialog.setContentView(mWisdomView);
            mWisdomDialog.setCancelable(true);
            mWisdomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the popup is treated as the back key, which in states 1 and 2
                    // starts the close animation.
                    onKeyDown(KeyEvent.KEYCODE_BACK, null);
                }
            });
            }
            mAnimationState = 2;
        } else {
            mAnimationState = 4;
        }
    }


    /**
     * Closes the popup, sets state 3 and starts the close from beginValue on the next main-loop
     * pass. A tap during the close ends it with false, which hides the overlay and reloads the
     * list.
     */
    public void startCloseAnimation(final float beginValue) {
        if (mWisdomDialog != null && mWisdomDialog.isShowing()) {
            mWisdomDialog.dismiss();
        }
        mAnimationState = 3;
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                mPerspectiveView.onResume();
                mPerspectiveView.setVisibility(View.VISIBLE);
                mPerspectiveView.startCloseAnimation(beginValue);
                mPerspectiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAnimationEnd(false);
                    }
                });
            }
        });
    }

    /**
     * Back in states 1 or 2 cancels through the outside listener and closes from the view's
     * current factor, returning true so the key is consumed. Any other key or state returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (2 == mAnimationState || 1 == mAnimationState)) {
            if (mAnimatorListener != null) {
                mAnimatorListener.onAnimationCancel();
            }
            startCloseAnimation(mPerspectiveView.factor);
            return true;
        }
        return false;
    }

    @Override
    public void onAnimationCancel() {
        // In state 5, onResume neither closes the book nor shows notices, since it checks only for
        // states 2, 0 and 4.
        mAnimationState = 5;
    }

    @Override
    public void onClickAllPeopleReading() {
        BookShelfAllPeopleReadingDialog allPeopleReadingDialog = new BookShelfAllPeopleReadingDialog(mActivity, mAllPeopleReadingMessage, STR_ALL_PEOPLE_READING_CATID);
        allPeopleReadingDialog.setCanceledOnTouchOutside(true);
        allPeopleReadingDialog.show();

    }

    @Override
    public void loadFinished(int index) {
        this.mHandler.sendEmptyMessage(0);

    }
}
