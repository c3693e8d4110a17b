/*
 * Caches a list of pushed notices carried by the remote-notice broadcast in the application
 * singleton and sets a count there to 1.
 */
package com.unicom.zworeader.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.ArrayList;

public class RemoteNoticeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent data) {
		if ("com.unicom.zworeader.remotenotice".equals(data.getAction())) {
			LogUtil.d("mlee", "RemoteNoticeReceiver ");
			// 把推送消息缓存到Application里
			ZLAndroidApplication application = ZLAndroidApplication.getInstance();

			ArrayList mCachedMessages = (ArrayList) data
					.getSerializableExtra("remote_notice_message");
			// When the extra is missing or the list is empty, the notices and count already held
			// by the application stay as they were.
			if (null != mCachedMessages && 0 < mCachedMessages.size()) {
				application.setNotices(mCachedMessages);
				application.setItemCountC(1);
			}

		}
	}

}
