/*
 * Runs the book-reading screen. It takes book and chapter identifiers from the launching intent or
 * from saved state, registers reader actions and popups on the shared ZWoReaderApp, and drives
 * chapter switching, chapter ordering and saving of the reading position. The current chapter
 * number lives in the static chapterseno. The per-instance copies copyChapterseno and
 * copyChapterallindex hold the last chapter actually opened, so a cancelled order or load can roll
 * back to it. Lifecycle callbacks save the position locally and to the cloud, apply and restore
 * the screen-off timeout, and run a rest-reminder timer. Network work goes through callback
 * singletons and BackServiceCtrl, whose backCall delivers the cloud reading history that may offer
 * a jump.
 */
package com.unicom.zworeader.readercore.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.ReadHistoryReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ReadHistoryMessage;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.view.application.ZLAndroidActivity;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.view.application.ZLAndroidLibrary;
import com.unicom.zworeader.readercore.view.core.ZLAndroidScrollWidget;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.activity.V3ReaderMenuActivity;
import com.unicom.zworeader.ui.adapter.V3MagazineCatalogueAdapter;
import com.unicom.zworeader.ui.adapter.V3catalogExLisAdapter;
import com.unicom.zworeader.ui.callback.OffprintsReadCallBack;
import com.unicom.zworeader.ui.callback.OnlineReadActivityCallBack;
import com.unicom.zworeader.ui.callback.PreLoadReadCacheCallBack;
import com.unicom.zworeader.ui.fragment.BookShelfFragment;
import com.unicom.zworeader.widget.BatteryBroadcastReceiver;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshWoScrollView;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StoragePaths;
import unnamed.UserUtil;
import unnamed.BookReadStats;
import unnamed.DbDateUtil;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.NetworkUtil;
import unnamed.ScreenManager;
import unnamed.UserPreferences;
import unnamed.BookDao;
import unnamed.OnLineBookReadTimeDao;
import unnamed.ReaderViewController;
import unnamed.Book;
import unnamed.ChapterInfo;
import unnamed.SQLiteBooksDatabase;
import unnamed.BookDownloadHelper;
import unnamed.FootnotePopupPanel;
import unnamed.NotesMenuAction;
import unnamed.NotesAddAction;
import unnamed.ShareNoteAction;
import unnamed.BasePopupPanel;
import unnamed.CopyTextAction;
import unnamed.CorrectionAction;
import unnamed.HideSelectionAction;
import unnamed.QuickNoteAction;
import unnamed.SelectionPopupPanel;
import unnamed.ShareBookAction;
import unnamed.SelectionPanelAction;
import unnamed.TextSearchPopupPanel;
import unnamed.ImageViewAction;
import unnamed.TextRegionAction;
import unnamed.OrientationAction;
import unnamed.ReaderMenuAction;
import unnamed.LastPageTipAction;
import unnamed.AutoReadSettingAction;
import unnamed.ReadingJumpSettingAction;
import unnamed.SearchTextAction;
import unnamed.SelectAction;
import unnamed.LibraryAction;
import unnamed.DisplaySettings;
import unnamed.TextCacheManager;
import unnamed.PageProgressInfo;

/**
 * Activity for the reading view. It also handles touches on the help overlay through onTouch and
 * receives background-service results through backCall.
 */
public final class ZWoReader extends ZLAndroidActivity implements View.OnTouchListener, BackCallback {
    private static final String TAG                             = "ZWoReader";
    public static final String  BOOK_PATH_KEY                   = "BookPath";
    /**
     * REPAINT_CODE, CANCEL_CODE, READ_NEXT_CODE and RE_ORDER are request codes matched in the
     * first switch of onActivityResult.
     */
    public static final int     REPAINT_CODE                    = 1;
    public static final int     CANCEL_CODE                     = 2;
    /**
     * Has two uses: it is the Handler message code that restores the screen timeout, and it is the
     * stored restremindertag value that turns the rest timer off.
     */
    public static final int     INT_REST_REMINDER_CLOSE         = 3;
    public static final int     READ_NEXT_CODE                  = 10;
    public static final int     RE_ORDER                        = 11;
    /**
     * These are the two values action can take; ACTION_NEXT_CHAPTER is also passed directly to
     * requestPreLoad.
     */
    public static final String  ACTION_PREVIOUS_CHAPTER         = "upchapter";
    public static final String  ACTION_NEXT_CHAPTER             = "nextchapter";

    /**
     * Set by realFinish just before finish(), so that onStop repaints widgets only when the reader
     * was left on purpose.
     */
    private boolean                             isBack                 = false;
    /**
     * Assigned in onCreate and used as the context in getBatteryImage; it stays null until the
     * first onCreate.
     */
    public static ZWoReader instance               = null;
    /**
     * Created in initHandler on the UI thread; the rest-reminder TimerTask runs on the Timer's
     * thread and posts to it, so screen-timeout changes happen on the UI thread.
     */
    static Handler                              mHandler;
    /**
     * Chapter number of the last chapter actually opened. onActivityResult copies it back into
     * chapterseno when an order or load is cancelled, and onSaveInstanceState and the read record
     * use it instead of the pending value.
     */
    private String                              copyChapterseno;
    public String                               copyChaptertitle;
    /**
     * Same role as copyChapterseno, for the chapter index; it is the value written into read
     * records and saved state.
     */
    public String                               copyChapterallindex    = null;
    public int                                  cntsource              = -1;
    public String                               cntindex;
    /**
     * Static, so every instance shares one current chapter; writes go through setChapterseno,
     * which turns null, "" and "0" into "1".
     */
    private static String                       chapterseno;
    public String                               chaptertitle;
    public static String                        chapterallindex        = null;
    public String                               productpkgindex;
    public String                               volumeallindex;
    private String                              catid;
    /**
     * Direction of the pending chapter load. showDialog and loadChapterParams set it, and
     * onActivityResult request 0 reads it to decide which BookUtil flag to re-enable.
     */
    public String                               action                 = "nextchapter";
    public CntdetailMessage                     cm;
    private ZLAndroidApplication                application;
    private OnlineReadActivityCallBack callBack;
    private PreLoadReadCacheCallBack  preLoadCallback;
    private ImageButton                         read_help_04;
    private RelativeLayout                      read_help;
    /**
     * Read from extras. updateReadMark2DataBase sets it to 2 for a book whose effective charge
     * type is "2" with a fee of "0".
     */
    private int                                 book_source            = 0;
    // 打开的书籍的BookPath
    private String                              filePath;
    public boolean                              isPreDownReq           = false;
    public static BookReadStats        bookReadActionBusiness = null;
    private ServiceCtrl                         myServiceCtrl;

    public ProgressDialog dialog;

