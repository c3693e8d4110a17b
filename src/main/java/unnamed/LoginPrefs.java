/*
 * Stores login credentials, flags and device identifiers in one private SharedPreferences file of
 * the application context. Every setter opens its own Editor, commits synchronously and ignores
 * what commit returns. Every getter supplies a default when its key is absent. saveLogin chains
 * several setters, so it makes five separate commits instead of one atomic update.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

public class LoginPrefs {
	private Context context;
	private SharedPreferences prefs;
	
	private final String prefsFileName = "UnicomWoReader_loginSpf";
	private final String usernameKey = "username";
	private final String passwordKey = "password";
	private final String encryptPasswordKey = "encryptPassword";
	private final String secondCheckKey = "isNeedSecondCheck";
	private final String autoLoginKey = "autoLoginTag";
	private final String imsiKey = "imsi";
	private final String imeiKey = "imei";
	private final String androidIdKey = "androidID";
	private final String wifiMacKey = "WiFiMAC";
	private final String showBindKey = "ShowBind";
	
	/**
	 * ZLAndroidApplication must be initialized before this runs; the preferences handle is opened
	 * once here and reused by all accessors.
	 */
	public LoginPrefs() {
		context = ZLAndroidApplication.getInstance().getContext();
		prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
	}
	
	public void setUsername(String username) {
		Editor editor = prefs.edit();
		editor.putString(usernameKey, username);
		editor.commit();
	}
	
	public void setPassword(String password) {
		Editor editor = prefs.edit();
		editor.putString(passwordKey, password);
		editor.commit();
	}
	
	public void setEncryptPassword(boolean encryptPassword) {
		Editor editor = prefs.edit();
		editor.putBoolean(encryptPasswordKey, encryptPassword);
		editor.commit();
	}
	
	public void setNeedSecondCheck(boolean isNeedSecondCheck) {
		Editor editor = prefs.edit();
		editor.putBoolean(secondCheckKey, isNeedSecondCheck);
		editor.commit();
	}
	
	public void setAutoLogin(boolean autoLoginTag) {
		Editor editor = prefs.edit();
		editor.putBoolean(autoLoginKey, autoLoginTag);
		editor.commit();
	}
	
	public void setImsi(String imsi) {
		Editor editor = prefs.edit();
		editor.putString(imsiKey, imsi);
		editor.commit();
	}
	
	public void setImei(String imei) {
		Editor editor = prefs.edit();
		editor.putString(imeiKey, imei);
		editor.commit();
	}
	
	public void setAndroidId(String androidId) {
		Editor editor = prefs.edit();
		editor.putString(androidIdKey, androidId);
		editor.commit();
	}
	
	public void setWifiMac(String wifiMac) {
		Editor editor = prefs.edit();
		editor.putString(wifiMacKey, wifiMac);
		editor.commit();
	}
	
	/**
	 * 保存登录信息: a plain password is stored encrypted, as the login screen stores it.
	 */
	public void saveLogin(String username, String password, boolean isEncryptPassword) {
		setUsername(username);
		// A password passed in unencrypted is encrypted with AesCryptor, keyed by the username,
		// which is why the encrypted flag is then set to true in every case.
		setPassword(isEncryptPassword ? password : AesCryptor.encryptPassword(password, username));
		setEncryptPassword(true);
		// The identifiers are read from NetworkUtil at save time, so later changes on the device
		// are not stored until the next saveLogin.
		setImei(NetworkUtil.getImei(context));
		setImsi(NetworkUtil.getImsi(context));
	}
	
	public void setShowBind(boolean showBind) {
		Editor editor = prefs.edit();
		editor.putBoolean(showBindKey, showBind);
		editor.commit();
	}
	
	public String getUsername() {
		return prefs.getString(usernameKey, "");
	}
	
	public String getPassword() {
		return prefs.getString(passwordKey, "");
	}
	
	/**
	 * Reads false before any save; after any saveLogin it reads true.
	 */
	public boolean getEncryptPassword() {
		return prefs.getBoolean(encryptPasswordKey, false);
	}
	
	public boolean isNeedSecondCheck() {
		return prefs.getBoolean(secondCheckKey, false);
	}
	
	public boolean isAutoLogin() {
		return prefs.getBoolean(autoLoginKey, false);
	}
	
	public String getImsi() {
		// An unset identifier reads back as a fixed run of zeros (15 here and for IMEI and Android
		// ID, 12 for the Wi-Fi MAC) instead of an empty string, so isEmpty cannot tell callers
		// that a value is missing.
		return prefs.getString(imsiKey, "000000000000000");
	}
	
	public String getImei() {
		return prefs.getString(imeiKey, "000000000000000");
	}
	
	public String getAndroidId() {
		return prefs.getString(androidIdKey, "000000000000000");
	}
	
	public String getWifiMac() {
		return prefs.getString(wifiMacKey, "000000000000");
	}
	
	public boolean isShowBind() {
		// Defaults to true, the only boolean here whose absent value is true.
		return prefs.getBoolean(showBindKey, true);
	}
	
}
