/*
 * Builds the server requests behind catalogue, account, ordering, bookmark, comment and statistics
 * features, sends them over HttpURLConnection and returns each response body as a string, or null.
 * A static initializer fills the host fields from the environment value and passes them through
 * HostSetting; activeRestUrl is then copied from the rewritten restUrl. Most request builders
 * append path segments and query values to activeRestUrl, take the user id and token from
 * ServiceCtrl's login responses, and hand the URL or JSON body to one transport method.
 * httpGetWithCallback and httpPostWithCallback check connectivity first and report a null result
 * to the ResultCallback through notifyError. httpGet, httpGetGzip and httpPost only record the
 * failure in the static lastErrorCode. Each instance owns a URL-keyed response cache plus a
 * connection and requestState, and cancelRequest uses that connection and state to stop a running
 * read.
 */
package com.unicom.zworeader.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.unicom.zworeader.ehome.response.ZELoginMessage;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DataCacheObject;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.AutoReLoginReq;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BindAccountReq;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.BookMarkMagReq;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.CheckSignStatusReq;
import com.unicom.zworeader.model.request.CheckVerifyReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.CommitClientdurationReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.EntityBookTokenReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.FeePkgtlistReq;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.GetBookTokenReq;
import com.unicom.zworeader.model.request.GetClientIpReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.request.GetPassReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.request.ListenUrlReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.ModifyPassReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.OpenIDQueryReq;
import com.unicom.zworeader.model.request.OpenIDRegReq;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.model.request.OtherlikeReq;
import com.unicom.zworeader.model.request.PkgcntListReq;
import com.unicom.zworeader.model.request.ProductListReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.QueryPkgReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.request.ReadHistoryReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.request.ShareBlogReq;
import com.unicom.zworeader.model.request.SignAcitonReq;
import com.unicom.zworeader.model.request.SignStatusReq;
import com.unicom.zworeader.model.request.StartImageAndStatusReq;
import com.unicom.zworeader.model.request.StatisticsConnector;
import com.unicom.zworeader.model.request.SubListReq;
import com.unicom.zworeader.model.request.SuggestReq;
import com.unicom.zworeader.model.request.SupportOperateReq;
import com.unicom.zworeader.model.request.TypecomCntListReq;
import com.unicom.zworeader.model.request.UnsubscribeReq;
import com.unicom.zworeader.model.request.UpdateImageReq;
import com.unicom.zworeader.model.request.UpdateSnsPersonInfoReq;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.DownloadconfigMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeyLoader;
import unnamed.HostSetting;
import unnamed.HttpCache;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.ResultCallback;
import unnamed.UrlBuilder;
import unnamed.UserPreferences;

public class Correspond {
		/**
		 * Maps a full request URL string to its response body. Only cacheResponse fills it, and
		 * only when a caller passes cacheFlag true. maxCacheSize caps it, with oldest-timestamp
		 * eviction. The map belongs to one instance, so two Correspond objects never share cache
		 * hits.
		 */
		private Hashtable<String, DataCacheObject> responseCache = new Hashtable();  
		/**
		 * Holds the connection of the request in flight for httpGet, httpGetWithCallback,
		 * httpPost, httpPostWithCallback and preconnectPost. Each of these assigns it and then
		 * nulls it in finally, so cancelRequest can only disconnect while one of them is running.
		 * httpGetGzip and pingUrl use local connections and never appear here.
		 */
		private HttpURLConnection connection=null;
		// 0 running, 1 reading the body, 2 finished, -1 cancelled
		public  int requestState=1;
		/**
		 * Both the static initializer and resetHosts read it. The initializer sits after this
		 * declaration in the source, so at class load it sees the 0 assigned here.
		 */
		public static int environment=0;		
		  
	public final static  String DEFAULT_CODE = "01";
	public final static int DEFAULT_RETRY_COUNT=3;
	/**
	 * Starting value of sourceId. getCatalogCntList compares sourceId with the same number, 24, to
	 * decide whether to add finishflag=1.
	 */
	public final static int DEFAULT_SOURCE_ID = 24;
	public final static boolean DEBUG=false;
	
	/**
	 * Named HTTP statuses. The transport methods compare against HttpURLConnection.HTTP_OK and
	 * store any other status in lastErrorCode unchanged. A 404, for example, is kept as 404, and
	 * notifyError shows the no-data message for it.
	 */
	public final static int HTTP_OK=200;
	public final static int HTTP_BAD_REQUEST=400;
	public final static int HTTP_UNAUTHORIZED=401;
	public final static int HTTP_FORBIDDEN=403;
	public final static int HTTP_BODY_TOO_LARGE=413;
	public final static int HTTP_UNPROCESSABLE=422;
	public final static int HTTP_LOCKED=423;
	public final static int HTTP_INTERNAL_ERROR=500;
	public final static int HTTP_TOO_BUSY=503;
	/**
	 * Codes in the 900s are local failure codes, not HTTP statuses. notifyError turns 901, 902,
	 * 903 and 999 into the network-trouble message and every other code into the no-data message.
	 */
	public final static int ERROR_UNKNOWN=999;
	public final static int ERROR_CONNECT_TIMEOUT=901;
	public final static int ERROR_SOCKET_TIMEOUT=902;
	public final static String CHARSET_UTF8="UTF-8";
    public final static int ERROR_NO_NETWORK=903;
    
	/**
	 * Both timeouts are set on each connection before it connects. A stalled connect and a stalled
	 * read can each wait up to 30 seconds, so one failing request may take about a minute to
	 * return.
	 */
	public final static int READ_TIMEOUT_MS=30000;
	public final static int CONNECT_TIMEOUT_MS=30000;
	
	/**
	 * Base and host URLs for each server. All start empty, the static initializer fills them, and
	 * useServerSetting then rewrites them. Request builders mostly read activeRestUrl, pccUrl or
	 * restUrl.
	 */
	public static String baseUrl="";
	public static String restUrl="";
	public static String pccHost="";
	public static String pccUrl="";
	public static String wapBaseUrl="";
	public static String themeServiceUrl = "";
	public static String ucenterHost = "";
	public static String ucenterUrl = "";
	public static String mainUrl = "";
	public static String themeUrl = "";
	public static String rootUrl = "";
	public static String pagesUrl = "";
	public static String siteHost = "";
	public static String siteHostCopy = "";
	public static String aliClientNotifyUrl = "";
	public static String woNotifyUrl = "";
	public static String aliPrepaidNotifyUrl = "";
	public static String woPrepaidNotifyUrl = "";
	public static String wopayNotifyUrl = "";
	public static String unipayHost="";
	public static String portalUrl="";
	public static boolean isProduction = true;
	public static boolean isTestEnv = false;
	public static boolean debugMode = false;
	public static boolean sessionFlag = false;
	/**
	 * One-shot flag. When it is true, the next httpPost or httpPostWithCallback sends
	 * callingLineId in the x-up-calling-line-id header and clears the flag. registerUser sets both
	 * fields when the open type is "2".
	 */
	public static boolean needCallingLineId = false;
	public static String callingLineId = "";
	public static String emptyPlaceholder = "";
	public static String h5ServerUrl = "";
	/**
	 * Source id written into many request paths instead of the request object's own source. The
	 * field is public and static, so a change here affects every later request from every
	 * instance.
	 */
	public static int sourceId = DEFAULT_SOURCE_ID;
	public static boolean enableFlag = false;
	
	// environment 0 selects the production servers, the other values select test servers
	static{		
			// Each derived value, such as restUrl or pagesUrl, is concatenated from a base
			// assigned earlier in the same branch. Moving a derived assignment above its base
			// would build it from the empty initial value.
			if(environment==0){
				h5ServerUrl="http://portal.books.example/h5server";
				
				baseUrl="http://books.example/";
				restUrl=baseUrl+"rest/";
				pccHost="http://203.0.113.10:8080/";
				pccUrl=pccHost+"pcc/";
				wapBaseUrl = baseUrl;
				themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
				ucenterHost = "http://203.0.113.10:8080/";
				ucenterUrl = ucenterHost + "ucenter/external/";
				mainUrl = baseUrl;
				themeUrl = wapBaseUrl + "themes/wap/argentinaBlue/service/";
				rootUrl = baseUrl;
				pagesUrl = rootUrl + "pages";
				siteHost="http://books.example";
				siteHostCopy = siteHost;
				portalUrl=baseUrl;
				unipayHost="http://203.0.113.11:9099/";
				aliClientNotifyUrl = "http://books.example/aliClientNotifyReceiver";
			    woNotifyUrl = "http://books.example/woNotifyReceiver";
			    wopayNotifyUrl = "http://books.example/wopayNotifyReceiver";
			    aliPrepaidNotifyUrl = "http://203.0.113.11:9099/unipay/prepaid/aliNotifyReceiver";
			    woPrepaidNotifyUrl = "http://203.0.113.11:9099/unipay/prepaid/WoNotifyReceiver";
			   
			}
		 else if(1==environment){
				h5ServerUrl= "http://portal.books.example/androidh5";
				baseUrl="http://203.0.113.20:8099/";
				restUrl=baseUrl+"rest/";
				pccHost="http://203.0.113.20:8095/";
				pccUrl=pccHost+"pcc/";
				wapBaseUrl = baseUrl;
				themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
				ucenterHost = "http://www.vendor.example/";
				ucenterUrl = ucenterHost + "ucenter_sns/external/";
				mainUrl = baseUrl;
				themeUrl = mainUrl + "themes/wap/argentinaBlue/service/";
				rootUrl = baseUrl;
				pagesUrl = rootUrl + "pages";
				siteHost="http://203.0.113.20:8099";
				siteHostCopy = siteHost;
				portalUrl=baseUrl;
				unipayHost = baseUrl;
				isProduction = false;
				isTestEnv = true;
				aliClientNotifyUrl = "http://203.0.113.30:8099/aliClientNotifyReceiver";
			    woNotifyUrl = "http://203.0.113.30:8099/woNotifyReceiver";
			    wopayNotifyUrl = "http://203.0.113.30:8099/unipay/wopayNotifyReceiver";
			    aliPrepaidNotifyUrl = "http://203.0.113.30:8099/unipay/prepaid/aliNotifyReceiver";
			    woPrepaidNotifyUrl = "http://203.0.113.30:8099/unipay/prepaid/WoNotifyReceiver";
			}
		 else if(2==environment){
		    	// This branch leaves h5ServerUrl, aliClientNotifyUrl and woNotifyUrl at their
		    	// empty initial values. It sets only the prepaid and wopay notify URLs.
		    	baseUrl="http://203.0.113.20:8092/";
				restUrl=baseUrl+"rest/";
				pccHost="http://10.47.170.241:8080/";
                pccUrl=pccHost+"pcc/";
				wapBaseUrl = baseUrl;
				themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
				ucenterHost = "http://www.vendor.example/";
				ucenterUrl = ucenterHost + "ucenter_sns/external/";
				mainUrl = baseUrl;
				themeUrl = wapBaseUrl + "themes/wap/argentinaBlue/service/";
				rootUrl = baseUrl;
				pagesUrl = rootUrl + "pages";
				siteHost="http://10.118.15.20";
				siteHostCopy = siteHost;
				portalUrl=baseUrl;
				unipayHost = baseUrl;
				isProduction = false;
				isTestEnv = true;
				aliPrepaidNotifyUrl = "http://203.0.113.30:8087/unipay/prepaid/aliNotifyReceiver";
				woPrepaidNotifyUrl = "http://203.0.113.30:8087/unipay/prepaid/WoNotifyReceiver";
				wopayNotifyUrl = "http://203.0.113.30:8087/unipay/wopayNotifyReceiver";
			}
		 else if(3==environment){
			    h5ServerUrl="http://203.0.113.40:8083/h5server";
		 		baseUrl="http://203.0.113.40:80/";
				restUrl=baseUrl+"rest/";
				pccHost="http://203.0.113.40:8082/";
                pccUrl=pccHost+"pcc/";
				wapBaseUrl = baseUrl;
				themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
				ucenterHost = "http://203.0.113.10:8080/";
				ucenterUrl = ucenterHost + "ucenter/external/";
				mainUrl = baseUrl;
				themeUrl = wapBaseUrl + "themes/wap/argentinaBlue/service/";
				rootUrl = baseUrl;
				pagesUrl = rootUrl + "pages";
				siteHost="http://203.0.113.40:80";
				siteHostCopy = siteHost;
			    portalUrl=baseUrl;
			    unipayHost="http://203.0.113.40:8085/";
			    aliClientNotifyUrl = "http://203.0.113.40:8085/aliClientNotifyReceiver";
			    woNotifyUrl = "http://203.0.113.40:8085/woNotifyReceiver";
			    wopayNotifyUrl = "http://203.0.113.40:8085/wopayNotifyReceiver";
			    aliPrepaidNotifyUrl = "http://203.0.113.40:8085/unipay/prepaid/aliNotifyReceiver";
			    woPrepaidNotifyUrl = "http://203.0.113.40:8085/unipay/prepaid/WoNotifyReceiver";
			    isProduction = false;
				isTestEnv = true;
			}
		 else if(4==environment){
			  h5ServerUrl="http://192.168.100.159:8080/h5server";
		      baseUrl="http://192.168.100.3:9080/";
			  restUrl=baseUrl+"rest/";
			  pccHost="http://192.168.100.4:8080/";
              pccUrl=pccHost+"pcc/";
			  wapBaseUrl = baseUrl;
			  themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
			  ucenterHost = "http://203.0.113.10:8080/";
			  ucenterUrl = ucenterHost + "ucenter/external/";
			  mainUrl = baseUrl;
			  themeUrl = wapBaseUrl + "themes/wap/argentinaBlue/service/";
			  rootUrl = baseUrl;
			  pagesUrl = rootUrl + "pages";
			  siteHost="http://books.example";
			  siteHostCopy = siteHost;
			  portalUrl=baseUrl;
			  unipayHost="http://203.0.113.11:9099/";
			  aliClientNotifyUrl = "http://books.example/aliClientNotifyReceiver";
			  woNotifyUrl = "http://books.example/woNotifyReceiver";
			  wopayNotifyUrl = "http://books.example/wopayNotifyReceiver";
			  aliPrepaidNotifyUrl = "http://203.0.113.11:9099/unipay/prepaid/aliNotifyReceiver";
			  woPrepaidNotifyUrl = "http://203.0.113.11:9099/unipay/prepaid/WoNotifyReceiver";
			  isProduction = false;
			  isTestEnv = true;
		}
			// Runs after whichever branch was taken, so the server setting rewrites the final
			// values, derived ones included. activeRestUrl is assigned later from the rewritten
			// restUrl.
			useServerSetting();
	 }
	 // the setting zworeader.server points every host above at that server, paths kept
	 private static void useServerSetting(){
		// Each field is passed through on its own rather than rebuilt from baseUrl. A new host
		// field must be added to this list, or it keeps the value the branch gave it.
		h5ServerUrl=HostSetting.apply(h5ServerUrl);
		baseUrl=HostSetting.apply(baseUrl);
		restUrl=HostSetting.apply(restUrl);
		pccHost=HostSetting.apply(pccHost);
		pccUrl=HostSetting.apply(pccUrl);
		wapBaseUrl=HostSetting.apply(wapBaseUrl);
		themeServiceUrl=HostSetting.apply(themeServiceUrl);
		ucenterHost=HostSetting.apply(ucenterHost);
		ucenterUrl=HostSetting.apply(ucenterUrl);
		mainUrl=HostSetting.apply(mainUrl);
		themeUrl=HostSetting.apply(themeUrl);
		rootUrl=HostSetting.apply(rootUrl);
		pagesUrl=HostSetting.apply(pagesUrl);
		siteHost=HostSetting.apply(siteHost);
		siteHostCopy=HostSetting.apply(siteHostCopy);
		portalUrl=HostSetting.apply(portalUrl);
		unipayHost=HostSetting.apply(unipayHost);
		aliClientNotifyUrl=HostSetting.apply(aliClientNotifyUrl);
		woNotifyUrl=HostSetting.apply(woNotifyUrl);
		wopayNotifyUrl=HostSetting.apply(wopayNotifyUrl);
		aliPrepaidNotifyUrl=HostSetting.apply(aliPrepaidNotifyUrl);
		woPrepaidNotifyUrl=HostSetting.apply(woPrepaidNotifyUrl);
	 }
	 /**
	  * Acts only when environment is 0. It rebuilds the main host set and its derived paths,
	  * reapplies the server setting, and copies restUrl into activeRestUrl. h5ServerUrl,
	  * portalUrl, unipayHost and the notify URLs keep their current values.
	  */
	 public static void resetHosts(boolean debug){
			if(environment==0){
				if(debug){
					baseUrl="http://books.example/";
					siteHost = "http://books.example/";
				}else{
					baseUrl="http://books.example/";
					siteHost = "http://books.example/";
				}
				LogUtil.d("reset host addresss",baseUrl);
				restUrl=baseUrl+"rest/";
				pccHost="http://203.0.113.10:8080/";
				pccUrl=pccHost+"pcc/";
				wapBaseUrl = baseUrl;
				themeServiceUrl = wapBaseUrl+ "themes/wap/argentinaBlue/service/";
				ucenterHost = "http://203.0.113.10:8080/";
				ucenterUrl = ucenterHost + "ucenter/external/";
				mainUrl = baseUrl;
				themeUrl = wapBaseUrl + "themes/wap/argentinaBlue/service/";
				rootUrl = baseUrl;
				pagesUrl = rootUrl + "pages";
				siteHostCopy = siteHost;
				useServerSetting();
				// activeRestUrl is a separate field holding the URL captured at class load, not a
				// reference to restUrl. Without this copy, the request builders would keep using
				// the old host.
				activeRestUrl = restUrl;
			}
	}
	/**
	 * The declaration follows the static initializer, so this assignment runs after the block and
	 * useServerSetting and captures the rewritten restUrl. Reassigning this field redirects nearly
	 * every request builder. It does not affect commitClientDuration, deleteDownloadStatus,
	 * updateStatistics or buildStatisticsUrl, which read restUrl directly.
	 */
	public static String activeRestUrl=restUrl;
	
