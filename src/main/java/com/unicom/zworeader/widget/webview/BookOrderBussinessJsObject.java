/*
 * Bridges calls from an order page's script into the app: fields of a Gson JsonObject are copied
 * into a Bundle, which is posted as a Message to one of three Handlers held by a lazily created
 * singleton. Order results and recharge requests go to the order callback handler, with the
 * page-supplied ordertype as the message code. Dialog requests go to the dialog handler with the
 * constants below, and the second login check goes to its own handler. Handlers must be set before
 * the page calls in, because a null handler makes each method drop its message without error.
 */
package com.unicom.zworeader.widget.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;

public class BookOrderBussinessJsObject {

    private static final String TAG="BookOrderBussinessJsObject";
    /**
     * 弹出订购确认dialog
     */
    public static final int INT_SHOW_BULK_CONFIRM_DIALOG=0;

    /**
     * 遮罩动画
     */
    public static final int INT_SHOW_ORDER_PROGRESS_DIALOG=1;

    /**
     * Code for closing the progress mask; unlike the two codes above, this message carries no
     * Bundle.
     */
    public static final int INT_DISMISS_ORDER_PROGRESS_DIALOG=2;

    /**
     * Single shared instance, so every handler set on it is seen by all callers until a setter
     * replaces it.
     */
    private static BookOrderBussinessJsObject pkgBussinessJsObject ;

    private MyNativeWebView myNativeWebView;

    private Handler orderCallBackHandler=null;

    private Handler handlercheckLoginSecond;

    private Handler showDialogHandler=null;

    ServiceCtrl service = null;



