/*
 * Sends share requests to WeChat through the IWXAPI it is given, either as plain text or as a web
 * page link with an optional thumbnail. Both share methods check for empty text, for the WeChat
 * app being installed and, for timeline shares, for a high enough supported API level, showing a
 * centered toast on the last two failures. On success they build a WXMediaMessage, wrap it in a
 * SendMessageToWX.Req with a timestamped transaction and the chosen scene, and send it. The held
 * activity is finished on each return path.
 */
package com.unicom.zworeader.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.widget.CustomToast;

import java.io.ByteArrayOutputStream;

import unnamed.StringUtil;

public class WeixinShareUtil
{
    private Activity activity;
	  // IWXAPI 是第三方app和微信通信的openapi接口
	  private IWXAPI wxApi;
	  // 支持的微信最低版本
	  private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	  public WeixinShareUtil(Activity activity, IWXAPI wxApi) {
	      this.activity = activity;
	      this.wxApi = wxApi;
	  }

	  //纯文字分享
	  public void wxShare(String text, boolean isTimeLineCb) {
		  LogUtil.d("ShareUtil", " text="+text);
	      // Empty or null text finishes the activity silently, with no toast.
	      if (text == null || text.length() == 0) {
	          activity.finish();
	          return;
	      }
	      
	      if(!wxApi.isWXAppInstalled()) {
	      	CustomToast.showToastCenter(activity, "你尚未安装微信", Toast.LENGTH_LONG);
	      	activity.finish();
	          return;
	      }

	      int wxSdkVersion = wxApi.getWXAppSupportAPI();
	      if (isTimeLineCb && wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
	      	CustomToast.showToastCenter(activity, "微信版本过低，不支持朋友圈分享", Toast.LENGTH_LONG);
	      	activity.finish();
	          return;
	      }  
	         
		  // 初始化一个WXTextObject对象
		  WXTextObject textObj = new WXTextObject();
		  textObj.text = text;

		  // 用WXTextObject对象初始化一个WXMediaMessage对象
		  WXMediaMessage msg = new WXMediaMessage();
		  msg.mediaObject = textObj;
		  msg.description = text;

		  // 构造一个Req
		  SendMessageToWX.Req req = new SendMessageToWX.Req();
		  req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		  req.message = msg;
		  // True selects the timeline scene, false a one-to-one chat session.
		  req.scene = isTimeLineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		  // 调用api接口发送数据到微信
		  wxApi.sendReq(req);
		  activity.finish();
	  }

	  private String buildTransaction(final String type) {
		  // The id is the type followed by the current time in milliseconds, so two calls of the
		  // same type within one millisecond produce the same id.
		  return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	  }
	  
    //wap和图片分享
	  public void wxShare(String text, Boolean isTimeLineCb,String description,String imageUri,
			  String messageUri) {
		  	LogUtil.d("ShareUtil", " text="+text);
		  	if(text ==null || text.length() == 0)
		  	{
		  		activity.finish();
		  		return;
		  	}
		  	// Without an image the call falls back to the text-only share, which sends the text
		  	// alone and drops description and messageUri.
		  	if(StringUtil.isEmpty(imageUri))
		  	{
		  		this.wxShare(text, isTimeLineCb);
		  		return;
		  	}
	        if(!wxApi.isWXAppInstalled()) {
	        	CustomToast.showToastCenter(activity, "你尚未安装微信", Toast.LENGTH_LONG);
	        	activity.finish();
	            return;
	        }

	        int wxSdkVersion = wxApi.getWXAppSupportAPI();
	        // isTimeLineCb is a Boolean, so a null value throws NullPointerException when unboxed
	        // here or in the fallback call.
	        if (isTimeLineCb && wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
	        	CustomToast.showToastCenter(activity, "微信版本过低，不支持朋友圈分享", Toast.LENGTH_LONG);
	        	activity.finish();
	            return;
	        }  
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = messageUri;
	        
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = text;
	        msg.description = description;
	        //图片压缩
	        String bmpPath = MyImageUtil.getImageInfo(imageUri).getFilePath();
	        // This decode only tests that the file is readable as an image; if it fails the
	        // message is sent with no thumbnail.
	        Bitmap thumb = BitmapFactory.decodeFile(bmpPath);
	        if (thumb != null) {
	        	msg.thumbData = getBitmapBytes(bmpPath,false);
	        }
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        req.scene = isTimeLineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	        wxApi.sendReq(req);
	        activity.finish();
	  }
	  /**
	   * 获取压缩图片
	   * @param picName
	   * @param recycle
	   * @return
	   */
	  private static byte[] getBitmapBytes(String picName, boolean recycle){
	      BitmapFactory.Options options = new BitmapFactory.Options();
	      // The first decode only fills outHeight and outWidth without allocating pixels; the flag
	      // is then cleared so the second decode returns a bitmap.
	      options.inJustDecodeBounds = true;
	      BitmapFactory.decodeFile(picName, options);
	      options.inJustDecodeBounds = false;
	      // Subsamples so the decoded height lands near 80 pixels: an 800-pixel-high image gives
	      // 10, while anything under 80 pixels gives 0 and is clamped to 1.
	      int size = options.outHeight/80;
	      if(size>0)
	    	  options.inSampleSize = size;
	      else
	    	  options.inSampleSize = 1;
	      Bitmap bm  = BitmapFactory.decodeFile(picName, options);
	      final int WX_THUMB_SIZE = 80;
	      Bitmap thumb = Bitmap.createBitmap(WX_THUMB_SIZE, WX_THUMB_SIZE, Bitmap.Config.RGB_565);
	      Canvas canvas = new Canvas(thumb);
	      int width = bm.getWidth();
	      int height = bm.getHeight();
	      // 关闭输出流失败时重新绘制
	      while (true) {
	          // The whole source is stretched into the 80 by 80 square, so images that are not
	          // square lose their aspect ratio.
	          canvas.drawBitmap(bm, new Rect(0, 0, width, height), new Rect(0, 0, WX_THUMB_SIZE, WX_THUMB_SIZE), null);
	          if (recycle) {
	              bm.recycle();
	          }
	          ByteArrayOutputStream os = new ByteArrayOutputStream();
	          // JPEG at quality 100; the bytes are copied out of the stream before it is closed.
	          thumb.compress(Bitmap.CompressFormat.JPEG, 100, os);
	          thumb.recycle();
	          byte[] result = os.toByteArray();
	          try {
	              os.close();
	              return result;
	          } 
	          catch (Exception e) {
	              e.printStackTrace();
	              width = bm.getWidth();
	              height = bm.getHeight();
	          }
	      }
	  }
}
