/*
 * Runs the in-book reading menu over the reader. It has a top bar with back, bookmark, download
 * and more buttons, and a bottom bar with catalog, jump, day/night, orientation and settings
 * entries. The settings entry opens a popup with font size, line spacing, brightness and theme
 * controls. init reads the open book from shared application objects and the launching intent's
 * extras, then sets the bookmark marker, download button and settings popup from that state. Every
 * click goes through one switch in onClick, which either changes shared reader options and
 * repaints the reader widget, or starts another screen and often finishes this one. Server results
 * arrive in call(short) once ServiceCtrl has this activity as its callback, and onActivityResult
 * applies what the order, jump and more-settings screens hand back.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ehome.response.ZELoginMessage;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BaseStringRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences.FingerScrolling;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.model.formats.helper.ReaderHandler;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.view.setting.ZReadingJumpSetActivity;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.business.V3ReaderMenuBusiness;
import com.unicom.zworeader.ui.callback.OnlineReadActivityCallBack;
import com.unicom.zworeader.ui.fragment.AnimationFinish;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BookDownloadHelper;
import unnamed.BookEngine;
import unnamed.BookEntry;
import unnamed.BookMonthOrderDao;
import unnamed.ConfigStorage;
import unnamed.DisplaySettings;
import unnamed.DownloadInfoDao;
import unnamed.BoolOption;
import unnamed.EnumOption;
import unnamed.IntOption;
import unnamed.ListenBookNavigator;
import unnamed.NetworkUtil;
import unnamed.PageProgressInfo;
import unnamed.ReaderFactory;
import unnamed.ReaderViewController;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * The three interfaces let one switch in onClick serve every button, let ServiceCtrl deliver
 * download and bookmark results to call(short), and satisfy the login listener, whose loginSucceed
 * body does nothing here.
 */
public class V3ReaderMenuActivity extends V3BaseActivity implements View.OnClickListener, UICallback, LoginSucceedListener {
    /**
     * Besides naming the class, this string is the key under which UserPreferences and
     * AnimationFinish store and read the help-overlay flag for this screen.
     */
    private String TAG = "V3ReaderMenuActivity";
    private ImageView displaySwitchIv;
    private ImageView mDayToNightBt;
    private RelativeLayout display_switch_bg;
    private RelativeLayout jump_bg;
    private RelativeLayout model_bg;
    private RelativeLayout display_mulu_bg;
    RelativeLayout settings_bg;
    private String bookTitle;
    /**
     * Static, so the title copy outlives the activity. For online books it is overwritten only
     * when the application holds a non-null content name; otherwise the previous book's value
     * stays.
     */
    public static String NOWCATEGORYNAMECOPY;
    /** 顶部菜单条状态切换  */
    private ViewFlipper fhead;
    /** 底部菜单条状态切换  */
    private ViewFlipper fbottom;
    private LinearLayout bookmarkadd;
    private LinearLayout back;
    private RelativeLayout head;
    private LinearLayout layout01;
    /**
     * Built once in setupSettingMenu around viewMenu and reused; showSettingPopwindows shows it
     * and turnPageAnimationTypeAction dismisses it.
     */
    private PopupWindow popupWindow;

    ReaderViewController mScrollWidgetApp;
    ZWoReaderApp mWoReaderApp;
    private String cntindex;
    /**
     * Read from the intent extras in init. It must match a server bookmark's chapter index for
     * hasAddedBookmark to find an online bookmark, and it is sent with new online bookmarks.
     */
    private String chapterallindex;
    private String chapterseno;
    /**
     * Comes from the intent extras. A value of 1 or 2 routes bookmark requests through the
     * enterprise login, and 0 makes handleDownloadButtonState depend on fee_2g.
     */
    private int cntsource;
    private CntdetailMessage cntdetailMessage;
    private Button downloadBtn;
    private LinearLayout mMoreBtn;
    private ImageView bookmarksTag;

    private SeekBar sbLight;
    private ServiceCtrl serviceCtrl;
    /**
     * Chooses which branch dispatchTouchEvent uses to decide that a touch closes the menu; the
     * shown code only ever assigns false.
     */
    private boolean ismore = false;
    /**
     * Read from extras; only the value 2 makes download(int) send productpkgindex, and any other
     * value sends "0" instead.
     */
    private int book_source = 0;
    /**
     * Set by handleDownoadRequset and read again by call(short) when a download result arrives, so
     * both see the same package when they compute its type.
     */
    CntdetailProductpkg productpkg;
    private String productpkgindex;
    /**
     * Title of the last book collected for deletion in the package-full dialog, shown in the
     * dialog text and the success toast, then reset to "" on either dialog button.
     */
    String delbookname = "";
    /**
     * Filled in handleDownoadRequset. download(int) sends its whole content once and empties it.
     */
    private List<DownloadInfo> cancledownloads = new ArrayList<DownloadInfo>();
    private String deletcntindex;
    /**
     * Content index of the download record that handleDownoadRequset removed before retrying; null
     * when no record existed. The confirm handler loads ServiceCtrl.pendingUrls only while this is
     * null.
     */
    Object cntindexInReaderDownloadDeleted;
    /**
     * Any result for this request code re-applies the page-turn, sleep-time, reminder and theme
     * values published by V3ReaderMenuSettingMoreActivity, whatever the result code.
     */
    private static final int mReqCodeSettingMore = 21; // 更多设置回调reqcode
    /**
     * Shared scrolling option; recoverDefaultSetting turns it back on for online books only.
     */
    final BoolOption showReadNextChapterMsgOption = ScrollingPreferences.getInstance().readNextChapterMsg;
    private boolean contReadNextSwitchOn = false;
    /**
     * Holds the id of the bookmark at the current page: for local books the stringified numeric
     * id, which addOrDeleteBookmark parses with Long.parseLong; for online books the server's
     * bookmark index. It is "" when none matches.
     */
    private String bookmarkindex;
    private String charptype;
    private String fee_2g;
    private int bookstate;
    /**
     * Set by hasAddedBookmark and cleared after an online delete; it decides whether the bookmark
     * button adds or removes.
     */
    private boolean isBookmarkAdded;
    /**
     * Static flag set when the user leaves by the back button and cleared in each onCreate, so
     * other screens can read how the last menu closed.
     */
    public static boolean isMenuBack = false;
    private RelativeLayout mThemeMoren_rl;
    private ImageView mThemeMoren_iv;
    private RelativeLayout mThemeNiupizhi_rl;
    private ImageView mThemeNiupizhi_iv;
    private RelativeLayout mThemeHuyan_rl;
    private ImageView mThemeHuyan_iv;
    private RelativeLayout mThemeHuanxiang_rl;
    private ImageView mThemeHuanxiang_iv;
    private RelativeLayout mThemeBaoshilan_rl;
    private ImageView mThemeBaoshilan_iv;

    /**
     * The base style's global font size option, so a change here applies to all text the reader
     * lays out, not only this book.
     */
    private IntOption fontsizeoption = ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption;
    private ImageView fontsizeup;
    private ImageView fontsizedown;
    private ImageView font_space_up;
    private ImageView font_space_down;
    private ImageView brightnessup;
    private ImageView brightnessdown;
    private View viewMenu;
    private TextView setting_more;
    /**
     * Global line-spacing option of the base style; recoverDefaultSetting puts it back to 12.
     */
    IntOption linsSpaceOption = ZLTextStyleCollection.getInstance().getBaseStyle().lineSpaceOption;
    /**
     * Current page-turn mode. Several branches compare its old value before they overwrite it, so
     * the order of reads and setValue calls matters.
     */
    EnumOption<Animation> animationOption = ScrollingPreferences.getInstance().animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to run before setContentView, which is why the
        // window flags and the no-title feature come first here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.readermenu_dialog);
        super.onCreate(savedInstanceState);
        ZLAndroidApplication.getInstance().addActivity(this);
        // Cleared on every creation so that only a back-button exit from this instance leaves the
        // flag set.
        isMenuBack = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes false for this screen's help flag, the same flag helpView, onKeyDown and
        // dispatchTouchEvent read through isHelpShownCompat.
        UserPreferences.setHelpShown(this, TAG, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume; dayAndNightSwitch uses this reference, and clicks can only
        // arrive after a resume, so it is set by then.
        mReaderMenuBusiness = V3ReaderMenuBusiness.getInstance(this);
    }