	/**
	 * Last user id seen by getUserId. It is refreshed on every call that finds a login message and
	 * is not cleared on logout.
	 */
	public static String cachedUserId = "";
	
	public static String logTag="Correspond";
	
    /**
     * Does nothing when no tracked request is open, so a call between requests leaves requestState
     * unchanged. Mid-read, the disconnect makes the pending read fail or end, and -1 makes the
     * method keep a null or empty result.
     */
    public void cancelRequest(){
    	if(connection!=null){
    		
    		connection.disconnect();
    		requestState=-1;
    	}
    }
    /**
     * Static and shared by all instances, although each instance has its own map. At 30, the cache
     * normally holds at most 30 entries.
     */
    private static int maxCacheSize=30;
    /**
     * If 30 or more entries already exist, one oldest entry is evicted first. The new entry is
     * then stamped with the current time and stored under the URL. Re-caching a URL that is
     * already present also evicts when the map is full, so the map can briefly drop below the cap.
     */
    private void cacheResponse(String url,DataCacheObject object){
    	if(responseCache.size()>=maxCacheSize){
    		evictOldestCache();
    	}
    	object.setTimeStamp(System.currentTimeMillis());
    	responseCache.put(url, object);
	}
    
    /**
     * Scans every entry for the smallest timestamp strictly below the time the scan started and
     * removes that one entry. An entry stamped in the same millisecond as the scan is never
     * chosen, so if every entry carries the current time, nothing is removed.
     */
    private void evictOldestCache(){
    	long tempTimeStampe=System.currentTimeMillis();
		Enumeration<String> enumeration = responseCache.keys();
		String urlString=null;
		while(enumeration!=null&&enumeration.hasMoreElements()){
			String key=enumeration.nextElement();
			DataCacheObject object=responseCache.get(key);
			if(object.getTimeStamp()<tempTimeStampe){
				tempTimeStampe=object.getTimeStamp();
				urlString=key;
			}
		}
		if(urlString!=null){
			responseCache.remove(urlString);
		}
    }
    
    /**
     * Evicts a single entry only when the map holds more than maxCacheSize entries and the given
     * object is non-null. The object itself is not stored. A maxCacheSize of 0 turns this off.
     */
    public void trimCache(DataCacheObject object){
		if(object!=null&&(maxCacheSize!=0&&responseCache.size()>maxCacheSize)){
			evictOldestCache();
		}
		
	}
    
    /**
     * Outcome of the latest request from any instance. Each transport call resets it to 200 at the
     * start, then sets it to the HTTP status or a 9xx code, and notifyError reads it. A cancelled
     * read or an empty 200 body leaves it at 200.
     */
    private static int lastErrorCode=HTTP_OK;
	
	/**
	 * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. Returns
	 * false when the service or its list is unavailable. Only the two callback transports use it;
	 * when it returns false they send nothing and report code 903.
	 */
	public static boolean isNetworkAvailable(Context cxt) {
	    ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo[] info = cm.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
	 /**
	  * Fire-and-forget GET for reporting endpoints. It connects, reads the status code for the
	  * log, never reads the body and discards IOExceptions, so callers learn nothing about the
	  * outcome. It neither touches requestState or lastErrorCode nor uses the shared connection.
	  */
	 private void pingUrl(String url){
		 HttpURLConnection pingConnection=null;
		 try {
		 	pingConnection=WoConfiguration.getInstance().openConnection2(url,"GET","application/json","");

			 pingConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			 pingConnection.setReadTimeout(READ_TIMEOUT_MS);
			 pingConnection.connect();
			 int code = pingConnection.getResponseCode();
			 LogUtil.d("result","responseCode = "+code);

		 } catch (IOException e) {
		 } finally {
			 if(pingConnection!=null){
				 pingConnection.disconnect();
			 }
		 }
	 }
	  /**
	   * Plain GET that returns the body decoded as UTF-8, or null, and never calls back; the
	   * failure reason goes only to lastErrorCode. With cacheFlag true, a cached body for the
	   * exact URL string is returned without any request, and a successful body is stored for next
	   * time.
	   */
	  public String httpGet(String urlString,boolean cacheFlag){
	    	String result=null;
	    	requestState=0;
			LogUtil.d("urlString",urlString);
			// The reset happens before the cache check, so a cache hit leaves 200 behind even if
			// the previous request failed.
			lastErrorCode=HTTP_OK;
			if(cacheFlag&&responseCache.containsKey(urlString)){
				result=responseCache.get(urlString).getResult();
				if(result!=null){
					return result;
				}
			}
			try {
				connection=WoConfiguration.getInstance().openConnection2(urlString,"GET","application/json","");
				 // Every request from this method carries the logged-in user id ("0" when nobody
				 // is logged in) and the static userAgent, which stays empty until some other code
				 // assigns it.
				 connection.setRequestProperty("userid", getUserId());
				 connection.setRequestProperty("User-Agent", userAgent);
			    connection.setReadTimeout(READ_TIMEOUT_MS);
			    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);

			    connection.connect();
			    int responseCode = connection.getResponseCode();
			    String contentEncoding = connection.getContentEncoding(); 
			    LogUtil.d(logTag,"Content-Encoding is "+contentEncoding);
			    if (responseCode == HttpURLConnection.HTTP_OK) {
			    	requestState=1;
			    	InputStream inputStream = connection.getInputStream();
			    	// If the Content-Encoding header contains gzip, in any letter case, a new
			    	// GZIPInputStream wraps the connection's input stream. Otherwise the bytes are
			    	// copied as received.
			    	if(null!=contentEncoding && !TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().contains("gzip")){ 
			    		inputStream=new GZIPInputStream(connection.getInputStream());
			    	}
			    	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer=new byte[1024];
					int len;
					// Reads 1024-byte chunks and checks requestState after each read so that
					// cancelRequest can stop the loop. A 2500-byte body takes three reads: 1024,
					// 1024 and 452 bytes.
					while((len=inputStream.read(buffer, 0, buffer.length))!=-1&&1==requestState){
						byteArrayOutputStream.write(buffer, 0, len);
					}
					// A cancelled read leaves result null. An uncancelled zero-byte body also
					// gives null rather than an empty string, so a caller sees the same null as
					// for a failed request.
					if( -1!=requestState ){
						byte[] data = byteArrayOutputStream.toByteArray();
						result=data.length>0?new String(data,CHARSET_UTF8):null;
						requestState=2;
					}			    	
					inputStream.close();
					byteArrayOutputStream.close();
					// Only non-null bodies are cached, so failed and empty responses are requested
					// again on the next call.
					if(cacheFlag&&result!=null){
						cacheResponse(urlString,new DataCacheObject(result));
					}	
			    } else {
			    	lastErrorCode=responseCode;
			    }
			}catch (IOException e) {
				result=null;
				lastErrorCode=ERROR_CONNECT_TIMEOUT;
			}catch(Exception e){
				result=null;
				lastErrorCode=ERROR_UNKNOWN;
			}finally{
				// Disconnecting and clearing the field means a later cancelRequest finds nothing
				// to act on, and the next request starts with an empty slot.
				if(connection!=null){
					connection.disconnect();
					connection=null;
				}
			}

		LogUtil.d("urlString", (result==null?"无返回数据":result));
		return result;
	    	
	    }
	  // runs on its own connection, which is released afterwards
	  public String httpGetGzip(String urlString,boolean gzip){
	    	// With gzip true, the request asks for gzip encoding. The body is decoded as in
	    	// httpGet but is never cached. The connection lives only in this local variable, so
	    	// the shared connection field and cancelRequest's disconnect do not involve it.
	    	HttpURLConnection gzipConnection=null;
	    	String result=null;
	    	requestState=0;
			lastErrorCode=HTTP_OK;
			try {
				
				gzipConnection=WoConfiguration.getInstance().openConnection2(urlString,"GET","application/json","");
				// The header only asks the server for gzip; decompression still depends on the
				// Content-Encoding the response actually carries.
				if(gzip){
					gzipConnection.setRequestProperty("Accept-Encoding", "gzip");
				}
				gzipConnection.setRequestProperty("userid", getUserId());
			    gzipConnection.setRequestProperty("User-Agent", userAgent);
			    gzipConnection.setReadTimeout(READ_TIMEOUT_MS);
				gzipConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			    gzipConnection.connect();
			    int responseCode = gzipConnection.getResponseCode();
			    String contentEncoding = gzipConnection.getContentEncoding(); 
			    if (responseCode == HttpURLConnection.HTTP_OK) {
			    	requestState=1;
			    	InputStream inputStream = gzipConnection.getInputStream();
			    	if(null!=contentEncoding && !TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().contains("gzip")){ 
			    		inputStream=new GZIPInputStream(gzipConnection.getInputStream());
			    	}
			    	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer=new byte[1024];
					int len;
					while((len=inputStream.read(buffer, 0, buffer.length))!=-1&&1==requestState){
						byteArrayOutputStream.write(buffer, 0, len);
					}
					if( -1!=requestState ){
						byte[] data = byteArrayOutputStream.toByteArray();
						result=data.length>0?new String(data,CHARSET_UTF8):null;
						requestState=2;
					}			    	
					inputStream.close();
					byteArrayOutputStream.close();
			    } else {
			    	lastErrorCode=responseCode;
			    }
			}catch (IOException e) {
				result=null;
				lastErrorCode=ERROR_CONNECT_TIMEOUT;
			}catch(Exception e){
				result=null;
				lastErrorCode=ERROR_UNKNOWN;
			}finally{
				if(gzipConnection!=null){
					gzipConnection.disconnect();
				}
			}
			return result;
	  }
	  
	  /**
	   * synchronized, so calls on one instance run one at a time and the shared connection and
	   * requestState belong to a single request. cancelRequest is not synchronized and can still
	   * act mid-read. Returns the decoded body or null; on null with showNetErr true, onError
	   * receives a message chosen from lastErrorCode.
	   */
	  public synchronized String httpGetWithCallback(String urlString, boolean cacheFlag, short requestType,
				ResultCallback mConnector, boolean showNetErr) {
			Context ctx = ZLAndroidApplication.getInstance().getContext();
			String result = null;
			// The cache lookup sits inside the connected branch, so while offline even a cached
			// URL returns null and reports 903.
			boolean isConnected = isNetworkAvailable(ctx);
			if (isConnected) {
				requestState = 0;
				LogUtil.d("urlString", urlString);
				lastErrorCode = HTTP_OK;
				if (cacheFlag && responseCache.containsKey(urlString)) {
					result = responseCache.get(urlString).getResult();
					if (result != null) {
						return result;
					}
				}
				try {
					connection = WoConfiguration.getInstance().
							openConnection2(urlString,"GET","application/json","");
					connection.setRequestProperty("userid", getUserId());
					connection.setRequestProperty("User-Agent", userAgent);
					connection.setReadTimeout(READ_TIMEOUT_MS);
					connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
					connection.connect();
					int responseCode = connection.getResponseCode();
					String contentEncoding = connection.getContentEncoding();
					String contentType = connection.getContentType();
					LogUtil.d(logTag, "Content-Encoding is " + contentEncoding);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						requestState = 1;
						InputStream inputStream = connection.getInputStream();
						if (null != contentEncoding && !TextUtils.isEmpty(contentEncoding)
								&& contentEncoding.toLowerCase().contains("gzip")) {
							inputStream = new GZIPInputStream(connection.getInputStream());
						}
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len;
						while ((len = inputStream.read(buffer, 0, buffer.length)) != -1 && 1 == requestState) {
							byteArrayOutputStream.write(buffer, 0, len);
						}
						if (-1 != requestState) {
							byte[] data = byteArrayOutputStream.toByteArray();
							// The charset is taken from the Content-Type header through
							// parseCharset and falls back to UTF-8. The other transport methods
							// always decode as UTF-8.
							result = data.length > 0 ? new String(data, parseCharset(contentType)) : null;
							requestState = 2;
						}
						inputStream.close();
						byteArrayOutputStream.close();
						if (cacheFlag && result != null) {
							cacheResponse(urlString, new DataCacheObject(result));
						}
					} else {
						result = null;
						lastErrorCode = responseCode;
					}
				} catch (ConnectTimeoutException e) {
					result = null;
					lastErrorCode = ERROR_CONNECT_TIMEOUT;
				} catch (SocketTimeoutException e) {
					result = null;
					lastErrorCode = ERROR_SOCKET_TIMEOUT;
				} catch (Exception e) {
					result = null;
					lastErrorCode = ERROR_UNKNOWN;
				} finally {
					if (connection != null) {
						connection.disconnect();
						connection = null;
					}
				}
				// Only a null result reaches the callback. An empty 200 body gives null with code
				// 200, which produces the no-data message; a 500 status also produces the no-data
				// message; a refused connection produces the network message.
				if (result == null && showNetErr) {
					notifyError(requestType, mConnector, lastErrorCode);
				}
				LogUtil.d("urlString", (result == null ? "无返回数据" : result));
			} else {
				result = null;
				lastErrorCode = ERROR_NO_NETWORK;
				if (showNetErr) {
					notifyError(requestType, mConnector, lastErrorCode);
				}
				LogUtil.d("urlString", (result == null ? "无返回数据" : result));

			}

