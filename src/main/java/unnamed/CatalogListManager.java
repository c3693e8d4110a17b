/*
 * Fetches four catalog lists from the server, one per show type "8", "3", "7" and "5", and keeps
 * the latest result for each in a public field of a process-wide singleton. Each load method
 * builds a CatalogListRequest, registers its request mark in ServiceCtrl's shared map and sends it
 * with this object as the callback. Responses come back through onResult. It first notifies an
 * optional CatalogCallback, then stores the list in the field for its type. The fields stay null
 * until their response arrives.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.CatalogBean;
import com.unicom.zworeader.model.request.CatalogListRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogListRes;

import java.util.List;

/**
 * 目录列表交互
 */
public class CatalogListManager extends RecommendBusiness {

    /**
     * Latest catalogs for show type "8". Each matching response replaces the whole list, and the
     * field is null before the first one.
     */
    public List<CatalogBean> type8Catalogs = null;
    public List<CatalogBean> type3Catalogs = null;
    public List<CatalogBean> type7Catalogs = null;
    public List<CatalogBean> type5Catalogs = null;

    /**
     * Optional listener told of every catalog response before the type fields are updated. It may
     * be null.
     */
    private CatalogCallback callback;

    private static CatalogListManager instance = null;

    private CatalogListManager(Context context) {
        super(context);
    }

    /**
     * Creates the single instance lazily under the class lock. The context from the first call is
     * the one kept, and later context arguments are ignored.
     */
    public static synchronized CatalogListManager getInstance(Context context) {
        if (instance == null)
            instance = new CatalogListManager(context);
        return instance;
    }

    @Override
    public void execute() {
        // Sends all four requests back to back without waiting. Each result reaches onResult on
        // its own.
        loadType8();
        loadType3();
        loadType7();
        loadType5();
    }

    public void loadType8() {
        prepare();
        CatalogListRequest req = new CatalogListRequest("8",
                "MyOrderCatalogBusiness");
        req.setShowtype("8");
        req.setCurCallBack(context, this);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.setContext2(context);
        ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                req.getRequestMark());
        serviceCtrl.sendCommon(req);
    }

    public void loadType3() {
        prepare();
        CatalogListRequest req = new CatalogListRequest("3",
                "MyOrderCatalogBusiness");
        req.setShowtype("3");
        req.setCurCallBack(context, this);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.setContext2(context);
        ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                req.getRequestMark());
        serviceCtrl.sendCommon(req);
    }

    public void loadType7() {
        prepare();
        CatalogListRequest req = new CatalogListRequest("7",
                "MyOrderCatalogBusiness");
        req.setShowtype("7");
        req.setCurCallBack(context, this);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.setContext2(context);
        ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                req.getRequestMark());
        serviceCtrl.sendCommon(req);
    }

    public void loadType5() {
        // Unlike the other three loaders, this one does not call prepare() before building its
        // request.
        CatalogListRequest req = new CatalogListRequest("5",
                "MyOrderCatalogBusiness");
        req.setShowtype("5");
        req.setCurCallBack(context, this);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.setContext2(context);
        ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                req.getRequestMark());
        serviceCtrl.sendCommon(req);
    }

    @Override
    public void onResult(BaseRes msg) {
        if (msg instanceof CatalogListRes) {
            CatalogListRes res = (CatalogListRes) msg;
            if (this.callback != null) {
                // The callback gets the raw list and the request name before the branch below
                // stores them, so a callback that reads the type fields still sees the previous
                // values.
                this.callback.RequestBack(res.getMessage(), res.getCommonReq()
                        .getRequestMark().getRequestName());
            }
            // The request name carried back with the response picks the field to fill. It is
            // compared with the same strings the loaders pass, and any other name leaves all four
            // fields unchanged.
            if (res.getCommonReq().getRequestMark().getRequestName().equals("8")) {
                this.type8Catalogs = res.getMessage();
                // Stamps each bean with its list's show type, so the bean alone tells which list
                // it came from.
                for (CatalogBean c : type8Catalogs)
                    c.setShowType("8");

            } else if (res.getCommonReq().getRequestMark().getRequestName()
                    .equals("3")) {
                this.type3Catalogs = res.getMessage();
                for (CatalogBean c : type3Catalogs)
                    c.setShowType("3");
            } else if (res.getCommonReq().getRequestMark().getRequestName()
                    .equals("7")) {
                this.type7Catalogs = res.getMessage();
                for (CatalogBean c : type7Catalogs)
                    c.setShowType("7");
            } else if (res.getCommonReq().getRequestMark().getRequestName()
                    .equals("5")) {
                this.type5Catalogs = res.getMessage();
                for (CatalogBean c : type5Catalogs)
                    c.setShowType("5");
            }
        }
    }

    public CatalogCallback getCallback() {
        return callback;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }
}