    @Override
    protected void findViewById() {
        displaySwitchIv = (ImageView) findViewById(R.id.display_switch_iv);
        mDayToNightBt = (ImageView) findViewById(R.id.day_switch_iv);
        fhead = (ViewFlipper) findViewById(R.id.title_layout);
        fbottom = (ViewFlipper) findViewById(R.id.bottom_layout);
        // Moves both menu bars from their first child to the next one, so the bars open in their
        // second state each time the menu is created.
        fhead.showNext();
        fbottom.showNext();
        bookmarkadd = (LinearLayout) findViewById(R.id.title_bookmark);
        back = (LinearLayout) findViewById(R.id.read_title_back);
        head = (RelativeLayout) findViewById(R.id.title_layout_rl);
        layout01 = (LinearLayout) findViewById(R.id.layout01);
        downloadBtn = (Button) findViewById(R.id.title_download_bt);
        mMoreBtn = (LinearLayout) findViewById(R.id.title_share_lay);
        bookmarksTag = (ImageView) findViewById(R.id.title_bookmark_icon);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        bookmarkadd.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The reader app and the scroll-view controller are shared singletons; everything this
        // menu changes goes through them rather than through state owned by the activity.
        mWoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
        mScrollWidgetApp = ReaderViewController.getInstance();

        cntdetailMessage=mApplication.getCntdetailMessage();
        if(cntdetailMessage!= null){
            // A non-null value from mApplication.getStringAi() takes precedence over the content's
            // own charge type; handleDownloadButtonState later compares charptype with "1".
            charptype=(mApplication.getStringAi()==null)?cntdetailMessage.getChargetype():mApplication.getStringAi();
            fee_2g=cntdetailMessage.getFee_2g();
        }

        // Local books take their title from the reader app. Online books prefer the content
        // detail's name and fall back to the application's content name when no detail is loaded.
        if (ScrollingPreferences.getInstance().isLocalBook()) {
            bookTitle = mWoReaderApp.getBookTitle();
            NOWCATEGORYNAMECOPY =   mWoReaderApp.getBookTitle();
        } else {
            if (cntdetailMessage != null) {
                bookTitle = cntdetailMessage.getCntname();
            } else {
                bookTitle = mApplication.getCntName();
            }
            if (mApplication.getCntName() != null)
                NOWCATEGORYNAMECOPY=mApplication.getCntName();

        }
        // Only the theme name "defaultDark" gets the night icon; every other theme, including an
        // unknown name, shows the day icon.
        if(mWoReaderApp.getThemeName().equals("defaultDark")){
        	mDayToNightBt.setBackgroundResource(R.drawable.readermenu_night_icon);
        }else{
        	mDayToNightBt.setBackgroundResource(R.drawable.readermenu_day_icon);
        }
        /**
         * 获取数据
         */
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults (0 for the ints, null for the strings), so
        // online bookmark matching by chapterallindex will find nothing.
        if (extras != null) {
            cntsource = extras.getInt("cntsource");
            cntindex = extras.getString("cntindex");
            chapterallindex = extras.getString("chapterallindex");
            chapterseno = extras.getString("chapterseno");
            book_source = extras.getInt("book_source");
            productpkgindex = extras.getString("productpkgindex");
        }
        // The extras must be read before these calls: hasAddedBookmark needs chapterallindex and
        // handleDownloadButtonState needs cntsource.
        hasAddedBookmark();
        handleDownloadButtonState();
        helpView();
        setupSettingMenu();
        initSelectedButtonStatus();
    }

    /**
     * Looks up the five bottom-bar entries and routes their clicks to onClick. settings_bg must be
     * set before the popup's dismiss listener ever fires, since that listener resets its
     * background.
     */
    private void initSelectedButtonStatus() {
        display_switch_bg = (RelativeLayout) findViewById(R.id.display_switch_rl);
        jump_bg = (RelativeLayout) findViewById(R.id.jump_rl);
        model_bg = (RelativeLayout) findViewById(R.id.model_rl);
        display_mulu_bg = (RelativeLayout) findViewById(R.id.display_mulu_rl);
        settings_bg = (RelativeLayout) findViewById(R.id.settings_rl);
        display_switch_bg.setOnClickListener(this);
        jump_bg.setOnClickListener(this);
        model_bg.setOnClickListener(this);
        display_mulu_bg.setOnClickListener(this);
        settings_bg.setOnClickListener(this);
    }

    /**
     * Resets the catalog, jump, model and settings entries to the frame drawable and fills only
     * the chosen one with the highlight colour; the orientation entry is never touched.
     */
    private void initSelectedMenuBg(int position) {
        display_mulu_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
        jump_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
        model_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
        settings_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
        // Position 0 is the catalog, 1 jump, 2 day/night and 4 settings; 3 or any other value
        // leaves all four entries unhighlighted.
        switch (position) {
            case 0:
                display_mulu_bg.setBackgroundColor(getResources().getColor(R.color.readermenu_title_up));
                break;
            case 1:
                jump_bg.setBackgroundColor(getResources().getColor(R.color.readermenu_title_up));
                break;
            case 2:
                model_bg.setBackgroundColor(getResources().getColor(R.color.readermenu_title_up));
               break;
            case 4:
                settings_bg.setBackgroundColor(getResources().getColor(R.color.readermenu_title_up));
                break;
        }

    }



