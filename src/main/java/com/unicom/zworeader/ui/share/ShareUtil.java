/*
 * Starts text shares to SMS, WeChat, Sina Weibo or QQ Weibo. For Weibo, shareToOpenid saves the
 * text, attaches mShareListener to a new IOpenid, and either shares at once or starts
 * authorization. The listener turns each outcome into a Message for mHandler, which sends the
 * saved text after authorization succeeds and shows a toast for the other outcomes. The owning
 * activity must forward its activity results and response intents to handleCallback and
 * handleResponse, which pass them to the IOpenid made by the latest Weibo share.
 */
package com.unicom.zworeader.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.wxapi.WXEntryActivity;

public class ShareUtil {
	private static final String TAG = "ShareUtil";
	Context mCtx;
	IOpenid mOpenid;
	String mTipShareOK = "分享成功";
	String mTipShareFail = "分享失败";
	/**
	 * Holds the text across an authorization round trip so that the handler can send it once
	 * authorization succeeds.
	 */
	String mContentTmp;

	/**
	 * Each callback posts a Message instead of acting directly, so the toast and the follow-up
	 * share run on mHandler's thread whichever thread the SDK calls from.
	 */
	private IOpenid.IShareWeiboListener mShareListener = new IOpenid.IShareWeiboListener() {
		@Override
		public void authorizeSuccessed() {
			LogUtil.d(TAG, "authorizeSuccessed");
			Message msg = new Message();
			msg.obj = "授权成功";
			msg.what = 0;
			mHandler.sendMessage(msg);
		}

		@Override
		public void authorizeFailed() {
			LogUtil.d(TAG, "authorizeFailed");
			Message msg = new Message();
			msg.obj = "授权失败";
			msg.what = -1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void authorizeCancel() {
			LogUtil.d(TAG, "authorizeCancel");
			Message msg = new Message();
			msg.obj = "授权已取消";
			msg.what = -2;
			mHandler.sendMessage(msg);
		}

		@Override
		public void shareSuccessed() {
			LogUtil.d(TAG, "shareSuccessed");
			Message msg = new Message();
			msg.obj = mTipShareOK;
			msg.what = +1;
			mHandler.sendMessage(msg);
		}

		@Override
		public void shareFailed() {
			LogUtil.d(TAG, "shareFailed");
			Message msg = new Message();
			msg.obj = mTipShareFail;
			msg.what = -3;
			mHandler.sendMessage(msg);
		}

		@Override
		public void shareCancel() {
			LogUtil.d(TAG, "shareCancel");
			Message msg = new Message();
			msg.obj = "分享已取消";
			msg.what = -4;
			mHandler.sendMessage(msg);
		}
	};

	public enum ShareType {SHARE_TYPE_SMS, SHARE_TYPE_WECHAT,
		SHARE_TYPE_WECHAT_CIRCLE, SHARE_TYPE_WEIBO_SINA, SHARE_TYPE_WEIBO_QQ}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs
	 * ShareUtil, so that thread needs one, as the main thread has.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String msgTip = msg.obj.toString();
			LogUtil.d(TAG, "Handler, msg:" + msgTip + ", what:" + msg.what);
			// what codes: 0 means authorization succeeded, 1 means the share succeeded, and -1 to
			// -4 mean authorization failed or was cancelled or the share failed or was cancelled.
			switch (msg.what) {
				case 0: // 授权成功->发送分享
					// Only this case does more than toast; a false return from shareSimpleText
					// here shows nothing to the user.
					mOpenid.shareSimpleText(mContentTmp);
					break;
				case -1:
				case -2:
				case -3:
				case -4:
					Toast.makeText(mCtx, msgTip, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(mCtx, msgTip, Toast.LENGTH_SHORT).show();
					break;
				default:
					LogUtil.e(TAG, "unknown what:" + msg.what);
					break;
			}
			return true;
		}
	});

	public ShareUtil(Context context) {
		mCtx = context;
	}

	public void shareToSMS(String content) {
		// smsto: with no number opens a message screen with sms_body filled in and no recipient.
		Uri uri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		sendIntent.putExtra("sms_body", content);
		mCtx.startActivity(sendIntent);
	}

	public void shareToWechat(String shareContent, String description, String resUrl, String
			iconUrl, boolean shareType) {
		Intent intent = new Intent(mCtx, WXEntryActivity.class);
		intent.putExtra("content", shareContent);
		intent.putExtra("isToFriend", shareType);
		intent.putExtra("longdesc", description);
		intent.putExtra("iconfile_url", iconUrl);
		intent.putExtra("url", resUrl);
		mCtx.startActivity(intent);
	}

	public void shareToSinaWeibo(String content) {
		// The cast fails with ClassCastException unless mCtx is an Activity; each call builds a
		// fresh OpenidSina that reloads the saved token.
		mOpenid = new OpenidSina((Activity) mCtx);
		shareToOpenid(mOpenid, content);
	}

	public void shareToQQWeibo(String content) {
		mOpenid = new OpenidQQWeibo((Activity) mCtx);
		shareToOpenid(mOpenid, content);
	}

	private void shareToOpenid(IOpenid openid, String content) {
		mContentTmp = content;
		mOpenid.setShareListener(mShareListener);
		// An already authorized account skips the handler round trip and shares at once.
		if (mOpenid.isAuthorized()) {
			mOpenid.shareSimpleText(content);
		} else {
			mOpenid.authorize();
		}
	}

	/**
	 * 给书籍分享生成分享文案
	 */
	public String getShareContentForBook(String bookName, String copyright) {
		StringBuilder builder = new StringBuilder();
		if (Correspond.sourceId == 24) {
			builder.append(mCtx.getResources().getString(R.string.copyright));
			if (!TextUtils.isEmpty(copyright)) {
				builder.append(copyright);
			}
		} else {
			builder.append("《");
			builder.append(bookName);
			builder.append("》情节扣人心弦，是本值得一读再读的好书! 分享是种美德，我与大家分享！");
			if (!TextUtils.isEmpty(copyright)) {
				builder.append("作品地址：");
				builder.append(copyright);
			}
		}
		return builder.toString();
	}

	public String getmTipShareOK() {
		return mTipShareOK;
	}

	public void setmTipShareOK(String mTipShareOK) {
		this.mTipShareOK = mTipShareOK;
	}

	public String getmTipShareFail() {
		return mTipShareFail;
	}

	public void setmTipShareFail(String mTipShareFail) {
		this.mTipShareFail = mTipShareFail;
	}

	public IOpenid.IShareWeiboListener getmShareListener() {
		return mShareListener;
	}

	/**
	 * A new listener only affects later shares; an IOpenid already created keeps the listener it
	 * was given.
	 */
	public void setmShareListener(IOpenid.IShareWeiboListener mShareListener) {
		this.mShareListener = mShareListener;
	}

	public void handleCallback(int requestCode, int resultCode, Intent data) {
		// mOpenid stays null until a Weibo share has started, so callbacks before that are
		// dropped.
		if (mOpenid != null) {
			mOpenid.handleCallback(requestCode, resultCode, data);
		}
	}

	public void handleResponse(Intent data) {
		if (mOpenid != null) {
			mOpenid.handleResponse(data);
		}
	}
}
