/*
 * Fetches the server setting for how many days the client may go unopened and saves it as the
 * length of the idle reminder. RemoteService schedules this task daily at 14:00, and later reads
 * the saved "maxi_idle_interval" from the "username" preferences when it builds or restarts its
 * idle timer.
 */
package com.unicom.zworeader.framework.service;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.SysConfigNewRes;
import com.unicom.zworeader.ui.business.SysConfigNewBusiness;

import java.util.Date;

import unnamed.DateFormatHelper;

class GetSysConfigServer implements Runnable {
    final RemoteService service;

    GetSysConfigServer(RemoteService zworederservice) {
        this.service = zworederservice;
    }

    @Override
    public void run() {
        LogUtil.i("RemoteService",
                "This is a echo GetSysConfigServer running. The current time is "
                        + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
        SysConfigNewBusiness business = SysConfigNewBusiness.getInstance(service);
        SysConfigNewRes res = business.getSysConfig(Correspond.portalUrl, "rsp.user.no.open.client.days");
        if (res != null) {
            // Trimming first lets a reply such as " 5 " pass the digit check and be saved as 5,
            // while "5d" or a null message is rejected and logged; a null response is ignored
            // without a log.
            String interval = res.getMessage() == null ? null : res.getMessage().trim();
            if (!TextUtils.isEmpty(interval) && TextUtils.isDigitsOnly(interval)) {
                SharedPreferences sp = service.getSharedPreferences("username", service.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("maxi_idle_interval", Integer.parseInt(interval));
                editor.commit();
            }else{
                LogUtil.d("RemoteService","bad return message value");
            }
        }
    }
}
