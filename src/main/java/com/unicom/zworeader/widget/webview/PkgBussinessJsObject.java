/*
 * Passes book-package edits requested by an H5 page to the activity that handles them. Each method
 * copies cntIndex, cntname and productpkgindex from a Gson JsonObject into a Bundle and posts it
 * with code 1 to a handler field on a registered activity. The singleton only holds references set
 * through its setters. The matching activity must therefore be registered before the page calls
 * in; otherwise reading the handler field throws a NullPointerException.
 */
package com.unicom.zworeader.widget.webview;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonObject;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.activity.OrdermonthReplaceActivity;

public class PkgBussinessJsObject {

    private static PkgBussinessJsObject pkgBussinessJsObject ;

    private H5CommonWebActivity h5CommonWebActivity;

    private MyNativeWebView myNativeWebView;

    private OrdermonthReplaceActivity ordermonthReplaceActivity;

    ServiceCtrl service = null;

    private PkgBussinessJsObject(){
        service = ServiceCtrl.getOrCreateInstance();
    }

    /**
     * Synchronized so that concurrent first calls share one instance, and with it the registered
     * activities.
     */
    public static synchronized PkgBussinessJsObject getInstance(){
        if(pkgBussinessJsObject==null){
            pkgBussinessJsObject = new PkgBussinessJsObject();
        }
        return pkgBussinessJsObject;
    }

    /**
     * h5页面调用
     * @param jsonObject JsonObject
     */
    public void delBookinPkg(JsonObject jsonObject){
        // A missing key makes get return null, so the call throws before the message is built.
        String cntIndex = jsonObject.get("cntIndex").getAsString();
        String cntname = jsonObject.get("cntname").getAsString();

        // Read as an int, so the handler must use getInt for this key.
        int productpkgindex = jsonObject.get("productpkgindex").getAsInt();
        Message message = new Message();
        message.what=1;
        Bundle bundle= new Bundle();
        bundle.putString("cntIndex",cntIndex);
        bundle.putString("cntname",cntname);
        bundle.putInt("productpkgindex",productpkgindex);
        message.setData(bundle);
        // Deletions go to the common web activity; replacements below go to the month-order
        // replace activity instead.
        h5CommonWebActivity.handlerpkgBookDel.sendMessage(message);
    }
    /**
     * h5页面调用
     * @param jsonObject JsonObject
     */
    public void replaceBookinPkg(JsonObject jsonObject){
        String cntIndex = jsonObject.get("cntIndex").getAsString();
        String cntname =  jsonObject.get("cntname").getAsString();
        int productpkgindex =  jsonObject.get("productpkgindex").getAsInt();
        Message message = new Message();
        message.what=1;
        Bundle bundle= new Bundle();
        bundle.putString("cntIndex",cntIndex);
        bundle.putString("cntname",cntname);
        bundle.putInt("productpkgindex",productpkgindex);
        message.setData(bundle);
        // Needs setOrdermonthReplaceActivity beforehand; a registered H5CommonWebActivity does not
        // serve this call.
        ordermonthReplaceActivity.handlerpkgBookRepalce.sendMessage(message);
    }

    public H5CommonWebActivity getH5CommonWebActivity() {
        return h5CommonWebActivity;
    }

    /**
     * The singleton keeps this activity referenced until another call replaces it.
     */
    public void setH5CommonWebActivity(H5CommonWebActivity h5CommonWebActivity) {
        this.h5CommonWebActivity = h5CommonWebActivity;
    }

    public MyNativeWebView getMyNativeWebView() {
        return myNativeWebView;
    }

    public void setMyNativeWebView(MyNativeWebView myNativeWebView) {
        this.myNativeWebView = myNativeWebView;
    }

    public OrdermonthReplaceActivity getOrdermonthReplaceActivity() {
        return ordermonthReplaceActivity;
    }

    public void setOrdermonthReplaceActivity(OrdermonthReplaceActivity ordermonthReplaceActivity) {
        this.ordermonthReplaceActivity = ordermonthReplaceActivity;
    }
}
