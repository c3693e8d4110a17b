/*
 * Process-wide configuration and session state for the payment code, kept in static fields so
 * every caller in the process reads and writes the same values. The public static fields hold
 * endpoint, SMS and version settings plus a debug flag, and any code can reassign them. The
 * private fields are reached only through paired static getters and setters, which store and
 * return values with no checks or synchronization. Most private strings start empty, so their
 * getters return "" rather than null until a setter stores null. getVersionName is the only method
 * that asks Android for anything, and it needs a Context.
 */
package com.unicom.zworeader.epay.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class MultimodeConfig {
     public static String URL = "http://203.0.113.10:9098/servicedata.do?";
     public static String Query_Consume = "http://10.118.15.19:8088/servicedata.do?";
     public static String SMS_ENCODE_KEY = "YOUR_SMS_ENCODE_KEY";//加密KEY
     public static String version = "001";
     public static String SMSDestinationAddress = "10600000";
     public static boolean isDebug = false;
     private static String imsi = "";
     private static String imei = "";
	 private static String phone = "";
	 private static String ua = "";
     private static boolean isNeedSave = false;
     private static String passwd = "";
     private static String fidvac = "";     
     private static String callbackUrl = "";
     /**
      * Unlike the other session strings, the handset number starts with a fixed non-empty default,
      * so getHandphone returns "" only if a setter stores it.
      */
     private static String handphone = "00000000000";
     private static String helpMsg = "";
     private static String userid = "";
     private static String payType = "";
     /**
      * Zero until setStarttime is called, so a caller cannot tell an unset start time from a real
      * value of 0.
      */
     private static long starttime = 0;
     private static String authentime = "";
     private static final String authKeyStr = "YOUR_AUTH_KEY";
     /**
      * The key is private and final, so this getter is the only way to read it and no caller can
      * replace it.
      */
     public static String getAuthKeyStr() {
    	return authKeyStr;
     }
     /**
      * Asks the PackageManager for this app's own package info with no flags and returns its
      * versionName. If that lookup throws NameNotFoundException, the method returns "1.0.0"
      * instead of failing.
      */
     public final static String getVersionName(Context ctx)  
     {  
         String tag = "";  
         PackageInfo pi = null;  
         PackageManager pm = ctx.getPackageManager();  
         try {  
             pi = pm.getPackageInfo(ctx.getPackageName(), 0);  
             tag = pi.versionName;  
         } catch (NameNotFoundException e) {  
             tag = "1.0.0";  
         } 
         return tag;  
   }
	public static long getStarttime() {
		return starttime;
	}
	public static void setStarttime(long starttime) {
		MultimodeConfig.starttime = starttime;
	}
	public static String getPayType() {
		return payType;
	}
	public static void setPayType(String payType) {
		MultimodeConfig.payType = payType;
	}
	public static String getUserid() {
		return userid;
	}
	public static void setUserid(String userid) {
		MultimodeConfig.userid = userid;
	}
	public static String getHelpMsg() {
		return helpMsg;
	}
	public static void setHelpMsg(String helpMsg) {
		MultimodeConfig.helpMsg = helpMsg;
	}
	public static String getHandphone() {
		return handphone;
	}
	public static void setHandphone(String handphone) {
		MultimodeConfig.handphone = handphone;
	}
	public static String getPhone() {
		return phone;
	}
	public static void setPhone(String phone) {
		MultimodeConfig.phone = phone;
	}
	public static String getCallbackUrl() {
		return callbackUrl;
	}
	public static void setCallbackUrl(String callbackUrl) {
		MultimodeConfig.callbackUrl = callbackUrl;
	}
	public static String getPasswd() {
		return passwd;
	}
	public static void setPasswd(String passwd) {
		MultimodeConfig.passwd = passwd;
	}
	public static String getAuthentime() {
		return authentime;
	}
	public static void setAuthentime(String authentime) {
		MultimodeConfig.authentime = authentime;
	}
	public static boolean isNeedSave() {
		return isNeedSave;
	}
	public static void setNeedSave(boolean isNeedSave) {
		MultimodeConfig.isNeedSave = isNeedSave;
	}
	public static String getFidvac() {
		return fidvac;
	}
	public static void setFidvac(String fidvac) {
		MultimodeConfig.fidvac = fidvac;
	}
	public static String getImsi() {
		return imsi;
	}
	public static void setImei(String imei) {
		MultimodeConfig.imei = imei;
	}
	public static String getImei() {
		return imei;
	}
	public static void setImsi(String imsi) {
		MultimodeConfig.imsi = imsi;
	}
	public static void setUA(String ua) {
		MultimodeConfig.ua = ua;
	}
	public static String getUA() {
		return ua;
	}
	
}
