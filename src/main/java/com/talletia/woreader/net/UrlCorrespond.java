/*
 * Performs blocking HTTP GET and POST calls and returns the whole body as a UTF-8 string, or null
 * or empty on failure. requesturl and postdata both get their connection from
 * getHttpURLConnection, which either opens the URL directly or rewrites it to go through the
 * configured proxy. Each then reads the body into memory in 1 KB chunks. The two methods are
 * synchronized and share one urlConnection and status per instance, which cancel uses from another
 * thread to disconnect and stop the read loop. The static fields hold global settings such as
 * timeouts and the User-Agent, plus errType and response, which describe the last outcome.
 */
package com.talletia.woreader.net;

import android.util.Log;

import com.talletia.woreader.constant.NetConfiguration;
import com.talletia.woreader.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlCorrespond {
	public static final int ERR_NONE = 200;
	public static final int ERR_INVALID_REQUEST = 400;
	public static final int ERR_VALIDATE_ERROR = 401;
	public static final int ERR_REJECT = 403;
	public static final int ERR_INVALID_PASSWORD = 422;
	public static final int ERR_NOLOGIN = 423;//未登录
	public static final int ERR_BIG_REQUEST = 413;
	public static final int ERR_SERVER = 500;

	public static final int ERR_CONNECT_TIMEOUT = 901;
	public static final int ERR_OTHERS = 999; // other error
	public static final int ERR_SERVER_NOT_AVAILABLE = 503;// Http
	// Error of Not
	// Availble

	public static String response;
	public static String SNS_ADDRESS = "";
	public static String SNS_URL = "";
	public static String PERSONSPACE_ADDRESS = "";
	public static String PERSONSPACE_URL = "";
	public static String WEIBO_BIND_ADDRESS = "";
	public static String WEIBO_BIND_URL = "";

	public static String ENTERPRISELIB_ADDRESS = "";
	public static String ENTERPRISELIB_URL = "";
	public static String ENTERPRISECONTACTS_ADDRESS = "";
	public static String ENTERPRISECONTACTS_URL = "";

	public static String UPDATE_ADDRESS = "";

	public static String UPDATE_URL = "";

	public static boolean ISUNICOMNET = true;// 是否是联通网络
	public static boolean ISSHOWLOG = true;
	public static boolean isManualRegister = false;
	public static String ManualRegisterNumber = "";

	public static String userid = "";
	public static String TAG = "Correspond";
	private static int MAX_CACHE_SIZE = 30;
	public static int READ_TIME_OUT = 30 * 1000;
	public static int CONN_TIME_OUT = 15 * 1000;
	/**
	 * Records the last failure kind and is reset to ERR_NONE at the start of each call. It is set
	 * to the HTTP status for a non-200 reply, to ERR_CONNECT_TIMEOUT for any IOException, and to
	 * ERR_OTHERS for any other exception.
	 */
	private static int errType = ERR_NONE;

	public static final String CHARSET_UTF8 = "UTF-8";
	public static String UA = "";
	public static int networkEnv = 1;

	/** Connection of the current GET or POST request, kept so it can be cancelled */
	private volatile HttpURLConnection urlConnection = null;
	/** status of Get or Post: -1-> cancelled, 0-> none, 1-> connected, 2-> finished */
	public volatile int status = 1;
	
	/**
	 * @Description: cancel the GET or the POST request action 
	 */
	public void cancel() {
		// Reads the volatile field once, so a request finishing on another thread cannot null it
		// between the check and disconnect. cancel is not synchronized, so it can run while a send
		// method holds the lock. When no connection is open, status is left unchanged.
		HttpURLConnection conn = urlConnection;
		if (conn != null){
			conn.disconnect();
			status = -1;
		}
	}

	public synchronized String requesturl(String urlString, String userId) {
		status = 0;
		LogUtil.d("url", urlString);
		errType = ERR_NONE;
		String result = null;

		try {
			urlConnection = getHttpURLConnection(urlString, "GET",
					"application/json", "");
			urlConnection.setRequestProperty("userid", userId);
			urlConnection.setRequestProperty("User-Agent", UA);
			// Overrides the CONN_TIME_OUT set by getHttpURLConnection; the read timeout stays at
			// READ_TIME_OUT.
			urlConnection.setConnectTimeout(20000);

			urlConnection.connect();

			int response = urlConnection.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				status = 1;
				InputStream in = urlConnection.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int rc = 0;
				byte[] buff = new byte[1024];
				// Keeps reading only while status is 1. cancel sets -1, which stops the loop at
				// the next chunk, and the check below then drops the partial body, so null is
				// returned.
				while ((rc = in.read(buff, 0, 1024)) != -1 && 1 == status) {
					baos.write(buff, 0, rc);
				}
				if (-1 != status) {
					byte[] content = baos.toByteArray();
					if (content.length > 0)
						result = new String(content, CHARSET_UTF8);
					status = 2;
				}
				in.close();
				baos.close();
			} else {
				errType = response;
			}

		} catch (IOException e) {
			result = null;
			errType = ERR_CONNECT_TIMEOUT;
			e.printStackTrace();
		} catch (Exception e) {
			result = null;
			errType = ERR_OTHERS;
			e.printStackTrace();
		} finally {
			// Runs on every path and clears the field, so a later cancel never disconnects a
			// finished request.
			if (urlConnection != null) {
				urlConnection.disconnect();
				urlConnection = null;
			}
		}

		LogUtil.d("result",result == null ? " " : ""+result);
		return result;
	}

	public synchronized String postdata(String urlString, String aData,
			String userid) {
		status = 0;
		LogUtil.d("urlString", urlString);
		Log.i("urlString","post:"+aData);
		errType = ERR_NONE;
		// Starts as the empty string, so a non-200 status or an empty body returns "" rather than
		// null. Only an exception or a null aData returns null.
		String result = "";

		if (null != aData) {
			try {

				byte[] sendcontent = aData.getBytes(CHARSET_UTF8);
				// Content-Length is the UTF-8 byte count, not the character count; for example,
				// two Chinese characters encode to six bytes.
				urlConnection = getHttpURLConnection(urlString, "POST",  "application/json",Integer.toString(sendcontent.length));
				urlConnection.setRequestProperty("userid", userid);
				urlConnection.setRequestProperty("User-Agent", UA);
				urlConnection.setConnectTimeout(60000);

				// Opening the output stream connects implicitly, so no connect call is needed.
				// getResponseCode after the write then completes the exchange.
				DataOutputStream wr = new DataOutputStream(
						urlConnection.getOutputStream());
				wr.write(sendcontent);
				wr.flush();
				wr.close();

				int response = urlConnection.getResponseCode();
				// Only POST updates this shared static, so URLRequest's network-error message
				// shows the status of the latest POST.
				UrlCorrespond.response = String.valueOf(response);
				Log.e("setRequestProperty","response = " + response);
				if (response == HttpURLConnection.HTTP_OK) {
					status = 1;
					InputStream in = urlConnection.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int rc = 0;
					byte[] buff = new byte[1024];
					while ((rc = in.read(buff, 0, 1024)) != -1 && 1 == status) {
						baos.write(buff, 0, rc);
					}
					if (-1 != status) {
						byte[] receivedcontent = baos.toByteArray();
						if (receivedcontent.length > 0) {
							result = new String(receivedcontent, CHARSET_UTF8);
						}
						status = 2;
					}
					in.close();
					baos.close();
				} else {
					errType = response;
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
				errType = ERR_CONNECT_TIMEOUT;

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
				errType = ERR_OTHERS;

			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
					urlConnection = null;
				}
			}

			Log.i("result", result == null ? " " : ""+result);

		} else {
			result = null;
			if (urlConnection != null) {
				urlConnection.disconnect();
				urlConnection = null;
			}
		}
		return result;
	}

	/**
	 * Both exceptions are swallowed, so a malformed or unopenable URL returns null. Callers then
	 * throw at their first setRequestProperty and end up in their catch-all with ERR_OTHERS.
	 */
	public HttpURLConnection getHttpURLConnection(String urlString,
			String reqType, String contentType, String contentLength) {
		HttpURLConnection connection = null;
		try {

			if (NetConfiguration.isNeedProxy == true) {

				Log.e("getHttpURLConnection", "use proxy  "+reqType);
				String urlRelay01 = NetConfiguration.DEFAULT_PROXY + ":";
				String urlRelay02 = urlRelay01
						+ NetConfiguration.DEFAULT_PROXYPORT;
				String tmp01 = urlString.substring(urlString.indexOf("/",
						urlString.indexOf("http://") + ("http://").length() + 1),
						urlString.length());
				String urlRelay = urlRelay02 + tmp01;

				// Extracts the original host and port, "host:8080" in that example, which is sent
				// as X-Online-Host along with the relay URL.
				String urlProperty = urlString.substring(
						urlString.indexOf("http://") + ("http://").length(),
						urlString.indexOf("/", urlString.indexOf("http://")
								+ ("http://").length()));

				URL url = new URL(urlRelay);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);

				if (reqType.toLowerCase().equals("post")) {
					connection.setDoOutput(true);
				}
				connection.setConnectTimeout(CONN_TIME_OUT);
				connection.setReadTimeout(READ_TIME_OUT);
				connection.setRequestProperty("X-Online-Host", urlProperty);
			} else {
				Log.e("getHttpURLConnection", "no proxy  "+reqType);
				URL url = new URL(urlString);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);

				if (reqType.toLowerCase().equals("post")) {
					connection.setDoOutput(true);
				}
				connection.setConnectTimeout(CONN_TIME_OUT);
				connection.setReadTimeout(READ_TIME_OUT);
			}

			connection.setRequestMethod(reqType);
			connection.setRequestProperty("Content-Type", contentType);
			// GET passes an empty string, so only POST sets Content-Length.
			if (contentLength.length() != 0) {
				connection.setRequestProperty("Content-Length", contentLength);
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}

		return connection;
	}
}
