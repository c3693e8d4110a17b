/*
 * Sends the order's SMS text to the given number through SmsManager and turns the outcome into a
 * RequestDelegate callback. The constructor builds two broadcast receivers. sendSMSToServer
 * registers them for the sent and delivered actions, starts a 60-second timer, and sends each part
 * of the split text with the same pending intents. The first sent result unregisters the sent
 * receiver and calls sendSMSCallBack; that result is OK, a listed error, or the timer's ordered
 * broadcast carrying 408. sendSMSCallBack reports success as a ThirdSMSOnlinePayRes, or failure as
 * a text with the trade id. The delivery receiver only unregisters itself and logs.
 */
package com.talletia.woreader.third.smspay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;
import android.text.TextUtils;

import com.talletia.woreader.net.RequestDelegate;
import com.talletia.woreader.third.response.ThirdSMSOnlineOrderMessage;
import com.talletia.woreader.third.response.ThirdSMSOnlinePayRes;
import com.talletia.woreader.utils.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送短信业务类 
 *
 */
public class SendSMS {
	private static final String TAG = "SendSMS";
	
	/**
	 * Serves both as the broadcast result code that marks a timeout and as the innercode reported
	 * for it.
	 */
	public static final int INT_SEND_MESSAGE_TIME_OUT = 408;
	/**
	 * Despite the name this is 60 000 milliseconds, the delay passed to Timer.schedule.
	 */
	private static final long LONG_TIMER_DURATION_SECOND = 60 * 1000;
	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	// 短信发送失败的错误码
	public static final int INT_SEND_MESSAGE_FAILED_INNERCODE = 9993;
	private ThirdSMSOnlineOrderMessage smsBean;
	private Timer mTimerClock;
	private Context context;
	private RequestDelegate reqDelegate;
	// 接收短信发送结果
	private BroadcastReceiver receiver;
	// 发送失败时的错误码
	private int innercode;
	// 接收短信送达状态
	private BroadcastReceiver deliverReceiver;
	
	public SendSMS(Context ctx,ThirdSMSOnlineOrderMessage smsBeantmp,RequestDelegate delegate) {
		this.context = ctx;
		this.smsBean = smsBeantmp;
		this.reqDelegate = delegate;
		init();
	}

	private void init() {
		
		this.receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context _context, Intent _intent) {
				// The code comes from the SMS sent pending intent, or is 408 when the timer's
				// ordered broadcast starts with that initial code.
				switch (getResultCode()) {

				case Activity.RESULT_OK:
					// 有短信发送时，取消定时器
					if (mTimerClock != null) {
						mTimerClock.cancel();
					}
					// Unregistered after the first handled result, so later broadcasts for this
					// action no longer reach it.
					context.unregisterReceiver(receiver);
					sendSMSCallBack(true,0, "");
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
					innercode = SendSMS.INT_SEND_MESSAGE_FAILED_INNERCODE;
					if (mTimerClock != null) {
						mTimerClock.cancel();
					}
					context.unregisterReceiver(receiver);
					sendSMSCallBack(false,innercode, "");
					break;
				// No timer cancel here because this case is raised by the timer task itself.
				case INT_SEND_MESSAGE_TIME_OUT:

					// 短信发送超时
					innercode = SendSMS.INT_SEND_MESSAGE_TIME_OUT;

					context.unregisterReceiver(receiver);
					sendSMSCallBack(false,innercode, "");
					break;

				// Other result codes are ignored, leaving the receiver registered and the timer
				// running.
				default:
					break;
				}
			}

		};
		deliverReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				context.unregisterReceiver(deliverReceiver);
				LogUtil.d(TAG, "reponse: 收信人已经成功接收");
			}

		};
	}
	
	
	
	/**
	 * 向服务器发送短信
	 * 
	 * @param bNeedEncrypt
	 *            报文是否加密（当前未使用）
	 */
	public void sendSMSToServer(boolean bNeedEncrypt) {

		String message = smsBean.getTelcom_messageContent();
		if(TextUtils.isEmpty(message)){
			reqDelegate.requestFailed("上行短信内容为空,ErrCode:" + smsBean.getTelcom_code());
		}else{
			LogUtil.d(TAG, "短信内容 ：　" + message + "接入号： " +smsBean.getTelcom_senderNumber());
			PendingIntent sentPI;
			PendingIntent deliverPI;
			Intent sentIntent = new Intent(SENT_SMS_ACTION);
			// Request code 0 and flags 0 for both intents; every split part reports through these
			// same two intents.
			sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
			context.registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
			Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
			deliverPI = PendingIntent.getBroadcast(context, 0, deliverIntent,
					0);
			context.registerReceiver(deliverReceiver, new IntentFilter(
					DELIVERED_SMS_ACTION));

			// Started before sending, so a send that never reports a result still ends in a
			// timeout callback after 60 seconds.
			resetTimer();
			SmsManager smsManager = SmsManager.getDefault();
			// Text longer than one SMS is split; for example, 3 parts send 3 SMS, but only the
			// first sent result is acted on because the receiver then unregisters.
			List<String> texts = smsManager.divideMessage(message);
			for (String text : texts) {
				smsManager.sendTextMessage(smsBean.getTelcom_senderNumber(), null,
						text, sentPI, deliverPI);
			}
		}
		
	}

	/**
	 * Entry point used by ThirdSMSOnLinePayBusiness.
	 */
	public void sendSMSToServer() {
		sendSMSToServer(true);
	}

	
	
	/**
	 * 发送短信成功或者失败后的回调，将结果通知给请求代理
	 */
	private void sendSMSCallBack(boolean isSuccess,int innercode,String strErrorMsg) {
		if (isSuccess) {
			ThirdSMSOnlinePayRes thirdSMSOnlinePayRes = new ThirdSMSOnlinePayRes();
			// Success reports "0000" for both codes, the same value the order step treats as
			// success.
			thirdSMSOnlinePayRes.setCode("0000");
			thirdSMSOnlinePayRes.setInnercode("0000");
			thirdSMSOnlinePayRes.setMessage("短信发送成功");
			thirdSMSOnlinePayRes.setTradeid(smsBean.getTradeid());
			reqDelegate.requestFinished(thirdSMSOnlinePayRes);
		} else {
			// Any innercode other than 408 is reported with the fixed failure code 9993.
			if (INT_SEND_MESSAGE_TIME_OUT == innercode) {
				reqDelegate.requestFailed(smsBean.getTradeid()+ "短信发送超时,ErrCode:" + INT_SEND_MESSAGE_TIME_OUT);
			} else {
				reqDelegate.requestFailed(smsBean.getTradeid()+ "短信发送失败,ErrCode:"+ INT_SEND_MESSAGE_FAILED_INNERCODE);
			}
		}
	}

	// 重置定时器
	private void resetTimer() {
		// Cancelling the old timer first keeps a single pending timeout per instance.
		if (mTimerClock != null) {
			mTimerClock.cancel();
		}

		mTimerClock = new Timer();
		mTimerClock.schedule(new TimerTask() {

			@Override
			public void run() {
				// 超时后发送带超时结果码的有序广播

				Intent intent = new Intent();
				intent.setAction(SENT_SMS_ACTION);
				// Ordered broadcast with the sent action and initial result 408, so the sent
				// receiver takes its timeout case; deliverReceiver is the final result receiver
				// and unregisters itself.
				context.sendOrderedBroadcast(intent, null, deliverReceiver,
						null, INT_SEND_MESSAGE_TIME_OUT, null, null);
			}
		}, LONG_TIMER_DURATION_SECOND);

	}
}
