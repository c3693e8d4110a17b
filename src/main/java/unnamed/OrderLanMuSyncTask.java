/*
 * Queries and synchronizes the logged-in user's ordered LanMu entries with the server, and mirrors
 * the query result into local storage. Each public method does nothing unless ServiceCtrl holds a
 * login response. Otherwise it builds its request, registers the request mark with ServiceCtrl and
 * sends it with this object as the callback. onResult turns a non-empty query response into
 * MyOrderLanMu records for the current user id and hands them to LanMuOrderDao to replace that
 * user's stored records.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.QueryOrderLanMuMessageRequest;
import com.unicom.zworeader.model.request.SynchronizeOrderLanMuMessageRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.OrderCatalog;
import com.unicom.zworeader.model.response.OrderLanMuMessageRes;
import com.unicom.zworeader.model.response.QueryOrderLanMuMessageRes;

import java.util.ArrayList;
import java.util.List;

public class OrderLanMuSyncTask extends RecommendBusiness {

    public OrderLanMuSyncTask(Context context) {
        super(context);
    }

    public OrderLanMuSyncTask(Context context, CommonReq request) {
        super(context, request);
    }

    public void queryOrderLanMu() {
        // When nobody is logged in, no request is sent and no error is reported.
        if (ServiceCtrl.loginRes != null) {
            prepare();
            CommonReq req = new QueryOrderLanMuMessageRequest(
                    "QueryOrderLanMuMessageRequest",
                    "SynchronizeOrderLanMuMessageBussiness");
            req.setCurCallBack(context, this);
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.setContext2(context);
            ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                    req.getRequestMark());
            serviceCtrl.sendCommon(req);
        }
    }

    public void syncOrderLanMu() {
        if (ServiceCtrl.loginRes != null) {
            prepare();
            CommonReq req = new SynchronizeOrderLanMuMessageRequest(
                    "SynchronizeOrderLanMuMessageRequest",
                    "SynchronizeOrderLanMuMessageBussiness");
            req.setCurCallBack(context, this);
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.setContext2(context);
            ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                    req.getRequestMark());
            serviceCtrl.sendCommon(req);
        }
    }

    @Override
    public void onResult(BaseRes msg) {
        // A sync response is recognised, but nothing is done with it.
        if (msg instanceof OrderLanMuMessageRes) {
            OrderLanMuMessageRes res = (OrderLanMuMessageRes) msg;

        } else if (msg instanceof QueryOrderLanMuMessageRes) {
            QueryOrderLanMuMessageRes res = (QueryOrderLanMuMessageRes) msg;

            // A null or empty list leaves the stored records untouched rather than clearing them.
            if (res.getMessage() != null && res.getMessage().size() > 0) {
                // The user id is read from the login at the time the reply arrives. The records
                // are therefore filed under whoever is logged in then.
                String userid = ServiceCtrl.loginRes.getMessage()
                        .getAccountinfo().getUserid();
                List<MyOrderLanMu> orderLanMus = new ArrayList<MyOrderLanMu>();
                MyOrderLanMu orderLanMu;
                for (OrderCatalog orderCatalog : res.getMessage()) {
                    orderLanMu = new MyOrderLanMu();
                    orderLanMu.setCatalogindex(orderCatalog.getCatalogindex());
                    orderLanMu.setName(orderCatalog.getCatalogname());
                    // The numeric content type is turned into its string form by concatenating it
                    // with an empty string. The position comes from the server's sequence number.
                    orderLanMu.setLanMuType(orderCatalog.getCnttype() + "");
                    orderLanMu.setPostion(orderCatalog.getSeqno());
                    orderLanMu.setUserId(userid);
                    orderLanMus.add(orderLanMu);
                }
                LanMuOrderDao.replaceUserLanMus(userid, orderLanMus);
            }

        }
    }
}
