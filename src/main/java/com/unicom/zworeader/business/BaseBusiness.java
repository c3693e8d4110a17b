/*
 * Base for flows that fetch data through ServiceCtrl and deliver it by reflection to a named
 * method on a target object. execute() first checks a process-wide response cache keyed by the
 * request URL; on a hit it dispatches the cached object at once, otherwise it sends a fresh
 * request and ServiceCtrl later invokes call(). call() reads ServiceCtrl's latest response, sends
 * plain BaseRes errors to businessFailCall and everything else to the callbackName method, after
 * optional caching and transform(). Both cache lookup and cache store call buildRequest(), so
 * entries line up only when it yields the same URL each time.
 */
package com.unicom.zworeader.business;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseBusiness<T> implements ServiceCtrl.UICallback {
    private final static String TAG = "BaseBusiness";
    /**
     * Name of the method on target that receives successful results; it is matched by name and by
     * a single parameter of exactly the result's runtime class.
     */
    protected String callbackName;
    /**
     * 缓存上一次获取的数据信息
     */
    private BaseRes lastResponse;

    /**
     * 对象缓存
     */
    private static WeakHashMap<String, BaseRes> responseCache = null;

    /**
     * When false, execute() ignores any cached entry and call() stores nothing.
     */
    protected boolean useCache = true;

    /**
     * 对应of responseCache 的多线程操作
     */
    private static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    LoginMessage loginMessage;
    protected Object target;    // 方法执行者，被谁执行
    protected String userId;
    protected String token;

    private Context context;

    /**
     * 构造 通信成功 后回调的回调方法名
     */
    public BaseBusiness(Context context, String callbackName, Object target) {
        this.callbackName = callbackName;
        this.context = context;
        this.target = target;
        // Credentials are copied once from the global login state at construction; a login
        // completed later is not seen by this instance.
        if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null) {
            loginMessage = ServiceCtrl.loginRes.getMessage();
            userId = loginMessage.getAccountinfo().getUserid();
            token = loginMessage.getToken();
        }

        if (responseCache == null) {
            responseCache = new WeakHashMap<String, BaseRes>();
        }
    }

    /**
     * 创建 request 对象
     */
    public abstract CommonReq buildRequest();

    public void execute() {
        // The lookup runs under the read lock even when useCache is false; in that case the result
        // is discarded just below.
        cacheLock.readLock().lock();
        BaseRes cacheObject = responseCache.get(buildRequest().generUrl());
        cacheLock.readLock().unlock();

        if (!useCache) {
            cacheObject = null;
        }

        // On a cache miss this object is registered as the request's callback and the request mark
        // is recorded in the shared ServiceCtrl.requestMarks map by its key before sending.
        if (cacheObject == null) {
            CommonReq request = buildRequest();
            request.setCurCallBack(context, this);
            ServiceCtrl instance = ServiceCtrl.getOrCreateInstance();
            instance.initCallbackAdapter(context, this);
            ServiceCtrl.requestMarks.put(request.getRequestMark().getKey(), request.getRequestMark());
            instance.sendCommon(request);
        } else {
            dispatchResult(cacheObject, callbackName); // 分发数据，根据填入的回调方法名回调
        }
    }

    @Override
    public void call(short endcode) {
        LogUtil.d(TAG, "call");
        // The response comes from the ServiceCtrl singleton rather than from an argument, so it is
        // whatever response ServiceCtrl holds at that moment.
        lastResponse = ServiceCtrl.getOrCreateInstance().getBaseRes();
        // An error is recognized only when the class is exactly BaseRes (not a subclass) and the
        // wrong message is non-empty. A subclass response, or a null one, takes the success path.
        if (lastResponse != null && lastResponse.getClass().getName().equals(BaseRes.class.getName())
                && !TextUtils.isEmpty(lastResponse.getWrongmessage())) { // 通信获取数据失败
            dispatchResult(transform((T)lastResponse), FAIL_CALL_METHOD);
        } else {
            if (useCache) { // support cache
                cacheLock.writeLock().lock();
                // Stored under a URL from a fresh buildRequest() call, the same key that execute()
                // reads.
                responseCache.put(buildRequest().generUrl(), lastResponse); // cache data
                cacheLock.writeLock().unlock();
            }

            dispatchResult(transform((T)lastResponse), callbackName);
        }
    }

    /**
     * 对服务器返回结果 做业务流程的转换
     */
    public Object transform(T response) {
        // Identity by default; subclasses override it to reshape the server object before it
        // reaches the target method.
        return response;
    }

    /**
     * 区分两种不同类型的方法调用
     * 
     * @param data 对象
     * @param name 方法名
     */
    public void dispatchResult(Object data, String name) {
        // Does nothing without a method name or a target. The lookup uses getDeclaredMethod with
        // data's runtime class, so a handler declared with a supertype parameter is not found.
        // setAccessible lets private handlers run. Every failure, including a missing method or an
        // exception thrown inside the handler, is only printed and never passed on.
        if (name == null || target == null) {
            return;
        }
        Method method;
        try {
            method = target.getClass().getDeclaredMethod(name, new Class[] {data.getClass()});
            method.setAccessible(true);
            method.invoke(target, new Object[] {data});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error responses are sent to this method name on target. It matches IBaseBusinessFailCall's
     * BaseRes parameter as long as transform() leaves the object's class unchanged.
     */
    private static final String FAIL_CALL_METHOD = "businessFailCall";

    public interface IBaseBusinessFailCall {
        public void businessFailCall(BaseRes response);
    }
}
