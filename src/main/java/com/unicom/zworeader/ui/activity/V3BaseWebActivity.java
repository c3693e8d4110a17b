/*
 * Hosts an H5 page in a WebView wrapped in a pull-to-refresh container and switches between that
 * page, a progress view and a network-error view. onCreate runs findViewById, setListener and init
 * in that order: views are looked up first, listeners are attached to them, and init then installs
 * the WebViewClient and loads getUrl(). The isFails flag ties the parts together. onReceivedError
 * sets it, progressChanged reveals the page only while it is clear, and the reload button clears
 * it. Load and refresh times are written to a private SharedPreferences file. The class also
 * provides centered toasts, startActivity shortcuts and dialog helpers.
 */
package com.unicom.zworeader.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.widget.pulltorefresh.IRefreshTime;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshMyNativeWebView;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.webview.BannderSelectedListen;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

import java.util.Date;

import unnamed.UserPreferences;

public class V3BaseWebActivity extends ZBaseActivity implements
        IRefreshTime, BannderSelectedListen,
        BannerViewMotionEventInterface, WebProgressChanged, WebViewLoadFinished {
    public PullToRefreshMyNativeWebView pullToRefreshMyNativeWebView;
    protected MyNativeWebView myNativeWebView;
    public View progressbar;
    private View no_net;
    /**
     * Default page address; getUrl() substitutes its own fallback only when this is null or empty.
     */
    protected String requestUrl = Correspond.h5ServerUrl + "/h5/myRecommend_getRecommend.action";

    protected boolean isloadlayout = true;
    /**
     * Set by onReceivedError and cleared by the reload button; while true, progressChanged keeps
     * the error view in place.
     */
    protected boolean isFails = false;
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
    protected Button wifi_reload_bt;
    protected TextView wifi_check_settings;
    private static final String TAG = "V3BookCityBookRecommendFragment";
    protected SharedPreferences sp;
    private TextView pull_to_refresh_last_time;

    private float bannerY1 = 0;
    private float bannerY2 = 200;
    private int position = 0;
    private CommonViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v3_recommend_layout);
        // The preferences file is named after TAG and holds load timestamps keyed by URL or URL
        // hash.
        sp = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        // 初始化View控件
        this.findViewById();

        // 绑定控件的监听事件
        this.setListener();

        // 初始化
        this.init();

    }

    /**
     * <strong>初始化View控件</strong>
     */
    protected void findViewById() {
        pullToRefreshMyNativeWebView = (PullToRefreshMyNativeWebView) this.findViewById(R.id.recommend_flow_content);
        pullToRefreshMyNativeWebView.setWebProgressChanged(this);
        pullToRefreshMyNativeWebView.getHeaderLayout().setiRefreshTime(this);
        // With the mode disabled, pull gestures do not trigger the refresh listeners below unless
        // the mode is changed later.
        pullToRefreshMyNativeWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        myNativeWebView = pullToRefreshMyNativeWebView.getRefreshableView();

        progressbar = this.findViewById(R.id.recommend_progress);
        no_net = this.findViewById(R.id.error_view);
        wifi_reload_bt = (Button) this.findViewById(R.id.wifi_reload_bt);
        wifi_check_settings = (TextView) this
                .findViewById(R.id.wifi_check_settings);
    }

    /**
     * <strong>绑定控件的监听事件</strong>
     */
    protected void setListener() {
        // 设置PullToRefresh的刷新监听
        pullToRefreshMyNativeWebView.setOnRefreshListener(new OnRefreshListener2<MyNativeWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
                Log.i(TAG, "下滑");
                myNativeWebView.loadUrl(requestUrl);
                SharedPreferences.Editor editor = sp.edit();
                // The key is getUrl()'s hash code as a decimal string, for example a hash of -123
                // gives "-123". init() instead keys by the URL text itself.
                editor.putLong(
                        getUrl().hashCode() + "", new Date().getTime());
                editor.commit();

                // The thread posts to handler every 10 seconds, which ends the refresh animation
                // and shows the web view; each pull-down starts another such thread.
                MyThread thread = new MyThread(V3BaseWebActivity.this);
                thread.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyNativeWebView> refreshView) {
                Log.i(TAG, "上滑");

                myNativeWebView.loadUrl(requestUrl);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(
                        getUrl().hashCode() + "", new Date().getTime());
                editor.commit();
            }
        });

        // 设置WifiReload 按钮点击事件
        wifi_reload_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myNativeWebView.reload();
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(requestUrl
                        .hashCode() + "", new Date().getTime());
                editor.commit();
                // Clearing isFails before the reload lets progressChanged reveal the page again.
                // The listener is re-registered because onPageFinished at the bottom unregisters
                // itself after one page.
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
                myNativeWebView.setWebViewLoadFinished(V3BaseWebActivity.this);
            }
        });

        // 设置检查网络设置点击事件
        wifi_check_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences.showNetworkSettingDialog(V3BaseWebActivity.this);
            }
        });

        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        myNativeWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;

            }
        });
    }

    protected void init() {
        // The activity is exposed to page JavaScript under "myFragment" here and under "Recommend"
        // below.
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        myNativeWebView.setActivity(this);
        myNativeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the H5 server's host load inside this WebView. Any other URL goes to an
                // ACTION_VIEW intent, and if no app can handle it the exception is caught and the
                // link is ignored. Returning true in both branches stops the WebView from loading
                // the URL itself.
                if (isServerUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        V3BaseWebActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks the load as failed and clears the global Correspond.enableFlag before
                // swapping in the error view.
                isFails = true;
                Correspond.enableFlag = false;
                showLoadError(failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The registered listener is called first; when it is this activity, it scrolls to
                // (0,0) and unregisters itself, and the scrollTo(0,1) below then runs last.
                if (myNativeWebView.getWebViewLoadFinished() != null) {
                    myNativeWebView.getWebViewLoadFinished().onPageFinished(view, url);
                }
                progressbar.setVisibility(View.GONE);
                pullToRefreshMyNativeWebView.onRefreshComplete();
                myNativeWebView.scrollTo(0, 1);
                // JavaScript is switched on here each time a page finishes loading.
                myNativeWebView.getSettings().setJavaScriptEnabled(true);
            }
        });
        // 必须注意，需要注册此方式对WebView 否则接收不到JS调用原生方法
        progressbar.setVisibility(View.VISIBLE);
        myNativeWebView.addJavascriptInterface(this, "Recommend");

        myNativeWebView.loadUrl(getUrl());
        SharedPreferences.Editor editor = sp.edit();
        // Timestamp of the initial load, keyed by the full URL string.
        editor.putLong(getUrl(), new Date().getTime());
        editor.commit();
        myNativeWebView.setWebViewLoadFinished(this);
        myNativeWebView.setBannderSelectedListen(this);
    }

    private static boolean isServerUrl(String url) {
        // A null URL, or an unset server URL, counts as external.
        if (url == null || Correspond.h5ServerUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(Correspond.h5ServerUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        // Matches when the host equals the server's host ignoring case and the scheme is http or
        // https. A URL with no host, such as a mailto: link, returns false.
        return host != null && host.equalsIgnoreCase(server.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    public void showLoadError(String failingUrl) {
        // Hides the web container and the progress view and shows the error view; the failing URL
        // is not used.
        no_net.setVisibility(View.VISIBLE);
        pullToRefreshMyNativeWebView.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Static nested class, so it holds the activity only through the explicit reference it is
     * given.
     */
    public static class MyThread extends Thread {
        final V3BaseWebActivity activity;

        public MyThread(V3BaseWebActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void run() {
            // The loop has no exit condition; an interrupt is printed and the next sleep begins.
            while (true) {
                try {
                    Thread.sleep(10000);
                    Message msg = new Message();
                    msg.what = 1;
                    activity.handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs on that thread's looper; msg.what is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pullToRefreshMyNativeWebView.onRefreshComplete();
            pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    public String getUrl() {
        // The fallback adds fixed query parameters and applies only if a subclass empties
        // requestUrl.
        return TextUtils.isEmpty(requestUrl) ? Correspond.h5ServerUrl + "/h5/myRecommend_getRecommend.action?clientpage=003&flag=0" : requestUrl;
    }


    public void showShortToast(int resId) {
        Toast toast = Toast.makeText(this, getString(resId),
                Toast.LENGTH_SHORT);
        // Every toast helper centres its toast on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showShortToast(String text) {
        Toast toast = Toast
                .makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(int resId) {
        Toast toast = Toast.makeText(this, getString(resId),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        this.startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle just means the intent carries no extras; the other overloads follow the
        // same rule.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(String action) {
        startActivity(action, null);
    }

    public void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Show a alert dialog.
     *
     * @param title   The dialog title
     * @param message The dialog message
     * @return AlertDialog The AlertDialog
     */
    public AlertDialog showAlertDialog(String title, String message) {
        return new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message).show();
    }

    /**
     * Show a alert dialog with positiveButton and negativeButton.
     *
     * @param title          The dialog title
     * @param message        The dialog message
     * @param positiveString The string of positive button
     * @param positiveclick  The listener of positive button
     * @param negativeString The string of negative button
     * @param negativeclick  The listener of negative button
     * @return AlertDialog The AlertDialog
     */
    public AlertDialog showAlertDialog(String title, String message,
                                       String positiveString,
                                       DialogInterface.OnClickListener positiveclick,
                                       String negativeString,
                                       DialogInterface.OnClickListener negativeclick) {
        return new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message)
                .setPositiveButton(positiveString, positiveclick)
                .setNegativeButton(negativeString, negativeclick).show();
    }

    /**
     * Show a alert dialog with icon,positiveButton and negativeButton.
     *
     * @param title          The dialog title
     * @param message        The dialog message
     * @param resid          The id of drawable
     * @param positiveString The string of positive button
     * @param positiveclick  The listener of positive button
     * @param negativeString The string of negative button
     * @param negativeclick  The listener of negative button
     * @return AlertDialog The AlertDialog
     */
    public AlertDialog showAlertDialog(String title, String message,
                                       int resid, String positiveString,
                                       DialogInterface.OnClickListener positiveclick,
                                       String negativeString,
                                       DialogInterface.OnClickListener negativeclick) {
        return new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message).setIcon(resid)
                .setPositiveButton(positiveString, positiveclick)
                .setNegativeButton(negativeString, negativeclick).show();
    }


    public void finish() {
        super.finish();
    }

    public void defaultFinish() {
        // Calls the superclass finish directly, bypassing any override of finish in a subclass.
        super.finish();
    }


    public boolean isLogin() {
        // Logged in means the static ServiceCtrl.loginRes is non-null.
        return ServiceCtrl.loginRes != null;
    }


    @Override
    public void progressChanged(final int newprogress) {
        // For example, progress 95 with isFails false hides the error view and shows the page.
        // After an error, the same progress leaves the error view showing until the reload button
        // clears isFails.
        if (newprogress >= 90 && !isFails) {
            no_net.setVisibility(View.GONE);
            myNativeWebView.setVisibility(View.VISIBLE);
            pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
            isFails = false;
        }
    }


    @Override
    public String getRefreshTime() {
        // Gives the refresh header no last-refresh time.
        return null;
    }


    @Override
    public boolean isInBannerView(MotionEvent event) {
        // No touch is ever treated as falling inside a banner.
        return false;
    }


    @Override
    public void bannderSelected(float banner1, float banner2, int position) {
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        progressbar.setVisibility(View.GONE);
        // Unregistering makes this a one-shot callback; the reload button registers it again.
        myNativeWebView.setWebViewLoadFinished(null);
        myNativeWebView.scrollTo(0, 0);
        pullToRefreshMyNativeWebView.onRefreshComplete();
    }


}
