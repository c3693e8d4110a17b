/*
 * Performs blocking HTTP GETs through connections from WoConfiguration, sending the user id, user
 * agent and language headers. request returns the response body as a UTF-8 string, and getNet only
 * reports whether the server answered 200. Both return a failure value, null or false, when no
 * network is available, on a non-200 status, or on any exception. They must run off the UI thread,
 * since each call may block for up to two 30-second timeouts.
 */
package com.unicom.zworeader.widget.webview.cache;

import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class RestClient {
	
	private static Pattern pattern = Pattern.compile("http://([\\d\\w\\.]+)(:(\\d+))?/\\S+");
	
	/**
	 * Holds the body of the most recent httpGetBookInfoByCntIndex call, including null when that
	 * request failed.
	 */
	private static String lastResult = null;
	
	private static final String DEFAUT_CONTENTTYPE="text/html";
	private static final String TAG = "RestClient";	
	
	public static String httpGetBookInfoByCntIndex(String url) {

		String result = request(url);
		lastResult = result;
		return result;
	}
	
	private static String request(String urlString){

		String requestResultData = null;
		if(Correspond.isNetworkAvailable(ZLAndroidApplication.getInstance().getContext())){
			LogUtil.d(TAG, urlString);	
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = WoConfiguration.getInstance().openConnection2(urlString, "GET", "application/json", "");
				conn.setRequestProperty("userid", Correspond.getUserId());
				conn.setRequestProperty("User-Agent", Correspond.userAgent);
				// 30000 ms means 30 seconds for the connect and for each read.
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
				conn.connect();
				final int responseCode = conn.getResponseCode();
				String encode = conn.getContentEncoding();
				LogUtil.d(TAG, "Content-Encoding is "+encode);
				if(responseCode==200){
					is = conn.getInputStream();
					// When Content-Encoding contains "gzip", in any letter case, a fresh stream
					// from the connection is wrapped for decompression.
					if(!TextUtils.isEmpty(encode) && encode.toLowerCase().contains("gzip")){
						is = new GZIPInputStream(conn.getInputStream());
					}

					ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
			         byte[] buffer = new byte[1024];  
			         int len = -1;  
			         while( (len=is.read(buffer, 0, 1024)) != -1){  
			             outStream.write(buffer, 0, len);  
			         }  
			         byte[] data = outStream.toByteArray();//网页的二进制数据
			         // An empty 200 body leaves the result null, the same as a failed request.
			         if(data.length > 0 ){
			        	 requestResultData = new String(data, "UTF-8");  
			         }
			         is.close();  
			         outStream.close();  
			         
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(conn != null){
					conn.disconnect();
				}
			}
		}
		LogUtil.d(TAG, requestResultData==null?"无返回数据":requestResultData);
		
		return requestResultData;
	}
	
	/**
	 * Only the status code is checked, so any 200 response counts as reachable whatever its body.
	 */
	private static boolean getNet(String urlString){
		boolean type = false;
		if(Correspond.isNetworkAvailable(ZLAndroidApplication.getInstance().getContext())){
			LogUtil.d("urlString", urlString);	
			HttpURLConnection conn = null;
			try {
				conn = WoConfiguration.getInstance().openConnection2(urlString, "GET", "application/json", "");
				conn.setRequestProperty("userid", Correspond.getUserId());
				conn.setRequestProperty("User-Agent", Correspond.userAgent);
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
				conn.connect();
				final int responseCode = conn.getResponseCode();
				LogUtil.d(TAG, "Content-Encoding is "+conn.getContentEncoding());
				if(responseCode==200){
					type=true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(conn != null){
					conn.disconnect();
				}
			}
		}
		return type;
	}
	
	
	public static boolean isOnLine(String urlString){
		boolean isOnline=false;
		
		isOnline=getNet(urlString);
		
		return isOnline;
	}
	
	
	/**
	 * Reads with the platform default charset and adds "\n" after every line, the last one
	 * included, so "a\nb" comes back as "a\nb\n". The stream is closed in every case.
	 */
	public static String convertStreamToString(InputStream is) {  
		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
		StringBuilder sb = new StringBuilder();  
		String line = null;  
		try {  
			while ((line = reader.readLine()) != null) {  
				sb.append(line + "\n");  
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {  
			try {  
				is.close();  
			} catch (IOException e) {  
				e.printStackTrace();  
			}  
		}  
		return sb.toString();  
	}	

}
