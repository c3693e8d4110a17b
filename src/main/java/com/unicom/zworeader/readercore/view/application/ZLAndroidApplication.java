/*
 * Process-wide Application object that starts the app and then serves as a shared in-memory store
 * for every screen. onCreate registers the instance, sets up logging, runs the bootstrap
 * constructors and installs the exception logger. After that, screens park server responses, UI
 * references, flags and reader start-up data here through plain setters, and other screens read
 * them back. addActivity and addService fill the registries that exitApplication walks to shut the
 * process down. Openers store a start position and progress that the reader later reads through
 * getStartPosition and getReadProgress.
 */
package com.unicom.zworeader.readercore.view.application;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.SparseArray;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BrandZoneRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CloudBook;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.DiscountActivitiesRes;
import com.unicom.zworeader.model.response.HotBooksSearchRes;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.model.response.QueryUserPkgMessage;
import com.unicom.zworeader.model.response.RechargeRecordRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.ui.ZBaseActivityMonitoredGroup;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.common.BookCitySpinnerTitle;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.sliding.SlidingMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AppBootstrap;
import unnamed.BookDatabase;
import unnamed.SQLiteBooksDatabase;
import unnamed.BoolOption;
import unnamed.DateFormatHelper;
import unnamed.ExceptionLogger;
import unnamed.IntOption;
import unnamed.LibraryBootstrap;
import unnamed.NoteParagraphPosition;
import unnamed.OnLineBookReadTimeDao;
import unnamed.OrientationAction;
import unnamed.ReaderController;
import unnamed.TextPosition;

/**
 * No method of this class takes a lock. bookLock and bookCondition are only exposed for callers to
 * coordinate among themselves, so any thread-safety of the other fields rests on how callers use
 * them.
 */
public class ZLAndroidApplication extends Application {
	/**
	 * The three welcome keys are shared by welcomeVersionMap, welcomeImageMap and welcomeKeys. A
	 * new guide page needs an entry in all three, or a lookup by key in one of the maps returns
	 * null.
	 */
	private static final String	WELCOME_KEY_01			= "welcome01";	// s引导页01key
	private static final String	WELCOME_KEY_02			= "welcome02";	// s引导页02key
	private static final String	WELCOME_KEY_03			= "welcome03";	// s引导页03key
	/**
	 * These four help keys are the keys of versionMap, and they are public so other screens can
	 * look up an entry by the same constant.
	 */
	public static final String	BOOK_CITY_RANK_HELP		= "bookcityrankhelp";
	public static final String	BOOK_SHELF_HELP			= "bookshelfhelp";
	public static final String	BOOK_READ_HELP			= "bookreadhelp";
	public static final String	HTML_READ_HELP			= "htmlreadhelp";
	private static final String	TAG						= "ZLAndroidApplication";

	/**
	 * The refresh flags are static, so they hold one value for the whole process. One screen sets
	 * a flag and another screen reads it, whichever instance of this class each one reaches.
	 */
	public static boolean		needRefresh					= false;
	public static boolean		needRefreshBook					= false;
	public static BookCitySpinnerTitle bookCitySpinnerTitleView 		= null;
	/**
	 * The same thread may lock bookLock again while already holding it, and must unlock it as many
	 * times as it locked it.
	 */
	public static ReentrantLock	bookLock					= new ReentrantLock();
	/**
	 * The condition belongs to the lock object held in bookLock when the class is loaded. Callers
	 * must hold that same lock to await or signal, so reassigning bookLock would separate it from
	 * this condition.
	 */
	public static final Condition bookCondition 				= bookLock.newCondition();
	public static boolean		needRefreshMagazine					= false;
	public static boolean		needRefreshListen					= false;
	/**
	 * Starts as an empty string rather than null, so a caller can compare it or append to it
	 * before anything has been stored.
	 */
	public static String		codeSendTime				= "";
	public static boolean		jsPending					= false;
	public static boolean		needLoadOrderPage					= false;
	/**
	 * Starts at -1, which is below any valid list index, until a caller stores a real index.
	 */
	public static int			photoIndex					= -1;
	public static boolean		isPkgOrdered					= false;
	public static boolean		loginPageOpened				= false;
	public static boolean		sysconfigLoaded				= false;	// 系统配置已取到
	public static boolean		packageListChanged			= false;
	/**
	 * Static, so setNewIntroductionFlag and CanShowNewIntroduction share one value even across
	 * separate instances of this class.
	 */
	private static boolean mbCanShowNewIntroduction = false;
	/**
	 * Written by onCreate and by getInstance when that finds it empty.
	 */
	private static ZLAndroidApplication sInstance;
	public CatalogAndContentRes catalogAndContentRes;
	public DiscountActivitiesRes discountActivitiesRes;
	public DiscountActivitiesRes otherDiscountActivities;
	public ReaderController readerController;
	public List<Bookmark>		bookmarks;
	/**
	 * Only onTerminate reads this field in the code shown, and only to log it.
	 */
	public boolean updateInstalling = false; // 正在装载
	public String lastKey = null; 
	private static final long DELAY_MS=1500;
	private boolean				readFlag;
	/**
	 * Stored by setNotices and read back by getNotices. noticeIndex is kept separately and is
	 * never checked against the size of this list.
	 */
	private List<NoticeMessage>	notices;
	private int					noticeIndex;

	private ImageView			imageView;
	private TextView			textView;

