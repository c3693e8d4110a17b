/*
 * Loads recommended catalog-and-content data and delivers it by reflection to a method the caller
 * names on a target object. load() reuses a response already cached on ZLAndroidApplication and
 * posts it through a Handler. Without a cached response, it sends a new request with this object
 * as the UI callback. When ServiceCtrl calls back, call() takes the latest response, caches it for
 * the whole application and dispatches it, so later loads skip the network.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZWelcomeActivity;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 加载推荐目录及内容，并通过反射回调目标方法
 */
public class RecommendLoader implements UICallback {

    private static final String TAG = "RecommendBusiness";

    private String methodName;
    private Context context;
    private Object target;
    private HashMap<String, RequestMark> requestMarks;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates this loader. A message with what 0 carries a cached response.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    dispatchResult((CatalogAndContentRes) msg.obj);
                    break;
            }
        }
    };

    public RecommendLoader(Context context, String methodName, Object target) {
        this.methodName = methodName;
        this.context = context;
        this.target = target;
    }

    public void load() {
        CatalogAndContentRes catalogAndContentRes = ZLAndroidApplication
                .getInstance().catalogAndContentRes;
        // A response cached by any earlier loader skips the network entirely.
        if (catalogAndContentRes == null) {
            CatalogAndContenttReq req = new CatalogAndContenttReq(
                    "catalogAndContenttReq", TAG);
            // TAG is reused as the request's second constructor argument.
            req.setPageindex("12");
            req.setLimitnum(ServiceCtrl.defaultRetryCount);
            req.setContainbook(1);
            req.setCnttype(0);
            req.setPagenum(ZWelcomeActivity.pagenum);
            req.setCurCallBack(context, this);
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(),
                    req.getRequestMark());
            serviceCtrl.sendCommon(req);
        } else {
            // The cached response is posted instead of dispatched directly. The target method
            // therefore runs on a later turn of the handler's looper, after load() has returned.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = catalogAndContentRes;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void call(short event) {
        LogUtil.d(TAG, "call");
        ServiceCtrl mService = ServiceCtrl.getOrCreateInstance();
        // The response is read from ServiceCtrl's shared slot rather than passed in. Anything
        // other than a CatalogAndContentRes is ignored.
        BaseRes res = mService.getBaseRes();

        if (res instanceof CatalogAndContentRes) {
            CatalogAndContentRes req = (CatalogAndContentRes) res;
            ZLAndroidApplication.getInstance().catalogAndContentRes = req;
            dispatchResult(req);
        }
    }

    /**
     * 通过反射调用目标对象上名为 methodName 的方法
     */
    public void dispatchResult(CatalogAndContentRes req) {
        if (methodName == null || target == null) {
            return;
        }
        Method callbackMethod;
        try {
            // getDeclaredMethod finds only methods declared on the target's own class, not
            // inherited ones, and the method must take exactly one CatalogAndContentRes. A missing
            // or inaccessible method only prints a stack trace, and the caller is not told.
            callbackMethod = target.getClass().getDeclaredMethod(methodName,
                    new Class[]{CatalogAndContentRes.class});
            callbackMethod.invoke(target, req);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