			return result;

		}
	  
	  
	  
	  /**
	   * POST of a UTF-8 body without a callback. result starts as the empty string, so an empty
	   * 200 body, a cancelled read and a non-200 status all return "", and only exceptions return
	   * null. A null postData returns null without opening a connection.
	   */
	  public String httpPost(String urlString,String postData){
			requestState=0;
			LogUtil.d("urlString",urlString);
			LogUtil.d("urlString", "post:"+postData);
			lastErrorCode=HTTP_OK;
			String result="";
			if(postData!=null){
				try {
					byte[] postByte=postData.getBytes("UTF-8");
					// The length passed on is the count of UTF-8 bytes, not characters; a
					// two-character Chinese string, for example, is 6 bytes.
					connection=WoConfiguration.getInstance().openConnection2(urlString,"POST","application/json",Integer.toString(postByte.length));
					connection.setRequestProperty("userid", getUserId());
				    connection.setRequestProperty("User-Agent", userAgent);
					// The header is sent once and the flag cleared. If the request then fails, the
					// id is not resent on a retry unless the flag is set again.
					if(needCallingLineId){
						connection.setRequestProperty("x-up-calling-line-id", callingLineId);
						needCallingLineId = false;
					}
				    connection.setReadTimeout(READ_TIMEOUT_MS);
					connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
					// Writing through getOutputStream opens the connection, so no explicit connect
					// is needed here. getResponseCode then completes the exchange and waits for
					// the status.
					DataOutputStream outputStream=new DataOutputStream(connection.getOutputStream());    
					outputStream.write(postByte); outputStream.flush();
					outputStream.close();
					int responseCode = connection.getResponseCode();
					String contentEncoding = connection.getContentEncoding();
					LogUtil.d(logTag,"Content-Encoding is "+contentEncoding);
					if(responseCode == HttpURLConnection.HTTP_OK){
						requestState=1;
						InputStream inputStream = connection.getInputStream();    						
			            if( null!=contentEncoding && !TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().contains("gzip")){
			            	inputStream=new GZIPInputStream(connection.getInputStream());               	
			            } 
			            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						byte[] buffer=new byte[1024];
						int len;
						while((len=inputStream.read(buffer, 0, buffer.length))!=-1&&1==requestState){
							byteArrayOutputStream.write(buffer, 0, len);
						}
						if( -1!=requestState ){
							byte[] data = byteArrayOutputStream.toByteArray();
							if(data.length>0){
								result=new String(data,CHARSET_UTF8);
							}
							requestState=2;
						}
						inputStream.close();
						byteArrayOutputStream.close();
					}else{
						lastErrorCode=responseCode;
					}
				} catch(IOException e) {
					e.printStackTrace();
					result=null;
					lastErrorCode=ERROR_CONNECT_TIMEOUT;
				}catch (Exception e) {
					result=null;
					lastErrorCode=ERROR_UNKNOWN;					
				}finally{
					if(connection!=null){
						connection.disconnect();
						connection=null;
					}
				}
				LogUtil.d("result", result==null?"无返回数据":result);
			}else{
				// A null postData only releases any leftover shared connection and returns null.
				if(connection!=null){
					connection.disconnect();
					connection=null;
				}
				result=null;
			}
			return result;
			
		} 

	  /**
	   * Like httpPost, but it checks connectivity first and reports a null result through the
	   * callback; a non-200 status returns null here. An empty 200 body still returns "", which is
	   * non-null and so triggers no onError. A null postData returns null with no callback at all.
	   */
	  public String httpPostWithCallback(String urlString,String postData, short requestType, ResultCallback mConnector,
				boolean showNetErr){
			requestState=0;
			LogUtil.d("urlString",urlString);
			LogUtil.d("urlString", "post:"+postData);
			lastErrorCode=HTTP_OK;
			boolean isConnected = isNetworkAvailable(ZLAndroidApplication.getInstance().getContext());
			String result="";
			if (isConnected) {
				if (postData != null) {
					try {
						int responseCode;
						// The Content-Length value is the UTF-8 byte count of the body, so
						// multi-byte characters count more than once.
						byte[] postByte = postData.getBytes("UTF-8");
						connection = WoConfiguration.getInstance().openConnection2(urlString, "POST", "application/json",
								Integer.toString(postByte.length));
						connection.setRequestProperty("userid", getUserId());
						connection.setRequestProperty("User-Agent", userAgent);
						if (needCallingLineId) {
							connection.setRequestProperty("x-up-calling-line-id", callingLineId);
							needCallingLineId = false;
						}
						connection.setReadTimeout(READ_TIMEOUT_MS);
						connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
						DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
						outputStream.write(postByte);
						outputStream.flush();
						outputStream.close();
						responseCode = connection.getResponseCode();
						String contentEncoding = connection.getContentEncoding();
						LogUtil.d(logTag,
								"Content-Encoding is " + contentEncoding+"response:"+responseCode);
						if (responseCode == HttpURLConnection.HTTP_OK) {
							requestState = 1;
							InputStream inputStream = connection.getInputStream();
							if (null != contentEncoding && !TextUtils.isEmpty(contentEncoding)
									&& contentEncoding.toLowerCase().contains("gzip")) {
								inputStream = new GZIPInputStream(connection.getInputStream());
							}
							ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[1024];
							int len;
							while ((len = inputStream.read(buffer, 0, buffer.length)) != -1 && 1 == requestState) {
								byteArrayOutputStream.write(buffer, 0, len);
							}
							if (-1 != requestState) {
								byte[] data = byteArrayOutputStream.toByteArray();
								if (data.length > 0) {
									result = new String(data, CHARSET_UTF8);
								}
								requestState = 2;
							}
							inputStream.close();
							byteArrayOutputStream.close();
						} else {
							result = null;
							lastErrorCode = responseCode;
						}
					} catch (ConnectTimeoutException e) {
						result = null;
						lastErrorCode = ERROR_CONNECT_TIMEOUT;
					} catch (SocketTimeoutException e) {
						result = null;
						lastErrorCode = ERROR_SOCKET_TIMEOUT;
					} catch (Exception e) {
						result = null;
						lastErrorCode = ERROR_UNKNOWN;
					} finally {
						if (connection != null) {
							connection.disconnect();
							connection = null;
						}
					}

					// onError fires only for null. A cancelled read leaves "" and raises nothing.
					if (result == null && showNetErr) {
						notifyError(requestType, mConnector, lastErrorCode);
					}
					LogUtil.d("result", (result == null ? "无返回数据" : result));
				} else {
					if (connection != null) {
						connection.disconnect();
						connection = null;
					}
					result = null;
				}

			} else {
				result = null;
				lastErrorCode = ERROR_NO_NETWORK;
				if (showNetErr) {
					notifyError(requestType, mConnector, lastErrorCode);
				}
				LogUtil.d("result", (result == null ? "无返回数据" : null));

			}
			return result;

		}
	  
	  /**
	   * Opens and connects a POST with the body length and the user headers, but writes no body
	   * and reads no response; finally then disconnects it. Errors are printed and swallowed.
	   * requestState and lastErrorCode are left as they were.
	   */
	  public void preconnectPost(String urlString,String postData){
		  LogUtil.d("urlString",urlString);
		  LogUtil.d("urlString", "post:"+postData);
		  if(postData!=null){
			  try {
				  byte[] postByte=postData.getBytes("UTF-8");
				  connection=WoConfiguration.getInstance().openConnection2(urlString,"POST","application/json",Integer.toString(postByte.length));
				  connection.setRequestProperty("userid", getUserId());
				  connection.setRequestProperty("User-Agent", userAgent);
				  connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
				  connection.connect();
			  } catch(Exception e) {
				  e.printStackTrace();
			  }finally{
				  if(connection!=null){
					  connection.disconnect();
					  connection=null;
				  }
			  }
		  }else{
			  if(connection!=null){
				  connection.disconnect();
				  connection=null;
			  }
		  }   	
	  }

	/**
	 * Chooses the user message from the code. 901, 902, 903 and 999 give a message saying the
	 * network is weak and to try later. Any other code, including HTTP statuses and the 200 left
	 * by an empty or cancelled body, gives a message saying the request returned no data.
	 * mConnector must be non-null.
	 */
	private void notifyError(short requestType, ResultCallback mConnector, int errorCode) {
		String msg;
		switch (errorCode) {
		case ERROR_CONNECT_TIMEOUT:
		case ERROR_SOCKET_TIMEOUT:
		case ERROR_NO_NETWORK:
		case ERROR_UNKNOWN:
			msg="网络不给力，请稍后再试...";
			break;
		default:
			msg="请求无数据返回！";
			break;
		}
		mConnector.onError(requestType, msg);
	}
	  
	/**
	 * args[0] to args[3] become four path segments, and the current user id is added as a query
	 * value. The response is not cached and failures are reported.
	 */
	public String getCategoryList(ResultCallback mConnector, RequestParams rParams) {
		Object[] args = rParams.args;
		StringBuffer url = new StringBuffer();
		url.append(activeRestUrl + "read/cat/category/list/").append( args[0]).append( "/" + args[1] ).append( "/" + args[2]).append( "/" + args[3]).append("?userid=").append(getUserId());
		return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);


	}
	public String getCategoryCntList(ResultCallback mConnector,  RequestParams rParams) {
		Object[] args = rParams.args;
		StringBuffer url = new StringBuffer();
		// Needs five args: four path segments plus args[4] as showtype.
		url.append(activeRestUrl + "read/cat/category/cntlist/").append(args[0] + "/").append(args[1] + "/").append(args[2] + "/").append(args[3]+"?showtype=").append(args[4]+"").append("&userid=").append(getUserId());
		return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);


	}
	
	/**
	 * Chapter list with a persistent HttpCache layer in front of the network. args[5] equal to "1"
	 * selects the enterprise path. args[7] and args[9] are also read, so args needs at least ten
	 * entries; the length check guards only args[5].
	 */
	public String getCachedChapterList(ResultCallback mConnector,  RequestParams rParams) {
		Object[] args = rParams.args;
		 String path = "read/cnt/chalist/";
		if (args.length > 5 && "1".equals(args[5].toString())) {
			path = "enread/cnt/chalist/";
		}
		StringBuffer url = new StringBuffer();
		url.append(activeRestUrl).append(path).append(args[0] + "/").append(args[1] + "/").append(args[2] + "/")
				.append(args[3] + "/").append(args[4]).append("?catid=").append(args[7]).append("&cnttype=")
				.append(args[9]);
		// The key is the decimal hash code of the whole URL, so any change to a path segment,
		// catid or cnttype misses the stored list and fetches again.
		String cacheKey = url.toString().hashCode()+"";
		String res = HttpCache.getInstance().readCache(cacheKey);
		// An empty or missing cache entry triggers a fetch. Only non-empty responses are written
		// back, so a failure is retried on the next call rather than stored.
		if (TextUtils.isEmpty(res)) {
			res = httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
			LogUtil.e("chalist","重新请求目录："+cacheKey);
			if(!TextUtils.isEmpty(res))
				HttpCache.getInstance().writeCache(cacheKey, res);
		} else {
			LogUtil.e("chalist","从缓存中获取到目录："+cacheKey);
		}
		return res;
	}
	
	
	/**
	 * Same path as getCategoryCntList, but args[4] goes out as cnttype instead of showtype.
	 */
	public String getCategoryCntListByType(ResultCallback mConnector,  RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer url = new StringBuffer();
			url.append(activeRestUrl + "read/cat/category/cntlist/").append(args[0] + "/").append(args[1] + "/").append(args[2] + "/").append(args[3]).append("?cnttype=").append(args[4]).append("&userid=").append(getUserId());
			return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);


		}
	
		/**
		 * args[1] becomes the showtype query value, while args[0], args[2] and args[3] form the
		 * path, so the args order differs from the URL order.
		 */
		public String getCatalogList(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer url = new StringBuffer();
			url.append(activeRestUrl + "read/cat/catalog/list/").append( args[0] + "/")
			.append( args[2] + "/").append(args[3]).append("?showtype=").append(args[1]).append("&userid=").append(getUserId());
		
			return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
			

		}
		
		public String getCatalogCntList(ResultCallback mConnector, RequestParams rParams) {
		Object[] args = rParams.args;
		StringBuffer url = new StringBuffer();
		url.append(activeRestUrl).append("read/cat/catalog/cntlist/")
		.append(args[0]).append( "/").append(args[1]).append("/").append(args[2]).append("/")
		.append(args[3])
	 	.append("?userid=").append(getUserId());
		// args[5] must be an Integer. Tag 1 adds neworhot=1 and tag 2 adds neworhot=2, each with
		// finishflag=1 when sourceId is 24. Tag 3 adds only finishflag=1, tag 4 adds onlyfree=1,
		// and any other tag adds nothing. Example: tag 2 with sourceId 24 appends
		// "&neworhot=2&finishflag=1".
		int tag=(Integer)args[5];
		if(1==tag){			
			if(sourceId==24){
				url.append("&neworhot=").append(1).append("&finishflag=1");
			}else{
				url.append("&neworhot=").append(1);
			}
			
		}else if(2==tag){				
			if(sourceId==24){
				url.append("&neworhot=").append(2).append("&finishflag=1");
			}else{
				url.append("&neworhot=").append(2);
			}
		}
		else if(3==tag){
			url.append("&finishflag=1");
		}
		else if(4==tag){
			url.append("&onlyfree=1");
		}
		return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);


	}
		
		/**
		 * Posts a registration as JSON. registerReq's showNetErr decides whether failures reach
		 * the callback.
		 */
		public String registerUser(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			RegisterReq registerReq = (RegisterReq) args[0];
			String result;
			urlString.append(activeRestUrl)
					 .append("read/user/register/").append(registerReq.getSource())
					 .append("/").append(registerReq.getOpentype())
					 .append("?isencode=true");
			JSONObject jsonObject = new JSONObject();
			// Open type "2" arms the one-shot calling-line header with the nickname. This call's
			// own httpPostWithCallback consumes it, unless the device is offline.
			if(registerReq.getOpentype().equals("2")){
				needCallingLineId = true;
				callingLineId = registerReq.getNickname();
			}
			try {
				// The password is encrypted with AppKeyLoader before it enters the body, matching
				// the isencode=true query flag.
				String psword = AppKeyLoader.encrypt(registerReq.getPass(), 0x14);
				jsonObject.put("userlabel", registerReq.getUserlabel());
				jsonObject.put("useridtype", registerReq.getUseridtype());
				jsonObject.put("ua",registerReq.getUa());
				jsonObject.put("nickname", registerReq.getNickname());	
				jsonObject.put("channelid", registerReq.getChannelid());
				jsonObject.put("serviceid", registerReq.getServiceid());
				jsonObject.put("pass",psword);
				jsonObject.put("isiphone",registerReq.getIsiphone());
				// validatecode and email are put into the body only when non-null, so the server
				// sees no key at all for a missing value.
				if(null!=registerReq.getVercode()){
					jsonObject.put("validatecode", registerReq.getVercode());
				}
				if(null!=registerReq.getEmail())
					jsonObject.put("email", registerReq.getEmail());
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, registerReq.isShowNetErr());
			return result;
		}
		
		/**
		 * Posts to the pcc service rather than activeRestUrl. It reads ServiceCtrl.loginRes
		 * without a null check, so the caller must be logged in. The login's verifycode is sent
		 * both as the oldpassword query value and as the password in the body.
		 */
		public String updateSnsProfile(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			UpdateSnsPersonInfoReq registerReq = (UpdateSnsPersonInfoReq) args[0];
			String result;
			LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(Correspond.pccUrl).append("rest/sns/profile/update/7")
			.append("?oldpassword=").append(msg.getAccountinfo().getVerifycode());

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userid", registerReq.getUserid());
				jsonObject.put("nickname", registerReq.getNickname());	
				jsonObject.put("password", msg.getAccountinfo().getVerifycode());
				jsonObject.put("signature", registerReq.getSignature());
				jsonObject.put("iconurl", registerReq.getIconurl());
				jsonObject.put("avatar_m", registerReq.getAvatar_m());
				jsonObject.put("avatar_l", registerReq.getAvatar_l());
				jsonObject.put("avatar_s", registerReq.getAvatar_s());
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
			return result;
		}
		
		/**
		 * The path uses the static sourceId, not a source from the request object; number goes out
		 * as a query value.
		 */
		public String getBookToken(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			GetBookTokenReq exchangereq = (GetBookTokenReq) args[0];
			String result;
			urlString.append(activeRestUrl)
			 .append("read/fee/getbooktoken/").append(sourceId)
			 .append("/").append(exchangereq.getUserid())
			 .append("/").append(exchangereq.getToken())
			 .append("?number=").append(exchangereq.getNumber())
			 ;
			LogUtil.d("alexlee","积分兑换书券url"+urlString.toString());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			LogUtil.d("alexlee",(result==null?"兑换书券数据返回为空":"兑换返回数据位："+result));
			return result;
		}
		
		public String addToPkg(ResultCallback mConnector, RequestParams rParams) {
			// Network type sent to the server: none 0, wap 1, net 2, wifi 3, anything else 0. For
			// example, a wifi setting sends networktype=3. login, deleteFromPkg and createFeeOrder
			// repeat the same mapping.
			ScrollingPreferences.NetworkType enumType = ScrollingPreferences.getInstance().networkTypeOption.getValue();
			int intValue = 0;
	        switch (enumType) {
	            case none:
	            	intValue = 0;
	                break;
	            case wap:
	            	intValue = 1;
	                break;
	            case net:
	            	intValue = 2;
	                break;
	            case wifi:
	            	intValue = 3;
	                break;
	            default:
	            	intValue = 0;
	        }
			StringBuffer urlString = new StringBuffer();
			AddTopgkReq addtopkg = (AddTopgkReq) rParams.args[0];
			String result = null;
			
			 // Without a login message, it returns null before any request, so the callback gets
			 // no onError and the caller must handle null itself.
			 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				 return result;
			 }
			LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
			 .append("read/fee/addtopgk/").append(addtopkg.getSource())
			 .append("/").append(msg.getAccountinfo().getUserid())
			 .append("/").append(msg.getToken())
			 .append("?cntindex=").append(addtopkg.getCntindex())
			 .append("&pkgproductindex=").append(addtopkg.getPkgproductindex())
			 .append("&networktype=").append(intValue);
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}
		/**
		 * Any JSON exception is ignored, and whatever was added before it is still posted.
		 */
		public String checkVerifyCode(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			CheckVerifyReq regproductid = (CheckVerifyReq) args[0];
			String result;
			urlString.append(activeRestUrl)
			 .append("read/user/checkcode/").append(regproductid.getSource())
			 .append("?userid=").append(getUserId());
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userlabel", regproductid.getUserlabel());
				jsonObject.put("useridtype", regproductid.getUseridtype());
				jsonObject.put("validatecode", regproductid.getVercode());
			} catch (Exception e) {
			}
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
			return result;
			
		}
		/**
		 * With the flag true, posts to wobind with userlabel, useridtype and userid. With it
		 * false, posts to wonobind without useridtype.
		 */
		public String bindWoAccount(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			WoBindReq regproductid = (WoBindReq) args[0];
			String result;
			JSONObject jsonObject = new JSONObject();
			String path;
			if(regproductid.getwoAccountFlag()){
				path = "read/user/wobind/"+regproductid.getSource();
				try {
					jsonObject.put("userlabel", regproductid.getUserlabel());
					jsonObject.put("useridtype", regproductid.getUseridtype());
					jsonObject.put("userid", regproductid.getUserid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				path = "read/msg/wonobind/"+regproductid.getSource();
				try {
					jsonObject.put("userlabel", regproductid.getUserlabel());
					jsonObject.put("userid", regproductid.getUserid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			urlString.append(activeRestUrl).append(path);
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
			return result;
			
		}
		/**
		 * Any exception while building the URL, such as a failed cast of args[0], returns null
		 * with no request and no callback.
		 */
		public String queryWoStatus(ResultCallback mConnector, RequestParams rParams){
			String result = null;
			try{
				Object[] args = rParams.args;
				StringBuffer urlString = new StringBuffer();
				WoStatusReq regproductid = (WoStatusReq) args[0];
				 urlString.append(activeRestUrl)
				 .append("read/user/wostatus/")
				 .append(regproductid.getSource())
				 .append("/").append(regproductid.getUserlabel())
				 .append("/").append(regproductid.getUseridtype())
				 .append("/").append(regproductid.getUserid());
				 result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			}catch(Exception e){
				
			}
			return result;			
		}
		
		
		/**
		 * Account name and phone number are appended to the path as given, without URL encoding.
		 */
		public String bind360Account(ResultCallback mConnector, RequestParams rParams){
			String result = null;
			try{
				Object[] args = rParams.args;
				StringBuffer urlString = new StringBuffer();
				BindAccountReq regproductid = (BindAccountReq) args[0];
				 urlString.append(activeRestUrl)
				 .append("read/user/bind360account/")
				 .append(regproductid.getSource())
				 .append("/").append(regproductid.getAutoAccountName())
				 .append("/").append(regproductid.getPhoneNumber());
				 result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			}catch(Exception e){
				
			}
			return result;
		}
		
		
		/**
		 * Only the nickname is URL-encoded; the other query values are appended raw. A null
		 * nickname makes URLEncoder throw, the catch swallows it, and the method returns null
		 * without a request.
		 */
		public String registerThirdParty(ResultCallback mConnector, RequestParams rParams){
			String result = null;
			try{
				Object[] args = rParams.args;
				StringBuffer urlString = new StringBuffer();
				OpenIDRegReq registerReq = (OpenIDRegReq) args[0];
				urlString.append(activeRestUrl).append("read/user/thirdRegister/").append(registerReq.getSource())
		        .append("?thirduserid=").append(registerReq.getOpenUserId())
		        .append("&password=").append(registerReq.getPassword())
		        .append("&type=").append(registerReq.getUserType())
		        .append("&phonenum=").append(registerReq.getPhoneNum())
		        .append("&nickname=").append(URLEncoder.encode(registerReq.getNickname(),"utf-8"));
		        result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			}catch(Exception e){
				
			}
			return result;
		}
		
		/**
		 * Any exception is swallowed and yields null without a callback.
		 */
		public String queryThirdAccount(ResultCallback mConnector, RequestParams rParams){
			String result = null;
			try{
				Object[] args = rParams.args;
				StringBuffer urlString = new StringBuffer();
				OpenIDQueryReq queryReq = (OpenIDQueryReq) args[0];
				urlString.append(activeRestUrl).append("read/user/thirdAccountInfo/").append(queryReq.getSource())
		        .append("?thirduserid=").append(queryReq.getOpenUserId())
		        .append("&type=").append(queryReq.getUserType());
		        result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			}catch(Exception e){
				
			}
			return result;
		}
		
		/**
		 * The user id and token come from the request object rather than the login state. Any
		 * exception returns null.
		 */
		public String getReadHistory(ResultCallback mConnector, RequestParams rParams) {
			try{
			String result = null;
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			ReadHistoryReq regproductid = (ReadHistoryReq) args[0];
			urlString.append(activeRestUrl)
			.append("read/new/bookmark/newread/").append(regproductid.getSource())
			.append("/").append(regproductid.getUserid())
			.append("/").append(regproductid.getToken())
			.append("?cntindex=").append(regproductid.getCntindex())
			.append("&cntsource=").append(regproductid.getCntsource())
			;
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);	
			return result;
			}catch(Exception e){
				return null;
			}
		}

		
		/**
		 * Posts userlabel and useridtype as JSON. The user id in the query is "0" when nobody is
		 * logged in.
		 */
		public String getVerifyCode(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			urlString.append(activeRestUrl)
					 .append("read/user/getcode");
			String result;
			GetCodeReq getCodeReq =(GetCodeReq)args[0];
			urlString.append("/").append(getCodeReq.getSource())
			         .append("?userid=").append(getUserId());
			
			
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userlabel", getCodeReq.getUserlabel());
				jsonObject.put("useridtype", getCodeReq.getUseridtype());
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
			return result;
		}
		
		
		/**
		 * The account is checked under the static sourceId; the account value is appended to the
		 * path unencoded.
		 */
		public String checkAccountStatus(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			CheckAccountStatusReq getCodeReq =(CheckAccountStatusReq)args[0];
			String result;
			urlString.append(activeRestUrl)
					 .append("read/user/qryuserstatus/").append(sourceId)
					 .append("/").append(getCodeReq.getUseraccount());				
			LogUtil.d("alexlee","校验帐号"+urlString.toString());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			LogUtil.d("alexlee",(result==null?"校验帐号数据返回为空":"校验帐号返回数据位："+result));
			return result;
		}
		
		
		/**
		 * Posts userlabel and useridtype; a failed put is ignored and the remaining JSON is still
		 * sent.
		 */
		public String resetPassword(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			GetPassReq getpassreq =(GetPassReq)args[0];
			StringBuffer urlString = new StringBuffer();
			
			urlString.append(activeRestUrl).append("read/user/resetpass/")
					 .append(getpassreq.getSource());
			String result = null;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				jsonObject.put("userlabel", getpassreq.getUserlabel());
				jsonObject.put("useridtype", getpassreq.getUseridtype());
			} catch (Exception e) {
			}
			result = httpPostWithCallback(urlString.toString(), jsonObject.toString(),
					rParams.requestCode, mConnector, true);
			return result;
			
		}
		
		
		
		/**
		 * Sends the login as a GET with the encrypted password in the path. showNetErr comes from
		 * the request object.
		 */
		public String login(ResultCallback mConnector, RequestParams rParams) {
			
			Context ctx = ZLAndroidApplication.getInstance().getContext();
			String clientversion = NetworkUtil.getClientVersion(ctx);
			ScrollingPreferences.NetworkType enumType = ScrollingPreferences.getInstance().networkTypeOption.getValue();
			int intValue = 0;
	        switch (enumType) {
	            case none:
	            	intValue = 0;
	                break;
	            case wap:
	            	intValue = 1;
	                break;
	            case net:
	            	intValue = 2;
	                break;
	            case wifi:
	            	intValue = 3;
	                break;
	            default:
	            	intValue = 0;
	        }
			// ServiceCtrl.active is cleared before the request is even built, so it stays false
			// when the login fails or encoding throws.
			ServiceCtrl.active = false;
			StringBuffer urlString = new StringBuffer();
			LoginReq loginReq = (LoginReq) rParams.args[0];
			String result = null;

			try {
				
				
				// The encrypted password goes into the path as a segment, next to the
				// isencode=true query flag.
				String psword = AppKeyLoader.encrypt(loginReq.getPassword(),0x14);
				// versionname joins the version name and the screen size as name_W×H before URL
				// encoding; version "5.0" on a 1080 by 1920 screen gives "5.0_1080×1920".
				urlString.append(activeRestUrl)
				 .append("read/user/ulogin/").append(loginReq.getSource())
				 .append("/").append(loginReq.getUserlabel())
				 .append("/").append(loginReq.getUseridtype())
				 .append("/").append(loginReq.getLogintype())
				 .append("/").append(psword)
				 .append("?ua=").append(URLEncoder.encode(loginReq.getUa(),"utf-8"))
				 .append("&networktype=").append(intValue)
				 .append("&isencode=true")
				 .append("&clientversion=").append(clientversion)
				 .append("&versionname=").append(URLEncoder.encode(NetworkUtil.getVersionName(ctx)+"_"+NetworkUtil.getScreenWidth(ctx)+"×"+NetworkUtil.getScreenHeight(ctx),"utf-8"));
				
				
				// channelid and imei are sent only together, and only when both are non-null and
				// non-empty. imsi is added independently whenever it is non-empty.
				if(null!=loginReq.getchannelid()&&null!=loginReq.getimei()&&!""
						.equals(loginReq.getchannelid())&&!"".equals(loginReq.getimei())){
					urlString.append("&channelid=").append(loginReq.getchannelid()).append("&imei=").append(loginReq.getimei());
				}
				if(!TextUtils.isEmpty(loginReq.getImsi())){
					urlString.append("&imsi=").append(loginReq.getImsi());
				}
				result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, loginReq.isShowNetErr());
			} catch (UnsupportedEncodingException e) {

			}

			return result;

		}
		
		/**
		 * Exceptions return null without a callback.
		 */
		public String autoReLogin(ResultCallback mConnector, RequestParams rParams){
			String result = null;
			try{
				Object[] args = rParams.args;
				StringBuffer urlString = new StringBuffer();
				AutoReLoginReq autoreloginReq = (AutoReLoginReq)args[0];
				urlString.append(activeRestUrl).append("read/user/autoreglogin/").append(sourceId)
				 .append("?uuid=").append(autoreloginReq.getUuid())
				 .append("&unikey=").append(autoreloginReq.getUnikey());
				result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			}catch(Exception e){
				
			}
			
			return result;
		}
		
		
 /**
  * Uses plain httpGet, so failures produce no callback. The path takes args[1] and args[2], and
  * UserPreferences.fillCommonParams adds the shared query values.
  */
 public String getDownloadConfig(RequestParams rParams) {
			
		 StringBuffer urlString = new StringBuffer();

		
		 urlString.append(activeRestUrl).append("read/msg/downloadconfig/").append(sourceId).
		 append("/").append(rParams.args[1]).
		 append("/").append(rParams.args[2]);
			
			String url = UserPreferences.fillCommonParams(new UrlBuilder(urlString.toString())).toString();

			return httpGet(url, false);


		}


/**
 * Posts the reader settings held by the DownloadconfigMessage singleton through plain httpPost.
 * The result therefore follows httpPost's rules: "" for a non-200 status, null only on exceptions.
 */
public String uploadConfig(RequestParams rParams) {
		 
		String result; 
		StringBuffer urlString = new StringBuffer();
		  urlString.append(activeRestUrl).append("read/msg/uploadconfig/").append(sourceId).
			 append("/").append(rParams.args[1]).
			 append("/").append(rParams.args[2]);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("loginindex", DownloadconfigMessage.getInstance().getLoginindex());
				jsonObject.put("updateflag",DownloadconfigMessage.getInstance().getupdateflag());
				jsonObject.put("wordsize",DownloadconfigMessage.getInstance().getwordsize());
				jsonObject.put("linespace",DownloadconfigMessage.getInstance().getlinespace());
				jsonObject.put("bgcolor",DownloadconfigMessage.getInstance().getbgcolor());
				jsonObject.put("wordcolor",DownloadconfigMessage.getInstance().getwordcolor());
				jsonObject.put("readpglight",DownloadconfigMessage.getInstance().getreadpglight());
				jsonObject.put("seltwordcolor",DownloadconfigMessage.getInstance().getseltwordcolor());
				jsonObject.put("dayornight",DownloadconfigMessage.getInstance().getdayornight());
				jsonObject.put("readpgstyle",DownloadconfigMessage.getInstance().getreadpgstyle());
				jsonObject.put("flipeffect",DownloadconfigMessage.getInstance().getflipeffect());
				jsonObject.put("pagespeed",DownloadconfigMessage.getInstance().getpagespeed());
				jsonObject.put("flipgesture",DownloadconfigMessage.getInstance().getflipgesture());
				jsonObject.put("cptpredownld",DownloadconfigMessage.getInstance().getcptpredownld());
				
				
				jsonObject.put("direction", DownloadconfigMessage.getInstance().getScreenType());
				jsonObject.put("screenouttime", DownloadconfigMessage.getInstance().getScreenOutTime());
				jsonObject.put("ifgetnotice", DownloadconfigMessage.getInstance().getIsGetNotice());
				jsonObject.put("restreminder", DownloadconfigMessage.getInstance().getRestreminder());
				
			} catch (Exception e) {
			}
			result = httpPost(urlString.toString(), jsonObject.toString());
			return result;
		}
		
/**
 * Both passwords are encrypted; the new one is sent twice, as newpassword and repeatpassword. A
 * failure while encrypting leaves out the later keys but the body is still posted.
 */
public String modifyPassword(ResultCallback mConnector, RequestParams rParams) {
	Object[] args = rParams.args;
	StringBuffer url =new  StringBuffer();
	url.append(activeRestUrl);
	ModifyPassReq modifyPassReq = (ModifyPassReq) args[0];
	url.append("read/user/modifypass/").append(modifyPassReq.getSource())
	   .append("?isencode=true");
	
	
	String result;
	JSONObject jsonObject = new JSONObject();
	try {
		String npsword = AppKeyLoader.encrypt(modifyPassReq.getNewPass(),0x14);
		String opsword = AppKeyLoader.encrypt(modifyPassReq.getOldPassWord(),0x14);
		jsonObject.put("userlabel", modifyPassReq.getUserlabel());
		jsonObject.put("useridtype", modifyPassReq.getUseridtype());
		jsonObject.put("newpassword", npsword);
		jsonObject.put("repeatpassword", npsword);
		jsonObject.put("oldpassword", opsword);
	} catch (Exception e) {
	}
	result = httpPostWithCallback(url.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
	return result;
}

/**
 * Returns null before any request when there is no login message. userid and token come from the
 * login; productpkgid and srcipaddr come from the request object.
 */
public String unsubscribe(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer url =new  StringBuffer();
	String result;
	Object[] args = rParams.args;
	UnsubscribeReq unsubscribeReq = (UnsubscribeReq) args[0];
	
	url.append(activeRestUrl); 
	result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
		return result;
	}
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	url.append("read/fee/unsubscribe/").append(unsubscribeReq.getSource())
	.append("/").append(msg.getAccountinfo().getUserid())
	.append("/").append(msg.getToken())
	.append("?productpkgid=").append(unsubscribeReq.getProductpkgid())
	.append("&srcipaddr=").append(unsubscribeReq.getSrcipaddr());
	
	
	result = httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
	return result;
}
/**
 * Sends userid and token both in the path and in the JSON body, together with the paging fields.
 */
public String getProductPkgList(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer url =new  StringBuffer();
	Object[] args = rParams.args;
	url.append(activeRestUrl);
	GetProductpkgListReq getProductpkgListReq = (GetProductpkgListReq) args[0];
	String result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
		return null;
	}
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		url.append("read/fee/getProductpkgList/").append(getProductpkgListReq.getSource())
		   .append("/").append(msg.getAccountinfo().getUserid())
		   .append("/").append(msg.getToken());
        JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", msg.getToken());
			jsonObject.put("userid", msg.getAccountinfo().getUserid());
			jsonObject.put("pagenum", getProductpkgListReq.getPagenum());
			jsonObject.put("pagecount", getProductpkgListReq.getPagecount());
			jsonObject.put("productpkgindex", getProductpkgListReq.getProductpkgindex());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result = httpPostWithCallback(url.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
	return result;

}

/**
 * Uses the static sourceId in the path. The account fields come from the login, and the file
 * content field is passed through from the request object as is.
 */
public String uploadSuggestImage(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer url =new  StringBuffer();
	Object[] args = rParams.args;
	url.append(activeRestUrl);
	UpdateImageReq updateImageReq = (UpdateImageReq) args[0];
	String result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
		return result;
	}
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	url.append("read/act/suggest/img/").append(sourceId);
	JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", msg.getAccountinfo().getUserid());
			jsonObject.put("useraccount", msg.getAccountinfo().getUsercode());
			jsonObject.put("itemtype", updateImageReq.getItemtype());
			jsonObject.put("filedate", updateImageReq.getFiledate());
			jsonObject.put("message", updateImageReq.getMessage());
			jsonObject.put("filename", updateImageReq.getFilename());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result = httpPostWithCallback(url.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
	return result;

}

/**
 * Same flow as addToPkg but calls the deltopkg endpoint, with the same network type mapping.
 */
public String deleteFromPkg(ResultCallback mConnector, RequestParams rParams) {
	ScrollingPreferences.NetworkType enumType = ScrollingPreferences.getInstance().networkTypeOption.getValue();
	int intValue = 0;
    switch (enumType) {
        case none:
        	intValue = 0;
            break;
        case wap:
        	intValue = 1;
            break;
        case net:
        	intValue = 2;
            break;
        case wifi:
        	intValue = 3;
            break;
        default:
        	intValue = 0;
    }
	StringBuffer urlString = new StringBuffer();
	DelTopkgReq delFromPkg = (DelTopkgReq) rParams.args[0];
	String result = null;
	 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
		return result;
	 }
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	urlString.append(activeRestUrl)
	 .append("read/fee/deltopkg/").append(delFromPkg.getSource())
	 .append("/").append(msg.getAccountinfo().getUserid())
	 .append("/").append(msg.getToken())
	 .append("?cntindex=").append(delFromPkg.getCntindex())
	 .append("&pkgproductindex=").append(delFromPkg.getPkgproductindex())
	 .append("&networktype=").append(intValue);
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	return result;
}