	private CatalogAndContentRes catalogG;
	private CatalogAndContentRes catalogH;
	private CatalogAndContentRes catalogI;
	private CatalogAndContentRes catalogJ;
	private CatalogAndContentRes catalogK;
	private CatalogAndContentRes catalogL;
	private CatalogAndContentRes catalogM;
	private BannerRes			bannerN;
	private BannerRes			bannerO;
	private BannerRes			bannerP;
	private UserFeePkgRes		userFeePkg;
	private CntdetailRes		cntDetail;
	private CatalogAndContentRes catalogT;
	private BrandZoneRes		brandZone;
	private RechargeRecordRes	rechargeRecord;
	private BannerRes			bannerX;
	private BannerRes			bannerY;
	private BannerRes			bannerZ;
	private HotBooksSearchRes	hotBooksSearch;

	/**
	 * Overwritten by each screen that calls setCurrentActivity, as well as by setMainActivity.
	 * setInReader copies whatever this holds at the moment it is called.
	 */
	private Activity			currentActivity; 		// 当前的activity

	private ZBaseAdapter		zBaseAdapter;
	private BaseAdapter			adapterN;
	private BaseAdapter			adapterO;
	private BaseAdapter			adapterP;
	private BaseAdapter			adapterQ;
	private BaseAdapter			adapterR;

	private ZBaseActivityMonitoredGroup	monitoredGroup;

	private QueryUserPkgMessage queryUserPkgMessage;
	private ZBaseActivity		baseActivity;
	private CntdetailMessage	cntdetailMessage;

	private String				cachedStringA;
	private String				cachedStringB;
	/**
	 * Left null until setContext or attachContext runs, or until getContext falls back to the
	 * application itself. exitApplication reads this field directly, without going through
	 * getContext.
	 */
	private Context				context;

	private String				extraText;
	private List<BookMarkListMessage> bookMarkList;
	private List<CloudBook>		cloudBooks;
	private int					itemCountA;
	private int					itemCountB;
	private int					itemCountC;

	private V3GuessYouLikeRes	guessYouLikeA;
	private V3GuessYouLikeRes	guessYouLikeB;
	private V3GuessYouLikeRes	guessYouLikeC; // 猜你喜欢

	private Activity previousActivity;
	private Context				appContext;

	private SlidingMenu			slidingMenu;

	private V3CommonTitleBarRelativeLayout titleBarA;
	private V3CommonTitleBarRelativeLayout titleBarB;
	private V3CommonTitleBarRelativeLayout titleBarC;

	private String selectedText;
	private ZBookDetailActivity	bookDetailActivity;

	/**
	 * setCacheDays keeps the two cache fields in step. setCacheMillis changes only the millisecond
	 * value and leaves cacheDays as it was.
	 */
	public int					cacheDays;		// 缓存周期（天）
	public long					cacheMillis; 	// 毫秒数的缓存周期

	/**
	 * All four help keys map to the same version string. The getter returns this very map, so
	 * edits a caller makes through it change the map stored here.
	 */
	private Map<String, String>	versionMap				= new HashMap<String, String>() {
															{
																put(BOOK_CITY_RANK_HELP, "20130413");
																put(BOOK_SHELF_HELP, "20130413");
																put(BOOK_READ_HELP, "20130413");
																put(HTML_READ_HELP, "20130413");
															}
														};
	/**
	 * Templates A, B and C each have one map of rank lists and one map of strings, both keyed by
	 * string. Only the template A list map has a clear method.
	 */
	private Map<String, List<V3RankSort2Message>> rankListMap			= new HashMap<String, List<V3RankSort2Message>>(); // 模板A榜单
	private Map<String, String>	rankStringMap			= new HashMap<String, String>(); 
	private Map<String, List<V3RankSort2Message>> rankListMapB			= new HashMap<String, List<V3RankSort2Message>>();	// 模板B榜单
	private Map<String, String>	rankStringMapB			= new HashMap<String, String>(); 
	private Map<String, List<V3RankSort2Message>> rankListMapC			= new HashMap<String, List<V3RankSort2Message>>(); 	// 模板C榜单
	private Map<String, String>	rankStringMapC			= new HashMap<String, String>(); 
	/**
	 * Each welcome key starts with the same version string. getWelcomeVersionMap returns this map
	 * itself, so caller edits are kept.
	 */
	private Map<String, String>	welcomeVersionMap		= new HashMap<String, String>() {
															{
																put(WELCOME_KEY_01, "20130413");
																put(WELCOME_KEY_02, "20130413");
																put(WELCOME_KEY_03, "20130413");
															}
														}; // s引导页的版本缓存
	/**
	 * Maps each welcome key to one of the three drawable resources.
	 */
	private Map<String, Integer> welcomeImageMap		= new HashMap<String, Integer>() {
															{
																put(WELCOME_KEY_01, R.drawable.zhuce1);
																put(WELCOME_KEY_02, R.drawable.zhuce2);
																put(WELCOME_KEY_03, R.drawable.zhuce3);
															}
														};	 
	/**
	 * An ordered list of the welcome keys in the order 01, 02, 03, which the hash maps alone would
	 * not keep.
	 */
	private ArrayList<String>	welcomeKeys				= new ArrayList<String>() {
															{
																add(WELCOME_KEY_01);
																add(WELCOME_KEY_02);
																add(WELCOME_KEY_03);
															}
														};	// s引导页的key值缓存

