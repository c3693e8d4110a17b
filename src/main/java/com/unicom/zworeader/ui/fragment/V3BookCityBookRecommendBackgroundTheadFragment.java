/*
 * Book-city recommendation fragment that shows an H5 page in a MyNativeWebView, loading it through
 * the view's loadUrl overload that takes a time limit and a WebRequestCallBack. It shows
 * progressbar while a page loads and switches to the no_net panel when a load fails, with isFails
 * deciding whether Correspond.enableFlag is set after each finished page. init exposes the
 * fragment to page scripts under two names and a FreeReaderBusiness under a third. Content
 * delivered through back() is posted to a handler before it reaches the web view. Banner positions
 * and the selected page index change the sliding menu's touch mode.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.webview.BannderSelectedListen;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;
import com.unicom.zworeader.widget.webview.cache.OnLineCheckThread;
import com.unicom.zworeader.widget.webview.cache.WebRequestCallBack;

import unnamed.UserPreferences;

/**
 * 书城fragment
 * 
 */
public class V3BookCityBookRecommendBackgroundTheadFragment extends V3BaseFragment implements BannderSelectedListen, BannerViewMotionEventInterface,
        WebProgressChanged, WebViewLoadFinished, WebRequestCallBack
{
    /**
     * Also used as the SharedPreferences file name in onCreateView.
     */
    private static final String TAG = "V3BookCityBookRecommendFragment";
    protected MyNativeWebView myNativeWebView;
    public View progressbar;
    View no_net;
    protected Button wifi_reload_bt;
    protected TextView wifi_check_settings;
    protected SharedPreferences sp;
    private BannerViewMotionEventInterface bannerViewMotionEventInterface;
    /**
     * Static, so the value written by bannderSelected is shared by every instance.
     */
    public static float bannerY2 = 200;
    protected WebRequestCallBack webRequestCallBack;
    /**
     * Same address that getUrl returns; init and the reload button reset it through getUrl, and
     * setUrlNew replaces it.
     */
    protected String requestUrl = Correspond.h5ServerUrl + "/h5/bookRecommend.action?pageindex=41";
    private LayoutInflater inflater;
    private ViewGroup container;
    private TextView pull_to_refresh_last_time;
    /**
     * 1 × 24 × 3600 × 1000 = 86,400,000 ms, passed to every loadUrl call that takes a time limit.
     */
    public long outTime = 1 * 24 * 3600 * 1000L;
    /**
     * When false, onCreateView leaves mView as it is instead of inflating the default layout.
     */
    protected boolean isloadlayout = true;// 控制是否加载布局文件
    /**
     * Set by load errors and cleared by the reload button; onPageFinished and progressChanged read
     * it to decide whether the page counts as loaded.
     */
    protected boolean isFails = false;
    protected boolean lazyLoad = false;
    /**
     * Makes showData trigger loadData only the first time it is called.
     */
    private boolean isInit = true;

    /**
     * Keeps inflater and container so loadData can inflate the layout again later; mView and sp
     * are assigned before the base class's onCreateView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        this.container = container;
        webRequestCallBack = this;
        if (isloadlayout)
        {
            mView = inflater.inflate(R.layout.book_recommend_fragment, container, false);
        }

        sp = getActivity().getSharedPreferences(TAG, Context.MODE_PRIVATE);

        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Looks up the views; progressbar must be found here before FreeReaderBusiness or any handler
     * touches it.
     */
    @Override
    protected void findViewById()
    {
        myNativeWebView = (MyNativeWebView) findViewById(R.id.v3_BookCityBookRecommendFragment_nativeWebView);
        myNativeWebView.setWebProgressChanged(this);
        myNativeWebView.setBaseFragmentActivity((BaseFragmentActivity) mActivity);
        progressbar = findViewById(R.id.freereader_progressBar_fragment);
        no_net = findViewById(R.id.no_net_fragment);
        wifi_reload_bt = (Button) findViewById(R.id.wifi_reload_fragment);
        wifi_check_settings = (TextView) findViewById(R.id.wifi_check_settings_fragment);
    }

    @Override
    protected void setListener()
    {
        // Reload starts an OnLineCheckThread, resets the URL, hides the error panel, clears
        // isFails and shows the spinner.
        wifi_reload_bt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new OnLineCheckThread().start();
                requestUrl = getUrl();
                myNativeWebView.back(requestUrl, requestUrl);
                no_net.setVisibility(View.GONE);
                isFails = false;
                progressbar.setVisibility(View.VISIBLE);
            }
        });
        wifi_check_settings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UserPreferences.showNetworkSettingDialog(mContext);
            }
        });
        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        myNativeWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
    }

    public void setTimes()
    {

    }

    /**
     * Wires the web view: the fragment is exposed to scripts as "myFragment" and "Recommend",
     * FreeReaderBusiness as "freeReaderBusiness", and the fragment registers itself as the
     * load-finished and banner listener before the first load. Touch mode 3 matches what
     * onPageSelected sets for page 0.
     */
    @Override
    protected void init()
    {
        setTitle();
        requestUrl = getUrl();
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        mSlidingMenu.setTouchModeAbove(3);
        mSlidingMenu.getmViewAbove().setBannerViewMotionEventInterface(this);
        myNativeWebView.setActivity(getActivity());
        setWebViewClient();

        progressbar.setVisibility(View.VISIBLE);

        myNativeWebView.addJavascriptInterface(this, "Recommend");
        freeReaderBusiness = new FreeReaderBusiness(this);
        myNativeWebView.addJavascriptInterface(freeReaderBusiness, "freeReaderBusiness");
        myNativeWebView.setWebViewLoadFinished(this);
        myNativeWebView.setBannderSelectedListen(this);
        loadData();
    }

    public void loadData()
    {
        // When the views were never set up, this inflates the layout and runs findViewById and
        // init first, so the loadUrl below has a web view.
        if (myNativeWebView == null)
        {
            mView = inflater.inflate(R.layout.book_recommend_fragment, container, false);
            findViewById();
            init();
        }
        myNativeWebView.loadUrl(requestUrl, outTime, webRequestCallBack);
        myNativeWebView.scrollTo(0, 1);
    }

    public void showData()
    {
        // Only the first call loads; later calls do nothing.
        if (isInit)
        {
            isInit = false;
            loadData();
        }
    }

    final void setWebViewClient()
    {

        myNativeWebView.setWebViewClient(new WebViewClient()
        {
            // Own pages load inside the view through the cached loader with the spinner shown;
            // other URLs go to intent2Browser. Returning true stops the web view from navigating
            // by itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (MyNativeWebView.isOwnPage(url))
                {
                    myNativeWebView.loadUrl(url, outTime, webRequestCallBack);
                    progressbar.setVisibility(View.VISIBLE);
                }
                else
                {
                    myNativeWebView.intent2Browser(url);
                }
                return true;
            }

            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view, url);
            }

            // Marks the load as failed, clears Correspond.enableFlag and shows the error panel.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                isFails = true;
                Correspond.enableFlag = false;
                showLoadError(failingUrl);
            }

            // Forwards to the registered load-finished listener; the fragment's own onPageFinished
            // unregisters itself, so only the first finished page is forwarded. On success, a URL
            // containing "http:" is loaded again through loadUrl with a null callback.
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (myNativeWebView.getWebViewLoadFinished() != null)
                {
                    myNativeWebView.getWebViewLoadFinished().onPageFinished(view, url);
                }
                progressbar.setVisibility(View.GONE);
                myNativeWebView.scrollTo(0, 0);
                if (isFails)
                {
                    Correspond.enableFlag = false;
                }
                else
                {
                    Correspond.enableFlag = true;
                    no_net.setVisibility(View.GONE);
                    if (url.contains("http:"))
                    {
                        myNativeWebView.loadUrl(url, outTime, null);
                    }
                }
            }
        });
    }

    /**
     * Shows the error through handlerShoweErr, so isFails and the views change on the thread that
     * created the handler rather than on the caller's thread.
     */
    public void serverloadError()
    {
        android.os.Message msg = new android.os.Message();
        msg.what = 1;
        handlerShoweErr.sendMessage(msg);
    }

    /**
     * Target of MyThread's periodic messages; it hides the spinner whatever the message holds.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            progressbar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    /**
     * Sets isFails before showing the error panel, so a later onPageFinished leaves
     * Correspond.enableFlag false.
     */
    Handler handlerShoweErr = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            isFails = true;
            showLoadError("");
            super.handleMessage(msg);
        }
    };

    /**
     * The url argument is not used; the error panel is shown and the view is sent to about:blank.
     */
    public void showLoadError(String url)
    {
        no_net.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        myNativeWebView.back("", "about:blank");
    }

    public void setTitle()
    {
        if (mApplication.getCurrentActivity() != null)
        {
            mApplication.getCurrentActivity().setTitle("图书推荐");
        }
    }

    public String getUrl()
    {
        return Correspond.h5ServerUrl + "/h5/bookRecommend.action?pageindex=41";
    }

    /**
     * A URL containing "http:" replaces requestUrl as it is; any other value, such as
     * "/h5/a.action", is appended to Correspond.h5ServerUrl.
     */
    public void setUrlNew(String url)
    {
        if (url.contains("http:"))
        {
            requestUrl = url;
        }
        else
        {
            requestUrl = Correspond.h5ServerUrl + url;
        }
    }

    /**
     * Page 0 gets touch mode 3, the same mode init sets, and any other page gets mode 2.
     */
    public void onPageSelected(int position)
    {
        if (position == 0)
        {
            mSlidingMenu.setTouchModeAbove(3);
        }
        else
        {
            mSlidingMenu.setTouchModeAbove(2);
        }
    }

    /**
     * Delegates to the interface set through setBannerViewMotionEventInterface and returns false
     * when none is set.
     */
    @Override
    public boolean isInBannerView(MotionEvent event)
    {

        if (bannerViewMotionEventInterface != null)
        {
            return bannerViewMotionEventInterface.isInBannerView(event);
        }
        return false;
    }

    /**
     * Adds 0.5 before truncating to round: 10 dip at density 1.5 gives 15.5, which becomes 15 px.
     */
    private static int dip2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private float bannerY1 = 0;
    private FreeReaderBusiness freeReaderBusiness;
    private int position = 0;

    /**
     * Stores the banner bounds and page index reported by the page; bannerY2 goes into the static
     * field.
     */
    @Override
    public void bannderSelected(float bannerY1, float bannerY2, int position)
    {
        this.bannerY1 = bannerY1;
        V3BookCityBookRecommendBackgroundTheadFragment.bannerY2 = bannerY2;
        this.position = position;
    }

    /**
     * Runs once per registration: it hides the spinner, scrolls to the top and removes itself as
     * the load-finished listener.
     */
    @Override
    public void onPageFinished(WebView webview, String url)
    {
        progressbar.setVisibility(View.GONE);
        myNativeWebView.setWebViewLoadFinished(null);
        myNativeWebView.scrollTo(0, 0);
    }

    /**
     * At 60% or more the spinner is hidden; the error panel is hidden too only when a URL is set
     * and the load has not failed.
     */
    @Override
    public void progressChanged(int newProgress)
    {
        Log.i("webview", "百分比" + newProgress);
        if (myNativeWebView.getUrl() != null && newProgress >= 60 && !isFails)
        {
            no_net.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            isFails = false;
        }
        if (newProgress >= 60)
        {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * A null url is ignored; otherwise the url is posted to handlerLoadurl, and content is not
     * passed on.
     */
    @Override
    public void back(String content, String url)
    {
        if (url != null)
        {
            android.os.Message msg = new android.os.Message();
            msg.what = 1;
            msg.obj = url;
            handlerLoadurl.sendMessage(msg);
        }
    }

    /**
     * Installs the WebViewClient again before handing the URL to the web view's back method with
     * null content.
     */
    Handler handlerLoadurl = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            if (msg.obj != null)
            {
                String url = msg.obj.toString();

                setWebViewClient();
                myNativeWebView.back(null, url);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * @return the myNativeWebView
     */
    public MyNativeWebView getMyNativeWebView()
    {
        return myNativeWebView;
    }

    /**
     * @param myNativeWebView
     *            the myNativeWebView to set
     */
    public void setMyNativeWebView(MyNativeWebView myNativeWebView)
    {
        this.myNativeWebView = myNativeWebView;
    }

    /**
     * @return the bannerViewMotionEventInterface
     */
    public BannerViewMotionEventInterface getBannerViewMotionEventInterface()
    {
        return bannerViewMotionEventInterface;
    }

    /**
     * @param bannerViewMotionEventInterface
     *            the bannerViewMotionEventInterface to set
     */
    public void setBannerViewMotionEventInterface(BannerViewMotionEventInterface bannerViewMotionEventInterface)
    {
        this.bannerViewMotionEventInterface = bannerViewMotionEventInterface;
    }

    /**
     * Calls the base class's onResume directly, then runs the page's doMove2 script function.
     */
    public void startBanner()
    {
        super.onResume();
        getMyNativeWebView().loadUrl("javascript:doMove2()");
    }

    /**
     * Calls the base class's onPause directly, then runs the page's stopMove script function.
     */
    public void stopBanner()
    {
        super.onPause();
        getMyNativeWebView().loadUrl("javascript:stopMove()");
    }

}
