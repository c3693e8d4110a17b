/*
 * Runs on RemoteService's scheduler every 30 minutes and asks for new notices only when the user
 * has notices turned on. It first copies the last seen notice indexes from the "open_flag"
 * preferences into RemoteService's static fields, which requestNotice then sends with the request.
 */
package com.unicom.zworeader.framework.service;

import android.content.SharedPreferences;

import com.unicom.zworeader.framework.util.LogUtil;

import java.util.Date;

import unnamed.DateFormatHelper;

class NoticeServer implements Runnable {
    final RemoteService service;

    NoticeServer(RemoteService zworederservice) {
        this.service = zworederservice;
    }

    @Override
    public void run() {
        try {
            LogUtil.i("RemoteService",
                    "This is a echo NoticeServer running. The current time is "
                            + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
            //通知请求是否打开
            SharedPreferences sharedPreferences = service.getSharedPreferences("open_flag", 0);
            String noticeflag = sharedPreferences.getString("noticeflag_setting", "0");//0为打开
            //上次请求到的普通通知索引和登录通知索引
            RemoteService.lastNoticeIndex = sharedPreferences.getString("noticeindex", "0");
            RemoteService.loginNoticeIndex = sharedPreferences.getString("loginnoticeindex", "0");
            //发登录的通知
            if (noticeflag.equals("0") && service.isLogin) {
                service.requestNotice(1, false);
            }
            //普通通知
            else if (noticeflag.equals("0")) {
                service.requestNotice(0, false);
            }
        } catch (Exception e) {
            // Catching every exception here keeps the fixed-rate schedule running, because a task
            // that throws gets no further runs.
            LogUtil.d("devuser notice", "notice xxxxxxxxx");
        }

    }
}
