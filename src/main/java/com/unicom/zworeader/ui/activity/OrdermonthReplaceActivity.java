/*
 * Shows a web page for swapping one book in a monthly package for another, and carries out the
 * swap through two server calls. The page URL and title come from the intent's pkgproductindex and
 * pkgName. Before super.onCreate, the shared PkgBussinessJsObject is pointed at this activity and
 * registered with the JavaScript bridge as pkgBussiness; onDestroy clears that pointer. A message
 * to handlerpkgBookRepalce starts delBookinPkg, which sends a delete request; on success the
 * callback sends an add request for the new book, and a successful add finishes with result code
 * 100. Status 2 from either step opens the login screen.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.share.OpenidSina;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.webview.Js2JavaBridge;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.PkgBussinessJsObject;

import unnamed.BookDownloadHelper;

public class OrdermonthReplaceActivity extends BaseWebActivity implements UICallback{

    private static final String TAG = "H5CommonWebActivity";
    private MyNativeWebView myNativeWebView;
    private OpenidSina mShareWeibo;
    private String m_strUrl;
    private String m_strtitle;
    private Button top_back;
    private TextView top_title;

    private View progressbar;
    private TextView wifi_check_settings;
    private Button wifi_reload_bt;
    private View no_net;
    /**
     * Index of the book that takes the removed one's place; read from the intent and passed as the
     * new index in every delete request.
     */
    String cntIndex;
    private String cntName;
    private String pkgName;
    private String pkgproductindex;
    private String noticeindex;
    private String fromnotice;
    private ServiceCtrl service;
    private boolean isFails = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if(getIntent()!=null){
            cntIndex = getIntent().getStringExtra("cntIndex");
            cntName = getIntent().getStringExtra("cntName");
            pkgName = getIntent().getStringExtra("pkgName");
            pkgproductindex = getIntent().getStringExtra("pkgproductindex");
            m_strUrl = Correspond.h5ServerUrl+"/h5/bookbaoyue_go2OrderMonthReplace.action?productpkgindex="+pkgproductindex;
            m_strtitle = pkgName;
        }

        PkgBussinessJsObject pkgBussinessObj = PkgBussinessJsObject.getInstance();
        pkgBussinessObj.setOrdermonthReplaceActivity(this);
        Js2JavaBridge.getInstance().addjsObject("pkgBussiness",pkgBussinessObj);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        PkgBussinessJsObject.getInstance().setOrdermonthReplaceActivity(null);
        super.onDestroy();
    }

    @Override
    public String getTitleName() {
        // Reads the intent on each call rather than using the field from onCreate, so the value
        // does not depend on onCreate having run first.
        pkgName = getIntent().getStringExtra("pkgName");
        return pkgName;
    }




    @Override
    public String getUrl() {
        pkgproductindex = getIntent().getStringExtra("pkgproductindex");
        m_strUrl = Correspond.h5ServerUrl+"/h5/bookbaoyue_go2OrderMonthReplace.action?productpkgindex="+pkgproductindex;
        return m_strUrl;
    }

    /**
     * 从包月包中删除书目
     *
     */
    public void delBookinPkg(String cntIndex,String cntName,int pkgproductindex,String newCntIndex){
        // Passes this activity as the context and as the UICallback whose call() handles cmdid 146
        // and 145 below.
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(this,this);
        CustomToast.showToastCenter(this,"正在替换内容中，请稍候...",0);
        DelTopkgReq delreq = new DelTopkgReq();
        delreq.setCntindex(cntIndex);
        delreq.setCntname(cntName);
        delreq.setSource(Correspond.sourceId);
        delreq.setPkgproductindex(pkgproductindex);
        // The replacement index travels inside the delete request. The response hands that request
        // back through getDelTopkgReq, which is how the add step learns which book to add.
        delreq.setCntIndexNew(newCntIndex);
        service.sendDelTopgk(delreq);
    }

    @Override
    public void call(short cmdid) {
        switch(cmdid){
            case 146://删除包月包内指定内容
                // Delete comes first: only status 0 leads to the add request, so a failed delete
                // never adds the new book.
                DelTopkgRes delTopkgRes = service.getDelTopkgRes();
                if(delTopkgRes!=null){
                    if(delTopkgRes.getStatus()==0){
                        LogUtil.d("devuser", "DelTopGK to delete bookself:"+delTopkgRes.getCntname());
                        // Local copies of the removed book are deleted by its content name as
                        // returned in the response.
                        BookDownloadHelper.deleteBooksOfGroup(delTopkgRes.getCntname());
                        AddTopgkReq addreq = new AddTopgkReq();
                        addreq.setCntindex(delTopkgRes.getDelTopkgReq().getCntIndexNew());
                        addreq.setPkgproductindex(delTopkgRes.getDelTopkgReq().getPkgproductindex());
                        addreq.setSource(Correspond.sourceId);
                        service.sendAddTopgk(addreq);
                    }else if(delTopkgRes.getStatus()==2){
                        Intent add = new Intent(OrdermonthReplaceActivity.this,ZLoginActivity.class);
                        startActivityForResult(add,0);
                    }else{
                        CustomToast.showToastCenter(this,delTopkgRes.getWrongmessage(),Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 145://向包月包内添加指定内容
                AddTopgkRes addres = service.getAddTopgkRes();
                if(addres!=null){
                    if(addres.getStatus()==0){
                        // A status of 0 with a null message is still treated as failure.
                        if(addres.getMessage()!=null){
                            // Uses this activity's intent values for the package index and name,
                            // not values from the response.
                            BookDownloadHelper.deleteBooksOfPair(pkgproductindex, cntName);
                            CustomToast.showToastCenter(OrdermonthReplaceActivity.this,"内容替换成功", Toast.LENGTH_SHORT);
                            WoConfiguration.sendStatistics = true;
                            Intent intent = new Intent();
                            intent.putExtra("pkgname",pkgName);
                            intent.putExtra("pkgid",pkgproductindex);
                            // Result code 100 with the pkgname and pkgid extras lets the caller
                            // identify which package changed.
                            setResult(100,intent);
                            OrdermonthReplaceActivity.this.finish();
                        }else{
                            CustomToast.showToastCenter(OrdermonthReplaceActivity.this,"内容替换失败", Toast.LENGTH_SHORT);
                        }
                    }else if(addres.getStatus()==2){
                        Intent add = new Intent(OrdermonthReplaceActivity.this,ZLoginActivity.class);
                        startActivityForResult(add,0);
                    }else{
                        CustomToast.showToastCenter(OrdermonthReplaceActivity.this,addres.getWrongmessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage runs there.
     */
    public Handler handlerpkgBookRepalce = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String cntIndex = msg.getData().getString("cntIndex");
            String cntName = msg.getData().getString("cntname");
            int productpkgindex = msg.getData().getInt("productpkgindex");
            // The message's cntIndex names the book being removed, while the fourth argument is
            // the field from the intent, the book put in its place; with message data cntIndex A
            // and field B, A is replaced by B.
            delBookinPkg(cntIndex,cntName,productpkgindex,OrdermonthReplaceActivity.this.cntIndex);
            super.handleMessage(msg);
        }
    };
}
