/*
 * Fetches one system configuration entry over HTTP and turns the JSON reply into a
 * SysConfigNewRes. getSysConfig drives the flow: checkNetworkType picks the connection mode,
 * composeAddUrl builds the request URL, and buildConnection opens it directly or through an HTTP
 * proxy chosen by that mode. convertInputstreamToString then reads the body, and parseJSON checks
 * the server result code before mapping the JSON. Each failure along the way is logged and ends
 * with a null result rather than an exception. One shared instance keeps the Context used to reach
 * the connectivity service.
 */
package com.unicom.zworeader.ui.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.SysConfigNewRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONException;

import unnamed.CipherException;
import unnamed.GsonHelper;
import unnamed.ServerProcess;

public class SysConfigNewBusiness {
    private static final String TAG = "SysConfigNewBusiness";
    /**
     * Relative path appended after the caller's base URL; Correspond.sourceId is read once when
     * the class initialises, so later changes to it never reach this path.
     */
    private static final String SYNC_SYS_CONFIG_URL = "rest/read/msg/getsysconfignew/" + Correspond.sourceId + "/";

    private Context mContext;
    private static SysConfigNewBusiness mSysConfigBusiness = null;

    private SysConfigNewBusiness(Context context) {
        this.mContext = context;
    }

    /**
     * Lazily creates the shared instance; the Context given on the first call is kept, and
     * contexts passed on later calls are ignored.
     */
    public static SysConfigNewBusiness getInstance(Context context) {
        if (mSysConfigBusiness == null) {
            mSysConfigBusiness = new SysConfigNewBusiness(context);
        }
        return mSysConfigBusiness;
    }

    /**
     * Returns null when there is no usable network, the URL cannot be built, opening or reading
     * fails, the status is not 200, or the server result code is not 0. cmwapUrl is expected to
     * end with '/' because the relative path is appended without one.
     */
    public SysConfigNewRes getSysConfig(String cmwapUrl,String key) {
        int mNetType = checkNetworkType();
        SysConfigNewRes  resultObject=null;
        if (mNetType == -1) {
            return resultObject;
        }

        String sendUrl = "";
        try {
            sendUrl = composeAddUrl(cmwapUrl,key);
            LogUtil.d(TAG, "Version:1.0 sendUrl is..." + sendUrl);
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(TAG, "Version:1.0 UnsupportedEncodingException:" + e.getMessage());
            return resultObject;
        }
        // Sets a process-wide property, so every later HttpURLConnection in the app also opens a
        // fresh socket instead of reusing a pooled one.
        System.setProperty("http.keepAlive", "false");
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = buildConnection(mNetType, sendUrl);
        } catch (MalformedURLException e) {
            LogUtil.d(TAG, "Version:1.0 connect  fail............MalformedURLException:" + e.getMessage());
            return resultObject;
        } catch (IOException e) {
            LogUtil.d(TAG, "Version:1.0 connect  fail............IOException:" + e.getMessage());
            return resultObject;
        }
        int code = 0;
        InputStream inputStream = null;
        try {
            code = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.d(TAG, "Version:1.0 connect  fail............responsecode is..." + code);
                urlConnection.disconnect();
                return resultObject;
            }


