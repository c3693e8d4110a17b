/*
 * Holds process-wide reader configuration and helpers in one eagerly created singleton plus static
 * fields: network timeouts, screen-dependent icon sizes, and storage and log directories. init
 * stores a Context and calls detectNetworkType, which classifies the current APN and records the
 * wap flag and APN name. openConnection2 later reads those to route HTTP connections through a
 * carrier proxy or the system default proxy, then adds the X-Online-Host and statisticsinfo
 * headers. The restart flow bumps a page counter in shared preferences and, when a login response
 * exists, snapshots reading settings into DownloadconfigMessage and uploads them before
 * relaunching the welcome activity. Traffic counters come from per-uid files under /proc, and
 * initLogger sets logging from Correspond flags.
 */
package com.unicom.zworeader.framework;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Proxy;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.LogUtil.LogLevelType;
import com.unicom.zworeader.model.request.UploadConfigReq;
import com.unicom.zworeader.model.response.DownloadconfigMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences.NetworkType;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;
import com.unicom.zworeader.widget.dialog.V3CustomExitDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.DbConfig;
import unnamed.DisplaySettings;
import unnamed.EnumOption;
import unnamed.NetworkUtil;
import unnamed.ReaderColorScheme;
import unnamed.StoragePaths;

/**
 * woreader配置类
 */
public class WoConfiguration implements ServiceCtrl.UICallback {

    public static final String UI_PACKAGE_NAME = "com.unicom.zworeader";

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_PAUSED = 2;

    public static final int STATE_CLOSED = 3;

    public static final int STATE_ENABLED = 1;

    public static final int LEVEL_LOW = 0;

    public static final int LEVEL_MID = 1;

    public static final int LEVEL_HIGH = 2;

    /**
     * Carrier proxy base URLs that openConnection2 picks by exact APN name ("ctwap" or "cmwap")
     * and joins with WAP_PROXY_PORT.
     */
    public static final String WAP_PROXY_CMWAP_URL = "http://10.0.0.172";
    public static final String WAP_PROXY_CTWAP_URL = "http://10.0.0.200";


    public static final String WAP_PROXY_PORT = "80";

    public static final int DEFAULT_RETRY_COUNT = 10;
    /**
     * 微信APPID
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 默认我的书架文字标识
     */
    public static final String HOME_SHELF_FLAG = "书架";

    /**
     * 默认我的图书文字标识
     */
    public static final String HOME_BOOK_FLAG = "图书";

    /**
     * 默认我的书架文字标识
     */
    public static final String HOME_SHELF_FLAG_ALT = "书架";


    // 连接超时提示信息
    public static String NETWORK_TIMEOUT_MESSAGE = "连接网络超时";

    // 网络类型标识,由detectNetworkType设置
    public static int networkType = 0;

    public static int MAX_ATTEMPTS = 5;

    // 网络连接读超时时间
    public static int readTimeout = 30 * 1000;
    // 网络连接超时时间
    public static int connectTimeout = 15 * 1000;

    // 类加载时间
    public static final long startTime = System.currentTimeMillis();

    public static String serverName = "";
    // 登录用户的账号 (usercode), set by a foreground login
    public static String userCode;
    // 网络地址
    public static String serverBaseUrl = "";

    /**
     * Built once when the class loads, while serverBaseUrl is still empty, so later assignments to
     * serverBaseUrl do not change this value.
     */
    public static String serviceDataUrl = serverBaseUrl + "servicedata.do";

    private static String EXCEPTIONS_PATH = "/client/exceptions/";

    public static boolean sendStatistics = false;


    // 当前页面标识，用于统计
    public static String clientPage = "001";

    /**
     * Created when the class loads, so getInstance's null check only matters if this field is
     * cleared elsewhere.
     */
    private static WoConfiguration instance = new WoConfiguration();

    public String getUiPackage() {
        return UI_PACKAGE_NAME;
    }

    /**
     * Shared Context, replaced by init, setContext and showExitDialog. The restart flow,
     * fillDownloadConfig, uploadConfig and openConnection2 all read whichever value was set last.
     */
    Context context;

    private CheckBox checkBox;

