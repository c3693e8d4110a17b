/*
 * Checks the server for a newer client version and reports the result to a Handler, working for
 * either of two owners. Built for RemoteService, it runs on the service's scheduler once a day. It
 * sends message 0 with the marked words only when the reply offers a version whose size differs
 * from the last one announced, and it records that size in the service. Built for
 * UpdateForODPService, run hands off to a private check that stores the reply in static fields
 * before sending 0, or sends 1 when a manual check finds nothing.
 */
package com.unicom.zworeader.framework.service;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CustomClientUpdateRes;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;

import java.util.Date;

import unnamed.ClientUpdater;
import unnamed.DateFormatHelper;
import unnamed.NetworkUtil;
import unnamed.UpdateBusiness;

class UpdateThread extends Thread {
    private Handler handler;
    final RemoteService service;
    /**
     * Set only by the second constructor; run uses it to choose which check to perform.
     */
    private UpdateForODPService odpService;

    UpdateThread(RemoteService zworederservice, Handler updatehandler) {
        this.service = zworederservice;
        this.handler = updatehandler;
    }

    UpdateThread(UpdateForODPService service, Handler handler)
    {
        super();
        // The final field must be assigned in every constructor, and null here means no
        // RemoteService is involved.
        this.service = null;
        this.odpService = service;
        this.handler = handler;
    }

    public void run() {
        if (odpService != null) {
            run(odpService);
            return;
        }
        try {
            LogUtil.i("RemoteService",
                    "This is UpdateThread running. The current time is "
                            + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
            //检测版本更新
            ClientUpdater updater = ClientUpdater.getInstance(service);
            String currentversionName = NetworkUtil.getVersionName(service);
            // The version size is the key that prevents repeats. If one reply offers size "12M",
            // it is announced and stored, and later daily replies with "12M" stay silent until the
            // size changes. The key lives only in memory, so a new service instance can announce
            // the same version once more.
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
                // Message 0 carries the marked words as obj, and updateHandler turns it into a
                // system notification.
                Message msg = handler.obtainMessage(0, checkResponse.getMessage()
                        .getMarkedwords());
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any failure is printed. Catching it keeps the fixed-rate schedule alive, because a
            // task that throws gets no further runs.
            e.printStackTrace();
        }
    }

    /**
     * Runs one update check and reports through the handler. It sends 0 when an update is offered and
     * 1 when a manual check finds none. Otherwise it sends nothing.
     */
    private void run(UpdateForODPService service)
    {
        try
        {
            // The parameter shadows the final service field, which is null on this path.
            UpdateBusiness update = UpdateBusiness.getInstance(service);
            // 得到当前版本号
            String currentVersionNum = NetworkUtil.getVersionName(service);
            // 更新时把当前版本号设置成低版本,才能检查到升级资料
            if ("2".equals(service.updateType.trim()))
            {
                // updateType is trimmed before the compare, so " 2 " also selects the lowered
                // version; a null updateType throws and ends in the catch with no message sent.
                currentVersionNum = "0.1.1";
            }
            CustomClientUpdateRes checkResponse = update.checkUpdate(
                    currentVersionNum, "0", Correspond.siteHostCopy);
            LogUtil.d("ReaderUpdate", "currentversionName=" + currentVersionNum + ",UpdateInfo=" + checkResponse);
            // A response is accepted only with code "0000", a non-null message, and isforceupdate
            // other than "3". A "3" is handled like no update.
            if ((checkResponse != null) && (checkResponse.getMessage() != null)
            && (checkResponse.getCode().equals("0000"))
            && (!checkResponse.getMessage().getIsforceupdate().equals("3")))
            {
                // Both values are set before sending 0, so the dialog sees this response's values.
                UpdateForODPService.updateFlag = checkResponse.getMessage()
                        .getIsforceupdate();
                ServiceCtrl.clientUpdateMessage = checkResponse.getMessage();
                handler.sendEmptyMessage(0);
            }
            else
            {
                // 用户手动点击系统设置检查更新
                if (V3SystemSettingsFragment.manualfalg)
                {
                    // A manual check that finds no update records "3" and sends 1, while an
                    // automatic check stays silent.
                    UpdateForODPService.updateFlag = "3";
                    handler.sendEmptyMessage(1);
                }
            }
        }
        catch (Exception e)
        {
            // An exception also sends no message.
            e.printStackTrace();
        }
    }
}