    private Timer          mRestRemindTimer;
    // 休息提醒的时间间隔 单位为分
    private int  miRestReminderTime;
    /**
     * Reset to 1 whenever cancelRestRemindTimer stops a running timer.
     */
    int miRestRemindDelay         = 1; 
    /**
     * Window flag computed in onCreate from fullScreenOption. onStart recomputes it and restarts
     * the activity when the option has changed since then.
     */
    private int myFullScreenFlag;
    private String notification;
    
    public boolean isFirstLoadReader = true;

    private BackServiceCtrl                     mBackService;
    String                                      dailogTitle;
    String                                      dailogMessage;
    
    BatteryBroadcastReceiver mBatteryBroadcastReceiver;
    public boolean isLast = false;
    
    @Override
    protected ZLFile fileFromIntent(Intent intent) {
        // An explicit path extra marks an internal book (externalFileOption false). Otherwise the
        // intent's URI path is used and the book is marked external.
        filePath = intent.getStringExtra(ZWoReader.BOOK_PATH_KEY);
        if (filePath == null) {
            final Uri data = intent.getData();
            if (data != null) {
                filePath = data.getPath();
            }
            ScrollingPreferences.getInstance().externalFileOption.setValue(true);
        } else {
            ScrollingPreferences.getInstance().externalFileOption.setValue(false);
        }
        final ZLFile file = ZLFile.createFileByPath(filePath);
        // Uses cntindex, so getDataFromIntent must have run before this method.
        OnLineBookReadTimeDao.updateState(cntindex, true);

        // Neither the extra nor a URI gave a path; onCreate stops its setup when it sees this
        // null.
        if (filePath == null) {
            return null;
        }

        return file;
    }

    public static Bitmap getBatteryImage() {
        // The instance field supplies the context, so this only works after onCreate has assigned
        // it.
        return BatteryBroadcastReceiver.getBatteryImage(instance);
    }

    public Bitmap getBookMarkTag(PageIndex pageIndex) {
        return ((ZWoReaderApp)ZWoReaderApp.getInstance()).getBookmarkBitmap(pageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an intent the method returns before any setup, including the superclass
        // onCreate.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // application must be assigned first, because getDataFromIntent calls
        // application.setExtraText and initCallBackClass passes application to both callbacks.
        application = (ZLAndroidApplication) getApplication();
        instance = this;

        initCallBackClass();

        mBackService = BackServiceCtrl.getInstance();
        mBackService.init(this, this);

        // A restored bundle takes priority. Its keys match those written by onSaveInstanceState,
        // so a recreated activity comes back on the committed chapter rather than a pending one.
        if (savedInstanceState != null) {
            getDataFromIntent(savedInstanceState);
        } else {
            getDataFromIntent(intent.getExtras());
        }
        super.onCreate(savedInstanceState);
       
        LogUtil.d(TAG, "onCreate()");
        // Second check after super.onCreate. Returning here skips popups, actions, the Handler and
        // the battery receiver, which is why onDestroy null-checks the receiver.
        if (fileFromIntent(getIntent()) == null) {
            return;
        }

        
        // Example: with fullScreenOption true the flag value is 0, so setFlags clears
        // FLAG_FULLSCREEN under that mask; with it false, the value is FLAG_FULLSCREEN and the
        // window goes full screen.
        myFullScreenFlag = (application.fullScreenOption.getValue() ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, myFullScreenFlag);
        

        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        // Each popup is built only when the shared application has none under that id, so
        // recreating the activity does not create a second panel.
        if (bookReaderApp.getPopup("SelectionPopup") == null) {
            new SelectionPopupPanel(bookReaderApp);
        }
        if (bookReaderApp.getPopup("TextSearchPopup") == null) {
            new TextSearchPopupPanel(bookReaderApp);
        }
        if (bookReaderApp.getPopup("FootnoteItemPopupPanel") == null) {
            new FootnotePopupPanel(bookReaderApp);
        }

        // The actions capture cntsource, cntindex, chapterallindex and the chapter number, so this
        // must follow getDataFromIntent.
        initAction(bookReaderApp);
        
        BookUtil.enableSync = true;
        BookUtil.enableCache = true;
        BookUtil.enableLog = true;
        // Saves the system timeout before onResume applies the reader's own timeout, so
        // revertDefScreenTime can put it back.
        saveSystemScreen();
        ZLAndroidApplication.getInstance().setInReader(true);
        bookReadActionBusiness = new BookReadStats(this);
        PreLoadReadCacheCallBack.getInstance().mIsRemlockOpened = false;
        // The Handler must exist before onResume starts the rest timer, whose task posts to
        // mHandler.
        initHandler();
        //注册广播接收器
        mBatteryBroadcastReceiver = new BatteryBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryBroadcastReceiver, mIntentFilter);
        isFirstLoadReader = false;
        // The answer comes back asynchronously through backCall with id 1403, which may offer to
        // jump to the cloud position.
        reqReadHistoryFromCloud();
    }
    
    /**
     * 从云端拉取 最新的阅读记录信息
     */
    private void reqReadHistoryFromCloud() {
        // The request identifies the user by id and token, and the book by cntindex and cntsource,
        // both taken from the intent data.
        LogUtil.d(TAG, "Req Read History!!!!");
        ReadHistoryReq params = new ReadHistoryReq();
        params.setSource(Correspond.sourceId);
        params.setUserid(UserUtil.getUserId());
        params.setToken(UserUtil.getToken3());
        params.setCntindex(cntindex);
        params.setCntsource(cntsource);
        mBackService.sendReadHistory(params);
    }