/**
 * Reads ServiceCtrl.loginRes without a null check, so the caller must be logged in. Always sends
 * operatetype=1; cancelSupportOperate sends 0 to the same endpoint.
 */
public String supportOperate(ResultCallback mConnector, short requestType,SupportOperateReq backReq,String operatetype){
	StringBuffer urlString = new StringBuffer();
	urlString.append(activeRestUrl)
	 .append("read/act/supportoperate/").append(sourceId)
	 .append("/").append(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid())
	 .append("/").append(ServiceCtrl.loginRes.getMessage().getToken())
	 .append("?cntindex=").append(backReq.getCntindex())
	 .append("&operatetype=").append(1);
	String url = urlString.toString();
	
	return httpGetWithCallback(url, false, requestType, mConnector, true);

}

/**
 * Path segments are written as key=value pairs in the order source args[0], cnttype args[3],
 * boardtype args[1], timetype args[2], then pagenum args[4] and pagecount args[5].
 */
public String getBandCntList(ResultCallback mConnector,
		RequestParams rParams ) {
	Object[] args = rParams.args;
	StringBuffer url = new StringBuffer();
	url.append(activeRestUrl+"read/cat/band/cntlist/").append("source="+args[0]+"/").append("cnttype="+args[3]+"/").append("boardtype="+args[1]+"/").append("timetype="+args[2]+"/").append("pagenum="+args[4]+"/").append("pagecount="+args[5]);
	return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
	

}
/**
 * cntsource 1 switches to the enterprise download path. A null chapterallindex is sent as -1 and a
 * null productpkgindex as 0.
 */
