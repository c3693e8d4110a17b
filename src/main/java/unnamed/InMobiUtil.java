/*
 * Decides whether the app's channel id, taken from NetworkUtil, is one of fifteen fixed channel
 * ids. initialize only writes debug log lines around a try block.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.util.LogUtil;

public class InMobiUtil {
	private static final String logTag = "InMobiUtil";
	private static String appId = "YOUR_INMOBI_APP_ID";
	private static final String[] channelIds = {"28124001","28124002","28124003","28124004","28124005","28124006","28124007","28124008","28124009","28124010","28124011","28124012","28124013","28124014","28124015"};


	public static void initialize(Context context) {
		LogUtil.d(logTag, "initialize start ");
		try {
			LogUtil.d(logTag, "reportAppDownloadGoal done ");
		} catch (Throwable e) {
			String errString = e.toString();
			LogUtil.e(logTag, "initialize failed " + errString);
		}
		LogUtil.d(logTag, "initialize end ");

	}
	
	/**
	 * Uses an exact string match and logs the id that matched. A null channel id returns false.
	 */
	public static boolean isInMobiChannel(Context context){
		String strChannelId = NetworkUtil.getChannelId(context);
		
		if(strChannelId != null )
		{
			for (String strInMobiChannel:channelIds) {
				if (strChannelId.equals(strInMobiChannel) == true ) {
					LogUtil.d(logTag, "strInMobiChannel is " + strInMobiChannel);
					return true;
				}
			}
		}

		return false;
	}

}
