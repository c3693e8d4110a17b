/*
 * One instance, made by the first getInstance, holds an application context used only for the
 * network check. checkUpdate builds the URL from host, Correspond.sourceId and the encoded
 * parameters, reads the whole body into memory and parses it with GsonHelper; a non-200 status, a
 * timeout or bad JSON all end in the catch or an early return.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CustomClientUpdateRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the server whether a newer client exists: GET
 * {host}/rest/read/client/checkupdate/{sourceId}?version=...&updatetype=... answered with a
 * CustomClientUpdateRes (isforceupdate "3" means the client is up to date). Runs on the calling
 * (background) thread. Every failure, offline included, gives null.
 */
public class ClientUpdater {

	private static final String TAG = "ClientUpdater";
	private static final String CHECK_UPDATE_PATH = "/rest/read/client/checkupdate/";

	private static ClientUpdater instance;

	protected Context context;

	/**
	 * Protected so getInstance controls creation; the context may be null.
	 */
	protected ClientUpdater(Context context) {
		this.context = context;
	}

	/** The first call's context is kept (as its application context). */
	public static synchronized ClientUpdater getInstance(Context context) {
		// Later calls reuse the first instance and ignore their context.
		if (instance == null) {
			instance = new ClientUpdater(context != null ? context.getApplicationContext() : null);
		}
		return instance;
	}

	public CustomClientUpdateRes checkUpdate(String versionName, String updateType, String host) {
		if (!isOnline()) {
			LogUtil.d(TAG, "checkUpdate: no network");
			return null;
		}
		HttpURLConnection conn = null;
		try {
			String base = host == null ? "" : host;
			if (base.endsWith("/")) {
				base = base.substring(0, base.length() - 1);
			}
			// Null version or type is sent as an empty value; both are URL-encoded in UTF-8, so
			// "1.0 beta" becomes "1.0+beta".
			String url = base + CHECK_UPDATE_PATH + Correspond.sourceId + "?version="
					+ URLEncoder.encode(versionName == null ? "" : versionName, "UTF-8") + "&updatetype="
					+ URLEncoder.encode(updateType == null ? "" : updateType, "UTF-8");
			LogUtil.d(TAG, "checkUpdate " + url);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 20 seconds; one that expires throws and returns null through the
			// catch.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// Any status but 200, redirects included, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d(TAG, "checkUpdate: response code " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads in 4096-byte chunks until read returns -1 at end of stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return GsonHelper.getInstance().fromJson(new String(out.toByteArray(), "UTF-8"), CustomClientUpdateRes.class);
		} catch (Exception e) {
			LogUtil.d(TAG, "checkUpdate failed: " + e);
			return null;
		} finally {
			// Runs on every return path, so the connection is released after success and failure
			// alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private boolean isOnline() {
		// Without a context the check is skipped and the device counts as online.
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one not available, counts as offline.
		return info != null && info.isAvailable();
	}
}