public String getDownloadUrl(ResultCallback mConnector,RequestParams requestParams) {
    ReadDownloadReq req = (ReadDownloadReq) requestParams.args[0];
    String s = "read/download/";
    if(1 == req.getCntsource()){
        s = "enread/download/";
    }
    StringBuffer url = new StringBuffer();	
    // Logged in: the user id and token follow the source in the path.
    if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null) {	
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	url.append(activeRestUrl).append(s)
	.append(req.getSource()).append("/")
	.append(msg.getAccountinfo().getUserid()).append("/")
	.append(msg.getToken()).append("?type="+req.getType()+"&")
	.append("cntindex=" + req.getCnindex()).append("&chapterallindex=")
	.append(req.getChapterallindex()==null?"-1":req.getChapterallindex()).append("&productpkgindex=")
	.append(req.getProductpkgindex()==null?"0":req.getProductpkgindex());
	if(1 == req.getCntsource() || 2 == req.getCntsource()){
	    url.append("&entproductid=ENTERPRISE");
	}			
    } else {
	// Not logged in and the content type is "5": the path carries 0 for both user id and token.
	if(req!=null && req.getCntDetailMessage()!=null && "5".equals(req.getCntDetailMessage().getCnttype() ) ){
	    url.append(activeRestUrl).append(s)
	    .append(req.getSource()).append("/")
	    .append("0").append("/")
	    .append("0").append("?type="+req.getType()+"&")
	    .append("cntindex=" + req.getCnindex()).append("&chapterallindex=")
	    .append(req.getChapterallindex()==null?"-1":req.getChapterallindex()).append("&productpkgindex=")
	    .append(req.getProductpkgindex()==null?"0":req.getProductpkgindex());
	}else{
	    // Not logged in and any other content type: no user segments at all, so the query follows
	    // the source directly.
	    url.append(activeRestUrl).append(s)
	    .append(req.getSource()).append("?type="+req.getType()+"&")
	    .append("cntindex=" + req.getCnindex()).append("&chapterallindex=")
	    .append(req.getChapterallindex()==null?"-1":req.getChapterallindex()).append("&productpkgindex=")
	    .append(req.getProductpkgindex()==null?"0":req.getProductpkgindex());
	}			
	// cntsource 1 or 2 adds entproductid=ENTERPRISE in both the logged-in and logged-out cases.
	if(1 == req.getCntsource() || 2 == req.getCntsource()){
	    url.append("&entproductid=ENTERPRISE");
	}
    }
    return httpGetWithCallback(url.toString(), false,requestParams.requestCode, mConnector, true);
}

/**
 * Reports a download status through pingUrl, so nothing is returned and errors are discarded.
 * args[0] is a path segment, and args[1] to args[3] become opertype, transid and searcharea.
 */
public void reportDownloadStatus(RequestParams rParams){
	Object[] args = rParams.args;
	StringBuffer url = new StringBuffer();
	url.append(activeRestUrl+"read/client/downloadcntsta/"+sourceId)
	.append("/"+args[0]+"?").append("opertype="+args[1]+"&").append("transid="+args[2]+"&")
	.append("searcharea="+args[3]);
	LogUtil.d("CDtest", "request="+url.toString());
	pingUrl(url.toString());
}


/**
 * Same path as getCategoryList, with args[4] added as catindex.
 */