    /**
     * Resets the marker to "not added" first, then scans the cached bookmark list for the first
     * mark lying between the current page's start and end positions. The first match turns the
     * marker on and records its id in bookmarkindex.
     */
    private void hasAddedBookmark() {
        isBookmarkAdded = false;
        bookmarkindex = "";
        bookmarksTag.setBackgroundResource(R.drawable.bookmarkselect_default);
        PageProgressInfo startPageInfo = mWoReaderApp.getBookView().getStartPageInfo();
        PageProgressInfo endPageInfo = mWoReaderApp.getBookView().getEndPageInfo();
        if (ScrollingPreferences.getInstance().isLocalBook()) {
            List<Bookmark> bookmarks = ZLAndroidApplication.getInstance().getBookmarks();

            if (bookmarks != null) {
                for (Bookmark bookmark : bookmarks) {
                    // A fresh engine is created for each bookmark from the current book name, and
                    // the bookmark is compared against that engine's current page.
                    BookEngine bookEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
                    // Bookmarks from another chapter are skipped. When no engine can be created,
                    // the chapter test is dropped and only the position test applies.
                    if (bookEngine !=null && bookmark.chapterSeno != bookEngine.getCurrentPage()) {
                        continue;
                    }
                    if (ZWoReaderApp.isSamePosition(startPageInfo, endPageInfo, bookmark.getParagraphIndex(), bookmark.getWordIndex(),
                            bookmark.getCharIndex())) {
                        bookmarksTag.setVisibility(View.VISIBLE);
                        bookmarksTag.setBackgroundResource(R.drawable.bookmarkselect_default_select);
                        bookmarkindex = "" + bookmark.getId();
                        isBookmarkAdded = true;
                        break;
                    }
                }
            }
        } else {
            List<BookMarkListMessage> bookmarks = ZLAndroidApplication.getInstance().getBookMarkList();
            if (bookmarks != null) {
                for (BookMarkListMessage mark : bookmarks) {
                    // An online mark must be in the same chapter (chapterallindex) and inside the
                    // visible page range; when chapterallindex is null the equals test is simply
                    // false.
                    if (mark.getCharpterindex().equals(chapterallindex) && ZWoReaderApp.isSamePosition(startPageInfo, endPageInfo, mark.getParagraphindex(), mark
                            .getWordindex(), mark.getCharindex())) {
                        bookmarksTag.setVisibility(View.VISIBLE);
                        bookmarksTag.setBackgroundResource(R.drawable.bookmarkselect_default_select);
                        bookmarkindex = mark.getBookmarkindex();
                        isBookmarkAdded = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first cached server bookmark whose chapter index equals the argument, or null
     * when the list is absent or nothing matches. addOrDeleteBookmark uses it to find an older
     * mark in the same chapter.
     */
    private BookMarkListMessage getBookMarkByChapter(String charpterindex) {
        List<BookMarkListMessage> bookmarks = ZLAndroidApplication.getInstance().getBookMarkList();
        if (bookmarks != null) {
            for (BookMarkListMessage mark : bookmarks) {
                if (mark.getCharpterindex().equals(charpterindex)) {
                    return mark;
                }
            }
        }
        return null;
    }

    private void handleDownloadButtonState() {
        if (cntdetailMessage != null && ScrollingPreferences.getInstance().isLocalBook() == false) {
            // finishflag must be numeric text, or Integer.parseInt throws NumberFormatException.
            // Only the value 1 lets the download button show below.
            bookstate = Integer.parseInt(cntdetailMessage.getFinishflag());// 判断书的连载状况 
            // Source 0 is free only when fee_2g is "0", and every other source is always free.
            // A missing fee_2g for source 0 counts as not free.
            if (cntsource == 0) {
                mApplication.setFlagBe(false);
                if ("0".equals(fee_2g)) {
                    mApplication.setFlagBe(true);
                }
            } else {
                mApplication.setFlagBe(true);
            }
            // With no login response the button is hidden and made unclickable, whatever the
            // book's state.
            if (ServiceCtrl.loginRes == null) {
                downloadBtn.setVisibility(View.GONE);
                downloadBtn.setClickable(false);
            } else {
                // The button shows only when the application reports enabled and the book state is
                // 1; in every other case its layout state is left unchanged.
                if (mApplication.isEnabled() && bookstate == 1) {
                    //show download button
                    downloadBtn.setVisibility(View.VISIBLE);
                    downloadBtn.setClickable(true);
                    downloadBtn.setOnClickListener(this);
                    //download button state
                    DownloadInfo di = DownloadInfoDao.findDownloadInfo(cntdetailMessage.getCntindex());
                    // A stored record with downloadstate 1 whose local file exists switches the
                    // button to the finished icon and disables it. The checks after this can still
                    // hide it.
                    if (di != null) {
                        String localpath = di.getLocalpath();
                        File filepath = new File(localpath);
                        if (filepath != null && filepath.exists() && 1 == di.getDownloadstate()) {
                            downloadBtn.setVisibility(View.VISIBLE);
                            downloadBtn.setBackgroundResource(R.drawable.readermenu_down_success);
                            downloadBtn.setText("");
                            downloadBtn.setClickable(false);
                        }
                    }
                    // A book whose charge type is not "1" and whose fee_2g is "0" hides the
                    // button. Both values must be non-null, or this branch is skipped.
                    if ((charptype != null && fee_2g != null) && !(charptype.equals("1")) && fee_2g.equals("0")) {
                        downloadBtn.setVisibility(View.GONE);
                        downloadBtn.setClickable(false);
                    } else {
                        // Without a product package, the button also hides when the order flag is
                        // null or blank. Whitespace-only counts as blank because of the trim.
                        if ((cntdetailMessage.getProductpkg()) == null) {
                            if ((cntdetailMessage.getIsordered()) == null
                                    || (cntdetailMessage.getIsordered().trim().length() <= 0)) {
                                downloadBtn.setVisibility(View.GONE);
                                downloadBtn.setClickable(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置窗口
     *
     */
    private void setupSettingMenu() {
        // The orientation icon depends on whether the stored orientation string is exactly
        // "portrait"; any other value gets the second arrow.
        if (DisplaySettings.getInstance().orientationOption.getValue().equals("portrait")) {
            displaySwitchIv.setBackgroundResource(R.drawable.readermenu_displaymulu_jiangtou);
        } else {
            displaySwitchIv.setBackgroundResource(R.drawable.readermenu_displaymulu_jiangtou2);
        }
        viewMenu = getLayoutInflater().inflate(R.layout.readersettings_dialog, null);
        // The popup spans the full width and wraps its content height; its views are looked up in
        // viewMenu, not in the activity layout.
        popupWindow = new PopupWindow(viewMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	settings_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
            }
        });
        // PopupWindow needs a background drawable for outside touches to dismiss it, which
        // showSettingPopwindows relies on when it enables outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initPopupWindowView();
        initReadSettingOption();
        // The seek bar starts at 0, so the option's range is shifted down by minValue. For
        // example, with minValue 5 and a stored value 65 the bar sits at 60 out of maxValue minus
        // 5.
        sbLight.setMax(summarySetOption.maxValue - summarySetOption.minValue);// 拖动条范围
        sbLight.setProgress(summarySetOption.getValue() - summarySetOption.minValue);
        sbLight.setDrawingCacheEnabled(false);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                int progress = seekbar.getProgress(); // 获得SeekBar拖动的值
                // Only the final drag position is written to the option, adding minValue back;
                // intermediate positions are applied to the screen only.
                summarySetOption.setValue(progress + summarySetOption.minValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                int prog = seekbar.getProgress(); // 获得SeekBar拖动的值
                // Applies brightness live on every progress change, including changes made by
                // setProgress in code, using the same minValue offset as the option.
                DisplaySettings.getInstance().setBrightness(prog + summarySetOption.minValue);
            }
        });

    }

    private void initPopupWindowView() {

        //  字体放大
        fontsizeup = (ImageView) viewMenu.findViewById(R.id.size_plus_iv);
        fontsizeup.setOnClickListener(this);
        // 字体缩小
        fontsizedown = (ImageView) viewMenu.findViewById(R.id.size_subtract_iv);
        fontsizedown.setOnClickListener(this);
        // 改变行间距
        font_space_up = (ImageView) viewMenu.findViewById(R.id.space_plus_iv);
        font_space_up.setOnClickListener(this);
        font_space_down = (ImageView) viewMenu.findViewById(R.id.space_subtract_iv);
        font_space_down.setOnClickListener(this);
        
        // 改变亮度
        brightnessup = (ImageView) viewMenu.findViewById(R.id.setting_brightness_add_btn);
        brightnessup.setOnClickListener(this);
        brightnessup.setClickable(false);
        brightnessdown = (ImageView) viewMenu.findViewById(R.id.setting_brightness_sub_btn);
        brightnessdown.setOnClickListener(this);
        brightnessdown.setClickable(false);
        sbLight = (SeekBar) viewMenu.findViewById(R.id.setting_brightness_seekbar);
        sbLight.setOnClickListener(this);

        // 改变背景视图
        mThemeMoren_rl = (RelativeLayout) viewMenu.findViewById(R.id.setting_theme_r1_rl);
        mThemeNiupizhi_rl = (RelativeLayout) viewMenu.findViewById(R.id.setting_theme_k1_rl);
        mThemeHuyan_rl = (RelativeLayout) viewMenu.findViewById(R.id.setting_theme_r2_rl);
        mThemeHuanxiang_rl = (RelativeLayout) viewMenu.findViewById(R.id.setting_theme_k2_rl);
        mThemeBaoshilan_rl = (RelativeLayout) viewMenu.findViewById(R.id.setting_theme_k3_rl);
        mThemeMoren_iv = (ImageView) viewMenu.findViewById(R.id.setting_theme_r1_check_iv);
        mThemeNiupizhi_iv = (ImageView) viewMenu.findViewById(R.id.setting_theme_k1_check_iv);
        mThemeHuyan_iv = (ImageView) viewMenu.findViewById(R.id.setting_theme_r2_check_iv);
        mThemeHuanxiang_iv = (ImageView) viewMenu.findViewById(R.id.setting_theme_k2_check_iv);
        mThemeBaoshilan_iv = (ImageView) viewMenu.findViewById(R.id.setting_theme_k3_check_iv);
        mThemeMoren_rl.setOnClickListener(this);
        mThemeNiupizhi_rl.setOnClickListener(this);
        mThemeHuyan_rl.setOnClickListener(this);
        mThemeHuanxiang_rl.setOnClickListener(this);
        mThemeBaoshilan_rl.setOnClickListener(this);


        // more
        setting_more = (TextView) viewMenu.findViewById(R.id.setting_more_tv);
        setting_more.setOnClickListener(this);
    }
    
    /**
     * Maps the reader view's current animation to the 0–3 code that turnPageAnimationTypeAction
     * and the more-settings screen use: curl 0, slide 1, browse 2, rolling and scrollbypixel 3.
     */
    private int getTurnpageType()
    {
    	int value = 0;
    	Animation choice = ZLApplication.getInstance().getView().getAnimationType();
    	// Any animation value not named below leaves the result at 0, the curl code.
    	switch(choice)
		{
		case curl:
			value = 0;
			break;
		case slide:
			value = 1;
			break;
		case browse:
			value = 2;
			break;
		case rolling:
		case scrollbypixel:
			value = 3;
			break;
		}
		return value;
    }
    
    /**
     * Both readers use the private "UserName" preferences; a missing "selecttag" reads as 1, the
     * same value recoverDefaultSetting stores.
     */
    private int getWoTimeSetting()
    {
    	SharedPreferences sp = getSharedPreferences("UserName", Context.MODE_PRIVATE);
    	return sp.getInt("selecttag", 1);
    }

    /**
     * A missing "restremindertag" reads as 1.
     */
    private int getRestReminderSetting()
    {
    	SharedPreferences sp = getSharedPreferences("UserName", Context.MODE_PRIVATE);
    	return sp.getInt("restremindertag", 1);
    }
    
    /**
     * Converts the stored theme name to the index used by initReadSettingThemeButton and
     * setThemeChoice. "huanjiu" and "defaultLight" both give 0, "defaultDark" gives 5, and an
     * unknown name falls back to 0.
     */
    private int getThemeType()
    {
    	int value = 0;
    	String theme = mWoReaderApp.getThemeName();
    	if (theme.equals("huanjiu") || theme.equals("defaultLight"))
    	{
    		value = 0;
    	}
    	else if (theme.equals("niupizhi"))
    	{
    		value = 1;
    	}
    	else if (theme.equals("keji"))
    	{
    		value = 2;
    	}
    	else if (theme.equals("huanxiang"))
    	{
    		value = 3;
    	}
    	else if (theme.equals("baoshilan"))
    	{
    		value = 4;
    	}
    	else if (theme.equals("defaultDark"))
    	{
    		value = 5;
    	}
    	return value;
    }

    /**
     * The application's brightness option, assigned in initReadSettingOption; the seek bar, the
     * plus and minus buttons and recoverDefaultSetting all read and write it.
     */
    IntOption summarySetOption;

    /**
     * Runs while the menu opens. It re-applies the stored sleep time and theme, so opening the
     * menu rewrites "selecttag" and repaints the reader with the canonical theme name.
     */
    private void initReadSettingOption() {
        ZLAndroidApplication app = (ZLAndroidApplication) getApplication();
        summarySetOption = app.brightnessOption;
        initReadSettingTurnPageButton(getTurnpageType());
        initReadSettingSleepTime(getWoTimeSetting());
        // Passing getThemeType through initReadSettingThemeButton normalises the name: a stored
        // "defaultLight" maps to 0 and is written back as "huanjiu".
        initReadSettingThemeButton(getThemeType());
    }
    

    /**
     * 初始化翻页方式按钮
     */
    final void initReadSettingTurnPageButton(int value) {    	
    }

    /**
     * 初始化屏保时间按钮
     */
    final void initReadSettingSleepTime(int value) {
        // Values 0 to 3 are stored unchanged under "selecttag"; any other value writes nothing.
        switch (value) {
            case 0:
                setWoTime(0);
                break;
            case 1:
                setWoTime(1);
                break;
            case 2:
                setWoTime(2);
                break;
            case 3:
                setWoTime(3);
                break;
            default:
                break;
        }
    }
    
    /**
     * 初始化护眼提醒时间
     */
    private void initRestReminderTime(int value)
    {
    	// Stores the value from the more-settings screen directly; no range check is made.
    	setRestReminderTime(value);
    }

    /**
     * 护眼提醒时间
     */
    private void setRestReminderTime(int time)
    {
    	// commit writes synchronously and returns before the next read, so the getters above see
    	// the new value at once.
    	SharedPreferences sp = getSharedPreferences("UserName", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putInt("restremindertag", time);
    	editor.commit();
    }

    /**
     * 设置翻页模式
     */
    private void turnPageAnimationTypeAction(int turnPageType) {
        // The popup is dismissed and the menu finished first; finish only schedules closing, so
        // the mode switch below still runs on the reader's shared objects.
        popupWindow.dismiss();
        finish();
        // 解除滚动条锁
        mApplication.setSwitchingPage(false);
        // Set when leaving browse mode. After the switch the reader jumps back to the stored page
        // index, because that mode keeps its own position.
        boolean pageToBeJumped = false;// 是否需要页面跳转
        float scale;
        switch (turnPageType) {
            case 0: // 仿真
                // Each case does nothing when the mode is already selected, except case 3, which
                // always re-runs.
                if (animationOption.getValue() != Animation.curl) {
                    scale = ZLApplication.getInstance().scale / 100f;
                    mApplication.setScaleFactor(scale);
                    // From browse the reader needs a page jump; from any other mode a widget reset
                    // and repaint is enough to redraw.
                    if (animationOption.getValue() == Animation.browse) {
                        pageToBeJumped = true;
                    } else {
                        mWoReaderApp.getWidget().reset();
                        mWoReaderApp.getWidget().repaint();
                    }
                    initReadSettingTurnPageButton(0);
                    // Must run before animationOption is overwritten, because it checks whether
                    // the old value was browse.
                    browseSwitchOtherAction();
                    animationOption.setValue(Animation.curl);
                    mScrollWidgetApp.showCurlMode();
                    ScrollingPreferences.getInstance().pageFlip.setValue(true);
                    ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTapAndFlick);
                    if (pageToBeJumped == true) {
                        // Uses the page index the application recorded, so the new mode opens at
                        // the same page.
                        mWoReaderApp.jumpTo(mApplication.getPageIndex());
                    }
                }
                break;
            case 1: // 滑页
                if (animationOption.getValue() != Animation.slide) {
                    scale = ZLApplication.getInstance().scale / 100f;
                    mApplication.setScaleFactor(scale);
                    if (animationOption.getValue() == Animation.browse) {
                        pageToBeJumped = true;
                    } else if (animationOption.getValue() == Animation.curl) {
                        mWoReaderApp.getWidget().reset();
                        mWoReaderApp.getWidget().repaint();
                    }
                    initReadSettingTurnPageButton(1);
                    browseSwitchOtherAction();
                    animationOption.setValue(Animation.slide);
                    mScrollWidgetApp.showCurlMode();
                    ScrollingPreferences.getInstance().pageFlip.setValue(true);
                    ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTapAndFlick);
                    if (pageToBeJumped == true) {
                        mWoReaderApp.jumpTo(mApplication.getPageIndex());
                    }
                }
                break;
            case 2: // 上下
                // Entering browse turns off page-flip and the scroll controller, limits finger
                // scrolling to flicks and always jumps to the stored page.
                if (animationOption.getValue() != Animation.browse) {
                    scale = ZLApplication.getInstance().scale / 100f;
                    ZLAndroidApplication.getInstance().setScaleFactor(scale);
                    animationOption.setValue(Animation.browse);
                    ScrollingPreferences.getInstance().pageFlip.setValue(false);
                    ReaderViewController.getInstance().setScrollEnabled(false);
                    ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byFlick);
                    initReadSettingTurnPageButton(2);
                    mWoReaderApp.jumpTo(mApplication.getPageIndex());
                }
                break;
            case 3: // 滚动
                // Coming from curl needs a widget reset; coming from browse needs a page jump. Any
                // other old mode gets neither.
                if (animationOption.getValue() != Animation.browse) {
                    if (animationOption.getValue() == Animation.curl) {
                        mWoReaderApp.getWidget().reset();
                        mWoReaderApp.getWidget().repaint();
                    }
                } else {
                    pageToBeJumped = true;
                }
                // Runs in every case, even if the mode already is the scrolling one, so choosing
                // it again restarts automatic turning.
                scale = ZLApplication.getInstance().scale / 100f;
                mApplication.setScaleFactor(scale);
                initReadSettingTurnPageButton(3);
                browseSwitchOtherAction();
                // The concrete scroll animation comes from the application setting, which
                // recoverDefaultSetting sets to scrollbypixel.
                animationOption.setValue(mApplication.getAnimation());
                mScrollWidgetApp.showCurlMode();
                ScrollingPreferences.getInstance().pageFlip.setValue(false);
                ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTap);
                // Starts automatic page turning on the reader widget; the speed is the
                // application's auto-scroll setting.
                mWoReaderApp.getWidget().startAutoTurn();
                if (pageToBeJumped == true) {
                    mWoReaderApp.jumpTo(mApplication.getPageIndex());
                }
                break;
        }
    }

    /**
     * 处理从其他模式向browse切换的标志位
     */
    final void browseSwitchOtherAction() {
        // Only acts while the old mode is browse: it sets the application's browse flag and marks
        // the reader dirty so its view is rebuilt for the new mode.
        if (animationOption.getValue() == Animation.browse) {
            mApplication.setBrowseFlag(true);
            mWoReaderApp.isDirty = true;
        }
    }

    /**
     * 初始化主题按钮
     */
    final void initReadSettingThemeButton(int value) {
    	// Updates the check marks, stores the matching theme name and redraws. Index 0 writes
    	// "huanjiu" and 5 writes "defaultDark"; an index outside 0–5 changes the marks only.
    	setThemeChoice(value);
    	switch (value) {
    		case 0:
    			mWoReaderApp.setThemeName("huanjiu");
    			break;
    		case 1:
    			mWoReaderApp.setThemeName("niupizhi");
    			break;
    		case 2:
    			mWoReaderApp.setThemeName("keji");
    			break;
    		case 3:
    			mWoReaderApp.setThemeName("huanxiang");
    			break;
    		case 4:
    			mWoReaderApp.setThemeName("baoshilan");
    			break;
    		case 5:
    			mWoReaderApp.setThemeName("defaultDark");
    			break;
    		default:
    			break;
    	}
    	// Browse mode redraws through the scroll controller's background update; the page-turn
    	// modes reset and repaint the widget.
    	if(animationOption.getValue() ==Animation.browse ) {
    		mScrollWidgetApp.updateBackground();
    	}else{
    		mWoReaderApp.getWidget().reset();
    		mWoReaderApp.getWidget().repaint();
    	}
    }
    
    /**
     * Hides all five check marks and then shows the one for the index. Index 5 (dark) and any
     * unknown index leave none visible, since the dark theme has no entry in this popup.
     */
    private void setThemeChoice(int theme)
    {
    	mThemeMoren_iv.setVisibility(View.GONE);
    	mThemeNiupizhi_iv.setVisibility(View.GONE);
    	mThemeHuyan_iv.setVisibility(View.GONE);
    	mThemeHuanxiang_iv.setVisibility(View.GONE);
    	mThemeBaoshilan_iv.setVisibility(View.GONE);
    	
    	switch(theme)
    	{
    		case 0:
    			mThemeMoren_iv.setVisibility(View.VISIBLE);
    			break;
    		case 1:
    			mThemeNiupizhi_iv.setVisibility(View.VISIBLE);
    			break;
    		case 2:
    			mThemeHuyan_iv.setVisibility(View.VISIBLE);
    			break;
    		case 3:
    			mThemeHuanxiang_iv.setVisibility(View.VISIBLE);
    			break;
    		case 4:
    			mThemeBaoshilan_iv.setVisibility(View.VISIBLE);
    			break;
    		default:
    			break;
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the same help flag as onPause.
        UserPreferences.setHelpShown(this, TAG, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x;
        int y;
        if (StoragePaths.screenWidth < StoragePaths.screenHeight) {
            x = StoragePaths.screenWidth;
        } else {
            x = StoragePaths.screenHeight;
        }
        x = (int) event.getX();
        y = (int) event.getY();
        // The menu closes only for touches whose y lies below the top bar and above the bottom
        // menu's window position. For example, with a 120 px top bar and layout01 at y 1700, a
        // touch at y 900 closes it and one at y 80 does not.
        int heightTemp = head.getHeight();
        int[] bottom = new int[2];
        layout01.getLocationInWindow(bottom);
        int footMenuTemp = bottom[1];
        int[] settingsWindowTempOne = new int[2];

        if (!ismore) {
            // When the help overlay is marked as showing, the touch closes the overlay through its
            // animation instead of finishing the activity.
            if ((y < footMenuTemp) && (y > heightTemp)) {
                if (UserPreferences.isHelpShownCompat(this, TAG)) {
                    finishelp();
                } else {
                    finish();
                }
            }
        } else {
            if ((y < settingsWindowTempOne[1]) && (y > heightTemp)) {
            	if (UserPreferences.isHelpShownCompat(this, TAG)) {
                    finishelp();
            	} else {
            		finish();
            	}
            }
        }
        // The event is still dispatched afterwards, so buttons inside the bars keep working.
        return super.dispatchTouchEvent(event);
    }

    private void newServiceCtrl() {
        serviceCtrl = ServiceCtrl.getOrCreateInstance();
        // Registers this activity on the shared ServiceCtrl, so a later sendCommon result reaches
        // call(short).
        serviceCtrl.initWithCallback(V3ReaderMenuActivity.this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 for request 10 closes the menu as well.
        if (requestCode == 10) {
            if (resultCode == 3) {
                finish();
            }
        }
        // Request 100 is started by orderbook. A result of 100 hands back the updated content
        // detail under "cm", which replaces cntdetailMessage for later download attempts.
        if (requestCode == 100) {
            if (resultCode == 100) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    cntdetailMessage = (CntdetailMessage) bundle.getSerializable("cm");

                }
            }
        }
        // Result 101 for request 4 also closes the menu.
        if (4 == requestCode && 101 == resultCode) {
            finish();
        }
        // Result 100 clears the highlight that onClick set before starting the screen: request 2
        // is the jump screen; request 3 resets the day/night entry.
        if (100 == resultCode) {
            switch (requestCode) {
                case 2:
                    jump_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
                    break;
                case 3:
                    model_bg.setBackgroundResource(R.drawable.readermenu_title_defaultthem_kuang);
                    break;
            }
        }
        // The values are static fields of the more-settings activity. turnPageAnimationTypeAction
        // runs first and also finishes this menu, but the remaining settings are still applied.
        if(mReqCodeSettingMore == requestCode)
        {
        	turnPageAnimationTypeAction(V3ReaderMenuSettingMoreActivity.mTurnPageType); // 翻页方式
        	initReadSettingSleepTime(V3ReaderMenuSettingMoreActivity.mScreenSaverTimeout); // 屏保时间
        	initRestReminderTime(V3ReaderMenuSettingMoreActivity.mRestReminderTime); // 护眼提醒时间
        	initReadSettingThemeButton(V3ReaderMenuSettingMoreActivity.mThemeType); // 主题
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_title_back:
            	// Each bookReadActionBusiness.inc… call counts the user action before the real
            	// work.
            	ZWoReader.bookReadActionBusiness.incBookFhsj();
                finish();
                ismore = false;
                isMenuBack = true;
                break;
            case R.id.size_plus_iv: // 字体放大
            	ZWoReader.bookReadActionBusiness.incBookWzjd();
                fontsizedown.setClickable(true);
                // Reaching the limit pins the value to maxValue and disables the plus button. Any
                // press of the opposite button re-enables it, so the two stay paired.
                if (fontsizeoption.getValue() >= fontsizeoption.maxValue) {
                    fontsizeoption.setValue(fontsizeoption.maxValue);
                    CustomToast.showToastCenter(this, "字体已达最大值!", Toast.LENGTH_SHORT);
                    fontsizeup.setClickable(false);
                } else {
                    fontsizeup.setClickable(true);
                    fontsizeoption.setValue(fontsizeoption.getValue() + 1);
                    ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshSettings();
                    // The same two redraw paths as the theme change: browse mode updates through
                    // the scroll controller, other modes reset and repaint the widget.
                    if(animationOption.getValue() == Animation.browse){
                       	mScrollWidgetApp.updateBackground();
                    	}
                    else{
                    ZLApplication.getInstance().getWidget().reset();
        			ZLApplication.getInstance().getWidget().repaint();
                    }
                }
                break;
            case R.id.size_subtract_iv: // 字体缩小
            	ZWoReader.bookReadActionBusiness.incBookWzjx();
                fontsizeup.setClickable(true);
                if (fontsizeoption.getValue() <= fontsizeoption.minValue) {
                    fontsizeoption.setValue(fontsizeoption.minValue);
                    fontsizedown.setClickable(false);
                    CustomToast.showToastCenter(this, "字体已达最小值!", Toast.LENGTH_SHORT);
                } else {
                    fontsizedown.setClickable(true);
                    fontsizeoption.setValue(fontsizeoption.getValue() - 1);
                    ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshSettings();
                    if(animationOption.getValue() == Animation.browse){
                     	mScrollWidgetApp.updateBackground();
                     	}
                     else{
                     ZLApplication.getInstance().getWidget().reset();
         			 ZLApplication.getInstance().getWidget().repaint();
                     }
                }
                break;
            case R.id.space_plus_iv: // 行间距加
            	ZWoReader.bookReadActionBusiness.incBookHjjd();
                font_space_down.setClickable(true);
                if (linsSpaceOption.getValue() >= linsSpaceOption.maxValue) {
                    linsSpaceOption.setValue(linsSpaceOption.maxValue);
                    CustomToast.showToastCenter(this, "行距已达最大值!", Toast.LENGTH_SHORT);
                    font_space_up.setClickable(false);
                } else {
                    font_space_up.setClickable(true);
                    linsSpaceOption.setValue(linsSpaceOption.getValue() + 1);
                    ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshSettings();
                    if(animationOption.getValue() == Animation.browse){
                       	mScrollWidgetApp.updateBackground();
                       	}
                       else{
                       ZLApplication.getInstance().getWidget().reset();
           			   ZLApplication.getInstance().getWidget().repaint();
                       }
                }
                break;
            case R.id.space_subtract_iv: // 行间距减
            	ZWoReader.bookReadActionBusiness.incBookHjjx();
                font_space_up.setClickable(true);
                if (linsSpaceOption.getValue() <= linsSpaceOption.minValue) {
                    linsSpaceOption.setValue(linsSpaceOption.minValue);
                    font_space_down.setClickable(false);
                    CustomToast.showToastCenter(this, "行距已达最小值!", Toast.LENGTH_SHORT);
                } else {
                    font_space_down.setClickable(true);
                    linsSpaceOption.setValue(linsSpaceOption.getValue() - 1);
                    ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshSettings();
                    if(animationOption.getValue() == Animation.browse){
                        	mScrollWidgetApp.updateBackground();
                        	}
                        else{
                        ZLApplication.getInstance().getWidget().reset();
            			ZLApplication.getInstance().getWidget().repaint();
                        }
                }
                break;
            // These cases use raw view ids instead of R constants; each passes its fixed code to
            // turnPageAnimationTypeAction.
            case 2131231301: // 翻页方式：滑页
            	ZWoReader.bookReadActionBusiness.incBookFy();
            	turnPageAnimationTypeAction(1);
                break;
            case 2131231302: // 翻页方式：仿真
            	ZWoReader.bookReadActionBusiness.incBookFy();
            	turnPageAnimationTypeAction(0);
                break;
            case 2131231303: // 翻页方式：上下
            	ZWoReader.bookReadActionBusiness.incBookFy();
            	turnPageAnimationTypeAction(2);
                break;
            case 2131231304: // 翻页方式：滚动
            	ZWoReader.bookReadActionBusiness.incBookFy();
            	turnPageAnimationTypeAction(3);
                break;
            // The four id cases write sleep-time codes 0 to 3 through initReadSettingSleepTime.
            case 2131231307: // 屏保时间
            	ZWoReader.bookReadActionBusiness.incBookPb();
            	initReadSettingSleepTime(0);
                break;
            case 2131231308:
            	ZWoReader.bookReadActionBusiness.incBookPb();
            	initReadSettingSleepTime(1);
                break;
            case 2131231309:
            	ZWoReader.bookReadActionBusiness.incBookPb();
            	initReadSettingSleepTime(2);
                break;
            case 2131231310:
            	ZWoReader.bookReadActionBusiness.incBookPb();
            	initReadSettingSleepTime(3);
                break;
            case 2131231323: // 恢复默认设置
            	ZWoReader.bookReadActionBusiness.incBookHfmr();
            	recoverDefaultSetting();
                break;
            case R.id.setting_brightness_add_btn: // 屏幕亮度增加
            	ZWoReader.bookReadActionBusiness.incBookLdjd();
                // The bounds checks use the value before the step, so the result can pass the
                // limit by up to 29.
                int progress = summarySetOption.getValue();
                if (progress >= summarySetOption.maxValue) {
                    CustomToast.showToastCenter(this, "亮度已达最大值!", Toast.LENGTH_SHORT);
                } else {
                    // Brightness moves in steps of 30 from the stored option value, e.g. 60
                    // becomes 90, and the option keeps the new value.
                    progress += 30;
                    DisplaySettings.getInstance().setBrightness(progress);
                    summarySetOption.setValue(progress);
                }
                break;
            case R.id.setting_brightness_sub_btn: // 屏幕亮度减少
            	ZWoReader.bookReadActionBusiness.incBookLdjx();
                progress = summarySetOption.getValue();
                if (progress <= summarySetOption.minValue) {
                    CustomToast.showToastCenter(this, "亮度已达最小值!", Toast.LENGTH_SHORT);
                } else {
                    // Lowers brightness by 30, for example from 90 to 60, and stores it in the
                    // option.
                    progress -= 30;
                    DisplaySettings.getInstance().setBrightness(progress);
                    summarySetOption.setValue(progress);
                }
                break;
            case R.id.setting_theme_r1_rl: // 主题reading
            	ZWoReader.bookReadActionBusiness.incBookZt();
            	initReadSettingThemeButton(0);
                break;
            case R.id.setting_theme_k1_rl: // 主题classical
            	ZWoReader.bookReadActionBusiness.incBookZt();
            	initReadSettingThemeButton(1);
            	break;
            case R.id.setting_theme_r2_rl: // 主题rose
            	ZWoReader.bookReadActionBusiness.incBookZt();
            	initReadSettingThemeButton(2);
                break;
            case R.id.setting_theme_k2_rl: // 主题starry
            	ZWoReader.bookReadActionBusiness.incBookZt();
            	initReadSettingThemeButton(3);
                break;   
            case R.id.setting_theme_k3_rl: // 主题corpse
            	ZWoReader.bookReadActionBusiness.incBookZt();
            	initReadSettingThemeButton(4);
                break;                
            // Passes the current mode, sleep time, reminder and theme codes so the more-settings
            // screen opens with them selected; its answer comes back through mReqCodeSettingMore.
            case R.id.setting_more_tv: { // 更多设置
            	ZWoReader.bookReadActionBusiness.incBookSz();
                initSelectedMenuBg(4);
                Bundle moreExtras = new Bundle();
                moreExtras.putInt("turnpage", getTurnpageType());
                moreExtras.putInt("screentimeout", getWoTimeSetting());
                moreExtras.putInt("restremindertime", getRestReminderSetting());
                moreExtras.putInt("theme", getThemeType());
                startActivityForResult(V3ReaderMenuSettingMoreActivity.class, moreExtras, mReqCodeSettingMore);
                break;
            }
            case R.id.title_download_bt: //下载单本书籍
            	ZWoReader.bookReadActionBusiness.incBookXz();
                // Local books cannot be downloaded; only a toast is shown.
                if (ScrollingPreferences.getInstance().isLocalBook() == false) {
                    download();
                } else {
                    CustomToast.showToastCenter(this, "本地书籍", Toast.LENGTH_SHORT);
                }
                break;                
            case R.id.display_switch_rl: //横屏竖屏切换
            	ZWoReader.bookReadActionBusiness.incBookHp();
                // Requests the opposite orientation from the stored one and closes the menu so the
                // reader can re-lay out.
                if (DisplaySettings.getInstance().orientationOption.getValue().equals("portrait")) {
                    mWoReaderApp.runAction("screenOrientationLandscape");
                } else {
                    mWoReaderApp.runAction("screenOrientationPortrait");
                }
                finish();
                break;
            case R.id.settings_rl:// 二级菜单 - 设置
            	ZWoReader.bookReadActionBusiness.incBookSz();
                initSelectedMenuBg(4);
                showSettingPopwindows();
                break;

            case R.id.jump_rl: // 页面跳转
            	ZWoReader.bookReadActionBusiness.incBookTz();
                initSelectedMenuBg(1);
                // Request code 2 makes a result of 100 clear the jump highlight in
                // onActivityResult.
                startActivityForResult(ZReadingJumpSetActivity.class, 2);
                break;
            case R.id.model_rl: //日夜间模式切换
            	ZWoReader.bookReadActionBusiness.incBookBthy();
            	dayAndNightSwitch();
                break;
            case R.id.display_mulu_rl: //目录二级菜单
            	initSelectedMenuBg(0);
            	ZWoReader.bookReadActionBusiness.incBookMlrk();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", this.bookTitle);
                // Local books, and online books without a loaded detail, pass only the title to
                // the catalog.
                if (!ScrollingPreferences.getInstance().isLocalBook()) {
                    if (cntdetailMessage != null) {
                        bundle.putString("chapternum", cntdetailMessage.getChapternum());
                        bundle.putString("beginchapter", cntdetailMessage.getBeginchapter());
                        bundle.putString("author", cntdetailMessage.getAuthorname());
                        bundle.putString("cntname",cntdetailMessage.getCntname());
                        bundle.putString("cntindex", cntdetailMessage.getCntindex());
                        bundle.putInt("cntsource", cntsource);
                        bundle.putString("chapterseno", chapterseno);
                        bundle.putString("productpkgindex", productpkgindex);
                        bundle.putInt("book_source", book_source);

                        bundle.putSerializable("cm", cntdetailMessage);
                    }

                }
                intent.putExtras(bundle);
                intent.setClass(this, MenuReadListActivity.class);
                startActivity(intent);
                // The menu closes right after starting the catalog screen.
                finish();
                break;
                
            case R.id.title_bookmark: //添加/删除书签
            	ZWoReader.bookReadActionBusiness.incBookTjsq();
                // The reader view is refreshed so its bookmark indicator follows the change.
                addOrDeleteBookmark();
                ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshView();
                break;
            case R.id.title_share_lay: // 更多
                // Passes the book identity and whether it is local to the more-menu screen; this
                // menu stays open.
                Bundle extras = new Bundle();
                extras.putString("cntindex", cntindex);
                extras.putInt("cntsource", cntsource);
                extras.putBoolean("isbookdetail", false);
                extras.putBoolean("islocalbook", ScrollingPreferences.getInstance().localBook.getValue());
                extras.putString("productpkgindex", productpkgindex);
                extras.putString("cattype", "图书");
                startActivity(V3ReadMoreMenuActivity.class, extras);
                break;
        }

    }


    public void showSettingPopwindows() {
        // Focus plus outside touch, together with the background set in setupSettingMenu, lets a
        // tap outside dismiss the popup; update applies these flags to a popup already showing.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored at bottom-right and raised by the bottom bar's height so the popup sits just
        // above that bar.
        popupWindow.showAtLocation((View) findViewById(R.id.menu_ll), Gravity.BOTTOM | Gravity.RIGHT, 0, (findViewById(R.id.bottom_layout)).getHeight());
    }

    private V3ReaderMenuBusiness mReaderMenuBusiness;
    
    private void dayAndNightSwitch() {
    	// The business object gets the day/night icon view first so the switch can change its
    	// drawable.
    	mReaderMenuBusiness.init(mDayToNightBt);
    	mReaderMenuBusiness.dayAndNightSwitch();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and back close the help overlay if it is marked as showing; otherwise they finish
        // the menu.
        if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (UserPreferences.isHelpShownCompat(this, TAG)) {
                finishelp();
            } else {
                finish();
            }
        }
        // Returning true for every key consumes all key events while the menu is open, including
        // volume keys.
        return true;
    }

    @Override
    public void call(short callbacktype) {
        switch (callbacktype) {
            // Download result. Status 2 shows the server message as a centred toast; any other
            // status shows it as a normal toast when present.
            case 122: // 下载结果
                ReadDownloadRes readDownload = ServiceCtrl.getOrCreateInstance().getReadDownload();
                if (readDownload.getStatus() == 2) {
                    if (readDownload.getWrongmessage() != null) {
                        CustomToast.showToastCenter(this, readDownload.getWrongmessage(), 0);
                    }
                } else if (readDownload.getWrongmessage() != null) {
                    Toast.makeText(V3ReaderMenuActivity.this, "" + readDownload.getWrongmessage(), Toast.LENGTH_SHORT).show();
                }
                // On a non-zero status for a monthly or subscription package (types 2, 3, 5), the
                // local month-order record for this content is deleted.
                if (readDownload != null && 0 != readDownload.getStatus()) {
                    int type = userPkgType(productpkg);
                    switch (type) {
                        case 3:
                        case 5:
                        case 2:
                            if (cntdetailMessage != null && cntdetailMessage.getCntindex() != null) {
                                BookMonthOrderDao.deleteByCntId(cntdetailMessage.getCntindex());
                            }
                            break;
                    }
                }
                break;
            // Re-enables the download button that download(int) disabled.
            case 1068:// 下载可点击
                downloadBtn.setClickable(true);
                break;
            // Generic result: a bookmark-list response re-runs hasAddedBookmark against the fresh
            // list and re-registers this menu with the online bookmark callback.
            case 1002:
                if (serviceCtrl == null) {
                    serviceCtrl = ServiceCtrl.getOrCreateInstance();
                }
                if (serviceCtrl.getBaseRes() != null) {
                    BaseRes res = serviceCtrl.getBaseRes();

                    if (res instanceof BaseStringRes) {
                        BaseStringRes r = (BaseStringRes) res;
                        if (r.getStatus() == 0) {
                        }
                    } else if (res instanceof BookMarkListRes) {
                        this.hasAddedBookmark();
                        OnlineReadActivityCallBack oracb = OnlineReadActivityCallBack.Instance();
                        oracb.setMenuActivity(V3ReaderMenuActivity.this);
                    }
                }
                ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshView();
                break;
        }
    }

    private void download() {
        // Free space is checked only on mobile data; on other networks the request goes ahead
        // without it.
        if (NetworkUtil.isMobileNetwork()) { // 当前连接的是移动数据网络
            if (StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
                handleDownoadRequset();
            } else { // 本地存储空间不足,提示用户当前存储容量不足
                UserPreferences.showStorageFullDialog(this);
                CustomToast.showToastCenter(this, getString(R.string.containers_full), 0);
            }
        } else {
            handleDownoadRequset();
        }
    }

    final void handleDownoadRequset() {
        // Without a login the user is sent to the login screen with request code 0 and nothing is
        // downloaded.
        if (ServiceCtrl.loginRes == null) { // 当前用户未登录,跳转到登录界面
            Intent intent = new Intent(V3ReaderMenuActivity.this,ZLoginActivity.class);
            startActivityForResult(intent, 0);
        } else {
            // 判断书的连载状况
            if (cntdetailMessage != null) {
                // A non-numeric finishflag makes parseInt throw. Only state 1 is handled, so any
                // other value ends here silently.
                int bookstate = Integer.parseInt(cntdetailMessage.getFinishflag());
                String isorderd = cntdetailMessage.getIsordered();// 判断书是否已经购买
                productpkg = cntdetailMessage.getProductpkg();
                switch (bookstate) {
                    case 1:
                        //判断用户是否已经下载过此书
                        DownloadInfo di = DownloadInfoDao.findDownloadInfo(cntdetailMessage.getCntindex());
                        File file = null;
                        if (di != null) {
                            // The file is looked up as FileDir/cntname.txt, not from the record's
                            // stored local path.
                            String path = StoragePaths.getFileDir() + "/" + di.getCntname() + ".txt";
                            file = new File(path);
                        }
                        LogUtil.d("tester","di="+di+"file="+file);
                        // An existing file with download state 1 means finished and state 0 means
                        // in progress; both stop here with a toast.
                        if (di != null && di.getDownloadstate() == 1 && file != null && file.exists()) {
                            CustomToast.showToastCenter(this, "您已下载过此书，请到书架上查看", 0);
                        } else if (di != null && di.getDownloadstate() == 0 && file != null && file.exists()) {
                            CustomToast.showToastCenter(this, "此书正在下载中，请勿重复点击", 0);
                        } else {
                            // Otherwise a stale record is deleted before retrying, and its content
                            // index is kept so the package-full dialog knows a record was removed.
                            cntindexInReaderDownloadDeleted = null;
                            if (di != null) {
                                cntindexInReaderDownloadDeleted = di.getCntindex();
                                DownloadInfoDao.deleteByDownloadId(di.getDownload_id());
                            }
                            // Charge type "2" with order flag "0" opens the order screen first;
                            // charge type "1" downloads at once.
                            if ("2".equals(cntdetailMessage.getChargetype()) && "0".equals(isorderd)) {
                                orderbook();
                            } else if ("1".equals(cntdetailMessage.getChargetype())) {
                                download(0);
                            } else if ("1".equals(isorderd)) {
                                int type = userPkgType(productpkg);
                                switch (type) {
                                    case 0://不是包月
                                        download(type);
                                        break;
                                    case 5:
                                    case 3:
                                    case 2:
                                    {
                                        // Helper result 1 means the package is full and needs the
                                        // replace dialog, 2 means download now, and anything else
                                        // shows the error toast.
                                        int state = BookDownloadHelper.tryStartDownload(cntdetailMessage.getCntname(), productpkg.getProductpkgname(), type + "", productpkg.getProductpkgindex(), cntdetailMessage.getCntindex(), V3ReaderMenuActivity.this);
                                        if (state == 1) {
                                            //此处要删除书架上包月的图书，下载当前结构中包月的图书
                                            List<BookEntry> booKs = BookDownloadHelper.getBookList(productpkg.getProductpkgindex());
                                            cancledownloads.clear();
                                            if (booKs.size() > 0) {
                                                // cancledownloads is refilled on each pass, and
                                                // download(int) attaches it to the next request
                                                // only. delbookname ends up
                                                // holding the last book's title.
                                                for (int i = 0; i < booKs.size(); i++) {
                                                    DownloadInfo delInfo = new DownloadInfo();
                                                    delbookname = booKs.get(i).getTitle();
                                                    deletcntindex = booKs.get(i).getCntIndex();
                                                    delInfo.setCntindex(deletcntindex);
                                                    delInfo.setChapterindex("-1");
                                                    cancledownloads.add(delInfo);
                                                }
                                            }

                                            //判断用户是否是学习包月的包月，
                                            String content = type + "元包中可下载书籍数目已满。点击确定会将书架上此包月中的书籍全部删除后进行下载";
                                            // Type 3 names the package and the last collected
                                            // book; other types use the generic text that starts
                                            // with the numeric type, e.g. 5 for a subscription.
                                            String month = 3 == type ? productpkg.getProductpkgname() + "中已下载《" + delbookname + "》，点击确定会将此书替换后进行下载。" : content;
                                            V3CustomDialog fourDialog = new V3CustomDialog(V3ReaderMenuActivity.this);
                                            fourDialog.setTitleText("下载提示");
                                            fourDialog.setMessage(month);
                                            fourDialog.showConfirmLayout(false);
                                            fourDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Pending ids of the package are loaded only when no
                                                    // local download record was removed earlier in this
                                                    // attempt.
                                                    if (cntindexInReaderDownloadDeleted == null) {
                                                        ServiceCtrl.pendingUrls = BookMonthOrderDao
                                                                .listPendingCntIds(productpkg.getProductpkgindex());
                                                    }
                                                    BookDownloadHelper.deleteBooksOfCategory(productpkg.getProductpkgindex());
                                                    BookDownloadHelper.cancelDownloadingTasks(productpkg.getProductpkgindex());
                                                    CustomToast.showToastCenter(V3ReaderMenuActivity.this, "《" + delbookname + "》" + "删除成功，请继续下载！", Toast.LENGTH_SHORT);
                                                    delbookname = "";
                                                    // After deleting and cancelling the package's books,
                                                    // the whole request check runs again. If the helper
                                                    // then returns 2, download(type) sends the collected
                                                    // cancel list with the request.
                                                    handleDownoadRequset();
                                                }
                                            });
                                            fourDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancelling drops the collected list, so a later
                                                    // download carries no cancel entries.
                                                    delbookname = "";
                                                    cancledownloads.clear();
                                                }
                                            });
                                            fourDialog.show();
                                        } else if (state == 2) {
                                            download(type);
                                        } else {
                                            Toast.makeText(V3ReaderMenuActivity.this, "出现异常，请稍候下载", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }

                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    private void download(int type) {
        // Registers this activity for the result, which arrives in call(short) as the
        // download-result case.
        ServiceCtrl.getOrCreateInstance().initWithCallback(V3ReaderMenuActivity.this, V3ReaderMenuActivity.this);
        // The button stays disabled until call(short) gets the case that re-enables it.
        downloadBtn.setClickable(false);
        CustomToast.showToastCenter(this, "已经加入下载列表，请稍候...", 0);
        ReadDownloadReq req = new ReadDownloadReq();
        req.setCntsource(cntsource);
        req.setCnindex(cntdetailMessage.getCntindex());
        req.setSource(Correspond.sourceId);
        req.setCntDetailMessage(cntdetailMessage);
        // Only book_source 2 sends the real package index; all other sources send "0".
        if (2 == book_source) {
            req.setProductpkgindex(productpkgindex);
        } else {
            req.setProductpkgindex("0");
        }
        req.setType(0);
        if (cancledownloads != null && cancledownloads.size() > 0) {
            // The request gets its own copy before the shared list is cleared, so the cancel
            // entries travel with this one request only.
            req.setCanceDownloadInfo(new ArrayList<DownloadInfo>(cancledownloads));
            cancledownloads.clear();
        }
        ServiceCtrl.getOrCreateInstance().sendReadDownload(req);
    }

    private void orderbook() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", cntdetailMessage);
        bundle.putString("productpkgindex", productpkgindex);
        bundle.putString("download", "download");
        bundle.putInt("cntsource", cntsource);
        bundle.putInt("book_source", book_source);
        intent.putExtras(bundle);
        intent.setClass(this, BookOrderActivity.class);
        // Request code 100 lets onActivityResult take the updated content detail from the order
        // screen.
        startActivityForResult(intent, 100);
    }

    /**
     * Maps the package flag to a download type: 2, 3, 4, 5 give 5; 6 and 7 give 2; 1 and 8 give 3;
     * any other flag, a null package or a null flag give 0.
     */
    private int userPkgType(CntdetailProductpkg productpkg) {
        final int NONE = 0;
        final int MOUNTH_B2B = 2;
        final int MOUNTH_B2C = 3;
        final int SUBSCRIPTION = 5;
        int result = 0;
        if (productpkg != null) {
            String pkgflag = productpkg.getpkgflag();
            if (pkgflag != null) {
                // A non-numeric flag makes Integer.valueOf throw NumberFormatException.
                switch (Integer.valueOf(pkgflag)) {
                    case 2:
                    case 4:
                        result = SUBSCRIPTION;
                        break;
                    case 5:
                    case 3:
                        result = SUBSCRIPTION;
                        break;
                    case 6:
                        result = MOUNTH_B2B;
                        break;
                    case 7:
                        result = MOUNTH_B2B;
                        break;
                    case 10:
                        // Flag 10 counts as type 3 only when a name is stored for the package id,
                        // and that name is copied into the package for the dialog text. Without a
                        // name it is type 0.
                        String pkgNname = UserPreferences.getIndepName(this, productpkg.getProductpkgid());
                        if (TextUtils.isEmpty(pkgNname)) {
                            result = NONE;
                        } else {
                            //给productpkgnmae赋值
                            productpkg.setProductpkgname(pkgNname);
                            result = MOUNTH_B2C;
                        }
                        break;
                    case 1:
                    case 8:
                        result = MOUNTH_B2C;
                        break;
                    default:
                        result = NONE;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 添加书签具体实现
     */
    private void addOrDeleteBookmark() {

        // The bookmark for the current position is built first, even for a delete, since the add
        // paths read its position and percentage.
        Bookmark bookmark = mWoReaderApp.createBookmark(20, true);
        if (ScrollingPreferences.getInstance().isLocalBook()) {
            mWoReaderApp.getBookView().getStartPageInfo();
            // Local books toggle: add when no mark is at this page, otherwise delete the one
            // hasAddedBookmark found. The rescan then updates the marker.
            if (!isBookmarkAdded) {
                bookmark.save();
                this.showShortToast("书签添加成功。");
            } else {
                bookmark.deleteById(Long.parseLong(bookmarkindex));
                this.showShortToast("书签删除成功。");
            }

            mWoReaderApp.saveBookmarks();
            this.hasAddedBookmark();
        } else {
            OnlineReadActivityCallBack oracb = OnlineReadActivityCallBack.Instance();
            oracb.initCallBack(ZWoReader.instance, ZLAndroidApplication.getInstance());
            // Deleting an online mark clears the cached list and requests a new one, then returns
            // early; onClick still refreshes the view.
            if (isBookmarkAdded) {
                oracb.setMenuActivity(V3ReaderMenuActivity.this);
                oracb.delOnlineBookMark(bookmarkindex);
                ZLAndroidApplication.getInstance().setBookMarkList(null);
                oracb.hasMarksList();
                bookmarksTag.setBackgroundResource(R.drawable.bookmarkselect_default);
                this.showShortToast("书签删除成功。");
                isBookmarkAdded = false;
                return;
            } else if (ServiceCtrl.loginRes == null) {
                Intent intent = new Intent(V3ReaderMenuActivity.this,ZLoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                // Any older server mark in the same chapter is deleted first, so each chapter
                // keeps at most one online bookmark.
                BookMarkListMessage mark = getBookMarkByChapter(chapterallindex);
                if (mark != null) {
                    oracb.setMenuActivity(V3ReaderMenuActivity.this);
                    oracb.delOnlineBookMark(mark.getBookmarkindex());
                }
                BookMarkAddReq req;
                // Content sources 1 and 2 use the enterprise path and the enterprise login's user,
                // token and enterprise index; other sources use the personal login.
                if (cntsource == 1 || cntsource == 2) {
                    req = new BookMarkAddReq("BookMarkAddReq", "ZWoReaderMenuActivity", "enread/");
                    ZELoginMessage loginMessage = ServiceCtrl.getZeLoginRes().getEnmessage();

                    String userid = loginMessage.getEnaccountinfo().getUserid();
                    String token = loginMessage.getEntoken();
                    req.setUserid(userid);
                    req.setToken(token);
                    req.setEnterpriseindex(loginMessage.getEnaccountinfo().getEnterpriseindex());
                    
                } else {

                    req = new BookMarkAddReq("BookMarkAddReq", "ZWoReaderMenuActivity", "read/");
                    LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();

                    String userid = loginMessage.getAccountinfo().getUserid();
                    String token = loginMessage.getToken();
                    req.setUserid(userid);
                    req.setToken(token);
                }
                req.setChapterallindex(chapterallindex);
                req.setCntindex(cntindex);
                req.setPrecent(bookmark.getPercent());
                req.setParagraphindex(bookmark.paragraphIndex);
                req.setWordindex(bookmark.elementIndex);
                req.setCharindex(bookmark.charIndex);
                req.setPrecent(bookmark.getPercent());
                req.setChapterflag("1");
                req.setProductpkgindex(productpkgindex);
                req.setCurCallBack(V3ReaderMenuActivity.this, this);
                // The request's mark is stored in the application's map under its key before
                // sending, so the response can be matched to this request.
                ZLAndroidApplication.getInstance().getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
                this.newServiceCtrl();
                req.setCurCallBack(V3ReaderMenuActivity.this, this);
                serviceCtrl.sendCommon(req);
                bookmarksTag.setBackgroundResource(R.drawable.bookmarkselect_default_select);
                this.showShortToast("书签添加成功。");
            }
            // Clearing and re-requesting the list makes a later bookmark-list response re-run
            // hasAddedBookmark through call(short).
            oracb.setMenuActivity(V3ReaderMenuActivity.this);
            ZLAndroidApplication.getInstance().setBookMarkList(null);
            oracb.hasMarksList();
        }

        if ((ZWoReaderApp) ZWoReaderApp.getInstance() != null)
            ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshView();

    }


    /**
     * 恢复默认设置
     */
    private void recoverDefaultSetting() {
        // Nothing changes until the user confirms; the cancel button does nothing.
        V3CustomDialog recoverDialog = new V3CustomDialog(V3ReaderMenuActivity.this);
        recoverDialog.setTitleText("设置提示");
        recoverDialog.setMessage("确定要恢复默认设置吗？");
        recoverDialog.showConfirmLayout(false);
        recoverDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfigStorage configStorage = ConfigStorage.getInstance();
                if (configStorage != null) {
                    // Removing these stored groups drops the saved colours and base font size, and
                    // the lines below then set the in-memory options.
                    configStorage.remove("Colors");
                    configStorage.remove("Base:fontSize");
                }
                ZWoReaderApp mWoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
                if (mWoReaderApp != null) {
                    // 默认字号
                    IntOption mOption = ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption;
                    LogUtil.d("V3ReaderMenuActivity", "font size default value:" + mOption.defaultValue);
                    // The font size returns to the option's own default value; line spacing and
                    // brightness get fixed values.
                    mOption.setValue(mOption.defaultValue);
                    // 默认行距
                    linsSpaceOption.setValue(12);
                    // 默认屏幕亮度
                    summarySetOption.setValue(60);
                    // 默认翻页模式
                    if (ScrollingPreferences.getInstance().animation.getValue() == Animation.browse) {
                        // Only reached while in browse mode: browseSwitchOtherAction must see
                        // browse before the mode changes, and the reader then jumps to the stored
                        // page.
                        float scale = ZLApplication.getInstance().scale / 100f;
                        mApplication.setScaleFactor(scale);
                        mScrollWidgetApp.showCurlMode();
                        browseSwitchOtherAction();
                        animationOption.setValue(Animation.curl);
                        ScrollingPreferences.getInstance().pageFlip.setValue(true);
                        ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTapAndFlick);
                        // Records the current chapter for the listen navigator when an engine can
                        // be created.
                        BookEngine bookEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
                        if (bookEngine !=null) {
                            ListenBookNavigator.chapterSeno = bookEngine.getCurrentPage();
                        }

                        // The local mWoReaderApp shadows the field here, so the activity's field
                        // is named explicitly.
                        V3ReaderMenuActivity.this.mWoReaderApp.jumpTo(mApplication.getPageIndex());
                    }
                    // Whatever the old mode, the default ends as slide with page-flip and
                    // tap-and-flick scrolling.
                    animationOption.setValue(Animation.slide);
                    ScrollingPreferences.getInstance().pageFlip.setValue(true);
                    ScrollingPreferences.getInstance().fingerScrolling.setValue(FingerScrolling.byTapAndFlick);
                    initReadSettingTurnPageButton(1);
                    // 默认屏保时间
                    setWoTime(1);
                    initReadSettingSleepTime(1);
                    // Setting "defaultLight" and repainting is followed by
                    // initReadSettingThemeButton(0), which stores "huanjiu", so that is the name
                    // that remains.
                    mWoReaderApp.setThemeName("defaultLight");
                    mWoReaderApp.getWidget().reset();
                    mWoReaderApp.getWidget().repaint();
                    mWoReaderApp.refreshSettings();
                    initReadSettingThemeButton(0);
                    if(!ScrollingPreferences.getInstance().isLocalBook()) {
                        showReadNextChapterMsgOption.setValue(true);
                    }
                    //恢复三个为默认设置
                    mApplication.setAnimation(Animation.scrollbypixel);
                    // Together with the scrollbypixel animation, these are the settings the
                    // scrolling mode (code 3) and page display use later.
                    mApplication.setAutoScrollSpeed(2);
                    ScrollingPreferences.getInstance().showPageCountOption.setValue(2);
                    Toast.makeText(V3ReaderMenuActivity.this, "默认设置恢复成功", 0).show();
                }
            }
        });
        recoverDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        recoverDialog.show();
    }

    /**
     * 记录屏保时间
     */
    final void setWoTime(int time) {
        // Stores the sleep-time code under "selecttag", the key getWoTimeSetting reads with
        // default 1.
        SharedPreferences sp = getSharedPreferences("UserName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("selecttag", time);
        editor.commit();
    }

    final void finishelp() {
        // Closes the help overlay through AnimationFinish, which receives TAG as the flag key.
        RelativeLayout readermenuLayout = (RelativeLayout) findViewById(R.id.readermenu_help);
        AnimationFinish.finishHelp(this, readermenuLayout, TAG);
    }

    private void helpView() {
        // The overlay is shown only when the help flag reads true; each of its children then
        // closes it on touch.
        if (UserPreferences.isHelpShownCompat(this, TAG)) {
            RelativeLayout helpviewRl = (RelativeLayout) findViewById(R.id.readermenu_help);
            helpviewRl.setVisibility(View.VISIBLE);
            helpViewOnClick();
        }
    }

    private void helpViewOnClick() {
        RelativeLayout readermenuLayout = (RelativeLayout) findViewById(R.id.readermenu_help);
        // 点击帮助层任意位置即关闭帮助
        for (int i = 0; i < readermenuLayout.getChildCount(); i++) {
            // Each child consumes its touch by returning true, so a tap on the overlay never
            // reaches the menu below.
            readermenuLayout.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    finishelp();
                    return true;
                }
            });
        }
    }

    /**
     * Required by the login listener; a successful login does not change this menu.
     */
    @Override
    public void loginSucceed(boolean succeed) {
    }
}
