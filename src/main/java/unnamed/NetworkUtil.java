package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络和终端信息: connection state, the phone's ids, the client's version and channel, the
 * screen and the SD card. The channel, client id, beta version and gray flag are meta-data of
 * the application in the manifest (ChannelCode, ClientAllId, BetaVersion, GrayFlag).
 */
public class NetworkUtil {

	private static final String META_CHANNEL = "ChannelCode";
	private static final String META_CLIENT_ID = "ClientAllId";
	private static final String META_BETA_VERSION = "BetaVersion";
	private static final String META_GRAY_FLAG = "GrayFlag";

	private static Context appContext() {
		return ZLAndroidApplication.getInstance().getContext();
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	// ---- connection ----

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkConnected(appContext());
	}

	public static boolean isAvailable() {
		return isNetworkAvailable();
	}

	public static boolean isNetworkUnavailable() {
		return !isNetworkAvailable();
	}

	/** A connection through the phone network (not wifi). */
	public static boolean isMobileNetwork() {
		NetworkInfo info = getActiveNetworkInfo(appContext());
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isCellularNetwork() {
		return isMobileNetwork();
	}

	/** "wifi", "mobile", or "nonetwork" with no connection. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return "nonetwork";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getNetworkState(Context context) {
		return getNetworkType(context);
	}

	/**
	 * The access point of a phone connection (such as "3gnet" or "uniwap"), "wifi" on wifi, ""
	 * without a connection. Never null.
	 */
	public static String getApnName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String apn = info.getExtraInfo();
		return apn == null ? "" : apn.toLowerCase(Locale.US);
	}

	/** The name sent to the server as nettypename: the access point, "wifi" or "". */
	public static String getNetworkTypeName(Context context) {
		return getApnName(context);
	}

	public static String getNetTypeName(Context context) {
		return getApnName(context);
	}

	// ---- phone ----

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The device id; the Android id where the system keeps the device id back; never null. */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = telephony(context);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			imei = null;
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The operator of the SIM card (mobile country and network code, such as 46001). */
	public static String getProviderId(Context context) {
		TelephonyManager tm = telephony(context);
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	/** The number of the SIM card, "" when the card or the system does not tell it. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			String number = tm == null ? null : tm.getLine1Number();
			if (number == null) {
				return "";
			}
			// Numbers come as +8618612345678 on some cards.
			if (number.startsWith("+86")) {
				number = number.substring(3);
			}
			return number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getLocalPhoneNumber(Context context) {
		return getPhoneNumber(context);
	}

	/** The account last logged in with, kept in "UserName"; "" when none. */
	public static String getSavedAccount(Context context) {
		SharedPreferences sp = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		return sp.getString("username", "");
	}

	public static String getFallbackUserName(Context context) {
		return getSavedAccount(context);
	}

	public static String getUserAgent(Context context) {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static String getUa(Context context) {
		return getUserAgent(context);
	}

	/** The Android release, with "Android " before it when withName is set. */
	public static String getOsVersion(boolean withName) {
		String release = Build.VERSION.RELEASE;
		return withName ? "Android " + release : release;
	}

	public static String getOsVersion(Context context) {
		return getOsVersion(false);
	}

	// ---- client ----

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getAppVersion() {
		return getVersionName(appContext());
	}

	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	public static String getClientVersion(Context context) {
		return getVersionName(context);
	}

	private static String metaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = ai.metaData;
			// A number in the manifest comes back as an Integer.
			Object value = data == null ? null : data.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The channel the client was published through, "" when the manifest names none. */
	public static String getChannelId(Context context) {
		String channel = metaData(context, META_CHANNEL);
		return channel == null ? "" : channel;
	}

	public static String getClientAllId(Context context) {
		String id = metaData(context, META_CLIENT_ID);
		return id == null ? "" : id;
	}

	public static String getClientId(Context context) {
		return getClientAllId(context);
	}

	/** The number of a beta build, null for a release build. */
	public static String getBetaVersion(Context context) {
		return metaData(context, META_BETA_VERSION);
	}

	public static String getBateVersion(Context context) {
		return getBetaVersion(context);
	}

	/** Set only in a build for the gray (trial) release; null otherwise. */
	public static String getGrayFlag(Context context) {
		if (context == null) {
			return null;
		}
		return metaData(context, META_GRAY_FLAG);
	}

	/** The size of the installed package in megabytes, such as "5.26M". */
	public static String getApkSize(Context context) {
		File apk = new File(context.getApplicationInfo().sourceDir);
		return String.format(Locale.US, "%.2fM", apk.length() / 1048576.0);
	}

	public static void putSharedString(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	// ---- screen and storage ----

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	/** The suggestion list of the search box spans the screen less 10dp on each side. */
	public static int getDropDownWidth(Context context) {
		DisplayMetrics dm = metrics(context);
		return dm.widthPixels - (int) (20 * dm.density);
	}

	/** The suggestion list takes at most a third of the screen's height. */
	public static int getDropDownHeight(Context context) {
		return metrics(context).heightPixels / 3;
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasSdCard() {
		return isSdCardAvailable();
	}

	public static boolean hasExternalStorage() {
		return isSdCardAvailable();
	}
}