public String getCategoryCntListQ(ResultCallback mConnector,  RequestParams rParams) {
	Object[] args = rParams.args;
	StringBuffer url = new StringBuffer();
	url.append(activeRestUrl +"read/cat/category/list/").append( args[0] + "/" + args[1] + "/" + args[2]  + "/" + args[3]).append("?userid=").append(getUserId()).append("&catindex=").append(args[4]);
	String res =
	httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
			return res;

		}

		/**
		 * args layout: [0] source, [1] type, [2] search text, [3] pagenum, [4] pagecount, [6]
		 * enterprise index, [7] enterprise flag, [8] public-library marker. [9], [10] and [12] are
		 * read only by the first branch.
		 */
		public String search(RequestParams rParams, ResultCallback mConnector) {
			Object[] args = rParams.args;
			StringBuffer url = new StringBuffer();
			
			// args[2] must be a String. Only UnsupportedEncodingException is caught, so a null
			// search text throws out of the method.
			String searchCondition = (String) args[2];
			try {
				searchCondition = URLEncoder.encode(searchCondition, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// args[6] null and args[8] null: normal search. args[6] null and args[8] set:
			// public-library search. args[6] and args[7] both set: enterprise search. args[6] set
			// with args[7] null appends nothing, so the URL passed on is empty.
			if(args[6]==null){
				if(args[8]==null){
					url.append(activeRestUrl+ "read/search/").append( args[0]+"?")
					.append("type="+args[1]+"&")
					.append("condition="+searchCondition+"&")
					.append("pagenum="+args[3]+"&")
					.append("pagecount="+args[4]+"")
					 .append("&isthreearea=").append(args[9])
					 .append("&publishflag=").append(args[12])
					 .append("&finishflag=1")
					 .append("&searchcnttype=").append(args[10]);
				}else{
					url.append(activeRestUrl+ "read/searchpublib/").append( args[0]+"?")
					.append("type="+args[1]+"&")
					.append("condition="+searchCondition+"&")
					.append("pagenum="+args[3]+"&")
					.append("pagecount="+args[4]+"")
					.append("&userid=").append(getUserId());
				}
			}else if(args[7]!=null){
				url.append( activeRestUrl+ "enread/searchenterpriselib/").append( args[0]+"?")
				.append("type="+args[1]+"&")
				.append("condition="+searchCondition+"&")
				.append("pagenum="+args[3]+"&")
				.append("pagecount="+args[4]+"")
				.append("&userid=").append(getUserId())
				.append("&enterpriseindex=").append(args[6])
				.append("&flag=").append(args[7]);
			}
			
			
			String res = httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
			LogUtil.d("alex-correspond-find",url.toString());
			LogUtil.d("alex-correspond-find",res);
			return res;

		}
		/**
		 * Only the user id goes into the URL; the request object contributes nothing.
		 */
		public String getBandCntListUrl(ResultCallback mConnector, short requestType,BandcntlistReq bandcntlistReq) {
			StringBuffer url = new StringBuffer();
			url.append(activeRestUrl+"bandcntlist?userid="+getUserId());
			return httpGetWithCallback(url.toString(), false, requestType, mConnector, true);
			

		}


		/**
		 * An empty or null args[4] sends cnttype=0. This is the only callback request here built
		 * with cacheFlag true, so a repeated URL is answered from the instance cache.
		 */
		public String getCntList(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer url = new StringBuffer();
			
			String cnttype=(String)args[4];
			
			if(cnttype!=null&&!"".equals(cnttype)){
               url.append(activeRestUrl).append("read/cat/category/cntlist").append("/" + args[0] + "/" + args[1] + "/" + args[2] + "/").append(args[3] + "?cnttype=").append(args[4])
              .append("&userid=").append(getUserId());
			}else{
               url.append(activeRestUrl).append("read/cat/category/cntlist").append("/" + args[0] + "/" + args[1] + "/" + args[2] + "/").append(args[3] + "?cnttype=0").append("&userid=").append(getUserId());
               }
			String urlString=url.toString();
			String res;
			
			res = httpGetWithCallback(urlString, true, rParams.requestCode, mConnector, true);

			return res;

		}


		/**
		 * Sends operatetype=0 through plain httpGet. Without a login message, no URL is built and
		 * an empty string is passed to httpGet.
		 */
		public String cancelSupportOperate(SupportOperateReq backReq,String operatetype) {
			StringBuffer url = new StringBuffer();
			
			if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null) {
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();
				url.append(activeRestUrl)
				 .append("read/act/supportoperate/").append(sourceId)
				 .append("/").append(msg.getAccountinfo().getUserid())
				 .append("/").append(msg.getToken())
				 .append("?cntindex=").append(backReq.getCntindex())
				 .append("&operatetype=").append(0);
			}
			return httpGet(url.toString(), false);
			

		}
		
		
		/**
		 * Reads the SNS profile from the pcc service, passing the login's user id and verifycode
		 * as query values. Returns null without a request when not logged in.
		 */
		public String getSnsProfile(ResultCallback mConnector,  short requestType, SnsPersonInfoRes snsPersonInfoRes,String PropList) {
		String result = null;
    		 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
    		 LoginMessage msg = ServiceCtrl.loginRes.getMessage();
   			 StringBuffer urlSPR= new StringBuffer();
   	         urlSPR.append(Correspond.pccUrl).append("rest/sns/profile/read/")
   		      .append(7).append("?userid=")
				.append(msg.getAccountinfo().getUserid()).append("&password=")
				.append(msg.getAccountinfo().getVerifycode());
   			 result = httpGetWithCallback(urlSPR.toString(), false, requestType, mConnector, true);
    		
    	return result;
	}
		
		
		 public String getChapter(ResultCallback mConnector, RequestParams rParams) { Object[] args = rParams.args;
	         String result;
			// args[3] must be an Integer; a value of 1 switches to the enterprise chapter path.
			int cntsource = (Integer) args[3];
		
		String path;
	    if (1 == cntsource) {
			path = activeRestUrl + "enread/cnt/chapter/" + sourceId
					+ "/" + rParams.args[1] + "/" + rParams.args[2];
		} else { path = activeRestUrl + "read/cnt/chapter/" + sourceId
		+ "/" + rParams.args[1] + "/" + rParams.args[2];
		 
	                 }
		// A non-empty args[4] is sent as the userid query value. For args {x, "b1", "c9", 0,
		// "u7"}, the result is read/cnt/chapter/<sourceId>/b1/c9?userid=u7.
		if (5 <= args.length && null!=args[4]&&!TextUtils.isEmpty(args[4].toString())) {
				path = path+"?userid="+args[4];
			}
			result = httpGetWithCallback(path, false, rParams.requestCode, mConnector, true); return result; }
	
	    /**
	     * Uses httpGet with caching on, so a repeated page is served from the instance cache, and
	     * failures reach no callback. cntsource 1 selects the enterprise path.
	     */
	    public String getTypecomCntList(RequestParams rParams){
				String result;
				TypecomCntListReq searchOptimiseReq = (TypecomCntListReq)rParams.args[0];
				String path = "read/cnt/typecom/cntlist/";
				if(1==searchOptimiseReq.getCntsource()){
					path = "enread/cnt/typecom/cntlist/";
				}
				result = httpGet(activeRestUrl + path + searchOptimiseReq.getSource() + "/"
						+ searchOptimiseReq.getCnttype() + "/" + searchOptimiseReq.getPagenum() 
						+ "/" + searchOptimiseReq.getPagecount()+"?cntindex="+searchOptimiseReq.getCntIndex(),
						true);
				return result;
	    }
		
	    /**
	     * cntsource 1 uses the enterprise other-like list. Every other value uses
	     * guessYouLikeByCnt. Like getTypecomCntList, it is cached and has no callback.
	     */
	    public String getOtherLikeCnts(RequestParams rParams){
				String result;
				OtherlikeReq otherlike = (OtherlikeReq)rParams.args[0];
				String path ;
				if( 1 == otherlike.getCntsource()){
					path = "enread/cnt/otherlike/cntlist/";
				}else{
					path = "read/cat/guessYouLikeByCnt/";
				}
				result = httpGet(activeRestUrl + path + otherlike.getSource() + "/"
						+otherlike.getPageno()+"/"+otherlike.getPagesize()+
						"?cntindex="+otherlike.getCntindex()
						+"&recomtype="+otherlike.getRecomtype(),
						true);
				return result;
	    }
	   
	   

		
		/**
		 * Builds the order request with UrlBuilder parameters instead of manual concatenation. The
		 * user id and token come from the login, and it returns null before sending when there is
		 * no login.
		 */
		public String createFeeOrder(ResultCallback mConnector, RequestParams rParams) {
			ScrollingPreferences.NetworkType enumType = ScrollingPreferences.getInstance().networkTypeOption.getValue();
			int intValue = 0;
	        switch (enumType) {
	            case none:
	            	intValue = 0;
	                break;
	            case wap:
	            	intValue = 1;
	                break;
	            case net:
	            	intValue = 2;
	                break;
	            case wifi:
	            	intValue = 3;
	                break;
	            default:
	            	intValue = 0;
	        }
			StringBuffer urlString = new StringBuffer();
			FeeorderReq req = (FeeorderReq) rParams.args[0];
			String result = null;
			 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
			LoginMessage msg = ServiceCtrl.loginRes.getMessage(); 
			urlString.append(activeRestUrl+"read/fee/order/" +req.getSource() + "/" + msg.getAccountinfo().getUserid() + "/" + msg.getToken());
			UrlBuilder url = new UrlBuilder(urlString.toString());			
			// Each getter value is concatenated with "", so a null value becomes the text "null"
			// rather than an absent parameter.
			url.addParam("type", req.getType()+"");
			url.addParam("discountindex", req.getDiscountindex()+"");
			url.addParam("paytype", req.getPaytype()+"");
			url.addParam("cntindex", req.getCntindex()+"");
			url.addParam("chapterallindex", req.getChapterallindex()+"");
			url.addParam("orderid", req.getOrderid()+"");
			url.addParam("catid", req.getCatid()+"");
			url.addParam("channelid", req.getChannelid()+"");
			url.addParam("chapterseno", req.getChapterseno()+"");
			url.addParam("serialchargeflag", req.getSerialchargeflag()+"");
			url.addParam("srcipaddr", req.getSrcipaddr()+"");
			url.addParam("booktokenid", req.getBooktokenid()+"");
			url.addParam("networktype", intValue+"");
			url.addParam("dstnumber", req.getDstnumber()+"");
			
			result = httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}
		
		/**
		 * userid and token are read from the login message twice rather than cached in a local
		 * variable. The order fields come from the request object.
		 */
		public String queryOrder(ResultCallback mConnector, RequestParams rParams) {
			String result = null;
			StringBuffer urlString = new StringBuffer();
			QueryOrderReq req = (QueryOrderReq)rParams.args[0];
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			}
			urlString.append(activeRestUrl)
					 .append("read/fee/queryorder/").append(req.getSource())
					 .append("/").append(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid())
					 .append("/").append(ServiceCtrl.loginRes.getMessage().getToken())
					 .append("?cntindex=").append(req.getCntindex())
					 .append("&chapterindex=").append(req.getChapterindex())
					 .append("&ordertype=").append(req.getOrdertype())
					 .append("&discountindex=").append(req.getDiscountindex());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			
			return result;
		}

		/**
		 * Pages the product list for a content item. cntindex, paging, cnttype and productpkgindex
		 * come from the request object.
		 */
		public String getProductList(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			ProductListReq req = (ProductListReq)rParams.args[0];
			String result = null;
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
			return result;
			 }
			LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
					 .append("read/fee/productlist/").append(req.getSource())
					 .append("/").append(msg.getAccountinfo().getUserid())
					 .append("/").append(msg.getToken())
					 .append("?cntindex=").append(req.getCntindex())
					 .append("&pagenum=").append(req.getPagenum())
					 .append("&pagecount=").append(req.getPagecount())
					 .append("&cnttype=").append(req.getCnttype())
					 .append("&productpkgindex=").append(req.getProductpkgindex());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
		    return result;
		}
		/**
		 * Returns null before sending when not logged in; otherwise pages the package type list.
		 */
		public String getPkgTList(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			FeePkgtlistReq req = (FeePkgtlistReq)rParams.args[0];
			String result = null;
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
			LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
					 .append("read/fee/pkgtlist/").append(req.getSource())
					 .append("/").append(msg.getAccountinfo().getUserid())
					 .append("/").append(msg.getToken())
					 .append("?pagenum=").append(req.getPagenum())
					 .append("&pagecount=").append(req.getPagecount());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}
		
		
		/**
		 * Sends feedback as query values on a GET. The message is cut to at most 196 characters
		 * before URL encoding.
		 */
		public String submitSuggest(ResultCallback mConnector, RequestParams rParams) {
			String result = null;
			StringBuffer urlString = new StringBuffer();
			SuggestReq suggestRequest = (SuggestReq)rParams.args[0];
			// A 250-character message keeps its first 196 characters; a 40-character one is sent
			// whole.
			String suggestMsg = suggestRequest.getMessage().substring(0, Math.min(suggestRequest.getMessage().length(), 196));
			String cntname = suggestRequest.getCntname();
			String chaptertitle = suggestRequest.getChaptertitle();
			try {
				suggestMsg = URLEncoder.encode(suggestMsg, "utf-8");
				// cntname and chaptertitle are encoded only when non-empty; empty or null values
				// are appended as they are.
				if(!TextUtils.isEmpty(cntname))
				{
					cntname = URLEncoder.encode(cntname, "utf-8");
				}
				if(!TextUtils.isEmpty(chaptertitle))
				{
					chaptertitle = URLEncoder.encode(chaptertitle, "utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Not logged in: userid=0 is sent and the callback transport reports failures.
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
			 urlString.append(activeRestUrl).append("read/act/suggest/")
			 .append(suggestRequest.getSource()).append("?userid=0")
			 .append("&message=").append(suggestMsg)
			 .append("&itemtype=").append(suggestRequest.getItemtype())
			 .append("&useraccount=").append(suggestRequest.getUseraccount());
			 
			 // Item type "3" adds the error type and the content and chapter fields that locate
			 // the error in the book.
			 if(suggestRequest.getItemtype().equals("3"))
			 {
				 urlString.append("&errtype=").append(suggestRequest.getErrtype())
				 .append("&cntindex=").append(suggestRequest.getCntindex())
				 .append("&cntname=").append(cntname)
				 .append("&chapterseno=").append(suggestRequest.getChapterseno())
				 .append("&chaptertitle=").append(chaptertitle);
			 }	
			
				result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			 return result;
			} else {
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();
				
				 urlString.append(activeRestUrl).append("read/act/suggest/")
				 .append(suggestRequest.getSource()).append("?userid=").append(msg.getAccountinfo().getUserid())
				 .append("&message=").append(suggestMsg)
				 .append("&itemtype=").append(suggestRequest.getItemtype())
				 .append("&useraccount=").append(suggestRequest.getUseraccount());
				 
				 if(suggestRequest.getItemtype().equals("3"))
				 {
					 urlString.append("&errtype=").append(suggestRequest.getErrtype())
					 .append("&cntindex=").append(suggestRequest.getCntindex())
					 .append("&cntname=").append(cntname)
					 .append("&chapterseno=").append(suggestRequest.getChapterseno())
					 .append("&chaptertitle=").append(chaptertitle);
				 }	
				 
				 // Logged in: plain httpGet is used, so failures for logged-in users reach no
				 // callback.
				 result = httpGet(urlString.toString(), false);
			}
			return result;
		}
		/**
		 * Sends beta feedback through plain httpGet. The comment text and version name are
		 * URL-encoded; the user id, token and numeric fields come unchanged from the request
		 * object.
		 */
		public String submitBetaSuggest(RequestParams rParams) {
			String result = null;
			StringBuffer urlString = new StringBuffer();
			BetaVersionSuggestReq suggestRequest = (BetaVersionSuggestReq)rParams.args[0];
			String BetaVersionSuggestMsg = suggestRequest.getCommentdesc();
			String versionname = suggestRequest.getVersionname();
			try {
				BetaVersionSuggestMsg = URLEncoder.encode(BetaVersionSuggestMsg, "utf-8");
				versionname = URLEncoder.encode(versionname, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			 urlString.append(activeRestUrl).append("read/act/graycomment/")
			 .append(suggestRequest.getSource()).append("/")
			 .append(suggestRequest.getUserid()).append("/")
			 .append(suggestRequest.getUsertoken())
			 .append("?commentdesc=").append(BetaVersionSuggestMsg)
			 .append("&marks=").append(suggestRequest.getMarks())
			 .append("&versionsize=").append(suggestRequest.getVersionsize())
			 .append("&betaversion=").append(suggestRequest.getBetaversion())
			 .append("&versionname=").append(versionname);
			 result = httpGet(urlString.toString(), false);
			return result;
		}
		
		/**
		 * Uses the request object's source. queryUserPkg uses the static sourceId for a similar
		 * query.
		 */
		public String queryPkg(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			QueryPkgReq queryPkg = (QueryPkgReq) rParams.args[0];
			String result = null;
			 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
			 .append("read/fee/querypkg/").append(queryPkg.getSource())
			 .append("/").append(msg.getAccountinfo().getUserid())
			 .append("/").append(msg.getToken())
			 ;
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}

		/**
		 * Needs only a login, and reads no args.
		 */
		public String queryUserPkg(ResultCallback mConnector, RequestParams rParams) {
			String result = null;
			StringBuffer urlString = new StringBuffer();
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
			 .append("read/fee/queryuserpkg/").append(sourceId)
			 .append("/").append(msg.getAccountinfo().getUserid())
			 .append("/").append(msg.getToken())
			 ;
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}
		

		
		/**
		 * pagenum and pagecount come from args[1] and args[2]; chargetype comes from the request
		 * object in args[0].
		 */
		public String getSubList(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			SubListReq sublistReq = (SubListReq)rParams.args[0];
			String result = null;
			 if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
				return result;
			 }
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl)
			 .append("read/fee/sublist/").append(sublistReq.getSource())
			 .append("/").append(msg.getAccountinfo().getUserid())
			 .append("/").append(msg.getToken())
			 .append("?pagenum=").append(rParams.args[1])
			 .append("&pagecount=").append(rParams.args[2])
			 .append("&chargetype=").append(sublistReq.getChargetype());
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;		}
		

		
		/**
		 * The path puts the token before the user id, the reverse of most other endpoints, and
		 * both come from the request object rather than the login.
		 */
		public String exchangeEntityBookToken(ResultCallback mConnector, RequestParams rParams) {
			Object[] args = rParams.args;
			StringBuffer urlString = new StringBuffer();
			EntityBookTokenReq entityBookTokenReq =(EntityBookTokenReq)args[0];
			urlString.append(activeRestUrl)
					 .append("read/booktoken/exchange/").append(entityBookTokenReq.getSource())
			         .append("/").append(entityBookTokenReq.getToken())
					 .append("/").append(entityBookTokenReq.getUserid())
					 .append("/").append("?identifycode=").append(entityBookTokenReq.getIdentifycode())
					 .append("&useraccount=").append(entityBookTokenReq.getUseraccount());
			LogUtil.d("requesturl","url");
			String result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
			return result;
		}
		
		
/**
 * Sends the login's verifycode in the token position of the path, as getSnsProfile does.
 */
public String checkSignStatus(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			CheckSignStatusReq checkSignStatusReq = (CheckSignStatusReq)rParams.args[0];
			String result = null;
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
			return result;
			 }
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();

			urlString.append(activeRestUrl)
				.append("read/client/getuserinfowrapissign/").append(checkSignStatusReq.getSource())
				.append("/").append(msg.getAccountinfo().getUserid())
				.append("/").append(msg.getAccountinfo().getVerifycode())
				;
			LogUtil.d("requesturl","url");
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
		return result;
	}
		

		
/**
 * Signs the user in for the day using the login's user id and token. Returns null without a
 * request when not logged in.
 */
public String signIn(ResultCallback mConnector, RequestParams rParams) {
			StringBuffer urlString = new StringBuffer();
			SignAcitonReq signAcitonReq = (SignAcitonReq)rParams.args[0];
			String result = null;
			if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
			return result;
			 }
				LoginMessage msg = ServiceCtrl.loginRes.getMessage();

				urlString.append(activeRestUrl)
				.append("read/client/sign/").append(signAcitonReq.getSource())
				.append("/").append(msg.getAccountinfo().getUserid())
				.append("/").append(msg.getToken())
				;
			LogUtil.d("requesturl","url");
			result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
		return result;
	}
		
		
		
/**
 * The path carries only the source and user id; no token is sent.
 */
public String getSignState(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	SignStatusReq signAcitonReq = (SignStatusReq)rParams.args[0];
	String result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	return result;
	 }
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();

		urlString.append(activeRestUrl)
		 .append("read/client/getsignstate/").append(signAcitonReq.getSource())
		 .append("/").append(msg.getAccountinfo().getUserid())
;
	LogUtil.d("requesturl","url");
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
return result;
}
	
/**
 * Needs no login; only the source goes into the path.
 */
public  String getClientIp(ResultCallback mConnector, RequestParams rParams){
	String result = null;
	StringBuffer urlString = new StringBuffer();
	GetClientIpReq req = (GetClientIpReq)rParams.args[0];
	urlString.append(activeRestUrl)
	 .append("read/user/getclientip/").append(req.getSource());
	LogUtil.d("requesturl","url");
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
return result;
}

/**
 * pagenum comes from args[3] and pagecount from args[1].
 */
public String getUserBookTokens(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	BookTokenListReq req = (BookTokenListReq)rParams.args[0];
	String result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	return result;
	 }
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();

		urlString.append(activeRestUrl)
		 .append("read/fee/userbooktoken/").append(req.getSource())
		 .append("/").append(msg.getAccountinfo().getUserid())
		.append("/").append(msg.getToken())
		.append("?pagenum=").append(rParams.args[3])
		.append("&pagecount=").append(rParams.args[1]
		);
	LogUtil.d("requesturl","url");
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	
return result;
}

/**
 * Always asks for page 1. Only the page size comes from args[1].
 */
public String getFirstUserBookTokens(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	BookTokenListReq req = (BookTokenListReq)rParams.args[0];
	String result = null;
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	return result;
	 }
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();

		urlString.append(activeRestUrl)
		.append("read/fee/userbooktoken/").append(req.getSource())
		.append("/").append(msg.getAccountinfo().getUserid())
		.append("/").append(msg.getToken())
		.append("?pagenum=").append(1+"")
		.append("&pagecount=").append(rParams.args[1]);
	LogUtil.d("requesturl","url");
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	
return result;
}

/**
 * Needs no login. Paging comes from args[1] and args[2] and the package id from the request
 * object.
 */
public String getPkgCntList(ResultCallback mConnector,  RequestParams rParams) {
	Object[] args = rParams.args;
	PkgcntListReq pkgcntListReq = (PkgcntListReq) args[0];
	StringBuffer urlString = new StringBuffer();
	 urlString.append(activeRestUrl)
	 .append("read/fee/pkgcntlist/").append(pkgcntListReq.getSource())
	 .append("?pagenum=").append(args[1])
	 .append("&pagecount=").append(args[2])
	 .append("&productpkgid=").append(pkgcntListReq.getProductpkgid());
	return httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);

}
/**
 * args[1] and args[2] must be Integers. Not logged in, the userid query value is sent empty.
 */
public String getHotWords(ResultCallback mConnector, RequestParams rParams) {
	int pagenum = (Integer) rParams.args[1];
	int pagecount = (Integer) rParams.args[2];
	StringBuffer url = new StringBuffer();
  if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	   url.append(activeRestUrl).append("read/hotword/" + sourceId + "?userid=")
			.append("&pagenum=").append(pagenum)
			.append("&pagecount=").append(pagecount);
  }else{

	url.append(activeRestUrl).append("read/hotword/" + sourceId + "?userid=").append(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid())
			.append("&pagenum=").append(pagenum)
			.append("&pagecount=").append(pagecount);
  }
	return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);

}
/**
 * Pages hot authors under the static sourceId. args[1] and args[2] must be Integers.
 */
public String getHotAuthors(ResultCallback mConnector, RequestParams rParams) {
	int pagenum = (Integer) rParams.args[1];
	int pagecount = (Integer) rParams.args[2];
	StringBuffer url = new StringBuffer();
	url.append(activeRestUrl).append("read/hotauthor/" + sourceId +"/").append(pagenum).append("/").append(pagecount);
	return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);

}


/**
 * Builds the same pcc profile read as getSnsProfile, but takes its request code from
 * RequestParams.
 */
public String readSnsProfile(ResultCallback mConnector, RequestParams rParams) {
	
	
	    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null)
	           return null;
        LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
        StringBuffer url = new StringBuffer();
        url.append(pccUrl).append("rest/sns/profile/read/")
       
        .append(7).append("?userid=").append(loginMessage.getAccountinfo().getUserid()).append("&password=").append(loginMessage.getAccountinfo().getVerifycode());
        
        
        return httpGetWithCallback(url.toString(), false, rParams.requestCode, mConnector, true);
        
}


/**
 * Without a login message, returns null and sends nothing.
 */
public String queryRemindLock(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	RemLockQueryReq req = (RemLockQueryReq)rParams.args[0];
	String result;
    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	result = null ;
    }else{
    	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	urlString.append(activeRestUrl)
	.append("read/msg/remlockquery/").append(req.getSource())
	.append("/").append(msg.getAccountinfo().getUserid())
	.append("/").append(msg.getToken())
	.append("?cntindex=").append(req.getCntindex());
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
    }
	
	return result;

}

/**
 * Queries every remind lock of the logged-in user under the static sourceId; returns null when not
 * logged in.
 */
public String queryAllRemindLocks(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	String result = null;
    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
    }else{
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		urlString.append(activeRestUrl).append("read/msg/remlockqueryall/")
		.append(sourceId).append("/")
		.append(msg.getAccountinfo().getUserid())
		.append("/").append(msg.getToken());
		result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
    }
    
	return result;

}
/**
 * opttype, cntindex and locktype from the request object decide the lock action.
 */
