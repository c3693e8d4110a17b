/*
 * Shows the result screen for WeChat sharing. On creation it registers with the WeChat SDK, reads
 * the share fields from the launching intent, and hands them to WeixinShareUtil. The SDK reports
 * back through onReq and onResp, and onResp shows a toast for each response code.
 */
package com.unicom.zworeader.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.WeixinShareUtil;
import com.unicom.zworeader.widget.CustomToast;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	  private IWXAPI wxApi;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.cmwap_quiet_layout);
	        // The same app id string must be passed to both createWXAPI and registerApp.
	        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
	        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	        
	        Intent intent= getIntent();
	        // Missing extras reach wxShare as null strings, and isToFriend defaults to false.
	        if(intent !=null){
		        String content = intent.getStringExtra("content");
		        Boolean isToFriend = intent.getBooleanExtra("isToFriend", false);
		        LogUtil.d("WXEntryActiivity", " content="+content);
		        String longDesc = intent.getStringExtra("longdesc");
		        String imageUrl = intent.getStringExtra("iconfile_url");
		        String linkurl = intent.getStringExtra("url");
		        // Passing the intent to handleIntent lets a callback intent from WeChat reach
		        // onReq or onResp before the new share starts.
		        wxApi.handleIntent(getIntent(), this);
		        new WeixinShareUtil(this, wxApi).wxShare(content, isToFriend, longDesc, imageUrl, linkurl);
	        }
	    }
	    @Override
	    public void onReq(BaseReq req) {
	    	LogUtil.d("WXEntryActiivity", " obtainIWXAPIEventHandler message BaseReq.getType()="+req.getType());
	    	
	    }
	    
	 
	    @Override
	    public void onResp(BaseResp resp) {
	        String respMsg;
	        // Codes 0, -4 and -2 are the SDK's success, denied and user-cancel values; any other
	        // code uses the default message.
	        switch (resp.errCode) {
	        case 0:
	        	respMsg = "分享成功";
	        	break;
	        case -4:
	        	respMsg = "分享被拒绝";
	        	break;
	        case -2:
	        	respMsg = "取消分享";
	        	break;
	        default:
	        	respMsg = "分享被返回";
	        	break;
	        }
	        CustomToast.showToastCenter(this, respMsg, Toast.LENGTH_LONG);
	       
	    }
	
	
}