	/**
	 * Index i of fileTypeNames names the extension group at index i of fileExtensionGroups, so the
	 * two lists must stay the same length and in the same order. For example, index 4 names the
	 * group holding .doc and .docx.
	 */
	private List<String>		fileTypeNames			= new ArrayList<String>() {
															{
																add("全部格式");
																add("TXT");
																add("EPUB");
																add("PDF");
																add("WORD");
																add("EXCEL");
																add("POWERPOINT");
															}
														};
	/**
	 * Group 0, which matches the "all formats" name, lists nine extensions: the union of the six
	 * single-format groups that follow it.
	 */
	private List<ArrayList<String>>	fileExtensionGroups		= new ArrayList<ArrayList<String>>() {
																{
																	add(new ArrayList<String>() {
																		{
																			add(".txt");
																			add(".epub");
																			add(".pdf");
																			add(".doc");
																			add(".ppt");
																			add(".xls");
																			add(".docx");
																			add(".pptx");
																			add(".xlsx");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".txt");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".epub");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".pdf");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".doc");
																			add(".docx");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".xls");
																			add(".xlsx");
																		}
																	});
																	add(new ArrayList<String>() {
																		{
																			add(".ppt");
																			add(".pptx");
																		}
																	});
																}
															};
	public int					u				= 0;

	/**
	 * These options are built while the Application object is being constructed, so they exist
	 * before onCreate runs any bootstrap.
	 */
	public final BoolOption autoOrientationOption = new BoolOption("LookNFeel", "AutoOrientation", false);
	/**
	 * The default value comes from isDebugDevice, which is checked once when the object is
	 * constructed, so the default depends on the device build.
	 */
	public final BoolOption fullScreenOption = new BoolOption("LookNFeel", "ShowStatusBar", isDebugDevice());
	public final BoolOption showStatusBarWithMenuOption = new BoolOption("LookNFeel", "ShowStatusBarWithMenu", true);
	public final IntOption batteryLevelOption = new IntOption("LookNFeel", "BatteryLevelToTurnScreenOff", 0, 100, 50);
	public final BoolOption dontTurnScreenOffOption = new BoolOption("LookNFeel", "DontTurnScreenOffDuringCharging", true);
	public final IntOption brightnessOption = new IntOption("LookNFeel", "ScreenBrightnessLevel", 20, 200, 60);
	public final BoolOption disableButtonLightsOption = new BoolOption("LookNFeel", "DisableButtonLights", true);
	private boolean				enabled		= true; // enabled是否可用
	private boolean checkFlag = false;
	private String stringAi = null;
	private String stringAj = null;

	/**
	 * An int-keyed store for arbitrary values. getExtra returns null for a key that was never put.
	 */
	private SparseArray<Object>	extras		= new SparseArray<Object>();

	private int					modeIndex	= 1;

	private boolean flagAy = true;

	public List<String> reservedImageUrls = new ArrayList<String>();
	private ServiceCtrl serviceCtrl = null;
	private boolean flagD = true;
	private boolean flagE = true;

	/**
	 * Public and replaceable through setRequestMarks, so it can become null. getRequestMarks
	 * rebuilds an empty map in that case, while getRequestMarkMap does not.
	 */
	public HashMap<String, RequestMark> requestMarks = new HashMap<String, RequestMark>(); // 请求标示

	/**
	 * The int ids passed to putCatalogById and getCatalogById are boxed into Integer keys here.
	 */
	private Map<Integer, CatalogAndContentRes> catalogById = new HashMap<Integer, CatalogAndContentRes>();
	private HashMap<String, SnsPersonInfo> snsPersonInfoById = new HashMap<String, SnsPersonInfo>();

	private Map<Integer, BannerRes> bannerById = new HashMap<Integer, BannerRes>();
	private HashMap<String, BannerRes> bannerByKey = new HashMap<String, BannerRes>();
	private boolean flagBe = false;
	/**
	 * Stays 0 until setScaleFactor runs, so a caller that multiplies by it before then gets 0.
	 */
	private float scaleFactor = 0;

	/**
	 * addActivity keeps entries unique. getActivities hands out a copy, so exitApplication's loop
	 * is not disturbed if removeActivity changes this list during that loop.
	 */
	private List<Activity>		activityStack		= new LinkedList<Activity>();
	/**
	 * addService does not check for duplicates, and nothing shown ever removes entries, so
	 * stopServices can reach a service that has already stopped.
	 */
	private List<Service>		serviceList		= new LinkedList<Service>();
	private int menuMode = 0;
	/**
	 * Holds at most one pair once replaceStringMap has run, because that method clears the map
	 * before each put.
	 */
	private HashMap<String, String> stringMap = new HashMap<String, String>(); 

	private ZLView.Animation animation = ZLView.Animation.scrollbypixel;
	private int screenIndex = 0;
	private ZLFile zlFile = null;

	public List<NoticeMessage> getNotices() {
		return notices;
	}

	public void setNotices(List<NoticeMessage> notices) {
		this.notices = notices;
	}

	public int getNoticeIndex() {
		return noticeIndex;
	}

	public void setNoticeIndex(int noticeIndex) {
		this.noticeIndex = noticeIndex;
	}

	/**
	 * Returns null for a key that was never put or that was removed by clearRankList.
	 */
	public List<V3RankSort2Message> getRankList(String key) {
		return this.rankListMap.get(key);
	}

	public void putRankList(String key, List<V3RankSort2Message> rankList) {
		this.rankListMap.put(key, rankList);
	}

	public void clearRankList() {
		this.rankListMap.clear();
	}

	public String getRankString(String key) {
		return this.rankStringMap.get(key);
	}

	public void putRankString(String key, String rankString) {
		this.rankStringMap.put(key, rankString);
	}

	public List<V3RankSort2Message> getRankListB(String key) {
		return this.rankListMapB.get(key);
	}

	public void putRankListB(String key, List<V3RankSort2Message> rankList) {
		this.rankListMapB.put(key, rankList);
	}

	public String getRankStringB(String key) {
		return this.rankStringMapB.get(key);
	}

	public void putRankStringB(String key, String rankString) {
		this.rankStringMapB.put(key, rankString);
	}

	// 模板C榜单
	public List<V3RankSort2Message> getRankListC(String key) {
		return this.rankListMapC.get(key);
	}

	public void putRankListC(String key, List<V3RankSort2Message> rankList) {
		this.rankListMapC.put(key, rankList);
	}

	public String getRankStringC(String key) {
		return this.rankStringMapC.get(key);
	}

	public void putRankStringC(String key, String rankString) {
		this.rankStringMapC.put(key, rankString);
	}

	public boolean isEnabled() {// enabled是否可用
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isReadFlag() {
		return readFlag;
	}

	public void setReadFlag(boolean readFlag) {
		this.readFlag = readFlag;
	}

	/**
	 * Returns the value last given to setCacheDays. That value may no longer match cacheMillis if
	 * setCacheMillis was called afterwards.
	 */
	public int getCacheDays() {
		return cacheDays;
	}

	public void setCacheDays(int cacheDays) {
		this.cacheDays = cacheDays;
		// The long literals make the product long. For example, 3 days becomes 3 × 86,400,000 =
		// 259,200,000 ms. In int arithmetic, any value of 25 days or more would overflow past
		// 2,147,483,647.
		this.cacheMillis = this.cacheDays * 24L * 60L * 60L * 1000L;
	}

	public long getCacheMillis() {
		return cacheMillis;
	}

	/**
	 * Sets only the millisecond period, so a later getCacheDays still reports the old day count.
	 */
	public void setCacheMillis(long cacheMillis) {
		this.cacheMillis = cacheMillis;
	}

	public Map<String, String> getVersionMap() {
		return versionMap;
	}

	public Map<String, String> getWelcomeVersionMap() {
		return welcomeVersionMap;
	}

	public Map<String, Integer> getWelcomeImageMap() {
		return welcomeImageMap;
	}

	public ArrayList<String> getWelcomeKeys() {
		return welcomeKeys;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getStringAi() {
		return stringAi;
	}

	public void setStringAi(String stringAi) {
		this.stringAi = stringAi;
	}

	public String getStringAj() {
		return stringAj;
	}

	public void setStringAj(String stringAj) {
		this.stringAj = stringAj;
	}

	public void putExtra(int key, Object value) {
		this.extras.put(key, value);
	}

	/**
	 * Returns null when nothing was stored under the key.
	 */
	public Object getExtra(int key) {
		return this.extras.get(key);
	}

	public int getModeIndex() {
		return modeIndex;
	}

	public void setModeIndex(int modeIndex) {
		this.modeIndex = modeIndex;
	}

	public ZBaseAdapter getZBaseAdapter() {
		return zBaseAdapter;
	}

	public void setZBaseAdapter(ZBaseAdapter zBaseAdapter) {
		this.zBaseAdapter = zBaseAdapter;
	}

	public BaseAdapter getAdapterN() {
		return this.adapterN;
	}

	public void setAdapterN(BaseAdapter adapterN) {
		this.adapterN = adapterN;
	}

	public BaseAdapter getAdapterO() {
		return this.adapterO;
	}

	public void setAdapterO(BaseAdapter adapterO) {
		this.adapterO = adapterO;
	}

	public BaseAdapter getAdapterP() {
		return this.adapterP;
	}

	public void setAdapterP(BaseAdapter adapterP) {
		this.adapterP = adapterP;
	}

	public BaseAdapter getAdapterQ() {
		return this.adapterQ;
	}

	public void setAdapterQ(BaseAdapter adapterQ) {
		this.adapterQ = adapterQ;
	}

	public BaseAdapter getAdapterR() {
		return this.adapterR;
	}

	public void setAdapterR(BaseAdapter adapterR) {
		this.adapterR = adapterR;
	}

	public void setFlagE(boolean flagE) {
		this.flagE = flagE;
	}

	public boolean isFlagE() {
		return flagE;
	}

	public void setFlagD(boolean flagD) {
		this.flagD = flagD;
	}

	public boolean isFlagD() {
		return flagD;
	}

	public ServiceCtrl getServiceCtrl() {
		return serviceCtrl;
	}

	public void setServiceCtrl(ServiceCtrl serviceCtrl) {
		this.serviceCtrl = serviceCtrl;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	/**
	 * Falls back to the application itself and keeps that value, so later calls skip the check
	 * until setContext replaces it.
	 */
	public Context getContext() {
		if (context == null) {
			context = this;
		}
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public ZBaseActivityMonitoredGroup getMonitoredGroup() {
		return monitoredGroup;
	}

	public void setMonitoredGroup(ZBaseActivityMonitoredGroup monitoredGroup) {
		this.monitoredGroup = monitoredGroup;
	}

	public QueryUserPkgMessage getQueryUserPkgMessage() {
		return queryUserPkgMessage;
	}

	public void setQueryUserPkgMessage(QueryUserPkgMessage queryUserPkgMessage) {
		this.queryUserPkgMessage = queryUserPkgMessage;
	}

	public ZBaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(ZBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public CntdetailMessage getCntdetailMessage() {
		return cntdetailMessage;
	}

	public void setCntdetailMessage(CntdetailMessage cntdetailMessage) {
		this.cntdetailMessage = cntdetailMessage;
	}

	public void setCachedStringA(String cachedText) {
		this.cachedStringA = cachedText;
	}

	public String getCachedStringA() {
		return cachedStringA;
	}

	public void setCachedStringB(String cachedText) {
		this.cachedStringB = cachedText;
	}

	public String getCachedStringB() {
		return cachedStringB;
	}

	/**
	 * Returns the object that onCreate registered. If none is registered yet, it constructs a new
	 * instance itself and keeps that one.
	 */
	public static ZLAndroidApplication getInstance() {
		if (sInstance == null) {
			sInstance = new ZLAndroidApplication();
		}
		return sInstance;
	}

	/**
	 * True when the build display string contains a fixed marker or the model equals a fixed name.
	 * The null check protects the contains call.
	 */
	private boolean isDebugDevice() {
		return (Build.DISPLAY != null && Build.DISPLAY.contains("jsmith")) || "PD_Novel".equals(Build.MODEL);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered first, so code run by the bootstrap constructors below can reach this
		// instance through getInstance.
		sInstance = this;

		// 初始化Log
		WoConfiguration.initLogger(this);
		LogUtil.d(TAG, "ZLAndroidApplication onCreate() coming……这才是程序最开始的入口");

		// These three objects are built only for what their constructors do; no reference to them
		// is kept.
		new AppBootstrap(this);
		new LibraryBootstrap();
		new ZLAndroidLibrary(this);

		// 初始化异常处理
		ExceptionLogger.forDirectory(WoConfiguration.getExceptionDir(getApplicationContext()))
				.init(getApplicationContext());
	}

	/**
	 * Android documents onTerminate as called only in emulated process environments, so this log
	 * line does not appear on ordinary devices.
	 */
	@Override
	public void onTerminate() {
		LogUtil.d(TAG, "onTerminate mbIsInstalling is " + updateInstalling);
		super.onTerminate();
	}

	/**
	 * Recreates the map if setRequestMarks left it null, so callers always get a non-null map.
	 */
	public HashMap<String, RequestMark> getRequestMarks() {
		if (requestMarks == null) {
			requestMarks = new HashMap<String, RequestMark>();
		}
		return requestMarks;
	}

	public void setRequestMarks(HashMap<String, RequestMark> requestMarks) {
		this.requestMarks = requestMarks;
	}

	// Makes sure the map exists (see getRequestMarks) before getRequestMarkMap is read.
	public void prepareRequestMarks() {
		getRequestMarks();
	}

	/**
	 * Returns the field as it is, without the null check that getRequestMarks makes.
	 */
	public HashMap<String, RequestMark> getRequestMarkMap() {
		return requestMarks;
	}

	// Reading position (0 to 1) at which the next book opened should start.
	private float readProgress;

	public void setReadProgress(float readProgress) {
		this.readProgress = readProgress;
	}

	public BrandZoneRes getBrandZone() {
		return brandZone;
	}

	public void setBrandZone(BrandZoneRes brandZone) {
		this.brandZone = brandZone;
	}

	public RechargeRecordRes getRechargeRecord() {
		return rechargeRecord;
	}

	public void setRechargeRecord(RechargeRecordRes rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}

	public CatalogAndContentRes getCatalogT() {
		return catalogT;
	}

	public void setCatalogT(CatalogAndContentRes catalogT) {
		this.catalogT = catalogT;
	}

	public void putCatalogById(int id, CatalogAndContentRes res) {
		catalogById.put(id, res);
	}

	public CatalogAndContentRes getCatalogById(int id) {
		return catalogById.get(id);
	}

	public CatalogAndContentRes getCatalogG() {
		return catalogG;
	}

	public void setCatalogG(CatalogAndContentRes catalogG) {
		this.catalogG = catalogG;
	}

	public CatalogAndContentRes getCatalogH() {
		return catalogH;
	}

	public void setCatalogH(CatalogAndContentRes catalogH) {
		this.catalogH = catalogH;
	}

	public CatalogAndContentRes getCatalogI() {
		return catalogI;
	}

	public void setCatalogI(CatalogAndContentRes catalogI) {
		this.catalogI = catalogI;
	}

	public CatalogAndContentRes getCatalogK() {
		return catalogK;
	}

	public void setCatalogK(CatalogAndContentRes catalogK) {
		this.catalogK = catalogK;
	}

	public CatalogAndContentRes getCatalogJ() {
		return catalogJ;
	}

	public void setCatalogJ(CatalogAndContentRes catalogJ) {
		this.catalogJ = catalogJ;
	}

	public CatalogAndContentRes getCatalogL() {
		return catalogL;
	}

	public void setCatalogL(CatalogAndContentRes catalogL) {
		this.catalogL = catalogL;
	}

	public CatalogAndContentRes getCatalogM() {
		return catalogM;
	}

	public void setCatalogM(CatalogAndContentRes catalogM) {
		this.catalogM = catalogM;
	}

	public BannerRes getBannerByKey(String bannerKey) {
		return bannerByKey.get(bannerKey);
	}

	public void putBannerByKey(String bannerKey, BannerRes bannerRes) {
		bannerByKey.put(bannerKey, bannerRes);
	}

	public BannerRes getBannerZ() {
		return bannerZ;
	}

	public void setBannerZ(BannerRes bannerZ) {
		this.bannerZ = bannerZ;
	}

	public BannerRes getBannerX() {
		return bannerX;
	}

	public void setBannerX(BannerRes bannerX) {
		this.bannerX = bannerX;
	}

	public BannerRes getBannerY() {
		return bannerY;
	}

	public void setBannerY(BannerRes bannerY) {
		this.bannerY = bannerY;
	}

	public BannerRes getBannerById(int id) {
		return bannerById.get(id);
	}

	public void putBannerById(int id, BannerRes bannerRes) {
		bannerById.put(id, bannerRes);
	}

	public BannerRes getBannerN() {
		return bannerN;
	}

	public void setBannerN(BannerRes bannerN) {
		this.bannerN = bannerN;
	}

	public BannerRes getBannerO() {
		return bannerO;
	}

	public void setBannerO(BannerRes bannerO) {
		this.bannerO = bannerO;
	}

	public BannerRes getBannerP() {
		return bannerP;
	}

	public void setBannerP(BannerRes bannerP) {
		this.bannerP = bannerP;
	}

	public SnsPersonInfo getSnsPersonInfo(String userid) {
		return this.snsPersonInfoById.get(userid);
	}

	public void putSnsPersonInfo(String userid, SnsPersonInfo info) {
		this.snsPersonInfoById.put(userid, info);
	}

	public UserFeePkgRes getUserFeePkg() {
		return userFeePkg;
	}

	public void setUserFeePkg(UserFeePkgRes userFeePkg) {
		this.userFeePkg = userFeePkg;
	}

	public CntdetailRes getCntDetail() {
		return cntDetail;
	}

	public void setCntDetail(CntdetailRes cntDetail) {
		this.cntDetail = cntDetail;
	}

	public boolean isFlagBe() {
		return flagBe;
	}

	public void setFlagBe(boolean flagBe) {
		this.flagBe = flagBe;
	}

	public int getItemCountA() {
		return itemCountA;
	}

	public void setItemCountA(int itemCountA) {
		this.itemCountA = itemCountA;
	}

	public int getItemCountB() {
		return itemCountB;
	}

	public void setItemCountB(int itemCountB) {
		this.itemCountB = itemCountB;
	}

	public int getItemCountC() {
		return itemCountC;
	}

	public void setItemCountC(int itemCountC) {
		this.itemCountC = itemCountC;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/**
	 * contains compares with equals by walking the whole list, so adding is linear in the number
	 * of registered activities.
	 */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * Returns false when the activity was never added or was already removed.
	 */
	public boolean removeActivity(Activity activity) {
		return activityStack.remove(activity);
	}

	public List<Activity> getActivities() {
		return new LinkedList<Activity>(this.activityStack);
	}

	/**
	 * The shutdown order is: stop the services, finish every activity, broadcast the state change,
	 * save the exit record, then end the process.
	 */
	public void exitApplication(int delayMs) {
		// 取消service
		stopServices();
		// 强制关闭所有activity
		List<Activity> activities = this.getActivities();
		for (Activity activity : activities) {
			activity.finish();
		}
		
		Intent intent = new Intent();
		intent.setAction("com.unicom.zworeader.statechanged");
		intent.setFlags(1);
		// Sent before System.exit so that receivers get the state change while the process is
		// still alive.
		sendBroadcast(intent);
		
		// 记录退出时间
		SharedPreferences sp = context.getSharedPreferences("username",Context.MODE_PRIVATE);
		// Formats the current time as a fourteen-digit stamp running from year down to second.
		String launchTime = DateFormatHelper.format(new Date(),"yyyyMMddHHmmss");
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("last_launch_time", launchTime);
		editor.putBoolean("app_running", false);
		// commit writes synchronously, so the stamp and the not-running flag are stored before
		// System.exit ends the process. apply would write asynchronously and could lose them.
		editor.commit();
		LogUtil.i(TAG, "Save last time sp" + launchTime + " app isrunning=false");
		// Ends the whole process, not just the activities finished above, so no code after this
		// call runs.
		System.exit(0);
	}

	public void addService(Service service) {
		serviceList.add(service);
	}
	/**
	 * Asks each registered service to stop but leaves serviceList as it is.
	 */
	public void stopServices() {
		for (Service service : serviceList) {
			service.stopSelf();
		}
	}
	
	public void setNewIntroductionFlag(boolean show){
		mbCanShowNewIntroduction = show;
	}
	public boolean CanShowNewIntroduction(){
		return mbCanShowNewIntroduction;
	}

	public HotBooksSearchRes getHotBooksSearch() {
		return hotBooksSearch;
	}
	public void setHotBooksSearch(HotBooksSearchRes hotBooksSearch) {
		this.hotBooksSearch = hotBooksSearch;
	}
	public void setMenuMode(int mode) {
		this.menuMode = mode;
	}
	public int getMenuMode() {
		return this.menuMode;
	}

	/**
	 * Clears the map first, so it keeps only the newest pair; any key stored before is forgotten.
	 */
	public void replaceStringMap(String key, String value) {
		this.stringMap.clear();
		this.stringMap.put(key, value);
	}
	
	/**
	 * A missing key also wipes the stored pair. For example, after replaceStringMap("a", "5"),
	 * asking for "a" returns "5". Asking for "b" then returns "0" and empties the map, so asking
	 * for "a" afterwards also returns "0".
	 */
	public String getStringMapValue(String key) {
		String value = this.stringMap.get(key);
		if (value == null) {
			this.stringMap.clear();
			value = "0";
		}
		return value;
	}

	/**
	 * Looks up the id for the name through OnLineBookReadTimeDao and returns "0" when that lookup
	 * gives null.
	 */
	public String getCatIdOrZero(String name){
		String catId = OnLineBookReadTimeDao.getCatId(name);
		return catId == null ? "0" : catId;
	}

	public ZLView.Animation getAnimation() {
		return animation;
	}

	public void setAnimation(ZLView.Animation animation) {
		this.animation = animation;
	}

	public int getScreenIndex() {
		return screenIndex;
	}

	public void setScreenIndex(int screenIndex) {
		this.screenIndex = screenIndex;
	}

	public ZLFile getZlFile() {
		return zlFile;
	}

	public void setZlFile(ZLFile zlFile) {
		this.zlFile = zlFile;
	}
	/**
	 * Reads the orientation the activity is in right now and passes the matching name to
	 * OrientationAction. Any value other than landscape or portrait makes no call at all.
	 */
	public void applyOrientation(Activity activity){
		Configuration config = activity.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {	// 这里只能处理横和竖两种，不能处理反向等。
			OrientationAction.setOrientation(activity,"landscape");
		}else if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
			OrientationAction.setOrientation(activity,"portrait");
		}
	}

	public V3GuessYouLikeRes getGuessYouLikeA() {
		return guessYouLikeA;
	}

	public void setGuessYouLikeA(V3GuessYouLikeRes guessYouLikeA) {
		this.guessYouLikeA = guessYouLikeA;
	}

	public V3GuessYouLikeRes getGuessYouLikeB() {
		return guessYouLikeB;
	}

	public void setGuessYouLikeB(V3GuessYouLikeRes guessYouLikeB) {
		this.guessYouLikeB = guessYouLikeB;
	}

	public V3GuessYouLikeRes getGuessYouLikeC() {
		return guessYouLikeC;
	}

	public void setGuessYouLikeC(V3GuessYouLikeRes guessYouLikeC) {
		this.guessYouLikeC = guessYouLikeC;
	}

	public Activity getPreviousActivity() {
		return previousActivity;
	}

	public void setPreviousActivity(Activity previousActivity) {
		this.previousActivity = previousActivity;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	public V3CommonTitleBarRelativeLayout getTitleBarA() {
		return titleBarA;
	}

	public void setTitleBarA(V3CommonTitleBarRelativeLayout titleBarA) {
		this.titleBarA = titleBarA;
	}

	public V3CommonTitleBarRelativeLayout getTitleBarB() {
		return titleBarB;
	}

	public void setTitleBarB(V3CommonTitleBarRelativeLayout titleBarB) {
		this.titleBarB = titleBarB;
	}

	public V3CommonTitleBarRelativeLayout getTitleBarC() {
		return titleBarC;
	}

	public void setTitleBarC(V3CommonTitleBarRelativeLayout titleBarC) {
		this.titleBarC = titleBarC;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public ZBookDetailActivity getBookDetailActivity() {
		return bookDetailActivity;
	}

	public void setBookDetailActivity(ZBookDetailActivity bookDetailActivity) {
		this.bookDetailActivity = bookDetailActivity;
	}

	public String getExtraText() {
		return extraText;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public List<Bookmark> getBookmarks() {
		return bookmarks;
	}

	public void setBookmarks(List<Bookmark> bookmarks) {
		this.bookmarks = bookmarks;
	}

	public List<BookMarkListMessage> getBookMarkList() {
		return bookMarkList;
	}

	public void setBookMarkList(List<BookMarkListMessage> bookMarkList) {
		this.bookMarkList = bookMarkList;
	}

	public List<CloudBook> getCloudBooks() {
		return cloudBooks;
	}
	public void setCloudBooks(List<CloudBook> cloudBooks) {
		this.cloudBooks = cloudBooks;
	}

	public List<String> getFileTypeNames() {
		return fileTypeNames;
	}

	public void setFileTypeNames(List<String> fileTypeNames) {
		this.fileTypeNames = fileTypeNames;
	}

	public List<ArrayList<String>> getFileExtensionGroups() {
		return fileExtensionGroups;
	}

	public void setFileExtensionGroups(List<ArrayList<String>> fileExtensionGroups) {
		this.fileExtensionGroups = fileExtensionGroups;
	}

	/**
	 * Keeps the context the database and the preferences are opened with, and creates the local
	 * book database the first time one is needed.
	 */
	public void attachContext(Context context) {
		// The context is stored before the database is created, so the database can open with it.
		setContext(context);
		// Creates the database only when BookDatabase has no instance, so repeated calls do not
		// build a second one.
		if (BookDatabase.getInstance() == null) {
			new SQLiteBooksDatabase();
		}
	}

	// the main screen (bookshelf, left menu, book city); callers cast it to V3SlidingMenuActivity,
	// so it is kept apart from the current activity that every screen overwrites
	private Activity mainActivity;

	/**
	 * Also makes the main screen the current activity, so both getters return it until another
	 * screen calls setCurrentActivity.
	 */
	public void setMainActivity(Activity activity) {
		this.mainActivity = activity;
		setCurrentActivity(activity);
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	// start-up
	private boolean firstInstall = false;	// 是否第一次安装

	public void setFirstInstall(boolean firstInstall) {
		this.firstInstall = firstInstall;
	}

	public boolean isFirstInstall() {
		return firstInstall;
	}

	// catalog pages
	private CatalogAndContentRes threeThousandSortRes;

	public CatalogAndContentRes getThreeThousandSortRes() {
		return threeThousandSortRes;
	}

	public void setThreeThousandSortRes(CatalogAndContentRes res) {
		this.threeThousandSortRes = res;
	}

	// the content being read or ordered
	public String getCntName() {
		// Returns null when no content detail message has been stored.
		return cntdetailMessage == null ? null : cntdetailMessage.getCntname();
	}

	/**
	 * Returns the name only when the stored message's index equals the given one. For example,
	 * with a stored index of "12", asking for "12" returns the name, while asking for "13", or
	 * asking when nothing is stored or its index is null, returns null.
	 */
	public String getCntNameByIndex(String cntindex) {
		return cntdetailMessage != null && cntdetailMessage.getCntindex() != null
				&& cntdetailMessage.getCntindex().equals(cntindex) ? cntdetailMessage.getCntname() : null;
	}

	// the reader is open: ZWoReader sets it on create, after its base made it the current
	// activity, and clears it on destroy
	private Activity readerActivity;

	/**
	 * Passing false clears both the read flag and the reader reference. Passing true records
	 * whichever activity is current at that moment.
	 */
	public void setInReader(boolean flag) {
		setReadFlag(flag);
		readerActivity = flag ? getCurrentActivity() : null;
	}

	public Activity getReaderActivity() {
		return readerActivity;
	}

	// the book about to be opened is a local (imported or downloaded) one: every opener sets it
	// together with the reader's own flag, which is the one the reader reads
	public void setLocalBook(boolean local) {
		// The value is written into the ScrollingPreferences singleton; no copy of it is kept in
		// this class.
		ScrollingPreferences.getInstance().localBook.setValue(local);
	}

	// position at which the next book opened starts
	private int paragraphIndex;
	private int elementIndex;
	private int charIndex;
	private boolean hasCharIndex;
	// false while a given position (bookmark, cloud record) waits to be applied by the reader
	private boolean positionRestored = true;

	public void setParagraphIndex(int index) {
		this.paragraphIndex = index;
	}

	public void setElementIndex(int index) {
		this.elementIndex = index;
	}

	public void setCharIndex(int index) {
		this.charIndex = index;
	}

	public void setHasCharIndex(boolean has) {
		this.hasCharIndex = has;
	}

	public void setPositionRestored(boolean restored) {
		this.positionRestored = restored;
	}

	/**
	 * Takes the opposite of its argument. A true argument leaves positionRestored false until the
	 * reader, or another caller, sets it back to true.
	 */
	public void setFromBookmark(boolean fromBookmark) {
		this.positionRestored = !fromBookmark;
	}

	public boolean isPositionRestored() {
		return positionRestored;
	}

	/** The position the openers stored for the reader to open the next book at. */
	public TextPosition getStartPosition() {
		return new NoteParagraphPosition(paragraphIndex, elementIndex, charIndex);
	}

	// 0 to 1 within the chapter: the saved offset / 10000
	public float getReadProgress() {
		return readProgress;
	}

	// the page the reader shows, to go back to after leaving the browse (up-down) mode
	public int getPageIndex() {
		final ZLTextView view = readerTextView();
		// When no text view is available, it returns the last value passed to setScreenIndex
		// instead.
		return view != null ? view.getCurrentPageIndex() : getScreenIndex();
	}

	// the page on screen, remembered before a jump from the catalogue
	public TextPosition getCurrentPosition() {
		final ZLTextView view = readerTextView();
		// Returns null when the reader has no text view, so callers must handle that case.
		return view != null ? view.getStartCursor() : null;
	}

	/**
	 * instanceof is false for a null view, so a single test covers both a missing view and a view
	 * of another type.
	 */
	private static ZLTextView readerTextView() {
		final ZLApplication reader = ZLApplication.getInstance();
		return reader != null && reader.getView() instanceof ZLTextView ? (ZLTextView) reader.getView() : null;
	}

	// state of the reader screens
	private boolean loginRequired;
	private boolean readBackward;
	private boolean switchingPage;
	private boolean browseMode;
	// scrolling speed kept while auto-scroll is off, and reset to 2 with the default settings
	private int autoScrollSpeed = 2;
	private String colorProfileName;

	public void setLoginRequired(boolean required) {
		this.loginRequired = required;
	}

	public void setReadBackward(boolean backward) {
		this.readBackward = backward;
	}

	public void setSwitchingPage(boolean switching) {
		this.switchingPage = switching;
	}

	public void setBrowseFlag(boolean browse) {
		this.browseMode = browse;
	}

	public void setAutoScrollSpeed(int speed) {
		this.autoScrollSpeed = speed;
	}

	// day colours kept while the reader is switched to night
	public void setColorProfileName(String name) {
		this.colorProfileName = name;
	}

	/**
	 * Returns the name last passed to setColorProfileName, or null if that was never called.
	 */
	public String getDefaultColorProfile() {
		return colorProfileName;
	}
}