public String remindLock(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	RemindLockReq req = (RemindLockReq)rParams.args[0];
	String result;
    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	result = null ;
    }else{
    	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	urlString.append(activeRestUrl)
	.append("read/msg/remindlock/").append(req.getSource())
	.append("/").append(msg.getAccountinfo().getUserid())
	.append("/").append(msg.getToken())
	.append("?opttype=").append(req.getOpttype())
	.append("&cntindex=").append(req.getCntindex())
	.append("&locktype=").append(req.getLocktype())
	;
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
    }
	return result;

}


/**
 * Returns null without sending when not logged in; otherwise manages the bookmark identified by
 * the request object's index.
 */
public String manageBookmark(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	BookMarkMagReq req = (BookMarkMagReq)rParams.args[0];
	String result;
    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	result = null ;
    }else{
    	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	urlString.append(activeRestUrl)
	.append("read/msg/bookmarkmag/").append(req.getSource())
	.append("/").append(msg.getAccountinfo().getUserid())
	.append("/").append(msg.getToken())
	.append("?bookmarkindex=").append(req.getBookmarkindex())
	.append("&cntindex=").append(req.getCntindex())
	;
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
    }
	return result;

}

/**
 * Reads ServiceCtrl.loginRes without a null check, so the caller must be logged in. JSON put
 * errors are ignored and the rest of the body is still posted.
 */
public String addBookmark(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	BookMarkAddReq req = (BookMarkAddReq)rParams.args[0];
	String result;
	LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	urlString.append(activeRestUrl)
	.append("read/msg/bookmarkadd/").append(sourceId)
	.append("/").append(msg.getAccountinfo().getUserid())
	.append("/").append(msg.getToken());

	JSONObject jsonObject = new JSONObject();
	try {
		jsonObject.put("cntindex", req.getCntindex());
		jsonObject.put("chapterallindex", req.getChapterallindex());
		jsonObject.put("charpterflag", req.getChapterflag());
		jsonObject.put("offset", req.getOffset());
	} catch (Exception e) {
	}
	result = httpPostWithCallback(urlString.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
	return result;
}

/**
 * args[0] and args[1] must be Strings holding the page number and page size.
 */
public String getBookmarkList(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer urlString = new StringBuffer();
	String pagenum = (String)rParams.args[0];
	String pagecount = (String)rParams.args[1];
	String result;
    if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	result = null ;
    }else{
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		urlString.append(activeRestUrl)
		.append("read/msg/bookmarklist/").append(sourceId)
		.append("/").append(msg.getAccountinfo().getUserid())
		.append("/").append(msg.getToken())
		.append("?pagenum=").append(pagenum)
		.append("&pagecount=").append(pagecount);
		result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
    }
	return result;
}


/**
 * Checks only that loginRes is non-null, not its message, before reading the user id and token.
 * Logged out, it sends 0 and 0 in their place. cntsource 1 or 2 adds entproductid=ENTERPRISE.
 */
public String getListenUrl(ResultCallback mConnector, RequestParams rParams) {
	ListenUrlReq req = (ListenUrlReq)rParams.args[0];
	String result;
	LogUtil.d("listenUrl", "listenURl");
	String s = "read/download/";
	if(1 == req.getCntsource()){
		s = "enread/download/";
	}
	StringBuffer urlString = new StringBuffer();
	if(null!=ServiceCtrl.loginRes){
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
			urlString.append(activeRestUrl).append(s)
			.append(req.getSource()).append("/")
			.append(msg.getAccountinfo().getUserid()).append("/")
			.append(msg.getToken()).append("?type="+req.getType()+"&")
			.append("cntindex=" + req.getCntindex()).append("&chapterallindex=")
			.append(req.getChapterallindex()==null?"-1":req.getChapterallindex()).append("&productpkgindex=")
			.append(req.getProductpkgindex()==null?"0":req.getProductpkgindex());
			
	}else{
			urlString.append(activeRestUrl).append(s)
			.append(req.getSource()).append("/")
			.append(0).append("/")
			.append(0).append("?type="+req.getType()+"&")
			.append("cntindex=" + req.getCntindex()).append("&chapterallindex=")
			.append(req.getChapterallindex()==null?"-1":req.getChapterallindex()).append("&productpkgindex=")
			.append(req.getProductpkgindex()==null?"0":req.getProductpkgindex());	
	}	
	if(1==req.getCntsource()||2==req.getCntsource()){
		urlString.append("&entproductid=ENTERPRISE");
	}		
	LogUtil.d("urlString", urlString.toString());
	result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	
	return result;
}



/**
 * args[0] and args[1] are turned into text by concatenation, so any type works. Not logged in, it
 * returns null without a request.
 */
public String getFavList(ResultCallback mConnector,  RequestParams rParams) {
	String result=null;
	StringBuffer urlString = new StringBuffer();
	String pagenum = ""+rParams.args[0];
	String pagecount =""+rParams.args[1];
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	} else {
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		
		urlString.append(activeRestUrl).append("read/act/favlist/").append(sourceId)
		 .append("/").append(msg.getAccountinfo().getUserid())
		 .append("/").append(msg.getToken())
		 .append("?pagenum=").append(pagenum)
		 .append("&pagecount=").append(pagecount);
		 result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	}

	return result;

}


/**
 * Same shape as getFavList, but for the recent-reading list.
 */
public String getNewReadList(ResultCallback mConnector,  RequestParams rParams) {
	String result=null;
	StringBuffer urlString = new StringBuffer();
	String pagenum = ""+rParams.args[0];
	String pagecount =""+rParams.args[1];
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
	} else {
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		
		urlString.append(activeRestUrl).append("read/new/bookmark/newreadlist/").append(sourceId)
		 .append("/").append(msg.getAccountinfo().getUserid())
		 .append("/").append(msg.getToken())
		 .append("?pagenum=").append(pagenum)
		 .append("&pagecount=").append(pagecount);
		 result = httpGetWithCallback(urlString.toString(), false, rParams.requestCode, mConnector, true);
	}

	return result;

}


/**
 * args[1] to args[3] must be Strings and args[4], args[5] Integers. The user id query value is "0"
 * when nobody is logged in.
 */
public String getBandCntListPaged(ResultCallback mConnector,  RequestParams requestParams) {
	StringBuffer urlBuffer=new StringBuffer();
	urlBuffer.append(activeRestUrl)
	.append("read/cat/band/cntlist/").append(sourceId)
	.append("/").append((String)requestParams.args[1])
	.append("/").append((String)requestParams.args[2])
	.append("/").append((String)requestParams.args[3])
	.append("/").append(((Integer)requestParams.args[4]).intValue())
	.append("/").append(((Integer)requestParams.args[5]).intValue())
	.append("?userid=").append(getUserId());
	return httpGetWithCallback(urlBuffer.toString(), false, requestParams.requestCode, mConnector, true);
}

/**
 * Built on restUrl rather than activeRestUrl. UserPreferences.fillCommonParams adds the shared
 * query values. pingUrl sends it, so the outcome is not reported.
 */
public void commitClientDuration(RequestParams requestParams) {
	CommitClientdurationReq clientdurationReq = (CommitClientdurationReq) requestParams.args[0];
	StringBuffer url = new StringBuffer();
	url.append(restUrl)
	.append("read/user/commitClientduration/").append(sourceId)
	.append("/").append(clientdurationReq.getuserNum())
	.append("/").append(clientdurationReq.getsecond_duration());
	UrlBuilder urlBuilder = new UrlBuilder(url.toString());
	urlBuilder.addParam("userid", clientdurationReq.getuserid());
	urlBuilder.addParam("networkflow", "0");
	urlBuilder.addParam("value", clientdurationReq.getvalue());
	String urlString = UserPreferences.fillCommonParams(urlBuilder).toString();
	LogUtil.d("sam", urlString);

	pingUrl(urlString);
}

/**
 * Plain GET on restUrl without caching; the body and error code are ignored.
 */
public void deleteDownloadStatus(String cntid, String cntindex) {
	StringBuffer url = new StringBuffer();
	url.append(restUrl).append("read/client/deletecntsta/")
	.append(sourceId).append("/").append(cntid)
	.append("?cntindex=").append(cntindex);
	httpGet(url.toString(), false);



}

/**
 * Skips the media type before the first semicolon and returns the value of the first parameter
 * named exactly charset. For "application/json; charset=GBK" it returns "GBK". "Charset=GBK" does
 * not match the lowercase key, so the method falls back to UTF-8, as it does for a null header.
 */
public String parseCharset(String contentType) {
	if (contentType != null) {
		String[] pairs = contentType.split(";");
		for (int i = 1; i < pairs.length; i++) {
			pairs[i]=pairs[i].trim();
			String[] subPairs=pairs[i].split("=");
			if(subPairs.length == 2 && subPairs[0].equals("charset"))
				return subPairs[1];
		}
		return CHARSET_UTF8;
	} else {
		return CHARSET_UTF8;
	}
}


/**
 * Sent as the User-Agent header on every tracked request. It is empty unless other code assigns
 * it.
 */
public static String userAgent="";
/**
 * Returns "0" when there is no login response or message. As a side effect, it records the found
 * id in cachedUserId.
 */
public static String getUserId() {
	String user = "0";
	if (ServiceCtrl.loginRes != null) {		
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		if (null != msg) {
			cachedUserId=msg.getAccountinfo().getUserid();
			user = cachedUserId;
		}
	}	
	return user;
}

/**
 * Returns "0" when there is no login response or message.
 */
public static String getToken() {
    String token = "0";
    if (ServiceCtrl.loginRes != null) {		
	    LoginMessage msg = ServiceCtrl.loginRes.getMessage();
	    if (null != msg) {
	        token = msg.getToken();
	    }
    }
    return token;
}

/**
 * cntsource 1 switches to the enterprise words-detail path. pagecount and pagenum are always "0",
 * and catid goes through resolveCatid.
 */
public String getWordsDetail(ResultCallback mConnector, RequestParams rParams) {

	String readerurl;
	
	WordsdetailReq wordsdetailReq = (WordsdetailReq) rParams.args[0];
	int cnttypeFlag = wordsdetailReq.getCntsource(); 
	String s;
	if(1 == cnttypeFlag)
	{
		s = "enread/cnt/wordsdetail/";
	}else
	{
		s = "read/cnt/wordsdetail/";
	}
	
	
	String catid=resolveCatid(wordsdetailReq);
	
	UrlBuilder builder = new UrlBuilder(activeRestUrl + s +sourceId);
	builder.addParam("cntindex", wordsdetailReq.getCntindex());
	builder.addParam("volumeallindex", wordsdetailReq.getVolumeallindex());
	builder.addParam("chapterallindex", wordsdetailReq.getChapterallindex());
	builder.addParam("charpterflag", wordsdetailReq.getCharpterflag());
	builder.addParam("cnttypeflag", wordsdetailReq.getCnttypeflag());
	builder.addParam("userid", wordsdetailReq.getUserid());
	builder.addParam("pagecount", "0");
	builder.addParam("pagenum", "0");
	builder.addParam("catid", catid);
	builder.addParam("discountindex", wordsdetailReq.getDiscountindex());
	builder.addParam("chapterseno", wordsdetailReq.getChapterseno());
	builder.addParam("pkgtype", wordsdetailReq.getPkgtype());
	builder.addParam("paytype", wordsdetailReq.getPaytype());
	// A cnttypeflag ending in "3", such as "3" or "13", also asks for HTML content.
	if(wordsdetailReq.getCnttypeflag().endsWith("3")){
		builder.addParam("cntfmt", "html");
	}

	readerurl = builder.toString();
	return httpGetWithCallback(readerurl, false, rParams.requestCode, mConnector, true);
}

// an empty catid falls back to the one stored for the content, unless that is "0"
private String resolveCatid(WordsdetailReq wordsdetailReq) {
	String catid=wordsdetailReq.getCatid();
	String cntindex=wordsdetailReq.getCntindex();
	String catidtemp=ZLAndroidApplication.getInstance().getStringMapValue(cntindex);
	// catid "" with "12" stored for the content returns "12". catid "" with "0" stored returns "".
	// A non-empty catid is returned unchanged.
	return "".equals(catid) && !"0".equals(catidtemp) ? catidtemp : catid;
}


/**
 * Does nothing without a login message. Otherwise it pings the refresh endpoint with the user id
 * and token and discards the outcome.
 */
public void refreshLogin(){
	if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes
   		 .getMessage() == null)
    	return ;
       LoginMessage msg = ServiceCtrl.loginRes.getMessage();
       String url = activeRestUrl+"read/user/refreshlogin/" + sourceId+"/"+msg.getAccountinfo().getUserid()+"/"+msg.getToken();
       pingUrl(url);
}

/**
 * Fires only when a login response exists. The URL is the access path plus the common parameters
 * from fillCommonParams, sent through pingUrl.
 */
public void reportAccess(String webSite, String userPhoneNum, String title,
		String accessTime, String referer, String screenWidth,
		String screenHeight) {
	
	
	if(null!=ServiceCtrl.loginRes){
			StringBuffer sb = new StringBuffer();
			sb.append(activeRestUrl+"read/clientdot/access");
			UrlBuilder urlBuilder = new UrlBuilder(sb.toString());		
			String urlString = UserPreferences.fillCommonParams(urlBuilder).toString();
			LogUtil.d("sam", urlString);
			pingUrl(urlString);
	}
	
	
}

/**
 * Sends the register type together with the common parameters and the given phone number through
 * pingUrl.
 */
public void reportRegister(RequestParams requestParams) {
	StatisticsConnector req = (StatisticsConnector)requestParams.args[0];
	StringBuffer sb = new StringBuffer();
	sb.append(activeRestUrl).append("read/clientdot/registersatistics");
	UrlBuilder urlBuilder = new UrlBuilder(sb.toString());	
	urlBuilder.addParam("registerType",req.getRegisterType());
	String urlString = UserPreferences.fillCommonParamsWithPhone(urlBuilder, req.getuserphonenumber()).toString();
	LogUtil.d("sam", urlString);
	pingUrl(urlString);
	
}

/**
 * Not logged in, useraccount is sent as the text "null". The network type comes from args[0],
 * which must be a String.
 */