    private BookOrderBussinessJsObject(){
        service = ServiceCtrl.getOrCreateInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BookOrderBussinessJsObject getInstance(){
        if(pkgBussinessJsObject==null){
            pkgBussinessJsObject = new BookOrderBussinessJsObject();
        }
        return pkgBussinessJsObject;
    }


    /**
     * js调用回调
     * 订购参数解析
     */
    public void orderBack(JsonObject orderObject){

        LogUtil.d(TAG,"orderByPhoneBack start");
        // Gson's get returns null for an absent key, so any missing field here ends in a
        // NullPointerException before anything is posted. The ordertype becomes the message code
        // on the callback handler.
        int ordertype = orderObject.get("ordertype").getAsInt();

        String resultvalue=orderObject.get("resultvalue").getAsString();
        String code=orderObject.get("code").getAsString();
        String message=orderObject.get("message").getAsString();
        int pkgtype=orderObject.get("pkgtype").getAsInt();
        String pkgname=orderObject.get("pkgname").getAsString();
        String pkgid=orderObject.get("pkgid").getAsString();
        String feeid=orderObject.get("feeid").getAsString();

        Bundle bundle = new Bundle();

        bundle.putString("resultvalue",resultvalue);
        bundle.putString("code",code);
        bundle.putString("message",message);
        bundle.putInt("pkgtype",pkgtype);
        bundle.putString("pkgname",pkgname);
        bundle.putString("pkgid",pkgid);
        bundle.putString("feeid",feeid);

        sendMessage(ordertype, bundle);




    }

    /**
     * //显示订购确认dialog
     */
    public void showConfirmDialog(JsonObject orderObject){

        LogUtil.d(TAG,"showConfirmDialog start");
        // All six fields are read as strings, so the dialog handler must read them with getString
        // even when the page sends numbers.
        String chapternum = orderObject.get("chapternum").getAsString();
        String orderednum = orderObject.get("orderednum").getAsString();
        String wobalance = orderObject.get("wobalance").getAsString();
        String discount = orderObject.get("discount").getAsString();
        String price = orderObject.get("price").getAsString();
        String oriprice = orderObject.get("oriprice").getAsString();


        Bundle bundle=new Bundle();
        bundle.putString("chapternum",chapternum);
        bundle.putString("orderednum",orderednum);
        bundle.putString("wobalance",wobalance);
        bundle.putString("discount",discount);
        bundle.putString("price",price);
        bundle.putString("oriprice",oriprice);
        // Without a dialog handler, the built Bundle is discarded.
        if(showDialogHandler!=null){
            Message message=new Message();
            message.setData(bundle);
            message.what=INT_SHOW_BULK_CONFIRM_DIALOG;
            showDialogHandler.sendMessage(message);
        }

    }


    /**
     * 显示订购遮罩
     */
    public void showOrderProgressDialog(JsonObject orderObject){
        LogUtil.d(TAG,"showOrderProgressDialog start");
        String message = orderObject.get("message").getAsString();

        Bundle bundle=new Bundle();
        bundle.putString("message",message);
        if(showDialogHandler!=null){
            Message msg=new Message();
            msg.what=INT_SHOW_ORDER_PROGRESS_DIALOG;
            msg.setData(bundle);
            showDialogHandler.sendMessage(msg);
        }



    }


    /**
     * 关闭订购遮罩
     */
    public void dismissOrderProgressDialog(){
        LogUtil.d(TAG,"dismissOrderProgressDialog start");
        if(showDialogHandler!=null){
            Message message=new Message();
            message.what=INT_DISMISS_ORDER_PROGRESS_DIALOG;
            showDialogHandler.sendMessage(message);

        }


    }


    /**
     * js调用回调
     */
    public void goToRecharge(JsonObject recharge){
        LogUtil.d(TAG,"goToRecharge start");
        int ordertype = recharge.get("ordertype").getAsInt();

        String resultvalue=recharge.get("resultvalue").getAsString();
        String code=recharge.get("code").getAsString();
        String message=recharge.get("message").getAsString();
        String wobalance=recharge.get("wobalance").getAsString();
        // Price is stored as an int here but as a string in checkLoginSecond, so receivers must
        // use getInt and getString respectively.
        int price=recharge.get("price").getAsInt();
        Bundle bundle = new Bundle();

        bundle.putString("resultvalue",resultvalue);
        bundle.putString("code",code);
        bundle.putString("message",message);
        bundle.putInt("price",price);
        bundle.putString("wobalance",wobalance);


        sendMessage(ordertype, bundle);



    }



    /**js调用回调
     * //checklogin 二次回调
     */
    public void checkLoginSecond(JsonObject recharge){
        LogUtil.d(TAG,"checkLoginSecond start");
        String price=recharge.get("price").getAsString();
        Bundle bundle=new Bundle();
        bundle.putString("price", price);
        Message message=new Message();
        // The code is fixed at 1, and the page's price string is the only payload.
        message.what=1;
        message.setData(bundle);
        if(handlercheckLoginSecond!=null){
            handlercheckLoginSecond.sendMessage(message);
        }
    }



    /**
     * Shared by orderBack and goToRecharge; a null callback handler makes it drop the message
     * silently.
     */
    private void sendMessage(int what,Bundle bundle){
        //发handler消息
        Message msg = new Message();

        msg.what =what;
        msg.setData(bundle);

        if(orderCallBackHandler!=null)
        orderCallBackHandler.sendMessage(msg);

    }

    public MyNativeWebView getMyNativeWebView() {
        return myNativeWebView;
    }

    public void setMyNativeWebView(MyNativeWebView myNativeWebView) {
        this.myNativeWebView = myNativeWebView;
    }

    public Handler getOrderCallBackHandler() {
        return orderCallBackHandler;
    }

    /**
     * Replacing this handler redirects all later order results and recharge requests.
     */
    public void setOrderCallBackHandler(Handler orderCallBackHandler) {
        this.orderCallBackHandler = orderCallBackHandler;
    }

    public Handler getHandlercheckLoginSecond() {
        return handlercheckLoginSecond;
    }

    public void setHandlercheckLoginSecond(Handler handlercheckLoginSecond) {
        this.handlercheckLoginSecond = handlercheckLoginSecond;
    }

    public Handler getShowDialogHandler() {
        return showDialogHandler;
    }

    /**
     * Target for the confirm dialog, progress mask and dismiss messages.
     */
    public void setShowDialogHandler(Handler showDialogHandler) {
        this.showDialogHandler = showDialogHandler;
    }
}
