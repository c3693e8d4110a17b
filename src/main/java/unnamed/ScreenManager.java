/*
 * Stores and applies screen-off timeout and brightness settings for the app. Timeout choices are
 * kept as a tag index in the private "UserName" preferences and mapped to milliseconds before
 * being written to the system setting. The system's own timeout can be saved under "deftimeout"
 * first and written back later. Brightness follows the same pattern: the system value is saved, a
 * reading-page value between the two bounds is applied to the activity window and remembered, and
 * the saved system value can later be reapplied to the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.zworeader.framework.util.LogUtil;

public class ScreenManager {

    // 超时时间 1分钟
    public static final long TIMEOUT_1_MIN = 60000;
    //超时时间 5分钟
    public static final long TIMEOUT_5_MIN = 300000;
    // 超时时间 10分钟
    public static final long TIMEOUT_10_MIN = 600000;
    // 超时时间 15分钟
    public static final long TIMEOUT_15_MIN = 900000;

    /**
     * 没有弹出阅读界面时屏幕亮度
     */
    public static final int MIN_BRIGHTNESS = 30;

    /**
     * 弹出阅读界面亮度
     */
    public static final int MAX_BRIGHTNESS = 200;

    /**
     * 48 hours in milliseconds is 172,800,000, which still fits in int arithmetic before widening
     * to long.
     */
    public static final long TIMEOUT_2_DAYS = 48 * 60 * 60 * 1000;

    /**
     * Get selected tag.
     *
     * @return the index of the tag.
     */
    public static int getSelectTag(Context context) {
        // Defaults to tag 1, which getTimeoutForTag maps to five minutes.
        SharedPreferences sp = context.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        return sp.getInt("selecttag", 1);
    }

    /**
     * 系统默认超时值
     *
     * @param context
     * @return
     */
    public static long getDefaultTimeout(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        // Returns -1 when no default was saved, and applyDefaultTimeout then passes that -1
        // straight on.
        return sp.getLong("deftimeout", -1);
    }

    /**
     * 获取tag对于的超时时间
     *
     * @param tag      索引 0 1 2 3
     * @param timeout2
     * @return
     */
    public static long getTimeoutForTag(int tag, long timeout2) {
        // Tags outside 0 to 3 fall through to the default branch and return -1.
        long value = -1;
        switch (tag) {
            case 0:
                value = TIMEOUT_1_MIN;
                break;
            case 1:
                value = TIMEOUT_5_MIN;
                break;
            case 2:
                value = TIMEOUT_10_MIN;
                break;
            case 3:
                // Tag 3 asks for the longest timeout, which is itself -1 on older releases.
                value = getMaxScreenTimeout();
                break;
            default:
                break;
        }
        return value;
    }

    private static long getMaxScreenTimeout() {
        // API levels below 17 get -1; 17 and above get the two-day value.
        return 17 > Build.VERSION.SDK_INT ? -1 : TIMEOUT_2_DAYS;
    }

    /**
     * Get default screen timeout from system settings.
     *
     * @param con Context.
     * @return Default screen timeout value.
     */
    public static long getSystemScreenTimeout(Context con) {
        // Stays 0 if the setting is missing, so callers cannot tell a missing value from a zero
        // timeout.
        long persistedTimeout = 0;
        try {
            persistedTimeout = Settings.System.getLong(
                    con.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);

        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return persistedTimeout;
    }

    /**
     * 保存默认超时值 并标记不常亮
     *
     * @param con
     * @param timeout
     */
    public static void saveDefaultTimeout(Context con, long timeout) {
        SharedPreferences sp = con.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("deftimeout", timeout);
        ed.putBoolean("defscreenholdKeep", false);
        ed.commit();
    }

    /**
     * Writes the screen timeout to system settings.
     *
     * @param con    Context.
     * @param timeout Tentative timeout value.
     */
    public static void setSystemScreenTimeout(Context con, long timeout) {
        // Only -1 up to Integer.MAX_VALUE - 1 are written, so the -1 from unknown tags or unsaved
        // defaults still reaches the system setting, while -2 and below are only logged.
        if (timeout < Integer.MAX_VALUE && timeout > -2) {
            try {
                Settings.System.putLong(con.getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            } catch (NumberFormatException e) {
                Log.e("zworeader", "could not persist screen timeout setting", e);
            }
        } else {
            LogUtil.w("zworeader", "设置越界");
        }
    }

    /**
     * 根据tag 设置系统超时值
     *
     * @param con
     */
    public static void applySelectedTimeout(Context con) {
        // Trace: a stored tag of 2 yields 600000, which passes the range check and is written as a
        // ten-minute timeout.
        long value = getTimeoutForTag(getSelectTag(con), getDefaultTimeout(con));
        LogUtil.d("lili", "value=" + value);

        setSystemScreenTimeout(con, value);
    }

    /**
     * 保存系统超时值
     *
     * @param con
     */
    public static void saveSystemTimeout(Context con) {
        // Call this before applySelectedTimeout, because applying the tag overwrites the system
        // value captured here.
        long timeout = getSystemScreenTimeout(con);
        saveDefaultTimeout(con, timeout);
    }

    /**
     * 重置默认超时值
     *
     * @param con
     */
    public static void applyDefaultTimeout(Context con) {
        // Writes back whatever saveSystemTimeout stored, or -1 if nothing was saved.
        setSystemScreenTimeout(con, getDefaultTimeout(con));
    }

    private static int getSystemBrightness(Context mContext) {
        // Falls back to 255 when reading the setting throws for any reason.
        int systemBrightness = 255;
        try {
            systemBrightness = android.provider.Settings.System.getInt(mContext.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return systemBrightness;
    }

    public static void setSystemBrightness(Context mContext, int brightness) {
        // Only 1 to 254 are written; 0 and 255 are rejected and logged.
        if (brightness > 0 && brightness < 255)
            try {
                android.provider.Settings.System.putInt(mContext.getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            LogUtil.w("zworeader", "save screenBrightness is error");
    }

    /**
     * 设置当前app亮度值
     *
     * @param mActivity
     * @param brightness
     */
    private static void setWindowBrightness(Activity mActivity,
                                            int brightness) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the 0 to 255 scale to the window's 0.0 to 1.0 scale: 200 becomes about 0.784,
        // while 0, negatives and values above 255 fall outside (0, 1] and are only logged. Only
        // this activity's window changes, not the system setting.
        float tmpFloat = (float) brightness / 255;
        if (tmpFloat > 0 && tmpFloat <= 1) {
            lp.screenBrightness = tmpFloat;
            window.setAttributes(lp);
        } else {
            LogUtil.w("zworeader", "set screenBrightness is error");
        }
    }

    /**
     * 保存系统默认屏幕亮度值到本地
     *
     * @param mActivity
     */
    public static void saveSystemBrightness(Activity mActivity) {
        // 默认当前系统亮度值
        int screenBrightness = getSystemBrightness(mActivity);
        SharedPreferences sp = mActivity.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("system_screenbrigtness", screenBrightness);
        ed.commit();
    }

    /**
     * 保存阅读页面亮度到本地
     *
     * @param mActivity
     */
    public static void saveHtmlBrightness(Activity mActivity, int p) {

        // Both bounds are exclusive, so only 31 to 199 are applied and stored; passing 200, for
        // example, reapplies the stored reading brightness, or 30 if none was stored.
        if (p < MAX_BRIGHTNESS && p > MIN_BRIGHTNESS) {
            // 弹出阅读页面 增加亮度 以便阅读
            setWindowBrightness(mActivity, p);

            SharedPreferences sp = mActivity.getSharedPreferences("UserName",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("html_screenbrigtness", p);
            ed.commit();
            LogUtil.d("Screen", "html_screenbrigtness=" + p);

        } else {
            SharedPreferences sp = mActivity.getSharedPreferences("UserName",
                    Context.MODE_PRIVATE);
            int html_scrb = sp.getInt("html_screenbrigtness",
                    MIN_BRIGHTNESS);
            setWindowBrightness(mActivity, html_scrb);
            LogUtil.d("Screen", "html_screenbrigtness=" + html_scrb);
        }
    }

    /**
     * 恢复系统屏幕亮度
     *
     * @param mActivity
     */
    public static void restoreSystemBrightness(Activity mActivity) {
        SharedPreferences sp = mActivity.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        // Reapplies the saved value to this window only; without an earlier saveSystemBrightness
        // the fallback is 30, not the current system brightness.
        int system_scrb = sp.getInt("system_screenbrigtness",
                MIN_BRIGHTNESS);
        LogUtil.d("Screen", "system_screenbrigtness=" + system_scrb);
        setWindowBrightness(mActivity, system_scrb);
    }

    /**
     * get Html brightness
     *
     * @param mActivity
     * @return
     */
    public static int getHtmlBrightness(Activity mActivity) {
        SharedPreferences sp = mActivity.getSharedPreferences("UserName",
                Context.MODE_PRIVATE);
        // Returns 30 when no reading brightness has been stored yet, the same fallback
        // saveHtmlBrightness uses.
        return sp.getInt("html_screenbrigtness", MIN_BRIGHTNESS);
    }
}