    private void initHandler(){
        // Handles only INT_REST_REMINDER_CLOSE, which the rest timer sends; it restores the saved
        // default screen timeout.
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == INT_REST_REMINDER_CLOSE) {
                    revertDefScreenTime();
                }
            }
            
        };
    }
    
    private void getDataFromIntent(Bundle fromIntent) {
        // A null bundle leaves every field unchanged.
        if (fromIntent == null) {
            return;
        }
        cntindex = fromIntent.getString("cntindex");
        // The copy is taken after setChapterseno has normalized the value, so a missing or "0"
        // chapter is committed as "1".
        setChapterseno(fromIntent.getString("chapterseno"));
        copyChapterseno = getChapterseno();
        // Bundle.getInt returns 0 for a missing key, so cntsource becomes 0 here rather than
        // keeping its -1 default.
        cntsource = fromIntent.getInt("cntsource");
        productpkgindex = fromIntent.getString("productpkgindex");
        chapterallindex = fromIntent.getString("chapterallindex");
        copyChapterallindex =chapterallindex;
        cm = (CntdetailMessage) fromIntent.getSerializable("cm");
        book_source = fromIntent.getInt("book_source");
        // catid and chaptertitle fall back to "0" when absent, so chaptertitle is never null after
        // this and the extra text is always set.
        catid = fromIntent.getString("catid") == null ? "0" : fromIntent.getString("catid");
        chaptertitle = fromIntent.getString("chaptertitle") == null ? "0" : fromIntent.getString("chaptertitle");
        if (chaptertitle != null) {
            application.setExtraText(chaptertitle);
        }
        notification = fromIntent.getString("notification");
        // Any notification extra switches the option on; openBook and loadChapterParams switch it
        // off again.
        if (notification != null) {
            ScrollingPreferences.getInstance().notificationOption.setValue(true);
        }
        LogUtil.d(TAG, "cntindex-->" + cntindex);
        LogUtil.d(TAG, "chapterseno-->" + copyChapterseno);
        LogUtil.d(TAG, "cntsource-->" + cntsource);
        LogUtil.d(TAG, "productpkgindex-->" + productpkgindex);
        LogUtil.d(TAG, "chapterallindex-->" + chapterallindex);
        LogUtil.d(TAG, "chaptertitle-->" + chaptertitle);
    }

    private void initAction(final ZWoReaderApp bookReaderApp) {
        // Registers handlers under string ids. Actions built with chapter data keep the values
        // they were given, so "menu" is registered again in onNewIntent, openBook and
        // loadChapterParams whenever the chapter changes.
        bookReaderApp.addAction("zwolibrary", new LibraryAction(this, bookReaderApp));
        bookReaderApp.addAction("zwoselect", new SelectAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionShowPanel", new SelectionPanelAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionHidePanel", new HideSelectionAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionCopyToClipboard", new CopyTextAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionCorrect", new CorrectionAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionShare", new ShareBookAction(this, bookReaderApp,cntsource,cntindex));
        bookReaderApp.addAction("menu", new ReaderMenuAction(this, bookReaderApp,cntsource,cntindex,chapterallindex,productpkgindex,book_source,getChapterseno()));
        bookReaderApp.addAction("zworeadingjump", new ReadingJumpSettingAction(this, bookReaderApp));
        bookReaderApp.addAction("selectionNote", new QuickNoteAction(this, bookReaderApp));// 快速标记笔记
        bookReaderApp.addAction("modiNote", new NotesAddAction(this, bookReaderApp));// 编辑标记笔记
        bookReaderApp.addAction("shareNote", new ShareNoteAction(this, bookReaderApp,cntsource,cntindex));// 分享笔记
        bookReaderApp.addAction("menuNote", new NotesMenuAction(this, bookReaderApp));// 点击笔记菜单
        bookReaderApp.addAction("zwosearchreadtext", new SearchTextAction(this, bookReaderApp));// 搜索
        bookReaderApp.addAction("autorollpagesetting", new AutoReadSettingAction(this, bookReaderApp));
        bookReaderApp.addAction("screenOrientationPortrait", new OrientationAction(this, bookReaderApp,
                "portrait"));
        bookReaderApp.addAction("screenOrientationLandscape", new OrientationAction(this, bookReaderApp,
                "landscape"));// 横竖屏

        // True when cm is null or its finish flag is anything but "2". For example, a finish flag
        // of "2" gives false and "1" gives true.
        boolean isLastPage =cm==null||(cm != null && !"2".equals(cm.getFinishflag()));
        bookReaderApp.addAction("readLastPageTip", new LastPageTipAction(this, bookReaderApp,
                cntsource,cntindex,isLastPage));// 最后一页提示
        bookReaderApp.addAction("processHyperlink", new TextRegionAction(this, bookReaderApp));
        bookReaderApp.addAction("image_single_tap", new ImageViewAction(this, bookReaderApp));
    }

    private void initCallBackClass() {
        // Both callbacks are singletons; binding them to this activity and application routes
        // their results back here.
        callBack = OnlineReadActivityCallBack.Instance();
        callBack.initCallBack(this, application);

        preLoadCallback = PreLoadReadCacheCallBack.getInstance();
        preLoadCallback.initCallBack(this, application);
    }

    // 从新的Intent中获得数据
    @Override
    protected void onNewIntent(Intent intent) {
        // Fields are refreshed before super.onNewIntent, and the menu action is then rebuilt
        // because the old one still holds the previous chapter values.
        getDataFromIntent(intent.getExtras());
        super.onNewIntent(intent);

        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        bookReaderApp.addAction("menu", new ReaderMenuAction(this, bookReaderApp,cntsource,cntindex,chapterallindex,productpkgindex,book_source,getChapterseno()));

    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "onStart()");
        super.onStart();
        // Example: the option was true at onCreate (flag 0) and is now false (FLAG_FULLSCREEN).
        // The values differ, so the activity finishes and restarts itself with a copy of its
        // intent.
        if((application.fullScreenOption.getValue() ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN) != myFullScreenFlag){
        	// 全屏设置已改变，重新启动阅读页
        	finish();
        	startActivity(new Intent(getIntent()));
        }
        // The orientation option is applied on every start, so a change made elsewhere takes
        // effect on return.
        OrientationAction.setOrientation(this, ((ZLAndroidLibrary)DisplaySettings.getInstance()).orientationOption.getValue());

        final ZWoReaderApp mApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        // The three popups are attached to the reader_box layout on every start; onStop detaches
        // them all again.
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.reader_box);
        ((BasePopupPanel) mApp.getPopup("TextSearchPopup")).attachToLayout(this, layout);
        ((BasePopupPanel) mApp.getPopup("SelectionPopup")).attachToLayout(this, layout,
                PopupWindow.Location.Floating);
        ((BasePopupPanel) mApp.getPopup("FootnoteItemPopupPanel")).attachToLayout(this, layout,
                PopupWindow.Location.Bottom);
        // Shows the help overlay only when the user preference asks for it.
        OpenMenu();
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume()");
        
        // Rebinds the shared callback on every resume, so its results go to the activity that is
        // now in front.
        callBack.initCallBack(this, application);

        // chapterseno can still be null if no intent or saved state supplied one; "1" is then
        // used.
        if (getChapterseno() == null){
            setChapterseno("1");
        }
        super.onResume();
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();

        ZWoReaderApp.readerActive = true;
        // 在阅读菜单中选择返回或在离线阅读中删除后,直接finish阅读页面
        if(V3ReaderMenuActivity.isMenuBack || OffprintsReadCallBack.getInstance().isNeedFinishReader){
            V3ReaderMenuActivity.isMenuBack = false;
            OffprintsReadCallBack.getInstance().isNeedFinishReader = false;
            finishReader();
            return;
        }
        
        // Only for online books (cm present and not an external file). Example: cm chapter count
        // "20" with chapter "20" sets isLastChapter, and chapter "1" sets isfirstChapter. Other
        // books get no extra text.
        if (cm != null && !ScrollingPreferences.getInstance().externalFileOption.getValue()) {
            if(cm.getChapternum().equals(getChapterseno())){
                ZBookCatalogueActivity.isLastChapter = true;
            } else {
                ZBookCatalogueActivity.isLastChapter = false;
            }
            if(getChapterseno().equals("1")){
                ZBookCatalogueActivity.isfirstChapter = true;
            } else {
                ZBookCatalogueActivity.isfirstChapter = false;
            }
        } else {
            application.setExtraText((String)null);
        }
        
        myServiceCtrl = ServiceCtrl.getOrCreateInstance();
        // setFlagX is cleared on resume and restart and set to true once openBook has opened a
        // chapter file.
        myServiceCtrl.setFlagX(false);

        WoConfiguration.getInstance().init(this);

        BasePopupPanel.showActive(ZWoReaderApp.getInstance());
        // The user's screen timeout and rest timer are applied on every resume; onStop restores
        // the timeout and cancels the timer.
        initScreenOffTimeOut();
        initRestRemindTimer();
    }

    final void initRestRemindTimer() {
        // A missing preference reads as 1, which maps to 45 minutes. Any previous timer is
        // cancelled first, so at most one countdown runs.
        final int iFlag = getSharedPreferences("UserName", MODE_PRIVATE).getInt("restremindertag", 1);
        LogUtil.d(TAG, "initRestReminderTime() iFlag = " + iFlag);
        if (mRestRemindTimer != null) mRestRemindTimer.cancel();

        // A stored value of 3 turns the reminder off; every other value schedules a one-shot task.
        if (iFlag != INT_REST_REMINDER_CLOSE) {
            miRestReminderTime = getRestReminderTime(iFlag);
            mRestRemindTimer = new Timer();
            mRestRemindTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = INT_REST_REMINDER_CLOSE;
                    mHandler.sendMessage(msg);
                }
            }, miRestReminderTime * 60 * 1000);
        }
    }

    private final int getRestReminderTime(final int iFlag) {
        // Maps the stored reminder flag to minutes: 0 gives 30, 2 gives 60, and any other value
        // gives 45.
        switch (iFlag) {
        case 0:
            return 30;

        case 2:
            return 60;

        default:
            return 45;
        }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState()");
        // For online books the reading position is written to the local record and the cloud
        // before state is saved.
        if (cm != null && !(ScrollingPreferences.getInstance().isLocalBook())) {
            updateReadMark2DataBase();
        }
        outState.putString("cntindex", cntindex);
        // Saves the committed copies rather than the live chapter fields, so restore returns to
        // the chapter that was last opened.
        outState.putString("chapterseno", copyChapterseno);
		outState.putInt("cntsource", cntsource);
		outState.putString("productpkgindex", productpkgindex);
		outState.putString("chapterallindex", copyChapterallindex);
		outState.putSerializable("cm", cm);
		outState.putInt("book_source", book_source);
		outState.putString("catid", catid);
		outState.putString("notification", notification);
		outState.putString(ZWoReader.BOOK_PATH_KEY, filePath);
        // The title saved is the one currently shown (application extra text), which may differ
        // from chaptertitle.
        copyChaptertitle = application.getExtraText();
        outState.putString("chaptertitle", copyChaptertitle);
        LogUtil.d(TAG, "chaptertitle-->"+copyChaptertitle);
        LogUtil.d(TAG, "filePath-->"+filePath);
    }
    
    public void OpenMenu() {
        // The overlay is wired and shown only while the help preference is set; onPause and
        // finishelp clear that preference.
        if (UserPreferences.isJoinReadBookMenuActivity2(ZWoReader.this)) {
            read_help = (RelativeLayout)findViewById(R.id.rl_book_read);
            read_help.setOnTouchListener(this);
            read_help_04 = (ImageButton)findViewById(R.id.bt_read_last);
            read_help_04.setOnTouchListener(this);
            read_help.setVisibility(View.VISIBLE);
        }

    }

    public void startPreDownload() {
        // Prepares the chapter cache and saves the read record first. It then prefetches the next
        // chapter only for an online book whose current chapter is not cm's last one.
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        bookReaderApp.prepareChapterCache();
        if (cm != null && !(ScrollingPreferences.getInstance().isLocalBook())) {
        updateReadMark2DataBase();
        }
        BookUtil.enableSync = true;
        BookUtil.enableCache = true;
        if(!ScrollingPreferences.getInstance().isLocalBook() && cm!=null && !(cm.getChapternum().equals(getChapterseno()))){
            // The callbacks are created lazily here if this runs before initCallBackClass.
            if(preLoadCallback==null){
                initCallBackClass();
            }
            if(preLoadCallback!=null){
                preLoadCallback.requestPreLoad(ZWoReader.ACTION_NEXT_CHAPTER, cntsource, cntindex, getChapterseno());
            }
        }
    }
    
    @Override
    protected void onRestart() {
        LogUtil.d(TAG, "onRestart()");
        saveSystemScreen();
        super.onRestart();
        myServiceCtrl.setFlagX(false);
    }

    @Override
    public void onPause() {
        // Saves the position of an online book, then clears the help preference so the overlay is
        // shown only once.
        super.onPause();
        LogUtil.d(TAG, "onPause()");
        if (cm != null && !(ScrollingPreferences.getInstance().isLocalBook())) {
        updateReadMark2DataBase();
        }
        UserPreferences.setJoinReadBookMenuActivity2(ZWoReader.this, false);
    }

    private void updateReadMark2DataBase(){
        if (cntsource != 0) {
        }
        String cntname = cm.getCntname();
        if (cm != null) {
            // The charge type and 2G fee come from application overrides when those are set, and
            // from cm otherwise.
            final String totalChargetype;
            if (application.getStringAi() == null) {
                totalChargetype = cm.getChargetype();
            } else {
                totalChargetype = application.getStringAi();
            }
            final String totalFee2g;
            if (application.getStringAj() == null) {
                totalFee2g = cm.getFee_2g();
            } else {
                totalFee2g = application.getStringAj();
            }
            // Example: an effective charge type of "2" with a fee of "0" sets book_source to 2 for
            // the records below; any other combination leaves it unchanged.
            if (totalChargetype != null && totalFee2g != null) {
                if (totalChargetype.equals("2")) {
                    if (totalFee2g.equals("0")) {
                        book_source = 2;
                    }
                }
            }
        }
        // When BookDao reports no book file for this name, the position is recorded locally and
        // sent to the cloud. Otherwise only the book's show state is set to 1.
        if(!BookDao.isBookFileExists(cntname)){
        
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        int charOffset = 0;
        final ZLTextView.PagePosition pagePosition = bookReaderApp.pageManager.getPagePosition();
        final PageProgressInfo info = bookReaderApp.getTextView().getPageProgressInfo();
        int percent;
        // In browse mode the position comes from the scroll widget: percent is its scroll fraction
        // times 100, and the character offset is its scrollY in pixels.
        if (ScrollingPreferences.getInstance().animationOption.getValue() == Animation.browse) {
            final PullToRefreshWoScrollView pullToRefreshWoScrollView = (PullToRefreshWoScrollView)findViewById(R.id.multiScrollView);
            ZLAndroidScrollWidget scroll = pullToRefreshWoScrollView.getRefreshableView();
            percent = (int)(scroll.computeScrollPercent() * 100);
            charOffset = scroll.getScrollY();
        } else {
            if (pagePosition != null) {
                // In paged mode TotalNum must be nonzero. The result is in 1/10000 units; for
                // example, page 3 of 12 gives 30000 / 12 = 2500.
                percent = Math.round(pagePosition.currentNum * 10000l / pagePosition.TotalNum);
                charOffset = info.getCharOffset();
            } else {
                percent = 0;
            }
        }
        // Extra 1000 supplies the volume index, and catid is looked up in the application's map by
        // cntindex, replacing the intent value.
        volumeallindex = (String) application.getExtra(1000);
        catid = ZLAndroidApplication.getInstance().getStringMapValue(cntindex);
        // The local record and the cloud request carry the same position values, both using the
        // committed chapter index.
        OnLineBookReadTimeDao.updateReadRecord(DbDateUtil.formatDateTime(new Date()), cntindex, productpkgindex, copyChapterallindex, cntsource, book_source, volumeallindex, copyChapterseno, percent, info.getParagraphIndex(), info.getWordIndex(), charOffset, application.getExtraText(), catid,cm.getFinishflag());
        NewReadAddReq read = new NewReadAddReq();
        read.setCntsource(cntsource);
        read.setCntindex(cntindex);
        read.setChapterallindex(copyChapterallindex);
        read.setCharpterflag("1");
        read.setProductpkgindex(productpkgindex);
        read.setOffset(percent);
        read.setParagraphindex(info.getParagraphIndex());
        read.setWordindex(info.getWordIndex());
        read.setCharindex(charOffset);
        read.setBeginchapter(cm.getBeginchapter());
        read.setMaxchapterseno(cm.getChapternum());
        saveReadHistoryToCloud(read);
        }
        else{
            BookDao.setBookStateShow(1, cntindex);
        }
        
    }
    

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        // Popups are detached, widgets are repainted only after a deliberate exit, the system
        // screen timeout is restored and the rest timer is stopped.
        BasePopupPanel.detachAll(ZWoReaderApp.getInstance(), this);
        if (isBack) {
            ZLApplication.getInstance().repaintWidgets();
        }
        revertDefScreenTime();
        cancelRestRemindTimer();
        super.onStop();
    }
    
    /**
     * 保存阅读记录到云端
     */
    public void saveReadHistoryToCloud(NewReadAddReq params) {
        // Sent only when a login response exists and the book is not local; otherwise the request
        // is dropped.
        if ((ServiceCtrl.loginRes != null) && !(ScrollingPreferences.getInstance().isLocalBook())) {
            callBack.requestaddRead(params);
        }
    }

    /** 
     * 关闭休息提醒的倒计时器
     */
    private final void cancelRestRemindTimer(){
        if (mRestRemindTimer != null) {
            mRestRemindTimer.cancel();
            miRestRemindDelay = 1;
        }
    }
    
    @Override
    protected ZWoReaderApp createApplication(ZLFile file) {
        // Attaches this activity as context when the books database singleton is not yet
        // available; a null file gives a null path.
        if (SQLiteBooksDatabase.getInstance() == null){
            application.attachContext(this);
        }
        final ZWoReaderApp reader = new ZWoReaderApp(((file != null)?file.getPath():null),this);
        return reader;
    }

    private void updateReadInfoToDB(String chapterAllIndex) {
        // cnttype must be numeric, since Integer.parseInt throws on anything else.
        DownloadInfo info = new DownloadInfo(cntindex, cm.getCntname(), Integer.parseInt(cm.getCnttype()),
                cm.getAuthorname(), chapterAllIndex, "0", "  ", " ", 1, 0, 0, "1");
        // Records made without a login use userid "-1".
        String userid = "-1";
        if (ServiceCtrl.loginRes != null) {
            userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        }
        info.setUserid(userid);
        // Inserts only when no entry exists for this book, chapter and user, so reopening a
        // chapter adds no duplicate.
        if (DownloadInfoDao.findDownloadInfo(cntindex, chapterAllIndex, userid) == null) {
            DownloadInfoDao.insertDownloadInfo(info);
        }
        // 刷新目录列表
        if (application.getExtra(1005) != null) {
            // The catalogue adapter stored under extra 1005 is refreshed according to its type;
            // any other type is left alone.
            if (application.getExtra(1005) instanceof V3catalogExLisAdapter) {
                ((V3catalogExLisAdapter) application.getExtra(1005)).refresh();
            } else if (application.getExtra(1005) instanceof V3MagazineCatalogueAdapter) {
                ((V3MagazineCatalogueAdapter) application.getExtra(1005)).notifyDataSetChanged();
            }
        }
    }

    public void getWordsdetail(String chapterAllIndex,String chapterSeno,boolean ispredown){
        // Stores whether this call is a prefetch, then checks the chapter cache file. Its path
        // joins the cache directory, cntindex, chapterAllIndex and ".txt"; for example, "A1" and
        // "B2" give cacheDir + "A1B2.txt".
        isPreDownReq = ispredown;
        String dadaString="";
        String epubFile = StoragePaths.getOnlineCacheDir() + cntindex + chapterAllIndex + ".txt";
        // A checkFile result of 0 takes the cached path: the file is opened unless this is a
        // prefetch, and no request is sent.
        if(FileHelper.checkFile(epubFile) == 0){
            if(!ispredown){
                openBook(epubFile);
            }
            return ;                   
        } else {
            // The free-space check runs only when the network is available; a failed check shows a
            // toast and sends no request.
            if(NetworkUtil.isNetworkAvailable() && !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
                // 存储空间不足提示
                CustomToast.showToastCenter(this, this.getString(R.string.v3_spaceinsufficient),Toast.LENGTH_SHORT);
                return ;
            }
            LogUtil.d("wikiwang", "beginChapter:"+cm.getBeginchapter()+"chapterseno:"+chapterSeno);
            // Example: begin chapter "5" and chapter "3" give 5 - 3 = 2. Both strings must be
            // numeric.
            int chapterPrice = Integer.parseInt(cm.getBeginchapter())-Integer.parseInt(chapterSeno);
            // Prefetches go through the preload callback and normal loads through the main
            // callback, with the same arguments.
            if(ispredown){
                preLoadCallback.wordsdetailReq(cntsource, chapterAllIndex, chapterSeno, catid, productpkgindex, dadaString, dadaString, chapterPrice,cntindex,cm.getCnttype());
                
            }else{
                callBack.wordsdetailReq(cntsource, chapterAllIndex, chapterSeno, catid, productpkgindex,dadaString,dadaString,chapterPrice,cntindex,cm.getCnttype());
            }
        }
    }

    public boolean isFreeChapter(int chapterSeno){
        // Example: with beginchapter 10, chapter 9 returns true and chapter 10 returns false.
        if(chapterSeno < beginchapter) {
            return true;
        }
        return false;
    }
    /**
     * Compared against chapter numbers in isFreeChapter.
     */
    public int beginchapter;
    public void isordered(String chapterSeno,String chapterAllIndex,String chaptertitle2,boolean ispredown){
        // Records whether this is a prefetch, then asks the matching callback whether the chapter
        // has been ordered; only the main callback gets the title.
        isPreDownReq=ispredown;
        if(ispredown){
            preLoadCallback.requestIsChapterOrder(chapterAllIndex, cntindex, productpkgindex);
        }else{
            callBack.requestIsChapterOrder(chapterAllIndex, cntindex, productpkgindex,chaptertitle2);
        }
    }

    public void showSelectionPanel() {
        final ZWoReaderApp reader = (ZWoReaderApp)ZWoReaderApp.getInstance();
        // Positions the panel at the selection's coordinates before showing it.
        final ZLTextView view = reader.getTextView();
        ((SelectionPopupPanel) reader.getPopup("SelectionPopup")).positionPanel(view.getSelectionX(), view.getSelectionY());
        reader.showPopup("SelectionPopup");
    }

    public void hideSelectionPanel() {
        final ZWoReaderApp reader = (ZWoReaderApp)ZWoReaderApp.getInstance();
        // Hides only when the active popup has the selection id, leaving other popups open.
        final ZLApplication.PopupPanel popup = reader.getActivePopup();
        if ((popup != null) && (popup.getId() == "SelectionPopup")) {
            ZWoReaderApp.getInstance().hideActivePopup();
        }
    }

    public void showFootnoteItemPanel(String text, ZLTextRegion region) {
        // The footnote text is looked up in the current book model by the given key.
        final ZWoReaderApp reader = (ZWoReaderApp)ZWoReaderApp.getInstance();
        ((FootnotePopupPanel)reader.getPopup("FootnoteItemPopupPanel")).showText(reader.bookModel.getFootnote(text), region);
    }

    public void hideFootnoteItemPanel() {
        final ZWoReaderApp reader = (ZWoReaderApp)ZWoReaderApp.getInstance();
        final ZLApplication.PopupPanel popup = reader.getActivePopup();
        if ((popup != null) && (popup.getId() == "FootnoteItemPopupPanel")) {
            ZWoReaderApp.getInstance().hideActivePopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The first switch is keyed by request code. The second switch on response code 10 and the
        // final 1111 check then run for every request code.
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        switch (requestCode) {
        case 0:
            // Request 0 comes from enterSingleChapterBuyActivity. For any response but 200 the
            // chapter rolls back to the committed copy; a next-chapter load re-enables the cache,
            // and any other direction re-enables sync.
            if (200 != responseCode) {
                if (action.equals(ACTION_NEXT_CHAPTER)) {
                    setChapterseno(copyChapterseno);
                    BookUtil.enableCache = true;
                    break;
                }
                setChapterseno(copyChapterseno);
                BookUtil.enableSync = true;
            }
            break;
        case RE_ORDER:
            // Example: chapter "5" becomes "4" and the copy follows it, so the reader stays on the
            // chapter before the re-ordered one.
            if(responseCode == RESULT_OK){
                //重新订购，先将单例ZWoReaderApp翻页
                ZWoReaderApp.getInstance().getWidget().cancelAnimation();

                setChapterseno( Integer.toString(Integer.parseInt(getChapterseno())-1));
                copyChapterseno = getChapterseno();
                BookUtil.enableCache = true;
                
            } else {
                // The new ProgressDialog is stored so openBook can dismiss it once the chapter
                // opens; the order check is then repeated.
                ZLAndroidApplication.getInstance().setFlagE(false);
                dialog = new ProgressDialog(this);
                isordered(getChapterseno(), chapterallindex, chaptertitle ,false);
            }
            break;
        //图书跳转
        case READ_NEXT_CODE:
            // Commits the current chapter as the opened one.
            copyChapterseno = getChapterseno();
            BookUtil.enableCache = true;
            break;
        case REPAINT_CODE:
            // Refreshes the book's authors, clears the text cache for its language and the render
            // cache, then redraws.
            final BookModel model = bookReaderApp.bookModel;
            if (model != null) {
                final Book book = model.book;
                if (book != null) {
                    book.refreshAuthors();
                    TextCacheManager.getInstance().clearCache(book.getLanguage());
                }
            }
            bookReaderApp.clearRenderCache();
            bookReaderApp.getWidget().refresh();
            break;
        case CANCEL_CODE:
            // The result code carries a page number. Example: response 5 opens page 4.
            bookReaderApp.setCurrentPage(responseCode-1);
            break;
        case 400://购买书籍或者免费书籍，退回到上一页
            BookUtil.enableCache = true;
            BookUtil.enableSync = true;
            // Example: chapter "7" becomes "6"; the copy is not changed.
            setChapterseno( Integer.toString(Integer.parseInt(getChapterseno())-1));
        	break;
        case 99:
            // Request 99 comes from enterOrderDetailActivity; only response 100 commits the
            // current chapter.
            switch (responseCode) {
            case 100 :
                copyChapterseno = getChapterseno();
                break;
            default:
                break;
            }
            break;
            
        case 10001:
        	// Response 0 continues loading the offprints chapter. Any other response stops the
        	// animation, re-enables sync and cache, and cancels the order.
        	if(responseCode == 0){
        		// 成功，启动预下载
        		OffprintsReadCallBack.getInstance().loadOffprintsChapter(true);
        	}else{
        		bookReaderApp.getWidget().cancelAnimation();
        		BookUtil.enableSync = true;
                BookUtil.enableCache = true;
        		OffprintsReadCallBack.getInstance().cancelOrder();
        	}
        	break;
        default:
            break;
        }
        switch (responseCode) {
        // Response 10 from any request stops the page animation and rolls the chapter back to the
        // committed copy.
        case 10:
            ZWoReaderApp.getInstance().getWidget().cancelAnimation();
            if (getChapterseno()!=null) {
                setChapterseno( copyChapterseno);
                BookUtil.enableCache = true;
            }
            break;
        default:
            break;
        }
        if (requestCode == 1111 && responseCode == 1111) {
            BookUtil.enableCache = true;
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In auto-scroll modes the menu key opens the auto-scroll settings instead of the reader
        // menu. Every path returns false.
        final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (animation == Animation.scrollbypixel||animation == Animation.rolling) {
                ZWoReaderApp.getInstance().runAction("autorollpagesetting");
                return false;
            } else {
                ZWoReaderApp.getInstance().runAction("menu");
            }
        }

        // Back goes through finishReader, which may first ask about the bookshelf.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishReader();
        }
        return false;
    }
    
    public void finishReader(){
        // 提示是否需要加书架
        if(cm != null && !OnLineBookReadTimeDao.hasBookRecord(cm.getCntname())){
            V3CustomDialog dialog = new V3CustomDialog(this);
            dialog.setTitleText("");
            dialog.setMessage(this.getResources().getString(R.string.ADD_BOOKSHELF_TIP));
            dialog.showConfirmLayout(false);
            dialog.setPositiveButton(R.string.iamsure, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BookDao.setOnlineBookShow(1, cntindex);
                    realFinish();
                }
            });
            
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }else{
            realFinish();
        }
    }

    public void realFinish(){
        // In auto-scroll modes this only stops scrolling and stays in the reader; otherwise it
        // clears any selection, runs the reading statistics and finishes.
        final Animation animation = ZLApplication.getInstance().getView().getAnimationType();
        if (animation == Animation.scrollbypixel||animation == Animation.rolling) {
        	ZWoReaderApp.getInstance().getWidget().cancelAnimation();
        } else {
        	ZLApplication.getInstance().onPrepareQuit();
            // isBack makes onStop repaint widgets after leaving.
            isBack = true;
            final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
            final String selectedText = bookReaderApp.getTextView().getSelectedText();
            if ((selectedText != null) && (selectedText.length() > 0)) {
                bookReaderApp.getTextView().clearSelection();
                hideSelectionPanel();
            }
            bookReadActionBusiness.execute();
            finish();
            BookShelfFragment.isFinishReader = true;
        }
    }

    @Override
    protected void onDestroy() {
        //注销广播接收器
    	if (mBatteryBroadcastReceiver != null) {
    	    unregisterReceiver(mBatteryBroadcastReceiver);
    	}
        LogUtil.d(TAG, "onDestroy()");
        super.onDestroy();
        ZLAndroidApplication.getInstance().setInReader(false);
        // Widgets are repainted only when a file path was set.
        if (filePath != null) {
            ZLApplication.getInstance().repaintWidgets();
        }
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        // Resources are released once: only while a text view exists and is not marked released.
        if (bookReaderApp != null && bookReaderApp.getTextView() != null && !bookReaderApp.getTextView().isReleased()) {
            ZLApplication.getInstance().hideActivePopup();
            bookReaderApp.getTextView().releaseResources();

        }
        if (bookReaderApp != null) {
            // Clears the window title left by the closed book.
            bookReaderApp.window.setTitleText("");
        }
    }

    public void enterSingleChapterBuyActivity() {
        // Opens the order screen with request code 0; the result is handled in the first case of
        // onActivityResult.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        cm.setProductpkgindex(productpkgindex);
        bundle.putString("cntindex", cntindex);
        bundle.putString("productid", cm.getProductid());
        bundle.putString("cntname", cm.getCntname());
        bundle.putString("chaptersetitle", chaptertitle);
        bundle.putString("chapterseno",getChapterseno());
        bundle.putString("chapterallindex",chapterallindex);
        intent.putExtra("data", cm);
        intent.putExtra("source", "ZWoReader");
        intent.putExtras(bundle);
        intent.setClass(this, BookOrderActivity.class);
        startActivityForResult(intent, 0);

    }

    public void enterOrderDetailActivity() {
        // Opens the order screen with request code 99; onActivityResult commits the chapter only
        // on response 100.
        Intent intent = new Intent(this, BookOrderActivity.class);
        intent.putExtra("data", cm);
        intent.putExtra("source", "ZWoReader");
        intent.putExtra("productpkgindex", productpkgindex);
        intent.putExtra("chaptersetitle", chaptertitle);
        intent.putExtra("chapterseno",getChapterseno());
        intent.putExtra("chapterallindex",chapterallindex);
        intent.putExtra("book_source",book_source);
        startActivityForResult(intent, 99);
    }

    public void openBook(String msg){
        // Commits the pending chapter: it sets the first and last flags, copies the chapter number
        // and index into the committed fields, shows the title and rebuilds the menu action. cm
        // must be non-null here.
        ScrollingPreferences.getInstance().notificationOption.setValue(false);
        BookDownloadHelper.clearDownloadData();
    	application.setSwitchingPage(false);
    	
        if(cm.getChapternum().equals(getChapterseno())){
            ZBookCatalogueActivity.isLastChapter = true;
        } else {
            ZBookCatalogueActivity.isLastChapter = false;
        }
        if(getChapterseno().equals("1")){
            ZBookCatalogueActivity.isfirstChapter = true;
        } else {
            ZBookCatalogueActivity.isfirstChapter = false;
        }
        copyChapterseno = getChapterseno();
        LogUtil.d(TAG, "当面章节序号为："+copyChapterseno);
        copyChapterallindex =chapterallindex;
        application.setExtraText(chaptertitle);
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        bookReaderApp.addAction("menu", new ReaderMenuAction(this, bookReaderApp,cntsource,cntindex,chapterallindex,productpkgindex,book_source,getChapterseno()));
        // A null path updates the chapter state without opening a file or writing the download
        // record.
        if (msg != null) {
        filePath = msg;
        bookReaderApp.window.setTitleText("");
        updateReadInfoToDB(chapterallindex);
        ZLApplication.getInstance().openFile(ZLFile.createFileByPath(msg));
        }
        ReaderViewController.getInstance().finishRefreshInBrowse();
        // Marks that a chapter has been opened; onResume and onRestart clear this again.
        myServiceCtrl.setFlagX(true);
        // Dismisses the dialog created by the RE_ORDER branch of onActivityResult, if it is still
        // showing.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void showDialog(PageIndex i) {
        // Only previous and next change action; any other page index keeps the last direction.
        switch (i) {
        case previous:
            action = "upchapter"; break;
        case next:
            action = "nextchapter"; break;
        }
        // The preload cache is tried first; a network request is sent only when it cannot serve
        // the chapter.
        if (!preLoadCallback.loadChapter(action, cntsource, cntindex, getChapterseno())) {
        loadPreOrNextChapter();
        }
    }
    
    public void loadChapterParams(ChapterInfo chapterInfo){
        // Example: current chapter "4" and a chapter info index of 5 take the next-chapter path,
        // which orders the preload and does not change the chapter fields. Any other index adopts
        // the chapter info's title, path and number.
        if (chapterInfo.getIndex() == Integer.parseInt(getChapterseno()) + 1) {
            action = ACTION_NEXT_CHAPTER;
            preLoadCallback.orderPreloadChapter(action, cntsource, cntindex, getChapterseno());
        
        }else{
            chaptertitle = chapterInfo.getTitle();
            chapterallindex = chapterInfo.getPath();
            setChapterseno(chapterInfo.getIndex()+"");
        }
        
        // Same bookkeeping as openBook, but cm may be null here; the file is handed to the
        // application instead of being opened.
        ScrollingPreferences.getInstance().notificationOption.setValue(false);
        BookDownloadHelper.clearDownloadData();
        application.setSwitchingPage(false);
        if(cm!=null){
            if(cm.getChapternum().equals(getChapterseno())){
                ZBookCatalogueActivity.isLastChapter = true;
            } else {
                ZBookCatalogueActivity.isLastChapter = false;
            }
        }else{
            ZBookCatalogueActivity.isLastChapter = false;
        }
        
        if(getChapterseno().equals("1")){
            ZBookCatalogueActivity.isfirstChapter = true;
        } else {
            ZBookCatalogueActivity.isfirstChapter = false;
        }
        copyChapterseno = getChapterseno();
        LogUtil.d(TAG, "当面章节序号为："+copyChapterseno);
        copyChapterallindex =chapterallindex;
        application.setExtraText(chaptertitle);
        final ZWoReaderApp bookReaderApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
        bookReaderApp.addAction("menu", new ReaderMenuAction(this, bookReaderApp,cntsource,cntindex,chapterallindex,productpkgindex,book_source,getChapterseno()));
        if(cm != null){
            updateReadInfoToDB(chapterallindex);
        }
        application.setZlFile(chapterInfo.getModel().book.file);
    }
    
    public void loadPreOrNextChapter(){
            // Sends the chapter request for the current action and chapter through the main
            // callback.
            callBack.requestForwardandBackChapter(action, cntsource, cntindex, getChapterseno());
        
    }
    //设置手机的休眠时间
    private final void initScreenOffTimeOut()
    {
        // Applies the timeout for the user's selected tag, falling back to the saved default;
        // onResume calls this and revertDefScreenTime undoes it.
        final long iDefTimeout = ScreenManager.getDefaultTimeout((Context)this);

        final int iSelectTag = ScreenManager.getSelectTag((Context)this);
        final long iTimeOut = ScreenManager.getTimeoutForTag(iSelectTag, iDefTimeout);
        ScreenManager.setSystemScreenTimeout(this, iTimeOut);
    }

    private final void saveSystemScreen()
    {
        // Called in onCreate and onRestart, before onResume changes the timeout, so the saved
        // value is the system setting.
        final long iSystemDefTimeOut = ScreenManager.getSystemScreenTimeout((Context)this);

        ScreenManager.saveDefaultTimeout(this, iSystemDefTimeOut);
    }

    private final void revertDefScreenTime()
    {
        // Restores the saved default; it runs from onStop and when the rest timer fires.
        final long iSystemDefTimeout = ScreenManager.getDefaultTimeout((Context)this);

        ScreenManager.setSystemScreenTimeout(this, iSystemDefTimeout);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the overlay or its button dismisses the help. Returning false lets the touch
        // continue.
        switch (v.getId()) {
        case R.id.rl_book_read:
            finishelp();
            break;
        case R.id.bt_read_last:
            finishelp();
            break;
        default:
            break;

        }
        return false;
    }

    private void finishelp() {
        // Clears the preference so OpenMenu will not show the overlay again, fades it out over 300
        // ms, and hides it when the fade ends.
        UserPreferences.setJoinReadBookMenuActivity2(ZWoReader.this, false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(300);
        read_help.startAnimation(alphaAnimation);
        read_help.getAnimation().setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                read_help.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void backCall(short iBusinessStringID) {

        switch (iBusinessStringID) {
        // 1403 carries the cloud reading history requested in onCreate. It is ignored while
        // finishing, or when the status is not 0 or the list is empty.
        case 1403:
        {
            if (isFinishing()) {
                LogUtil.w(TAG, "ZWoreader is finishing...");
                return;
            }
            ReadHistoryRes res = mBackService.getReadHistory();
            if (res == null || res.getStatus() != 0 || res.getMessage() == null
                    || res.getMessage().size() == 0) {
                return;
            }
            // Only the first history entry is used; the application decides whether it differs
            // enough to offer a jump.
            final ReadHistoryMessage readHistory = (ReadHistoryMessage) res.getMessage().get(0);
           
            ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
            if(app.shouldResumeFromCloud(readHistory)){
                V3CustomDialog cDialog = new V3CustomDialog(this);
                cDialog.setTitleText("");
                StringBuilder cntContent = new StringBuilder();
                // The prompt compares the committed chapter with the cloud chapter and quotes the
                // cloud preview text when there is any.
                cntContent.append("您正在阅读第").append(copyChapterseno).append("章");
                cntContent.append("，从云端获取的最新阅读进度为第").append(readHistory.getChapterseno()).append("章");
                if(!TextUtils.isEmpty(readHistory.getBeffivechar())){
                    cntContent.append("“").append(readHistory.getBeffivechar()).append("”");
                  }
                cntContent.append("，是否从云端的新位置开始阅读？");
                cDialog.setMessage(cntContent.toString());
                cDialog.showConfirmLayout(false);
                cDialog.setPositiveButton(R.string.downloadcnt, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToLastRead(readHistory);
                    }
                });
                
                cDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The finishing check is repeated before showing, since showing a dialog on a
                // finishing activity is not allowed.
                if (isFinishing()) {
                    LogUtil.w(TAG, "ZWoreader is finishing....");
                    break;
                }
                cDialog.show();
            }
            break;
        }
        default:
            break;
        }
        
    }


    final void jumpToLastRead(ReadHistoryMessage result){
        // Reopens the book with the cloud chapter; source fields are forced to 0 and catid to "0".
        // The cloud paragraph, word and char indices are then stored on the application with
        // positionRestored cleared.
        HashMap<String, Object> ggmap = new HashMap<String, Object>();
        ggmap.put("chapterseno", result.getChapterseno()+"");
        ggmap.put("chapterallindex", result.getChapterindex());
        ggmap.put("chaptertitle", result.getChaptertitle());
        ggmap.put("cntindex", result.getCntindex());
        ggmap.put("book_source", 0);
        ggmap.put("cntsource", 0);
        ggmap.put("catid", "0");
        ggmap.put("productpkgindex", result.getProductpkgindex()+"");
        ggmap.put("statistictype", "");
        ggmap.put("paytype", "");
        ggmap.put("cm", cm);
        final OpenBook openBook = new OpenBook(this, ggmap);
        openBook.start();
        
        application.setPositionRestored(false);
        application.setParagraphIndex(result.getParagraphindex());
        application.setElementIndex(result.getWordindex());
        application.setCharIndex(result.getCharindex());
    }
    
    /**
     * Static accessor shared by all instances; it may return null until a value is set.
     */
    public static String getChapterseno()
    {
        return chapterseno;
    }
    
    public static void setChapterseno(String chaptersenos)
    {
        // 章节序号为空或为"0"时按第一章处理
        if(TextUtils.isEmpty(chaptersenos)|| chaptersenos.equals("0")) chaptersenos="1";
        ZWoReader.chapterseno = chaptersenos;
    }

}
