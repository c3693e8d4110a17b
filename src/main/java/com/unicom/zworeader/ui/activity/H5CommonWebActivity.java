/*
 * Hosts an H5 page in a MyNativeWebView with a title bar, a progress indicator and a no-network
 * panel, and links that page to native features. Intent extras supply the URL, the title and the
 * message-center flags. onCreate registers this activity with the shared PkgBussinessJsObject
 * under the name "pkgBussiness" and watches the SMS provider, so a fresh verification code can be
 * typed into the page through JavaScript. The views bound in findViewById must exist before
 * setListener and init use them, and init installs the WebViewClient and starts the first load.
 * Load errors and calls from the page reach the UI through Handlers, and package-removal replies
 * come back through call().
 */
package com.unicom.zworeader.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.share.ShareUtil;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;
import com.unicom.zworeader.widget.webview.Js2JavaBridge;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.PkgBussinessJsObject;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BookDownloadHelper;
import unnamed.NoticeMessageDao;
import unnamed.NoticeReadTask;
import unnamed.StringUtil;
import unnamed.UserPreferences;

public class H5CommonWebActivity extends SwipeBackActivity implements UICallback, WebProgressChanged,
        WebViewLoadFinished {
    /**
     * Page address from the "url" extra; onResume and the SMS host check read it again later.
     */
    protected String m_strUrl;

    private String m_strtitle;
    /**
     * Defaults to "0" when the extra is absent; only "1" makes init mark the notice as read.
     */
    private String fromnotice;
    private String noticeindex;

    private Button top_back;
    private TextView top_title;

    View no_net;
    private static final String TAG = "H5CommonWebActivity";

    MyNativeWebView myNativeWebView;
    View progressbar;
    ShareUtil mShareUtil;
    ServiceCtrl service;

    private TextView wifi_check_settings;

    private Button wifi_reload_bt;

    /**
     * Kept so onDestroy can unregister the same observer instance.
     */
    private SmsObserver smsObserver;

    /**
     * At most one timer thread is tracked; onResume interrupts the old one before starting a new
     * one.
     */
    private MyThread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_h5_webview);
        if (getIntent() != null) {
            m_strUrl = getIntent().getStringExtra("url");
            m_strtitle = getIntent().getStringExtra("title");
            // The null checks give both notice fields the value "0" instead of null, so later
            // string comparisons never see null.
            fromnotice = null == getIntent().getStringExtra("fromnotice") ? "0" : getIntent().getStringExtra(
                    "fromnotice");
            noticeindex = null == getIntent().getStringExtra("noticeindex") ? "0" : getIntent().getStringExtra(
                    "noticeindex");
        }
        smsObserver = new SmsObserver(this, smsHandler);
        // Passing true for notifyForDescendants makes changes under any sub-path of the SMS
        // provider trigger onChange as well.
        getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);
        // 加载H5所需js对象，统一调用PkgBussinessJsObject中去
        PkgBussinessJsObject jsObj = PkgBussinessJsObject.getInstance();
        // The JS object is a process-wide singleton, so it must point at the current activity
        // before the page calls into it.
        jsObj.setH5CommonWebActivity(this);
        Js2JavaBridge.getInstance().addjsObject("pkgBussiness", jsObj);
        // super.onCreate runs last, so the extras, the observer and the JS object are all set up
        // before the base class starts its own setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // js加载逻辑
        if (ZLAndroidApplication.jsPending) {
            Log.d("V3BookCityBookOrderFragment", "run js");
            // The flag is cleared before the reload so a later onResume does not reload the page
            // again.
            ZLAndroidApplication.jsPending = false;
            if (myNativeWebView != null) {
                // Pages whose URL contains "cocacola" are left as they are, and no reload or timer
                // is started for them.
                if (!m_strUrl.contains("cocacola")) {
                    myNativeWebView.loadUrl(m_strUrl);
                    progressbar.setVisibility(View.VISIBLE);
                    if (myThread != null) {
                        myThread.interrupt();
                    }
                    // The timer hides the progress bar through handler every 10 seconds, so the
                    // bar is gone at most about 10 s after this reload.
                    myThread = new MyThread();
                    myThread.start();
                }
            }
        }

        // 如果包场订购成功，自动刷新页面
        if (!StringUtil.isEmpty(m_strUrl) && myNativeWebView != null && !StringUtil.isEmpty(myNativeWebView.getUrl())) {
            // The check uses the page currently shown, not m_strUrl, and clears the static flag so
            // the refresh happens only once per successful order.
            if (myNativeWebView.getUrl().contains("getAllbaoyue") && PkgOrderActivity.pkgOrderNeedRefresh) {
                myNativeWebView.loadUrl(m_strUrl);
                PkgOrderActivity.pkgOrderNeedRefresh = false;
            }
        }
        Log.d("V3BookCityBookOrderFragment", "onResume");

    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(smsObserver);
        // The singleton may already belong to a newer instance of this activity; it is cleared
        // only while it still points here.
        if (PkgBussinessJsObject.getInstance().getH5CommonWebActivity() == this) {
            PkgBussinessJsObject.getInstance().setH5CommonWebActivity(null);
        }
        if (myThread != null) {
            myThread.interrupt();
        }
        super.onDestroy();
    }

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * The observer dispatches onChange through this Handler, so the SMS read runs on the thread
     * that created the activity; handleMessage itself only logs.
     */
    public Handler smsHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            System.out.println("smsHandler 执行了.....");
        };
    };

    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every provider change triggers a new query; the query looks only at the newest
            // recent message.
            getSmsFromPhone();
        }

    }

    /**
     * 读取短信内容
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    public void getSmsFromPhone() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[] { "body", "address", "person" };
        // Only messages from the last 10 minutes (10 × 60 × 1000 = 600000 ms before now) are
        // considered.
        String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur) {
            return;
        }
        // Only the newest row is read, because the query sorts by "date desc".
        if (cur.moveToNext()) {
            String number = cur.getString(cur.getColumnIndex("address"));// 手机号
            String name = cur.getString(cur.getColumnIndex("person"));// 联系人姓名列表
            String body = cur.getString(cur.getColumnIndex("body"));// 短信内容
            String pageUrl = myNativeWebView == null ? null : myNativeWebView.getUrl();
            String host = m_strUrl == null ? null : Uri.parse(m_strUrl).getHost();
            // A code is injected only when the page now shown has the same host as m_strUrl; for
            // example, after navigating to a page on a different host, nothing is filled in.
            if (pageUrl == null || host == null || !host.equals(Uri.parse(pageUrl).getHost())) {
                cur.close();
                return;
            }
            // 4位或者是6位验证码
            String checkcode = getyzm(body, 4);
            // For a body such as "验证码482913", the 4-character search finds nothing, because the
            // digits form a 6-character run, and the 6-character search returns "482913".
            String checkcode6 = getyzm(body, 6);
            if (checkcode != null && !checkcode.equals("")) {
                myNativeWebView.loadUrl(String.format("javascript:inputCheckCode('" + checkcode + "')"));
            }
            if (checkcode6 != null && !checkcode6.equals("")) {
                myNativeWebView.loadUrl(String.format("javascript:inputCheckCode('" + checkcode6 + "')"));
            }
        }
        // The cursor is closed on this path and on the early return above.
        cur.close();
    }

    /**
     * Returns the first run of exactly yzm_length ASCII letters or digits, or null if there is
     * none. With length 4, "12345" gives null, because the lookbehind and lookahead reject runs
     * inside longer ones.
     */
    public static String getyzm(String str, int yzm_length) {
        String yzm = null;
        Pattern p = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{" + yzm_length + "})(?![a-zA-Z0-9])");
        Matcher m = p.matcher(str);
        while (m.find()) {
            yzm = m.group(0);
            break;
        }
        if (yzm != null) {
            return yzm;
        }
        return null;

    }

    /**
     * Does nothing when no "url" extra was given, which leaves the progress bar shown.
     */
    private void loadUrl() {
        if (m_strUrl != null) {
            myNativeWebView.loadUrl(m_strUrl);
        }
    }

    public class MyThread extends Thread {
        public MyThread() {

        }

        @Override
        public void run() { // run()在新的线程中运行

            // Runs until interrupted, posting what=1 to handler after each 10-second sleep; an
            // interrupt during sleep ends the thread.
            while (true) {
                try {
                    while (true) { // 每10秒后发送一条消息.
                        Thread.sleep(10000);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; false is returned for every key, including Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }

        return false;
    }

    final void back() {
        finish();
    }

    /**
     * Hides the progress bar on the UI thread each time MyThread ticks.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            progressbar.setVisibility(View.GONE);
            super.handleMessage(msg);
        };
    };

    /**
     * serverloadError posts here, so callers on other threads can switch the screen to the error
     * panel on the Handler's thread.
     */
    Handler handlerShoweErr = new Handler() {
        public void handleMessage(Message msg) {
            isFails = true;
            showLoadError("");
            super.handleMessage(msg);
        };
    };

    @Override
    protected void findViewById() {
        // These views must be bound before setListener and init dereference them.
        top_back = (Button) findViewById(R.id.top_back);
        top_title = (TextView) findViewById(R.id.top_title);
        myNativeWebView = (MyNativeWebView) findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressBar);
        no_net = findViewById(R.id.no_net);
        wifi_reload_bt = (Button) findViewById(R.id.wifi_reload_bt);
        wifi_check_settings = (TextView) findViewById(R.id.wifi_check_settings);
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
                // Retry clears the failure flag and registers this activity again as the load
                // listener, because onPageFinished removed it after the earlier load.
                myNativeWebView.reload();
                no_net.setVisibility(View.GONE);
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
                myNativeWebView.setWebViewLoadFinished(H5CommonWebActivity.this);

            }
        });
        wifi_check_settings.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserPreferences.showNetworkSettingDialog(H5CommonWebActivity.this);
            }
        });
        // Returning true consumes every long press on the page.
        myNativeWebView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Set by any load error; progressChanged will not reveal the web view while it is true, and
     * only the reload button clears it.
     */
    boolean isFails = false;

    @Override
    protected void init() {
        mShareUtil = new ShareUtil(H5CommonWebActivity.this);
        progressbar.setVisibility(View.VISIBLE);

        myNativeWebView.setWebViewLoadFinished(this);
        myNativeWebView.setActivity(this);
        // Exposes this activity to page scripts under the name "myFragment".
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        myNativeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Own pages stay in this view and all other URLs go to intent2Browser; returning
                // true stops the WebView from loading the URL itself.
                if (MyNativeWebView.isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    myNativeWebView.intent2Browser(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isFails = true;
                showLoadError(failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The registered listener is forwarded to first, then the bar is hidden and the
                // page is scrolled back to the top.
                if (myNativeWebView.getWebViewLoadFinished() != null) {
                    myNativeWebView.getWebViewLoadFinished().onPageFinished(view, url);
                }
                progressbar.setVisibility(View.GONE);
                myNativeWebView.scrollTo(0, 0);
            }
        });
        top_title.setText(m_strtitle);
        loadUrl();
        // 如果是通过消息中心进入，需标识该消息为已读
        if ("1".equals(fromnotice)) {
            // The notice is marked read in the local store and by a task that uses the user id.
            NoticeMessageDao.markReadByNoticeIndex(noticeindex);
            new NoticeReadTask(this, noticeindex, getUserId_2()).execute();
        }

    }

    /**
     * The argument is not used; every error shows the same panel and hides both the page and the
     * progress bar.
     */
    public void showLoadError(String errorMessage) {
        no_net.setVisibility(View.VISIBLE);
        myNativeWebView.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * @see com.unicom.zworeader.widget.webview.WebViewLoadFinished#onPageFinished(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        progressbar.setVisibility(View.GONE);
        // Removing the listener means later page loads are not routed here until the reload button
        // sets it again.
        myNativeWebView.setWebViewLoadFinished(null);
    }

    @Override
    public void progressChanged(int newProgress) {
        // At 90% or more the page is shown, unless an error has already switched to the error
        // panel.
        if (newProgress >= 90) {
            if (!isFails) {
                no_net.setVisibility(View.GONE);
                myNativeWebView.setVisibility(View.VISIBLE);
                isFails = false;
            }
        }
    }

    public void serverloadError() {
        Message msg = new Message();
        msg.what = 1;
        handlerShoweErr.sendMessage(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("H5CommonWebActivity", "onNewIntent");
        super.onNewIntent(intent);
        mShareUtil.handleResponse(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareUtil.handleCallback(requestCode, resultCode, data);
    }

    /**
     * Page scripts put the share text under "content" in the message data; the text is passed on
     * to ShareUtil's share call.
     */
    public Handler handlerssinna = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String writetosinaweibo = data.getString("content");
            mShareUtil.shareToSinaWeibo(writetosinaweibo);
            super.handleMessage(msg);
        };
    };

    /**
     * 删除包月
     */
    public void delBookinPkg(final String cntIndex, final String cntname, final int productPkgIndex) {
        // Registers this activity as the callback, so the service's reply arrives in call().
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(this, this);
        // 显示对话框跳转
        final ConformDialog dialog = new ConformDialog(this, false);
        dialog.title.setText("退订包月信息");
        dialog.message.setText("确定要将《" + cntname + "》退出包月吗？");
        dialog.m_buttonOk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The request is built and sent only when the user confirms; cancelling just
                // closes the dialog.
                DelTopkgReq delTopkgReq = new DelTopkgReq();
                delTopkgReq.setCntindex(cntIndex);
                delTopkgReq.setCntname(cntname);
                delTopkgReq.setSource(Correspond.sourceId);
                delTopkgReq.setPkgproductindex(productPkgIndex);
                service.sendDelTopgk(delTopkgReq);
                dialog.dismiss();
            }
        });
        dialog.m_buttonCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Expects the keys "cntIndex", "cntname" and "productpkgindex" in this exact case; a missing
     * int key reads as 0.
     */
    public Handler handlerpkgBookDel = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String cntIndex = data.getString("cntIndex");
            String cntname = data.getString("cntname");
            int productPkgIndex = data.getInt("productpkgindex");
            delBookinPkg(cntIndex, cntname, productPkgIndex);
            super.handleMessage(msg);
        };
    };

    @Override
    public void call(short cmdId) {

        switch (cmdId) {
            // 包月删除回调
            case 146:
                // The reply is read back from the shared service, and a null reply is ignored.
                DelTopkgRes res = service.getDelTopkgRes();
                if (res != null) {
                    int status = res.getStatus();
                    // Status 0 means success and removes the book both from the page and from the
                    // local group named by the reply; status 2 shows a fixed failure text; any
                    // other status shows the server's message.
                    if (status == 0) {
                        CustomToast.showToastCenter(this, "内容退出套餐成功", 0);
                        // 退订成功后则更新书城包月成功后显示效果的js函数
                        String m_strUrlResult = "javascript:deleteBookInHtml('" + res.getDelTopkgReq().getCntindex()
                                + "')";
                        // The content index comes from the request stored in the reply, so the
                        // page removes the same item that was sent.
                        myNativeWebView.loadUrl(m_strUrlResult);
                        LogUtil.d("doom119", "DelTopGK to delete bookself:" + res.getCntname());
                        BookDownloadHelper.deleteBooksOfGroup(res.getCntname());
                    } else if (status == 2) {
                        CustomToast.showToastCenter(this, "内容退出套餐失败", 0);
                    } else {
                        CustomToast.showToastCenter(this, res.getWrongmessage(), 0);
                    }
                }
                break;
            default:
                break;
        }
    }
}