public void reportNetworkSetting( RequestParams requestParams) {	
			StringBuffer sb = new StringBuffer();
			sb.append(activeRestUrl+"read/clientdot/networksetting");
			UrlBuilder urlBuilder = new UrlBuilder(sb.toString());
				urlBuilder.addParam("useraccount",null==ServiceCtrl.loginRes?"null":ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
			urlBuilder.addParam("currenttime",UserPreferences.getCurrentTime());
				urlBuilder.addParam("networktype", (String)requestParams.args[0]);
			String urlString = urlBuilder.toString();
			LogUtil.d("alex", urlString);
	    	pingUrl(urlString);
	}

/**
 * Plain GET with no cache and no callback. opts and pictype come from the request object.
 */
public String getConfigInfo(RequestParams rParams) {
    StartImageAndStatusReq startImageAndStatusReq = (StartImageAndStatusReq) rParams.args[0];
    StringBuffer urlString = new StringBuffer();
    
    urlString.append(activeRestUrl)
    .append("read/client/getConfigInfo/").append(sourceId);
    UrlBuilder urlBuilder = new UrlBuilder(urlString.toString());
    urlBuilder.addParam("opts", startImageAndStatusReq.getOpts());
    urlBuilder.addParam("pictype", startImageAndStatusReq.getPictype());
    String sturlString = urlBuilder.toString();
    return httpGet(sturlString, false);
}



/**
 * cntsource 1 with an enterprise login switches to the enterprise path, adds enterpriseindex and
 * replaces the given user id with the enterprise one. A null userid leaves out the userid
 * parameter.
 */
public void updateStatistics(String userid, String opts, String cntindex,
		int cntsource, String searchid, String readcntnumber) {
	String s = "read/";
	 String en = "";
	 String useridStr = "";
	 if ( userid != null) useridStr = "&userid="+userid;
	 if( 1 == cntsource && ServiceCtrl.getZeLoginRes() != null ){
		 s = "enread/";
		 en = "&enterpriseindex="+ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex();
		 useridStr = "&userid="+ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getUserid();
	 }
	 String statisticsUrl = restUrl+s+"act/updatestatistics?source="
	+sourceId+useridStr+"&updatetype="+opts+"&cntindex="+cntindex+en;
	String searchStatisticsUrl = restUrl+s+"act/updatestatistics?source="
	 +sourceId+useridStr+"&updatetype="+opts+"&cntindex="+cntindex+"&searchid="
	 + searchid +"&readcntnumber="+ readcntnumber +en;
	 // opts "1" sends the search variant with searchid and readcntnumber. Any other value sends
	 // the basic URL. With opts "2", sourceId 24, userid "u" and cntindex "c", it sends
	 // read/act/updatestatistics?source=24&userid=u&updatetype=2&cntindex=c.
	 if(opts.equals("1")){
		 LogUtil.d("urlString",searchStatisticsUrl);
		 pingUrl(searchStatisticsUrl);
	} else {
		 LogUtil.d("update",statisticsUrl);
		 pingUrl(statisticsUrl);
	}
}

/**
 * Builds the same two URLs as updateStatistics and returns the one for opts, without sending
 * anything.
 */
public String buildStatisticsUrl(String userid, String opts, String cntindex,
		int cntsource, String searchid, String readcntnumber) {
		String s = "read/";
	 String en = "";
	 String useridStr = "";
	 if ( userid != null) useridStr = "&userid="+userid;
	 if( 1 == cntsource && ServiceCtrl.getZeLoginRes() != null ){
		 s = "enread/";
		 en = "&enterpriseindex="+ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex();
		 useridStr = "&userid="+ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getUserid();
	 }
	 String url8 = restUrl+s+"act/updatestatistics?source="
	+sourceId+useridStr+"&updatetype="+opts+"&cntindex="+cntindex+en;
	String url9 = restUrl+s+"act/updatestatistics?source="
	 +sourceId+useridStr+"&updatetype="+opts+"&cntindex="+cntindex+"&searchid="
	 + searchid +"&readcntnumber="+ readcntnumber +en;
	LogUtil.d("update",url8);
	LogUtil.d("urlString",url9);
	return (opts.equals("1"))? url9:url8;
}

/**
 * cntsource 1 with an enterprise login posts to the enterprise share endpoint with the enterprise
 * user id and token. Otherwise a login response selects the normal endpoint. With neither, only
 * the source and a trailing slash follow activeRestUrl.
 */
public String shareBlog(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer url = new StringBuffer();
	ShareBlogReq shareBlogReq = (ShareBlogReq) rParams.args[0];
	String path = activeRestUrl;
	String temp = "";
	if(1 == shareBlogReq.getCntsource() && ServiceCtrl.getZeLoginRes() != null){
		path+="enread/act/shareblog/";
		ZELoginMessage msg = ServiceCtrl.getZeLoginRes().getEnmessage();
		temp = msg.getEnaccountinfo().getUserid()+"/"+msg.getEntoken();
	}else if(null!= ServiceCtrl.loginRes)
	{
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		path+="read/act/shareblog/";
		temp = msg.getAccountinfo().getUserid()+"/"+msg.getToken();
	}
	url.append(path)
	.append(shareBlogReq.getSource())
	.append("/").append(temp);
	
	JSONObject jsonObject = new JSONObject();
	try {
		jsonObject.put("cntindex", shareBlogReq.getCntindex());
		jsonObject.put("productpkgindex", shareBlogReq.getProductpkgindex());
		jsonObject.put("sharetype", shareBlogReq.getSharetype());
		jsonObject.put("message", shareBlogReq.getMessage());
		jsonObject.put("type", shareBlogReq.getType());
		jsonObject.put("actiontype", shareBlogReq.getActiontype());
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return httpPostWithCallback(url.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
}

/**
 * Unlike shareBlog, any non-zero cntsource selects the enterprise endpoint, and the enterprise
 * index is also added to the JSON body.
 */
public String shareBlogWithEnterprise(ResultCallback mConnector, RequestParams rParams) {
	StringBuffer url = new StringBuffer();
	ShareBlogReq shareBlogReq = (ShareBlogReq) rParams.args[0];
	String path = activeRestUrl;
	String temp = "";
	String enterpriseindex = "";
	if(0 != shareBlogReq.getCntsource() && ServiceCtrl.getZeLoginRes() != null){
		path+="enread/act/shareblog/";
		ZELoginMessage msg = ServiceCtrl.getZeLoginRes().getEnmessage();
		enterpriseindex = msg.getEnaccountinfo().getEnterpriseindex();
		temp = msg.getEnaccountinfo().getUserid()+"/"+msg.getEntoken();
	}else if(null!= ServiceCtrl.loginRes)
	{
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		path+="read/act/shareblog/";
		temp = msg.getAccountinfo().getUserid()+"/"+msg.getToken();
	}
	url.append(path)
	.append(shareBlogReq.getSource())
	.append("/").append(temp);
	
	JSONObject jsonObject = new JSONObject();
	try {
		jsonObject.put("cntindex", shareBlogReq.getCntindex());
		jsonObject.put("productpkgindex", shareBlogReq.getProductpkgindex());
		jsonObject.put("sharetype", shareBlogReq.getSharetype());
		jsonObject.put("message", shareBlogReq.getMessage());
		jsonObject.put("type", shareBlogReq.getType());
		jsonObject.put("actiontype", shareBlogReq.getActiontype());
		if(0 != shareBlogReq.getCntsource() && ServiceCtrl.getZeLoginRes() != null){
			jsonObject.put("enterpriseindex", enterpriseindex);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return httpPostWithCallback(url.toString(), jsonObject.toString(), rParams.requestCode, mConnector, true);
}

/**
 * The user id is sent as the text "null" when nobody is logged in. cntsource 1 reads the
 * enterprise login without a null check, so that path requires one. epubflag=1 is added on every
 * path.
 */
public String getCntDetail(CntdetailReq rParams, short requestType,
		ResultCallback mConnector) {
	StringBuilder url = new StringBuilder();
	String userid = getUserId();
	userid = "0".equals(userid) ? "null" : userid;
	if (1 == rParams.getCntsource()) {
		url.append(activeRestUrl).append("enread/cnt/cntdetail/").append(rParams.getSource())
				.append("/").append(rParams.getCntindex())
				.append("/").append(rParams.getDiscountindex())
				.append("?userid=").append(userid)
				.append("&enterpriseindex=")
				.append(ServiceCtrl.getZeLoginRes().getEnmessage()
						.getEnaccountinfo().getEnterpriseindex())
				.append("&catid=").append(rParams.getCatid());
	} else {
		url.append(activeRestUrl).append("read/cnt/cntdetail/").append(rParams.getSource())
				.append("/").append(rParams.getCntindex())
				.append("/").append(rParams.getDiscountindex())
				.append("?userid=").append(userid)
				.append("&catid=").append(rParams.getCatid());
		if(!TextUtils.isEmpty(rParams.getCatindex())){
			url.append("&catindex=").append(rParams.getCatindex());
		}
	}
	url.append("&epubflag=1");
	
	String res = httpGetWithCallback(url.toString(), false, requestType, mConnector, true);
	// After the request, statistics are reported when ServiceCtrl asks for a refresh. Update type
	// "1" is passed on as "1" and every other value as "2"; for example "3" becomes "2".
	String s = (rParams.getUpdatetype().equals("1"))?"1":"2";
	if(ServiceCtrl.getOrCreateInstance().isNeedRefresh()){
		updateStatistics(ServiceCtrl.loginRes == null ? null : ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid(), s, rParams.getCntindex(), rParams.getCntsource(), rParams.getSearchid(), rParams.getReadcntnumber());
	}
	return res;
}

/**
 * A non-zero cntsource selects the enterprise path even without an enterprise login. In that case
 * the normal user's id and token, or 0/0 when logged out, fill the credential segments.
 */
public String getCommentList(ResultCallback mConnector, RequestParams rParams) {
	String s;
	CommentListReq rp = (CommentListReq)rParams.args[0];
	if (rp.getCntsource() != 0) {
		s = "enread/act/commentlist/" + sourceId + "/"; 
	}else{
		s = "read/act/commentlist/" + sourceId + "/"; 
	}
	String url ;
	String en = "";
	if(rp.getCntsource() != 0 && ServiceCtrl.getZeLoginRes() != null){
		ZELoginMessage e = ServiceCtrl.getZeLoginRes().getEnmessage();
		url = s + e.getEnaccountinfo().getUserid()+"/"+e.getEntoken();
		en = "&enterpriseindex="+e.getEnaccountinfo().getEnterpriseindex();
	}else if(null != ServiceCtrl.loginRes){
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		url = s + msg.getAccountinfo().getUserid()+"/"+msg.getToken() ;
	}else{
		url = s + "0"+"/"+"0" ;
	}
	
	String res = httpGetWithCallback(activeRestUrl+url+"?cntindex="+rp.getCntindex()+"&pagenum="+rp.getPagenum()
			+"&pagecount="+rp.getPagecount()+en, false, rParams.requestCode, mConnector, true);
	return res;
}

/**
 * The message is URL-encoded. The enterprise or normal branch chooses the path, credentials and
 * query. With neither login, the URL, credentials and query all stay empty and an empty string is
 * requested.
 */
public String optComment(ResultCallback mConnector, RequestParams rParams) {
	OptcommentReq opt = (OptcommentReq) rParams.args[0];
	String msg = opt.getMessage();
	try {
		msg = URLEncoder.encode(msg, "utf-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	String url = "";
	String s = ""; 
	String val = "";
	if(opt.getCntsource() != 0 && ServiceCtrl.getZeLoginRes() != null){
		url = activeRestUrl + "enread/act/optcomment/" + sourceId + "/";
		ZELoginMessage e = ServiceCtrl.getZeLoginRes().getEnmessage();
		s = e.getEnaccountinfo().getUserid()+"/"+e.getEntoken();
		val = "?optype="+opt.getOptype()
				+"&cmtindex="+opt.getCmtindex()
				+"&comtype="+opt.getComtype()
				+"&message="+msg
				+"&cntindex="+opt.getCntindex()
				+"&enterpriseindex="+e.getEnaccountinfo().getEnterpriseindex();
	}else if(null != ServiceCtrl.loginRes){
		LoginMessage msgt = ServiceCtrl.loginRes.getMessage();
		url = activeRestUrl + "read/act/optcomment/" + sourceId + "/";
		s = msgt.getAccountinfo().getUserid()+"/"+msgt.getToken();
		val = "?optype="+opt.getOptype()
				+"&cmtindex="+opt.getCmtindex()
				+"&comtype="+opt.getComtype()
				+"&message="+msg
				+"&cntindex="+opt.getCntindex();
	}
	return httpGetWithCallback(url+s+val, false, rParams.requestCode, mConnector, true);
}

/**
 * A cntname that fails to encode stays null and is appended as "null". Without either login, the
 * builder stays empty and an empty URL is requested.
 */
public String sendManagerRemind(ResultCallback mConnector, short requestType, GengxinReq rParams, String operatetype) {
	
	StringBuilder url = new StringBuilder();
	String temp = "";
	String cnttName = null;
	try {
		cnttName = URLEncoder.encode(rParams.getCntname(), "utf-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	if(1 == rParams.getCntsource() && ServiceCtrl.getZeLoginRes() != null ){
		ZELoginMessage msg = ServiceCtrl.getZeLoginRes().getEnmessage();
		url = new StringBuilder(activeRestUrl+"enread/msg/manageremind/"+ sourceId +"/");
		temp =msg.getEnaccountinfo().getUserid()+"/"+msg.getEntoken();
		url.append(temp).append("?cntindex=")
		.append(rParams.getCntindex())
		.append("&cntid=").append(rParams.getCntid())
		.append("&cntname=").append(cnttName)
		.append("&optype=").append(rParams.getOpttype());
	}else if(null != ServiceCtrl.loginRes){
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		url = new StringBuilder(activeRestUrl+"read/msg/manageremind/"+ sourceId +"/");
		temp =msg.getAccountinfo().getUserid() +"/"+msg.getToken();
		
		url.append(temp).append("?cntindex=")
		.append(rParams.getCntindex())
		.append("&cntid=").append(rParams.getCntid())
		.append("&cntname=").append(cnttName)
		.append("&optype=").append(rParams.getOpttype());
	}
	return httpGetWithCallback(url.toString(), false, requestType, mConnector, true);
}

/**
 * cntsource 1 or 2 with an enterprise login posts to the enterprise endpoint. cntsource 2 is first
 * rewritten to 0 on the caller's request object, so the body says cntsource 0 and the caller sees
 * the change. cntsource 0 with a login posts the normal body; otherwise an empty JSON object is
 * posted to an empty URL.
 */
public String addNewRead(NewReadAddReq rParams, String operatetype) {
	StringBuilder url = new StringBuilder();
	JSONObject jsonObject = new JSONObject();
	if( (1 == rParams.getCntsource() || 2 == rParams.getCntsource()) && ServiceCtrl.getZeLoginRes() != null ){
		if(2 == rParams.getCntsource()){
			rParams.setCntsource(0);
		}
		ZELoginMessage msg = ServiceCtrl.getZeLoginRes().getEnmessage();
		url = new StringBuilder(activeRestUrl+"enread/new/newreadadd/"+ sourceId +"/");
		url.append(msg.getEnaccountinfo().getUserid()+"/"+msg.getEntoken());
		try {
			jsonObject.put("source", sourceId);
			jsonObject.put("cntindex", rParams.getCntindex());
			jsonObject.put("chapterallindex", rParams.getChapterallindex());
			jsonObject.put("charpterflag", rParams.getCharpterflag());
			jsonObject.put("productpkgindex", rParams.getProductpkgindex());
			jsonObject.put("offset", rParams.getOffset());
			jsonObject.put("enterpriseindex", ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex());
			jsonObject.put("cntsource", rParams.getCntsource());
			jsonObject.put("beginchapter", rParams.getBeginchapter());
			jsonObject.put("maxchapterseno", rParams.getMaxchapterseno());
			jsonObject.put("paragraphindex", rParams.getParagraphindex());
			jsonObject.put("wordindex", rParams.getWordindex());
			jsonObject.put("charindex", rParams.getCharindex());
			jsonObject.put("beffivechar", rParams.getBeffivechar());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}else if(0 == rParams.getCntsource() && ServiceCtrl.loginRes != null){
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		url = new StringBuilder(activeRestUrl+"read/new/newreadadd/"+ sourceId +"/");
		url.append(msg.getAccountinfo().getUserid() +"/"+msg.getToken());
		try {
			jsonObject.put("source", sourceId);
			jsonObject.put("cntindex", rParams.getCntindex());
			jsonObject.put("chapterallindex", rParams.getChapterallindex());
			jsonObject.put("charpterflag", rParams.getCharpterflag());
			jsonObject.put("productpkgindex", rParams.getProductpkgindex());
			jsonObject.put("offset", rParams.getOffset());
			jsonObject.put("beginchapter", rParams.getBeginchapter());
			jsonObject.put("maxchapterseno", rParams.getMaxchapterseno());
			jsonObject.put("paragraphindex", rParams.getParagraphindex());
			jsonObject.put("wordindex", rParams.getWordindex());
			jsonObject.put("charindex", rParams.getCharindex());
			jsonObject.put("beffivechar", rParams.getBeffivechar());
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	return httpPost(url.toString(), jsonObject.toString());
}

/**
 * A non-zero cntsource with an enterprise login uses the enterprise endpoint and adds
 * enterpriseindex. Otherwise a login response selects the normal one. With neither, an empty URL
 * is requested.
 */
public String manageFav(ResultCallback mConnector, short requestType, FavmagReq rParams, String operatetype) {
	StringBuilder url = new StringBuilder();
	String val = "";
	String en = "";
	if(rParams.getCntsource() != 0 && ServiceCtrl.getZeLoginRes() != null){
		
		url = new StringBuilder(activeRestUrl);
		url.append("enread/act/favmag/")
		.append(sourceId).append("/");
		ZELoginMessage eMsg = ServiceCtrl.getZeLoginRes().getEnmessage();
		url.append(eMsg.getEnaccountinfo().getUserid()).
		append("/").append(eMsg.getEntoken());		
		en = "&enterpriseindex="+eMsg.getEnaccountinfo().getEnterpriseindex();
		val = "?cntindex="+rParams.getCntindex()		
		+"&opttype="+rParams.getOpttype()
		+"&productpkgindex="+rParams.getProductpkgindex()
		+en;
	}else if(null != ServiceCtrl.loginRes){
		url = new StringBuilder(activeRestUrl+"read/act/favmag/");
		url.append(sourceId).append("/");
		LoginMessage msg = ServiceCtrl.loginRes.getMessage();
		url.append(msg.getAccountinfo().getUserid()).
		append("/").append(msg.getToken());
		val = "?cntindex="+rParams.getCntindex()
				+"&opttype="+rParams.getOpttype()
				+"&productpkgindex="+rParams.getProductpkgindex();
	}
	return httpGetWithCallback(url.toString()+val, false, requestType, mConnector, true);
}
}