            inputStream = urlConnection.getInputStream();
            if (inputStream == null) {
                LogUtil.d(TAG, "Version:1.0 inputstream  is null...........");
                urlConnection.disconnect();
                return resultObject;
            }
        } catch (IOException e) {
            LogUtil.d(TAG, "Version:1.0 connect  fail............IOException:" + e.getMessage());
            urlConnection.disconnect();
            return resultObject;
        }

        String responseStr = null;
        try {
            responseStr = convertInputstreamToString(inputStream);
        } catch (IOException e) {
            LogUtil.d(TAG, "Version:1.0 read  fail............IOException:" + e.getMessage());
            urlConnection.disconnect();
            return resultObject;
        }

        SysConfigNewRes parsedObject;
        try {
            // parseJSON can return null for a non-zero server result code, and that null is passed
            // on as the result.
            parsedObject = parseJSON((responseStr));
            inputStream.close();
        } catch (JSONException e) {
            LogUtil.d(TAG, "Version:1.0 parse  fail............JSONException:" + e.getMessage());
            urlConnection.disconnect();
            return resultObject;
        } catch (IOException e) {
            LogUtil.d(TAG, "Version:1.0 parse  fail............IOException:" + e.getMessage());
            urlConnection.disconnect();
            return resultObject;
        }

        urlConnection.disconnect();
        resultObject = parsedObject;
        return resultObject;

    }

    /**
     * A base ending in '/' with key abc yields base + rest/read/msg/getsysconfignew/ + sourceId +
     * /?configkey=abc; the key is appended exactly as given.
     */
    private String composeAddUrl(String cmwapUrl,String key) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(cmwapUrl).append(SYNC_SYS_CONFIG_URL);
        sb.append("?").append("configkey").append("=").append(key);
        return sb.toString();
    }

    // Returns -1 when offline, 0 for a direct connection, 1 for a cmwap/3gwap/uniwap proxy, 2 for a ctwap proxy.
    private int checkNetworkType() {

        ConnectivityManager cmgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = cmgr.getActiveNetworkInfo();
        if (mobileNetworkInfo == null || !mobileNetworkInfo.isAvailable()) {
            LogUtil.d(TAG, "networkInfo  is null or not available!");
            return -1;
        }

        int netType = mobileNetworkInfo.getType();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            LogUtil.d(TAG, "network  is wifi!");
            return 0;
        }else if(netType == ConnectivityManager.TYPE_MOBILE){
            String mobileType = mobileNetworkInfo.getExtraInfo();
            LogUtil.d(TAG,"mobileType is..."+mobileType);
            // Extra info can be null, so it becomes an empty string that matches none of the proxy
            // names and falls through to 0.
            mobileType = mobileType == null ? "" : mobileType.toLowerCase();
            if (mobileType.equals("cmwap") || mobileType.equals("3gwap") || mobileType.equals("uniwap")) {
                LogUtil.d(TAG, "network  is cmwap or 3gwap or uniwap!");
                return 1;
            } else if (mobileType.startsWith("ctwap")) {
                LogUtil.i(TAG, "network  is ctwap!");
                return 2;
            }
        }
        // Mobile networks with other names and any other network type are treated as direct
        // connections.
        return 0;

    }

    /**
     * Lines are joined without their line breaks, so a multi-line body arrives as one line; the
     * reader decodes with the platform default charset.
     */
    private String convertInputstreamToString(final InputStream in) throws IOException {
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(in));
        String line = null;
        StringBuilder responseBuilder = new StringBuilder();
        for (line = reader.readLine(); line != null; line = reader.readLine()) {
            responseBuilder.append(line);
        }
        return responseBuilder.toString();
    }

    /**
     * linkWay uses checkNetworkType's codes: 1 and 2 route through two different HTTP proxies on
     * port 80, and any other value connects directly. Nothing is sent yet; the request goes out
     * when getResponseCode is called.
     */
    private HttpURLConnection buildConnection(int linkWay, final String url) throws IOException {
        if (linkWay == 1) {
            URL httpUrl = new URL(url);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
            return (HttpURLConnection) httpUrl.openConnection(proxy);
        } else if (linkWay == 2) {
            URL httpUrl = new URL(url);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
            return (HttpURLConnection) httpUrl.openConnection(proxy);
        } else {
            URL httpUrl = new URL(url);
            return (HttpURLConnection) httpUrl.openConnection();
        }
    }

    /**
     * ServerProcess.parseResultCode must report 0 before Gson maps the body; a non-zero code or a
     * CipherException leaves the result null, while a JSONException is left to the caller.
     */
    private SysConfigNewRes parseJSON(String results) throws JSONException {
        SysConfigNewRes resultObject = null;

            try {
                if (ServerProcess.parseResultCode(results) == 0) {
                    resultObject = GsonHelper.getInstance().fromJson(results, SysConfigNewRes.class);
                }
            } catch (CipherException e) {
                e.printStackTrace();
            }

        return resultObject;
    }



}
