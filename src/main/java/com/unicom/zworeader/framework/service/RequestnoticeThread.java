/*
 * Performs one notice request off the calling thread and turns the reply into notifications and
 * saved state. It skips the request while the first-use network tip is still pending, fetches the
 * URL through the service's Correspond, and goes on only for a non-empty reply with result code 0
 * that parses to a non-empty notice list. Each notice goes through RemoteService.showNotice, which
 * fills the shared pendingNotices list and the static indexes. This thread then broadcasts that
 * list and writes the indexes to the "open_flag" preferences.
 */
package com.unicom.zworeader.framework.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.model.response.NoticeRes;
import com.unicom.zworeader.ui.ZWelcomeActivity;

import java.util.List;

import unnamed.GsonHelper;
import unnamed.ServerProcess;

class RequestnoticeThread extends Thread {
    int flag;
    final RemoteService service;
    boolean fromlogin;
    String url;

    public RequestnoticeThread(RemoteService zworederservice, int flag,
                               boolean fromlogin, String url) {
        this.service = zworederservice;
        this.flag = flag;
        this.fromlogin = fromlogin;
        this.url = url;
    }

    public void run() {
        // Uses the welcome screen's preferences object when it exists, otherwise opens the same
        // "ZWelcomeActivity" file, so the check also works before that screen has run.
        SharedPreferences sp = ZWelcomeActivity.woReaderHelp;
        if (sp == null) {
            sp = service.getSharedPreferences("ZWelcomeActivity",
                    Context.MODE_PRIVATE);
        }
        //判断如果是首次用户 则不去请求通知
        boolean isFirstUse = sp.getBoolean("showfirstnetwordtip", true);
        if (isFirstUse == false) {
            try {
                String xxx = service.correspond.httpGet(this.url, false);
                if (!TextUtils.isEmpty(xxx)) {
                    int zzz = ServerProcess.parseResultCode(xxx);
                    if (zzz == 0) {
                        NoticeRes resp = GsonHelper.getInstance().fromJson(xxx, NoticeRes.class);
                        if (resp != null && resp.getMessage() != null) {
                            List<NoticeMessage> notices = resp.getMessage();
                            if (notices != null && notices.size() > 0) {
                                // Must be cleared before the loop because showNotice appends to
                                // it. It is cleared only when a batch arrives, so an empty or
                                // failed reply leaves earlier popups in place.
                                RemoteService.pendingNotices.clear();
                                for (int i = 0; i < notices.size(); i++) {
                                    service.showNotice(notices.get(i), this.flag);
                                }
                                // All popup notices from the batch go out together in one
                                // broadcast after every notice has been handled.
                                if (RemoteService.pendingNotices.size() > 0) {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("com.unicom.zworeader.remotenotice");
                                    mIntent.putExtra("remote_notice_message", RemoteService.pendingNotices);
                                    service.sendBroadcast(mIntent);
                                }
                                //保存最新通知索引至Preference
                                if (flag == 0) {
                                    // The saved index is whatever showNotice set last, which is
                                    // the index of the last notice in reply order. For a batch
                                    // with indexes 101, 102 and 103, "103" is stored even if that
                                    // notice was a duplicate.
                                    service.getSharedPreferences("open_flag", 0).edit().putString("noticeindex", RemoteService.lastNoticeIndex).commit();
                                } else if (flag == 1) {
                                    service.getSharedPreferences("open_flag", 0).edit().putString("loginnoticeindex", RemoteService.loginNoticeIndex).commit();
                                }
                                // Only a request made right after login tells listeners to refresh
                                // their notice list.
                                if (fromlogin) {
                                    LogUtil.d("devuser", "worederservice from LoginNoticeReceiver ");
                                    Intent intent = new Intent();
                                    intent.setAction("com.unicom.zworeader.updatenotice");
                                    service.sendBroadcast(intent);
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Network, parse and display errors are printed and end this thread.
                e.printStackTrace();
            }
        }
    }
}
