/*
 * Shows a recommendation H5 page in a pull-to-refresh native web view, with a progress bar, a
 * no-network view and retry and settings buttons. init fixes the URL, installs the WebViewClient
 * and script interfaces, and starts the first load. WebViewClient, progress and one-shot
 * load-finished callbacks then switch between progress bar, page and error view, sharing the
 * isFails flag so an error keeps the page hidden until retry. Pulls store the current time in
 * private SharedPreferences keyed by the URL hash, and getRefreshTime turns that into the header's
 * "updated ago" text. A pull-down also starts MyThread, which posts to a handler every ten seconds
 * to end the refresh state until it is interrupted by a newer pull or onDestroy.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.unicom.zworeader.widget.pulltorefresh.IRefreshTime;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshMyNativeWebView;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.webview.BannderSelectedListen;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

import unnamed.UserPreferences;

import java.util.Date;

public class V3BookCityBookRecommendFragment extends V3BaseFragment implements IRefreshTime, BannderSelectedListen, BannerViewMotionEventInterface, WebProgressChanged, WebViewLoadFinished {
    private static final String TAG="V3BookCityBookRecommendFragment";
    protected MyNativeWebView myNativeWebView;
    public PullToRefreshMyNativeWebView pullToRefreshMyNativeWebView;
    public View progressbar;
    private View no_net;
    protected Button wifi_reload_bt;
    protected TextView wifi_check_settings;
    private TextView pull_to_refresh_last_time;
    protected SharedPreferences sp;
    /**
     * Banner top and bottom in page coordinates as last reported by bannderSelected, 0 and 200
     * until then; position 0 makes isInBannerView answer false.
     */
    private float bannerY1=0,bannerY2=200;
    private int position=0;
    /**
     * Replaced in init by getUrl() and by setUrl; every load and reload in this class uses this
     * field.
     */
    protected String requestUrl = Correspond.h5ServerUrl + "/h5/myRecommend_getRecommend.action";
    /**
     * When false, onCreateView does not inflate the layout and returns whatever mView already
     * holds.
     */
    protected boolean isloadlayout=true;
    /**
     * Set on a load error and cleared only by the reload button; while true, progressChanged will
     * not bring the page back.
     */
    protected boolean isFails=false;
    private PullToRefreshBase.Mode mode= PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
    /**
     * The single ticking thread; MyThread's constructor interrupts the previous one and takes its
     * place, and onDestroy interrupts it.
     */
    private MyThread refreshThread;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(isloadlayout){
            mView = inflater.inflate(R.layout.fragment_v3_book_city_boodrecommend, container, false);
        }
        // Private preferences named after TAG hold load and refresh timestamps that getRefreshTime
        // reads back.
        sp= getActivity().getSharedPreferences(TAG,getActivity().MODE_PRIVATE);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() {
        pullToRefreshMyNativeWebView = (PullToRefreshMyNativeWebView) findViewById(R.id.pull_refresh_webview);
        pullToRefreshMyNativeWebView.setWebProgressChanged(this);
        pullToRefreshMyNativeWebView.getHeaderLayout().setiRefreshTime(this);
        pullToRefreshMyNativeWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        myNativeWebView = pullToRefreshMyNativeWebView.getRefreshableView();
        myNativeWebView.setBaseFragmentActivity((BaseFragmentActivity)mActivity);
        progressbar = findViewById(R.id.progress);
        no_net = this.findViewById(R.id.no_net);
        wifi_reload_bt = (Button) findViewById(R.id.wifi_reload_bt);
        wifi_check_settings = (TextView) findViewById(R.id.wifi_check_settings);
    }

    @Override
    protected void setListener() {
        pullToRefreshMyNativeWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                Log.i(TAG, "下滑");
                // A pull-down reloads, stamps now under the hash of getUrl() for the header text,
                // and starts a MyThread that keeps ending the refresh state every ten seconds.
                myNativeWebView.loadUrl(requestUrl);
                setTimes();
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(getUrl().hashCode()+"", new Date().getTime());
                editor.commit();
                new MyThread().start();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                Log.i(TAG, "上滑");
                // Same as a pull-down except no MyThread starts, so only page callbacks end the
                // refresh state.
                myNativeWebView.loadUrl(requestUrl);
                setTimes();
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(getUrl().hashCode()+"", new Date().getTime());
                editor.commit();
            }
        });

        wifi_reload_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: clearing isFails lets progressChanged show the page again, and
                // re-registering this fragment makes its one-shot onPageFinished run once more.
                myNativeWebView.reload();
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(requestUrl.hashCode()+"", new Date().getTime());
                editor.commit();
                isFails=false;
                progressbar.setVisibility(View.VISIBLE);
                myNativeWebView.setWebViewLoadFinished(V3BookCityBookRecommendFragment.this);

            }
        });
        wifi_check_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences.showNetworkSettingDialog(mContext);
            }
        });
        myNativeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
    public void setTimes(){

    }
    /**
     * Bound to the looper of the thread that built the fragment; each MyThread tick ends the
     * refresh state, shows the web view and hides the progress bar.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pullToRefreshMyNativeWebView.onRefreshComplete();
            pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };
    /**
     * Lets serverloadError be called from any thread, since the flag and error view are set on
     * this handler's looper thread.
     */
    Handler handlerShoweErr=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isFails=true;
            showLoadError("");
            super.handleMessage(msg);
        }
    };
    @Override
    protected void init() {
        setTitle();
        // An empty requestUrl becomes the default recommendation URL with clientpage and flag
        // parameters.
        requestUrl = getUrl();
        // The fragment is exposed to page scripts under two names, myFragment here and Recommend
        // below.
        myNativeWebView.addJavascriptInterface(this, "myFragment");
        mSlidingMenu.setTouchModeAbove(3);
        myNativeWebView.setActivity(getActivity());
        myNativeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages accepted by isOwnPage load in place and any other link goes to
                // intent2Browser; returning true stops WebView loading it itself.
                if (MyNativeWebView.isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    myNativeWebView.intent2Browser(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failure is recorded before the page is hidden, so later progress at 60% or
                // more cannot show it again until the reload button clears isFails.
                isFails=true;
                Correspond.enableFlag=false;
                showLoadError(failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The one-shot listener (this fragment, scrolling to 0,0) runs before the scroll
                // to 0,1 below, so the page ends one pixel down.
                if (myNativeWebView.getWebViewLoadFinished() != null) {
                    myNativeWebView.getWebViewLoadFinished().onPageFinished(view, url);
                }
                progressbar.setVisibility(View.GONE);
                pullToRefreshMyNativeWebView.onRefreshComplete();
                myNativeWebView.scrollTo(0,1);

            }
        });
        progressbar.setVisibility(View.VISIBLE);
        myNativeWebView.addJavascriptInterface(this,"Recommend");
        myNativeWebView.loadUrl(requestUrl);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(getUrl(), new Date().getTime());
        editor.commit();
        // Cleared again by onPageFinished after the first finished load.
        myNativeWebView.setWebViewLoadFinished(this);
        myNativeWebView.setBannderSelectedListen(this);


    }
    public void serverloadError(){
        Message message1 = new Message();
        message1.what = 1;
        handlerShoweErr.sendMessage(message1);
    }
        /**
         * failingUrl is not read; the error view replaces both the web view and the progress bar.
         */
        public void showLoadError(String failingUrl){
        no_net.setVisibility(View.VISIBLE);
        pullToRefreshMyNativeWebView.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
    }

    public void setTitle() {
        if (mApplication.getCurrentActivity() != null) {
            mApplication.getCurrentActivity().setTitle("图书推荐");
        }
    }

    public String getUrl() {
        if (TextUtils.isEmpty(requestUrl)) {
            return Correspond.h5ServerUrl + "/h5/myRecommend_getRecommend.action?clientpage=003&flag=0";

        }

        return requestUrl;
    }

    public void setUrl(String url) {
        // A URL containing "http:" is kept; anything else is a path on the server, e.g.
        // "/h5/x.action" becomes Correspond.h5ServerUrl + "/h5/x.action".
        if(url.contains("http:")) {
            requestUrl = url;
        }else{
            requestUrl = Correspond.h5ServerUrl + url;
        }
    }

    public void onPageSelected(int pos) {
        if (pos == 0) {
            mSlidingMenu.setTouchModeAbove(3);
        } else {
            mSlidingMenu.setTouchModeAbove(2);
        }
    }

    @Override
    public boolean isInBannerView(MotionEvent motionEvent) {
        // Banner edges shift down by 56dp and up by the scroll. Example: bannerY1 0, bannerY2 200,
        // density 2, scrollY 0 give the band 112 to 312, so y 150 returns true and y 320 false.
        final float bannerY1Temp = bannerY1 + dip2px(mContext, 56) - myNativeWebView.getScrollY();
        final float bannerY22 = bannerY2 + dip2px(mContext, 56) - myNativeWebView.getScrollY();
       if(position==0){
           return  false;
       }
        if (bannerY1Temp < motionEvent.getY() && bannerY22 > motionEvent.getY()) {
            return true;
        } else {
            return false;
        }
    }

    private static int dip2px(Context ctx, float dip) {
        float f = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 5dp at density 1.5 is 7.5, plus 0.5
        // gives 8.
        return (int) (dip * f + 0.5F);
    }

    @Override
    public void bannderSelected(float y, float y2, int position) {
        this.bannerY1 = y;   //y坐标
        this.bannerY2 = y2;
        this.position=position;

    }
    @Override
    public void onPageFinished(WebView view, String url) {
        progressbar.setVisibility(View.GONE);
        myNativeWebView.setWebViewLoadFinished(null);
        myNativeWebView.scrollTo(0, 0);
        pullToRefreshMyNativeWebView.onRefreshComplete();


    }

    @Override
    public String getRefreshTime() {
        String str="";
            // A missing stamp defaults to now, giving zero elapsed time. Zero parts are dropped: 1
            // day 2 hours 5 minutes 30 seconds ago gives 1天2小时5分钟前更新, and under one minute gives
            // 1分钟前更新.
            long startTime = sp.getLong(getUrl().hashCode()+"", new Date().getTime());
            long endTime = new Date().getTime();
            long ctime = endTime - startTime;
            long day = ctime / (24 * 60 * 60 * 1000);
            long hour = (ctime % (24 * 60 * 60 * 1000)) /  (60 * 60 * 1000);
            long min = (ctime % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
            if (day > 0) {
                str = str + day + "天";
            }
            if (hour > 0) {
                str = str + hour + "小时";
            }
            if (min > 0) {
                str = str + min + "分钟";
            }
            if(!str.equals("")){
                str=str+"前更新";
            }else{
                str="1分钟前更新";
            }
        Log.i(TAG,"lastTime:"+startTime);
        Log.i(TAG,"nowTime:"+endTime);
        Log.i(TAG,str);
        //下拉刷新控件中的最后刷新时间
        return str;
    }

    @Override
    public void progressChanged(int progress) {
            // The page is shown only when no error is recorded, but the refresh state and progress
            // bar end at 60% regardless.
            if(progress>=60&&!isFails) {
                no_net.setVisibility(View.GONE);
                pullToRefreshMyNativeWebView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                isFails=false;
            }
        if(progress>=60){
            pullToRefreshMyNativeWebView.onRefreshComplete();
            progressbar.setVisibility(View.GONE);}
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }
    @Override
    public void onDestroy() {
        // Interrupting the sleep ends MyThread, so no more ticks reach the handler.
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
        super.onDestroy();
    }

    public class MyThread extends Thread {
        /**
         * The previous thread is interrupted first, so repeated pulls leave at most one ticker
         * running.
         */
        public MyThread() {
            if (refreshThread != null) {
                refreshThread.interrupt();
            }
            refreshThread = this;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    while (true) {
                        // Posts what=1 every ten seconds; only an interrupt during the sleep ends
                        // the loop.
                        Thread.sleep(10000);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
