/*
 * Shows the help page in a MyNativeWebView, with a progress mask and a no-network panel. onCreate
 * picks the page address, and init installs a WebViewClient and starts the load. The load state is
 * shared through isFails: onReceivedError sets it and shows the error panel, progressChanged shows
 * the web view once loading is under way unless it is set, and the reload button clears it. A
 * confirm button on the page also opens the welcome activity's guide pages.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;
import com.unicom.zworeader.widget.webview.MyNativeWebView;
import com.unicom.zworeader.widget.webview.WebProgressChanged;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

import unnamed.UserPreferences;

import java.util.ArrayList;

public class ZBookSelfBottomHelpActivity  extends SwipeBackActivity implements WebProgressChanged,WebViewLoadFinished{
	private  Button top_back;// 左上角的返回键
	private TextView top_title;
	private String m_strUrl;
	private String m_strtitle;
	MyNativeWebView myNativeWebView;
	View  progressbar;
	View no_net;  //没有网络的提示界面
	private Button wifi_reload_bt; //重新加载网络的按钮
	protected TextView wifi_check_settings; 
	boolean isFails = false; 	
	private TextView confirm;
	ArrayList<String> mGuidePageResKeyList;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zbook_helive_activity);
		// A source id of 24 selects the help_dabu page; every other id gets the generic help page,
		// both under the H5 server address.
		if (Correspond.sourceId==24) {
			m_strUrl =Correspond.h5ServerUrl+"/h5/html/help_dabu.html";
		}else {
			m_strUrl =Correspond.h5ServerUrl+"/h5/html/help.html";
		}
		
		m_strtitle = "帮助";
		super.onCreate(savedInstanceState);
	}
	
    private void loadUrl(){
    	if(m_strUrl != null )
    	{
    		myNativeWebView.loadUrl(m_strUrl);
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) { //按返回键的时候
    		back();	
    	}
    	return false;
    }
    
    final void back(){
    	finish();
    }
	@Override
	protected void findViewById() {
		top_back = (Button) findViewById(R.id.title_back);
		top_title = (TextView) findViewById(R.id.title_center);
		myNativeWebView = (MyNativeWebView) findViewById(R.id.webView);
		progressbar = findViewById(R.id.progressbar_mask);//进度条
		no_net = findViewById(R.id.network_failed_ll);
		wifi_reload_bt = (Button) findViewById(R.id.wifi_reload_bt);
		wifi_check_settings = (TextView) findViewById(R.id.wifi_check_settings);
		confirm = (TextView)findViewById(R.id.help_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The welcome activity is started with "where" set to 1 and the current welcome
				// keys as the guide pages to show.
				Intent intent = new Intent(ZBookSelfBottomHelpActivity.this,ZWoReaderWelcomeActivity.class);
				mGuidePageResKeyList = ZLAndroidApplication.getInstance().getWelcomeKeys();
				intent.putExtra("where", 1);
				intent.putExtra("guidepageonshow", mGuidePageResKeyList);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setListener() {
		myNativeWebView.setWebProgressChanged(this);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 back();	
			}
		});
		
		wifi_reload_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reload hides the error panel and clears isFails so progressChanged may show the
				// web view again. It also shows the mask and re-registers this activity as the
				// load-finished listener, which onPageFinished cleared after the previous load.
				myNativeWebView.reload();
				no_net.setVisibility(View.GONE);
				isFails =false;   //重新加载的时候把错误信息的状态设置为false
				progressbar.setVisibility(View.VISIBLE);
				myNativeWebView.setWebViewLoadFinished(ZBookSelfBottomHelpActivity.this);
				
				}
		});
		
		wifi_check_settings.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserPreferences.showNetworkSettingDialog(ZBookSelfBottomHelpActivity.this);
				
			}
		});
		//	屏蔽长按事件
		myNativeWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	@Override
	protected void init() {
		progressbar.setVisibility(View.VISIBLE);
		// Registering the listener before the load lets the client's onPageFinished forward the
		// first finished page to this activity.
		myNativeWebView.setWebViewLoadFinished(ZBookSelfBottomHelpActivity.this);
		myNativeWebView.setActivity(this);
        myNativeWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				// A link to the app's own servers loads inside this web view, any other goes to
				// the browser. Returning true stops the system from handing it on by itself.
				if (MyNativeWebView.isOwnPage(url)) {
					view.loadUrl(url);
				} else {
					myNativeWebView.intent2Browser(url);
				}
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				isFails=true;   //加载错误的时候，把错误信息状态设置为true
				showLoadError(failingUrl);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The listener is this activity until its own onPageFinished clears it, so
				// forwarding happens once per registered load; the mask is hidden and the page
				// scrolled to the top on every finish regardless.
				if (myNativeWebView.getWebViewLoadFinished()!=null) {
					myNativeWebView.getWebViewLoadFinished().onPageFinished(view, url);
				}
				progressbar.setVisibility(View.GONE);
				myNativeWebView.scrollTo(0, 0);
				
			}
		});
     	top_title.setText(m_strtitle);   //设置页面的标题
 		loadUrl();
	}

	 /**
	  * The panel stays shown until the reload button hides it, because progressChanged will not
	  * bring back the web view while isFails is true.
	  */
	 public void showLoadError(String sFailingUrl){//判断页面加载未完成，也就是遇到错误时进入的方法
	       no_net.setVisibility(View.VISIBLE);
	       myNativeWebView.setVisibility(View.GONE);
	       progressbar.setVisibility(View.GONE);
	 }

	@Override
	public void onPageFinished(WebView view, String url) {
		progressbar.setVisibility(View.GONE);
		// Clearing the listener means later page finishes, such as links opened inside the view,
		// are not forwarded here until reload registers it again.
		myNativeWebView.setWebViewLoadFinished(null);	
	}

	@Override
	public void progressChanged(int newProgress) {
		 // Progress below 10 changes nothing; at 10 or more with no error the panel is hidden and
		 // the web view shown, while progress 30 after a failure leaves the error panel up.
		 if(newProgress >= 10 && !isFails) {  //可能收到错误的回调，如果是有错误的话，不需要显示网页
			   no_net.setVisibility(View.GONE);
			   myNativeWebView.setVisibility(View.VISIBLE);
			   isFails = false;
		   }
	}

	
}