    /**
     * Written only by detectNetworkType; openConnection2 reads it through getInstance() to decide
     * whether to proxy.
     */
    private boolean wapNetwork = false;

    private boolean initialized = false;

    /**
     * Returns "" when no Context has been set yet, so getBaseDir then yields the bare
     * "/data/data/" path.
     */
    public String getCurrentPackageName() {
        if (context != null) {
            return context.getPackageName();
        } else {
            return "";
        }
    }

    public String getPackageName(Context context2) {
        if (context2 != null) {
            return context2.getPackageName();
        } else {
            return "";
        }
    }


    /**
     * Prefers external storage: with an SD card the result is DbConfig's root plus "/Publish",
     * otherwise the app's private data directory named from the singleton's package name.
     */
    public static String getBaseDir() {

        if (NetworkUtil.isSdCardAvailable() == true) {
            return DbConfig.getInstance().getRootDir() + "/Publish";
        }
        return "/data/data/" + getInstance().getCurrentPackageName();
    }

    public static WoConfiguration getInstance() {
        if (instance == null) {
            instance = new WoConfiguration();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context info) {
        // The Context is replaced on every call; network detection, screen sizing and directory
        // creation run only while initialized is false.
        context = info;
        if (!initialized) {
            detectNetworkType(info);
            initScreenSizes(info);
            StoragePaths.createDirectories();
        }

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context info) {
        context = info;
    }

    private void setWapNetwork(boolean wapNetwork) {
        this.wapNetwork = wapNetwork;
    }

    public boolean isWapNetwork() {
        return wapNetwork;
    }

    /**
     * Classifies the lowercased APN name by substring, so branch order matters. The specific names
     * "uniwap" and "3gwap" are tested before the generic "wap", and "3gnet" and "uninet" before
     * "net". Anything matching none of them, including an empty APN name, counts as wifi. Each
     * branch sets the preference option, the static networkType, the wap flag and the Correspond
     * hosts together.
     */
    public void detectNetworkType(Context info) {
        EnumOption<NetworkType> networkTypeOption = ScrollingPreferences.getInstance().networkTypeOption;
        String info1 = NetworkUtil.getApnName(info).toLowerCase();
        // Kept for openConnection2, which compares it exactly against "ctwap" and "cmwap".
        networkName = info1;
        if (info1.contains("uniwap")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.wap);
            networkType = 0;
            setWapNetwork(true);
            Correspond.resetHosts(false);
        } else if (info1.contains("3gwap")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.wap);
            networkType = 0;
            setWapNetwork(true);
            Correspond.resetHosts(true);
        } else if (info1.contains("wap")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.wap);
            networkType = 0;
            setWapNetwork(true);
            Correspond.resetHosts(false);
        } else if (info1.contains("3gnet")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.net);
            networkType = 0;
            setWapNetwork(false);
            Correspond.resetHosts(false);
        } else if (info1.contains("uninet")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.net);
            networkType = 1;
            setWapNetwork(false);
            Correspond.resetHosts(false);
        } else if (info1.contains("net")) {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.net);
            networkType = 1;
            setWapNetwork(false);
            Correspond.resetHosts(false);
        } else {
            networkTypeOption.setValue(ScrollingPreferences.NetworkType.wifi);
            networkType = 1;
            setWapNetwork(false);
            Correspond.resetHosts(false);
        }

    }

    /**
     * Lowercased APN name from the last detectNetworkType call; empty until then.
     */
    private String networkName = "";

    /**
     * Shows a two-button exit dialog. Confirming runs the same relaunch steps as restartWelcome,
     * and dismissing only closes the dialog.
     */
    public void showExitDialog(final V3SlidingMenuActivity v3SlidingMenuActivity) {
        this.context = v3SlidingMenuActivity;
        // Falls back to the application's current activity so that the later startActivity calls
        // have a Context.
        if (this.context == null) {
            this.context = ZLAndroidApplication.getInstance().getCurrentActivity();
        }
        // Marks page "054" for the statistics header before logging the event, so requests sent
        // from here report this page.
        clientPage = "054";
        StatisticsHelper.logEvent("054", "9999");
        final V3CustomExitDialog dialog = new V3CustomExitDialog(v3SlidingMenuActivity);
        dialog.setTitleText(R.string.exit_application);

        dialog.setPositiveButton(R.string.to_restart, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored update-installed flag. This step reads
                // ZWelcomeActivity.woReaderHelp without the null check that the next block has.
                if (ZLAndroidApplication.getInstance().updateInstalling == true) {
                    SharedPreferences woReaderHelp = ZWelcomeActivity.woReaderHelp;
                    SharedPreferences.Editor edit = woReaderHelp.edit();
                    edit.putBoolean("InUpdateInstalled", false).commit();
                }
                if (ZWelcomeActivity.woReaderHelp != null) {
                    SharedPreferences woReaderHelp1 = ZWelcomeActivity.woReaderHelp;
                    SharedPreferences.Editor edit1 = woReaderHelp1.edit();
                    // Advances the stored page counter and wraps after 200: pagenum 5 is stored as
                    // 6, and pagenum 200 gives 201, which is stored as 1.
                    int a = ZWelcomeActivity.pagenum + 1;
                    edit1.putInt("pagenum", a > 200 ? 1 : a).commit();
                }
                Intent intent = new Intent();
                intent.setClass(context, ZWelcomeActivity.class);

                // A non-null login response means a logged-in user, so current settings are
                // snapshotted and uploaded first. The relaunch is then tagged "service" instead of
                // "f", which skips auto-login.
                if (ServiceCtrl.loginRes != null) {
                    fillDownloadConfig(context);
                    uploadConfig();
                    intent.putExtra("f", "service");
                    // CLEAR_TOP finishes activities above an existing welcome activity in the task
                    // instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    LogUtil.d("linecount", getTrafficBytes() + "");
                } else {
                    intent.putExtra("f", "f");// 不需要进入自动登录
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    LogUtil.d("linecount", getTrafficBytes() + "");
                }
            }
        });
        dialog.setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重启应用到欢迎页
     */
    public void restartWelcome() {
        // Same steps as the exit dialog's confirm button, without the dialog. It needs context
        // set, because it calls context.startActivity.
        if (ZLAndroidApplication.getInstance().updateInstalling == true) {
            SharedPreferences woReaderHelp = ZWelcomeActivity.woReaderHelp;
            SharedPreferences.Editor edit = woReaderHelp.edit();
            edit.putBoolean("InUpdateInstalled", false).commit();
        }
        if (ZWelcomeActivity.woReaderHelp != null) {
            SharedPreferences woReaderHelp1 = ZWelcomeActivity.woReaderHelp;
            SharedPreferences.Editor edit1 = woReaderHelp1.edit();
            int a = ZWelcomeActivity.pagenum + 1;
            edit1.putInt("pagenum", a > 200 ? 1 : a).commit();
        }
        Intent intent = new Intent();
        intent.setClass(context, ZWelcomeActivity.class);

        if (ServiceCtrl.loginRes != null) {
            fillDownloadConfig(context);
            uploadConfig();
            intent.putExtra("f", "service");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            LogUtil.d("linecount", getTrafficBytes() + "");
        } else {
            intent.putExtra("f", "f");// 不需要进入自动登录
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            LogUtil.d("linecount", getTrafficBytes() + "");
        }
    }

    /**
     * Needs ServiceCtrl.loginRes to be non-null, because the token and user id are read from it
     * before the request is built.
     */
    public void uploadConfig() {
        UploadConfigReq req = new UploadConfigReq("uploadconfigreq", "woconfiguration");
        req.settoken(ServiceCtrl.loginRes.getMessage().getToken());
        req.setuserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        // Registers this object as the UI callback. Its call method is empty, so the upload's
        // result code is ignored.
        ServiceCtrl.getOrCreateInstance().initWithCallback(context, this);
        req.setsource(Correspond.sourceId);
        req.setCurCallBack(context, this);
        // The request mark is stored in the application's map under its key before sending, so the
        // mark is registered before any response to this request can arrive.
        ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
        ServiceCtrl.getOrCreateInstance().sendCommon(req);
        // Statistics are flushed right after the upload request is handed off.
        StatisticsHelper.flush();
    }

    /**
     * The response code is ignored; nothing is retried or reported.
     */
    @Override
    public void call(short resultCode) {
    }

    /**
     * Copies the current reading settings into the shared DownloadconfigMessage singleton:
     * colours, style code, day/night flag, flip effect, home tab, page speed, preloading,
     * brightness, font size, line space, orientation, screen-off tag, rest reminder and notice
     * flag. Context's application must be a ZLAndroidApplication, because it is cast directly.
     */
    final void fillDownloadConfig(Context context) {
        ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
        if (app != null) {
            final ReaderColorScheme style = app.getColorScheme();
            DownloadconfigMessage.getInstance().setbgcolor(style.backgroundColorOption.getValue().getRgb());
            DownloadconfigMessage.getInstance().setwordcolor(style.textColorOption.getValue().getRgb());
            DownloadconfigMessage.getInstance().setSeltwordcolor(style.selectedTextColorOption.getValue().getRgb());
            String styleName = app.getColorSchemeName();
            // Colour-scheme names map to style codes: huanjiu 2, keji 1, huanxiang 3, suya 4,
            // qingxin 5, baoshilan 6, defaultDark 7. All but defaultDark set day/night to 0;
            // defaultDark sets 1.
            if (styleName.equals("huanjiu")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(2);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("keji")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(1);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("huanxiang")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(3);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("suya")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(4);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("qingxin")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(5);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("baoshilan")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(6);
                DownloadconfigMessage.getInstance().setdayornight(0);
            } else if (styleName.equals("defaultDark")) {
                DownloadconfigMessage.getInstance().setreadpgstyle(7);
                DownloadconfigMessage.getInstance().setdayornight(1);
            } else {
                // Unlisted schemes get style 0; defaultLight then sets day/night to 2, and any
                // other name sets 0.
                DownloadconfigMessage.getInstance().setreadpgstyle(0);
                if (styleName.equals("defaultLight")) {
                    DownloadconfigMessage.getInstance().setdayornight(2);
                } else if (styleName.equals("defaultDark")) {
                    DownloadconfigMessage.getInstance().setdayornight(1);
                } else {
                    DownloadconfigMessage.getInstance().setdayornight(0);
                }
            }
            // 翻页效果
            final ZLView.Animation animation = ZLApplication.getInstance().getView().getAnimationType();
            // Animation codes: none 1, curl 2, slide 3, browse 4. Any other enum value leaves the
            // previous flipeffect untouched.
            switch (animation) {
                case none:
                    DownloadconfigMessage.getInstance().setflipeffect(1);
                    break;
                case curl:
                    DownloadconfigMessage.getInstance().setflipeffect(2);
                    break;
                case slide:
                    DownloadconfigMessage.getInstance().setflipeffect(3);
                    break;
                case browse:
                    DownloadconfigMessage.getInstance().setflipeffect(4);
                    break;
            }
        } else {// 兼容性问题：当app为空则还原默认颜色
            // Without the app instance, defaults are written only when no background colour has
            // been stored yet (value 0). Values that already exist are kept.
            if (DownloadconfigMessage.getInstance().getbgcolor() == 0l) {
                DownloadconfigMessage.getInstance().setdayornight(2);
                DownloadconfigMessage.getInstance().setreadpgstyle(2);
                DownloadconfigMessage.getInstance().setflipeffect(2);
                DownloadconfigMessage.getInstance().setbgcolor(0x00FFFFF0l);
                DownloadconfigMessage.getInstance().setSeltwordcolor(0x00FFFFDCl);
                DownloadconfigMessage.getInstance().setwordcolor(0l);
            }
        }
        // 我的书架跳转标识
        String loginindex = V3SystemSettingsFragment.getHomeFlag(context);
        // The home flag is matched against the shelf label for 2 and the book label for 1; any
        // other label gives 3.
        if (loginindex.equals(HOME_SHELF_FLAG_ALT)) {
            DownloadconfigMessage.getInstance().setLoginindex(2);
        } else if (loginindex.equals(HOME_BOOK_FLAG)) {
            DownloadconfigMessage.getInstance().setLoginindex(1);
        } else {
            DownloadconfigMessage.getInstance().setLoginindex(3);
        }
        // 当前翻页速度
        DownloadconfigMessage.getInstance().setpagespeed(ScrollingPreferences.getInstance().pageSpeedOption.getValue());
        // 章节预加载
        if (ScrollingPreferences.getInstance().preloadChapterOption.getValue()) {
            DownloadconfigMessage.getInstance().setcptpredownld(1);
        } else {
            DownloadconfigMessage.getInstance().setcptpredownld(0);
        }
        // 当前亮度
        ZLAndroidApplication application = (ZLAndroidApplication) context.getApplicationContext();
        DownloadconfigMessage.getInstance().setreadpglight(application.brightnessOption.getValue());
        // 当前字号
        DownloadconfigMessage.getInstance().setwordsize(ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption.getValue());
        // 当前行距
        DownloadconfigMessage.getInstance().setlinespace(ZLTextStyleCollection.getInstance().getBaseStyle().lineSpaceOption.getValue());
        // 当前屏幕方向
        DisplaySettings displaySettings = DisplaySettings.getInstance();
        String orientationString = displaySettings.orientationOption.getValue();
        // Only the exact string "portrait" gives screen type 0; every other orientation value
        // gives 1.
        if (orientationString.equals("portrait")) {
            DownloadconfigMessage.getInstance().setScreenType(0);
        } else {
            DownloadconfigMessage.getInstance().setScreenType(1);
        }
        // 当前设置熄屏后时间
        SharedPreferences userName = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
        // Stores the screen-off selection tag itself, defaulting to 1, not a converted duration.
        int index = userName.getInt("selecttag", 1);
        DownloadconfigMessage.getInstance().setScreenOutTime(index);
        // 休息提醒
        SharedPreferences userName1 = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
        int selecttimetag = userName1.getInt("restremindertag", 1);
        // The rest-reminder tag, defaulting to 1, is turned into minutes; with the default the
        // result is 45.
        int restremindertime = getRestReminderMinutes(selecttimetag);
        DownloadconfigMessage.getInstance().setRestreminder(restremindertime);
        //主动推送
        SharedPreferences sharedPref = context.getSharedPreferences("open_flag", Context.MODE_PRIVATE);
        String noticeflag_setting = sharedPref.getString("noticeflag_setting", "0");
        // The stored notice flag defaults to "0". A stored value that is not an integer makes
        // Integer.valueOf throw NumberFormatException, which this method does not catch.
        DownloadconfigMessage.getInstance().setIsGetNotice(Integer.valueOf(noticeflag_setting));
    }

    /**
     * Maps a reminder tag to minutes: 0→30, 1→45, 2→60, 3→0. Any other tag keeps the initial 45.
     */
    private int getRestReminderMinutes(int defaulrRestReminderTag) {
        int restreminder = 45;
        switch (defaulrRestReminderTag) {
            case 0:
                restreminder = 30;
                break;
            case 1:
                restreminder = 45;
                break;
            case 2:
                restreminder = 60;
                break;
            case 3:
                restreminder = 0;
                break;
        }
        return restreminder;
    }

    /**
     * Sets the static icon, thumbnail and large sizes in StoragePaths from the measured screen.
     * Landscape uses height as the key and portrait uses width. In any other orientation the size
     * fields keep their previous values.
     */
    public void initScreenSizes(Context context) {
        // 屏幕宽度
        StoragePaths.screenWidth = NetworkUtil.getScreenWidth(context);
        // 屏幕高度
        StoragePaths.screenHeight = NetworkUtil.getScreenHeight(context);

        // Landscape buckets: height ≤320 gives icons 75, thumb 75, large 90, small 42; 321–479
        // gives 75, 75, 104, 48; 480 and above gives 100, 115, 160, 70.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横频时的分辨率高度
            if (StoragePaths.screenHeight <= 320) {
                StoragePaths.iconWidth = 75;
                StoragePaths.iconHeight = 75;
                StoragePaths.thumbSize = 75;

                StoragePaths.largeSize = 90;

                StoragePaths.smallIconWidth = 42;
                StoragePaths.smallIconHeight = 42;
            } else if (StoragePaths.screenHeight > 320 && StoragePaths.screenHeight < 480) {
                StoragePaths.iconWidth = 75;
                StoragePaths.iconHeight = 75;

                StoragePaths.thumbSize = 75;

                StoragePaths.largeSize = 104;
                StoragePaths.smallIconWidth = 48;
                StoragePaths.smallIconHeight = 48;

            } else {
                StoragePaths.iconWidth = 100;
                StoragePaths.iconHeight = 100;

                StoragePaths.thumbSize = 115;

                StoragePaths.largeSize = 160;

                StoragePaths.smallIconWidth = 70;
                StoragePaths.smallIconHeight = 70;

            }
        }
        // Portrait buckets: width <320 gives icons 48, thumb 75, large 90, small 42; 320–479 gives
        // 72, 75, 104, 48; 480 and above gives 100, 115, 160, 70. For example, a width of 360
        // gives icons 72.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖频时的分辨率宽度
            if (StoragePaths.screenWidth < 320) {
                StoragePaths.iconWidth = 48;
                StoragePaths.iconHeight = 48;

                StoragePaths.thumbSize = 75;

                StoragePaths.largeSize = 90;

                StoragePaths.smallIconWidth = 42;
                StoragePaths.smallIconHeight = 42;
            } else if (StoragePaths.screenWidth >= 320 && StoragePaths.screenWidth < 480) {
                StoragePaths.iconWidth = 72;
                StoragePaths.iconHeight = 72;

                StoragePaths.thumbSize = 75;

                StoragePaths.largeSize = 104;

                StoragePaths.smallIconWidth = 48;
                StoragePaths.smallIconHeight = 48;

            } else {
                StoragePaths.iconWidth = 100;
                StoragePaths.iconHeight = 100;

                StoragePaths.thumbSize = 115;

                StoragePaths.largeSize = 160;

                StoragePaths.smallIconWidth = 70;
                StoragePaths.smallIconHeight = 70;

            }
        }
    }

    /**
     * Adds the "statisticsinfo" header from device and session values. When no Context has been
     * set, the application context is used.
     */
    private void setStatisticsHeader(HttpURLConnection conn) {
        Context con;
        if (this.context == null) {
            con = ZLAndroidApplication.getInstance().getAppContext();
        } else {
            con = this.context;
        }
        // If either the connection or both context sources are null, the header is silently left
        // out.
        if (conn != null && con != null) {
            HashMap<String, String> info = new HashMap<String, String>();

            info.put("channelid", NetworkUtil.getChannelId(con));
            info.put("imsi", NetworkUtil.getImsi(con));
            info.put("imei", NetworkUtil.getImei(con));
            info.put("clientpage", clientPage);
            info.put("osversion", NetworkUtil.getOsVersion(true));
            info.put("clientallid", NetworkUtil.getClientAllId(con));
            // A user who is not logged in is sent with empty userid and usercode instead of
            // leaving the keys out.
            if (ServiceCtrl.loginRes != null) {
                info.put("userid", ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());//登录用户id
                info.put("usercode", ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());//登录用户code
            } else {

                info.put("userid", "");//登录用户id
                info.put("usercode", "");//登录用户code
            }
            conn.setRequestProperty("statisticsinfo", buildQueryString(info));
        }
    }

    /**
     * 把统计信息拼接成key=value&key=value形式
     */
    private static String buildQueryString(HashMap<String, String> info) {
        // Joins entries with "&" between them, so {a=1, b=2} becomes "a=1&b=2". An empty map gives
        // "". Order follows HashMap iteration, which is unspecified, and values are appended
        // without URL encoding.
        StringBuilder ret = new StringBuilder();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            if (ret.length() > 0) {
                ret.append("&");
            }
            ret.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return ret.toString();
    }

    /**
     * 操作网络的底层方法
     *
     * @param url
     * @param method
     * @param contentType
     * @param contentLength
     * @return 配置好的HttpURLConnection，出错时可能为null
     */
    public HttpURLConnection openConnection2(String url, String method,
                                             String contentType, String contentLength) {
        // Any non-null gray flag appends isgray=true. A '?' at index 1 or later gives
        // "...?x=1&isgray=true"; otherwise "?isgray=true" is added.
        if (NetworkUtil.getGrayFlag(context) != null) {
            // 添加灰度标识
            if (url.indexOf('?') > 0) {
                url = url + "&isgray=true";
            } else {
                url = url + "?isgray=true";
            }
        }
        HttpURLConnection conn = null;
        URL urlObj;
        try {
            if (getInstance().isWapNetwork()) {
                urlObj = new URL(url);
                String xOnlineHost = url.substring(url.indexOf("http://")
                        + "http://".length(), url.indexOf("/",
                        url.indexOf("http://") + "http://".length()));
                String networkString = this.networkName;
                // Only the exact APN names "ctwap" and "cmwap" rewrite the URL to the carrier
                // proxy; every other wap APN uses the system proxy settings.
                if (!TextUtils.isEmpty(networkString)
                        && (networkString.equals("ctwap") || networkString
                        .equals("cmwap"))) {

                    String wapproxyUrlString = networkString.equals("ctwap") ? WAP_PROXY_CTWAP_URL
                            + ":" + WAP_PROXY_PORT
                            : WAP_PROXY_CMWAP_URL + ":" + WAP_PROXY_PORT;
                    // Takes everything from the first "/" after the host, for example "/p?x=1",
                    // and appends it to proxy base plus port. The original host is then known only
                    // through the X-Online-Host header.
                    String subAfterDomain = url.substring(url.indexOf("/",
                            url.indexOf("http://") + "http://".length() + 1),
                            url.length());
                    wapproxyUrlString = wapproxyUrlString + subAfterDomain;
                    urlObj = new URL(wapproxyUrlString);

                    conn = (HttpURLConnection) urlObj.openConnection();
                } else {
                    // 使用系统默认代理
                    String host = Proxy.getDefaultHost();
                    int port = Proxy.getDefaultPort();
                    LogUtil.d("WoConfiguration", " host is: " + host + " port is: " + port);
                    // A system proxy is used only when Android reports both a host and a port
                    // other than -1; otherwise the connection is direct.
                    if (host != null && port != -1) {
                        InetSocketAddress add = new InetSocketAddress(host, port);
                        // Only the protocol name HTTP matches a java.net.Proxy.Type constant.
                        // Others, such as HTTPS, make valueOf throw IllegalArgumentException,
                        // which is not caught here.
                        java.net.Proxy.Type type = java.net.Proxy.Type.valueOf((urlObj.getProtocol().toUpperCase()));
                        java.net.Proxy proxy = new java.net.Proxy(type, add);
                        conn = (HttpURLConnection) urlObj.openConnection(proxy);
                    } else {
                        conn = (HttpURLConnection) urlObj.openConnection();
                    }
                }
                conn.setDoInput(true);
                if (method.toLowerCase().equals("post")) {
                    conn.setDoOutput(true);
                }
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                // Sent on every wap connection, whether it goes through the carrier proxy, the
                // system proxy or direct.
                conn.setRequestProperty("X-Online-Host", xOnlineHost);
            } else {

                urlObj = new URL(url);

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setDoInput(true);
                if (method.toLowerCase().equals("post")) {
                    conn.setDoOutput(true);
                }
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
            }

            // setting the connection method
            conn.setRequestMethod(method);
            // set content type
            conn.setRequestProperty("Content-Type", contentType);
            // add Content-Length
            if (contentLength.length() != 0) {
                // An empty contentLength leaves the header to HttpURLConnection.
                conn.setRequestProperty("Content-Length", contentLength);
            }
            // The statistics header is added last, after method and content headers, and only if
            // no exception occurred before it.
            setStatisticsHeader(conn);

        } catch (MalformedURLException e) {
            LogUtil.e("WoConfiguration", "openConnection2: " + e.toString());
            conn = null;
        } catch (IOException e1) {
            LogUtil.e("WoConfiguration", "openConnection2: " + e1.toString());
            conn = null;
        }

        // Errors are logged. The result is null if the URL could not be built, opened or
        // configured. Callers must check for null.
        return conn;
    }

    /**
     * @return 本应用累计收发的字节数，出错时为-1
     */
    public double getTrafficBytes() {
        // Starts at -1 so that any failure reports -1. Missing /proc files count as 0 bytes
        // instead of failing.
        double traffic_in = -1;
        try {
            int myUid = android.os.Process.myUid();
            long recv = getUidRecvBytes(myUid);
            long sent = getUidSentBytes(myUid);
            // The two long counters are summed as a long before widening to double.
            traffic_in = recv + sent;
            LogUtil.d("uid", myUid + "");
            LogUtil.d("recv", recv + "");
            LogUtil.d("sent", sent + "");
        } catch (Exception e) {
            // Any exception is caught, for example an unparsable counter, or a null from
            // readStream that trim then dereferences, and the result is reset to -1.
            traffic_in = -1;
            LogUtil.e("linecout", "取值溢出");
        }
        return traffic_in;
    }


    /**
     * Reads the whole stream in 1024-byte chunks and decodes it with the platform default charset.
     * It closes both streams on success and returns null on an IOException.
     */
    public static String readStream(FileInputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int i = 0;
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
            is.close();
            return bo.toString();
        } catch (IOException e) {
            LogUtil.e("FileTest", e.getMessage());
            return null;
        }
    }

    public static long getUidRecvBytes(int uid) {
        try {
            long fileSize = 0;

            String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_rcv";
            File f = new File(path);
            // A missing stats file returns 0. A file that does not parse as a long throws
            // NumberFormatException, which getTrafficBytes catches.
            if (f.exists()) {
                FileInputStream is = new FileInputStream(f);
                String text = readStream(is);
                text=text.trim();
                fileSize = Long.parseLong(text);
            }
            return fileSize;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;

        }
    }

    /**
     * Same steps as getUidRecvBytes, reading the tcp_snd counter instead of tcp_rcv.
     */
    public static long getUidSentBytes(int uid) {
        try {
            long fileSize = 0;
            String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_snd";
            File f = new File(path);
            if (f.exists()) {
                FileInputStream is = new FileInputStream(f);
                String text = readStream(is);
                text=text.trim();
                fileSize = Long.parseLong(text);
            }
            return fileSize;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;

        }

    }

    /**
     * 把错误级别和日志目录在logger类里设置
     **/
    public static void initLogger(final Context context) {
        /* 日志记录设置 */
        if (Correspond.isTestEnv) {
            // The test environment logs at debug level; everything else logs errors only.
            LogUtil.setLogLevel(LogUtil.LogLevelType.TYPE_LOG_LEVEL_DEBUG);
        } else {
            LogUtil.setLogLevel(LogLevelType.TYPE_LOG_LEVEL_ERROR);
        }
        // File logging is on only when Correspond.sessionFlag is set. Only then are the exceptions
        // directory created and a file size limit chosen: 5 with an SD card, 1 without.
        if (!Correspond.sessionFlag) {
            LogUtil.setLogToFileFlag(false); // 控制是否输出日志到sd卡上设置
        } else {
            LogUtil.setLogToFileFlag(true); // 控制是否输出日志到sd卡上设置
            LogUtil.setLogFilePath(getLogFilePath(context));
            if (NetworkUtil.isSdCardAvailable()) {
                LogUtil.setLogFileSize(5);
            } else {
                LogUtil.setLogFileSize(1);
            }
        }
    }

    /**
     * Builds getBaseDir() plus "/client/exceptions/" and creates missing directories. The mkdirs
     * result is not checked, so the path is returned even if creation fails.
     */
    public static String getLogFilePath(Context context) {
        String exceptionDir = getBaseDir() + EXCEPTIONS_PATH;
        File file = new File(exceptionDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return exceptionDir;
    }

    public static String getExceptionDir(Context context) {
        String path;
        // Environment 0 forces the private data directory even when an SD card exists; any other
        // environment follows getBaseDir's SD-card choice.
        if (Correspond.environment == 0) {
            path = "/data/data/" + getInstance().getPackageName(context) + EXCEPTIONS_PATH;
        } else {
            path = getBaseDir() + EXCEPTIONS_PATH;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
