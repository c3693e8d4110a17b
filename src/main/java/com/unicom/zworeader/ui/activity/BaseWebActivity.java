/*
 * Hosts a web page in an embedded web view with a title bar, a progress indicator and a no-network
 * panel, for subclasses that supply the URL and title. findViewById must bind the views before
 * setListener and init use them; init then installs the web view client and loads the page. Load
 * errors and server errors show the no-network panel, and its reload button retries. The page
 * reaches this activity through a JavaScript bridge named "myFragment". An order flow may ask the
 * server whether a second login check is needed, then answers the page by calling its
 * continueOrder or refreshBulkBtn functions.
 */
package com.unicom.zworeader.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.NeedconfirmRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.NeedconfirmRes;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

import unnamed.UserPreferences;

public abstract class BaseWebActivity extends SwipeBackActivity implements
        UICallback, LoginSucceedListener, WebProgressChanged,
        WebViewLoadFinished {
    /**
     * Also passed as the request tag in requestIsNeedcheckLoginSecond.
     */
    private static final String TAG = "H5CommonWebActivity";
    private ProgressDialog mOrderProgressDialog;
    protected MyNativeWebView myNativeWebView;
    private TextView top_title;
    private Button top_back;
    View no_net;
    private Button wifi_reload_bt;
    private TextView wifi_check_settings;
    protected View progressbar;
    private String m_strtitle;
    /**
     * True after a load error; while it is true, progressChanged leaves the error panel in place.
     * Only the reload button clears it.
     */
    boolean isFails = false;
    protected String m_strUrl;
    private ServiceCtrl mServiceCtrl;
    /** Set in onDestroy; ends the MyThread loops of this page. */
    private volatile boolean destroyed = false;
    /**
     * Every 10 seconds posts a what=1 message to the activity's handler, which hides the progress
     * bar. It loops until destroyed is set, and an interrupt is only logged before the loop
     * continues.
     */
    public class MyThread extends Thread {
        final BaseWebActivity activity;

        public MyThread(BaseWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            while (!activity.destroyed) {
                try {
                    Thread.sleep(10000);// 线程暂停10秒，单位毫秒
                    Message message = new Message();
                    message.what = 1;
                    // Views are not touched here; the handler runs the change on the thread that
                    // owns it.
                    activity.handler.sendMessage(message);// 发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets callers such as serverloadError show the error panel through a message instead of
     * touching views directly; the message content is not read.
     */
    Handler handlerShoweErr = new Handler() {
        public void handleMessage(android.os.Message msg) {
            isFails = true;
            showLoadError("");
            super.handleMessage(msg);
        }
    };
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            progressbar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_h5_common_web);
        if (getIntent() != null) {
            // URL and title come from the subclass overrides. Without an intent, m_strUrl stays
            // null and loadUrl does nothing.
            m_strUrl = getUrl();
            m_strtitle = getTitleName();
        }
        mServiceCtrl = ServiceCtrl.getOrCreateInstance();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // MyThread loops see this at their next check, up to 10 seconds later.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 转到的URL地址,供子类实现
     */
    public abstract String getUrl();

    /**
     * url标题名,供子类实现
     */
    public abstract String getTitleName();

    protected void loadUrl() {
        if (m_strUrl != null) {
            // m_strUrl only gates the call; the URL loaded is read from getUrl() again.
            myNativeWebView.loadUrl(getUrl());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    final void back() {
        finish();
    }

    @Override
    protected void findViewById() {
        top_back = (Button)findViewById(R.id.top_back);
        top_title = (TextView)findViewById(R.id.top_title);
        myNativeWebView = (MyNativeWebView)findViewById(R.id.h5_common_webview);
        progressbar = (View)findViewById(R.id.progressbar);
        no_net = (View)findViewById(R.id.no_net);
        wifi_reload_bt = (Button)findViewById(R.id.bt_wifi_reload);
        wifi_check_settings = (TextView)findViewById(R.id.tv_wifi_check_settings);
    }

    @Override
    protected void setListener() {
        myNativeWebView.setWebProgressChanged(this);
        top_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        wifi_reload_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry reloads, hides the panel, clears isFails and shows progress. It
                // registers this activity as load-finished listener again, because onPageFinished
                // removes it after each load.
                loadUrl();
                no_net.setVisibility(View.GONE);
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
                myNativeWebView.setWebViewLoadFinished(BaseWebActivity.this);
            }
        });
        wifi_check_settings.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserPreferences.showNetworkSettingDialog(BaseWebActivity.this);
            }
        });
        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        myNativeWebView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }

        });
    }

    @SuppressLint({"InlinedApi","JavascriptInterface"})
    @Override
    protected void init() {
        progressbar.setVisibility(View.VISIBLE);
        myNativeWebView.setWebViewLoadFinished(this);
        myNativeWebView.setActivity(this);
        // Page scripts call public methods of this activity through the name "myFragment".
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        myNativeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Own pages stay in this web view and other URLs go to intent2Browser. Returning
                // true tells the WebView the client handled the navigation itself.
                if (MyNativeWebView.isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    myNativeWebView.intent2Browser(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // isFails is set before the panel is shown, so later progress callbacks at 90 or
                // more do not reveal the web view again.
                isFails = true;
                showLoadError(failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forwards to the registered listener, which is this activity after init or a
                // reload. That callback removes itself, so later page loads skip it until the
                // reload button registers it again.
                if (myNativeWebView.getWebViewLoadFinished() != null) {
                    myNativeWebView.getWebViewLoadFinished().onPageFinished(
                            view, url);
                }
                progressbar.setVisibility(View.GONE);
                // Each finished page is shown from its top.
                myNativeWebView.scrollTo(0, 0);
            }

        });
        top_title.setText(getTitleName());
        loadUrl();

    }

    public void showLoadError(String url) {
        // Swaps the web view for the no-network panel and hides the progress bar.
        no_net.setVisibility(View.VISIBLE);
        myNativeWebView.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressbar.setVisibility(View.GONE);
        // One-shot: the listener is cleared after the first finished page.
        myNativeWebView.setWebViewLoadFinished(null);
    }

    @Override
    public void progressChanged(int progress) {
        // At progress 95 with isFails false, the panel is hidden and the web view shown; with
        // isFails true, nothing changes.
        if (progress >= 90) {
            if (isFails) {

            } else {
                no_net.setVisibility(View.GONE);
                myNativeWebView.setVisibility(View.VISIBLE);
                isFails = false;
            }
        }
    }

    public void serverloadError() {
        // what=1 is not checked by handlerShoweErr.
        Message message = new Message();
        message.what = 1;
        handlerShoweErr.sendMessage(message);// 发送消息
    }

    /**
     * 转到二次登陆页面校验
     */
    public Handler handlercheckLoginSecond = new Handler() {
        // Expects a Bundle whose "price" entry is the fee number; a missing entry passes null on.
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String feeNum = data.getString("price");
            checkLoginSecond(feeNum);
            super.handleMessage(msg);
        };
    };

    public void checkLoginSecond(String feeNum) {
        // A local preference decides whether to ask the server; otherwise the order continues at
        // once.
        if (UserPreferences.isNeedSecondCheck(this)) {
            requestIsNeedcheckLoginSecond(feeNum);
        }else {
            loadnocheck();
        }
    }

    /**
     * 调接口判断是否需要二次登陆
     */
    public void requestIsNeedcheckLoginSecond(String feeNum) {
        // Registers this activity so the server reply reaches call.
        mServiceCtrl.initWithCallback(getApplicationContext(), this);
        NeedconfirmRequest request = new NeedconfirmRequest("GetIndepPkgSpecialzoneListReq", TAG);
        // Needs ServiceCtrl.loginRes to hold a logged-in message, from which the user id and token
        // are read.
        LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
        request.setUserid(loginMessage.getAccountinfo().getUserid());
        request.setToken(loginMessage.getToken());
        request.setFeenum(feeNum);
        // Defaults to "0"; call stores "1" after any NeedconfirmRes reply, so only requests before
        // the first reply send "0".
        request.setFirstnetpay(UserPreferences.getFirstNetPay(mApplication, "0"));
        request.setCurCallBack(this, this);
        requestData(request, this);
    }

    public void showConformAccountDialog() {
        // The activity is both context and listener; loginSucceed reloads the page when login
        // fails.
        ConformAccountDialog conformDialog = new ConformAccountDialog(this, this);
        conformDialog.setLoginSucceedListener(this);
        conformDialog.show();
    }
    /**
     * 不需要校验,直接继续订购
     */
    public void loadnocheck() {
        continueOrder();
    }
    /**
     * 通知页面继续兑换或包月
     */
    public void continueOrder() {
        // A javascript: URL runs continueOrder in the page currently loaded.
        myNativeWebView.loadUrl("javascript:continueOrder()");
    }
    /**
     * 通知页面刷新订购按钮
     */
    public void cancelOrder() {
        // Runs refreshBulkBtn in the current page.
        myNativeWebView.loadUrl("javascript:refreshBulkBtn()");
    }
    /**
     * 登录未成功时重新加载页面
     */
    @Override
    public void loginSucceed(boolean whetherLoginSucceed) {
        // Only a failed login reloads; success does nothing here.
        if (!whetherLoginSucceed){
            loadUrl();
        }
    }
    /**
     * 二次校验登陆回调接口
     */
    @Override
    public void call(short requestFlag) {
        switch (requestFlag) {
            case 1002:// 是否需要二次登陆校验接口
                BaseRes baseRes = mServiceCtrl.getBaseRes();
                // A null reply is logged and dropped, so the order neither continues nor asks for
                // confirmation.
                if (null == baseRes) {
                    LogUtil.w(TAG, "baseRes is null");
                    return;
                }
                if (baseRes instanceof NeedconfirmRes) {
                    LogUtil.d(TAG, "IndepPkgSpecialzoneListRes callback");
                    NeedconfirmRes needconfirmRes = (NeedconfirmRes) baseRes;
                    // Either the limit or the net-safe flag requires the confirm dialog; otherwise
                    // the order continues.
                    if (needconfirmRes.getMessage().isLimit() || needconfirmRes.getMessage().isNetSafe()) {
                        showConformAccountDialog();
                    } else{
                        loadnocheck();
                    }
                    UserPreferences.setFirstNetPay(mApplication, "1");
                }
                break;
            default:
                break;
        }

    }
    /**
     * 显示订购进度对话框
     */
    public void showOrderProgressDialog(String message) {
        // The dialog is created once and reused; if it is already showing, its message is not
        // updated.
        if (mOrderProgressDialog == null) {
            mOrderProgressDialog = new ProgressDialog(this);
        }
        if (!mOrderProgressDialog.isShowing()) {
            mOrderProgressDialog.setMessage(message);
            mOrderProgressDialog.show();
        }
    }

    public void cancelOrderProgressDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (mOrderProgressDialog != null && mOrderProgressDialog.isShowing()) {
            mOrderProgressDialog.cancel();
        }
    }
}
