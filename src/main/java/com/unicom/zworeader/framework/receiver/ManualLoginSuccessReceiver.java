/*
 * Starts a read-history request each time the manual-login-succeeded broadcast arrives, so recent
 * reading history is fetched again after the user logs in by hand. Any other action is ignored.
 */
package com.unicom.zworeader.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.zworeader.business.ReadHistoryBusiness;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ReadhistoryListReq;

/**
 * 手动登陆成功的广播接收者
 */
public class ManualLoginSuccessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("ManualLoginSuccessReceiver", "onReceive,Action:" + intent.getAction());
        if(intent.getAction().equals("com.unicom.zworeader.broadcast.action.manualloginsuccessed")) {
            //调用一下读取最近列表的接口
            ReadhistoryListReq req = new ReadhistoryListReq("ReadhistoryReq",
                    "ReadHistoryBusiness");
            req.setShowNetErr(false);
            req.setPageCount(5);
            // A new business object is built for each broadcast with the page count set to 5, and
            // the receiver keeps no reference to it after execute.
            ReadHistoryBusiness business = new ReadHistoryBusiness(context, req);
            business.execute();
        }
    }

}
