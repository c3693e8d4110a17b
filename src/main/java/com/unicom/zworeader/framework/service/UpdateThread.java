package com.unicom.zworeader.framework.service;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CustomClientUpdateRes;

import java.util.Date;

import unnamed.ClientUpdater;
import unnamed.DateFormatHelper;
import unnamed.NetworkUtil;

class UpdateThread extends Thread {
    private Handler handler;
    final RemoteService service;

    UpdateThread(RemoteService zworederservice, Handler updatehandler) {
        this.service = zworederservice;
        this.handler = updatehandler;
    }

    public void run() {
        try {
            LogUtil.i("RemoteService",
                    "This is UpdateThread running. The current time is "
                            + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
            //检测版本更新
            ClientUpdater updater = ClientUpdater.getInstance(service);
            String currentversionName = NetworkUtil.getVersionName(service);
            CustomClientUpdateRes checkResponse = updater.checkUpdate(currentversionName, "0", Correspond.siteHostCopy);
            LogUtil.d("RemoteService", "currentversionName=" + currentversionName + ",UpdateInfo=" + checkResponse);
            //判断版本更新逻辑
            if (checkResponse != null &&
                    checkResponse.getMessage() != null &&
                    checkResponse.getCode().equals("0000") &&
                    !checkResponse.getMessage().getIsforceupdate().equals("3") &&//不为最新版本才提示
                    !checkResponse.getMessage().getVersionsize().equals(service.versionSize)) {
                //记录已提示的版本，避免重复提示
                service.versionSize = checkResponse.getMessage().getVersionsize();
                Message msg = handler.obtainMessage(0, checkResponse.getMessage()
                        .getMarkedwords());
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
