/*
 * Issues the network requests behind the end-of-book tip screen and routes each ServiceCtrl result
 * back to V3ReadLastPageTipActivity. The screen can ask for a guess-you-like list, a
 * related-reading list or a comment post. One shared instance holds the activity, the last
 * recommendation result (mRes) and the last related-reading URL (mReqUrl). init must receive the
 * activity before any request, because call casts it to V3ReadLastPageTipActivity. A repeated
 * related-reading request with the same URL is answered from mRes without going to the network.
 */
package com.unicom.zworeader.ui.business;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.GuessYouLikeGayReq;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.model.request.V3GuessYouLikeReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.activity.V3ReadLastPageTipActivity;

/** 阅读完最后一页提示页面 */
public class V3ReadLastPageTipBusiness implements UICallback {

	/**
	 * Last recommendation response delivered through call. startOtherLikeRequest reuses it only
	 * while it is an OtherlikeRes.
	 */
	BaseRes mRes = null;

	/**
	 * Recorded when the request is sent, before its response arrives, so the cache check also
	 * requires mRes to hold an OtherlikeRes.
	 */
	private String mReqUrl = null;

	private ServiceCtrl service;

	V3BaseActivity mActivity;
	private static String TAG = "V3ReadLastPageTipBusiness";
	private static V3ReadLastPageTipBusiness instance;

	public void init(V3BaseActivity activity) {
		mActivity = activity;
	}

	/**
	 * The single instance lives across screens, so mActivity, mRes and mReqUrl carry over until
	 * init or a new result replaces them.
	 */
	public static V3ReadLastPageTipBusiness getInstance() {
		if (null == instance) {
			instance = new V3ReadLastPageTipBusiness();
		}
		return instance;
	}

	// 获取猜你喜欢请求
	public void startGuessYouLikeByCntRequest(String cntindex) {
		// Asks for page 1 with five items for the given content index. Both callback setters
		// register this object so that call receives the result.
		V3GuessYouLikeReq mV3GuessYouLikeReq = new V3GuessYouLikeReq(
				"V3GuessYouLikeReq", TAG);
		mV3GuessYouLikeReq.setSource("" + Correspond.sourceId);
		mV3GuessYouLikeReq.setPageno("1");
		mV3GuessYouLikeReq.setPagesize("5");
		mV3GuessYouLikeReq.setCntindex(cntindex);
		mV3GuessYouLikeReq.setRecomtype("2");
		mV3GuessYouLikeReq.setCallBack(this);
		mV3GuessYouLikeReq.setCurCallBack(mActivity, this);
		ServiceCtrl ctrl = ServiceCtrl.getOrCreateInstance();
		ctrl.initCallbackAdapter(mActivity, this);
		ctrl.sendCommon(mV3GuessYouLikeReq);
	}

	/**
	 * 相关阅读接口请求，相同请求且已有结果时直接返回缓存结果
	 */
	public void startOtherLikeRequest(String resourceId, int type) {
		GuessYouLikeGayReq req = new GuessYouLikeGayReq(TAG,
				"GuessYouLikeGayReq");
		req.setCallBack(this);
		if (ServiceCtrl.loginRes != null) {
			req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo()
					.getUserid());
		}
		req.setPagesize("10");
		req.setPageno("1");
		req.setRecommend_page("10");
		req.setCnttype("1");
		req.setCntindex(resourceId);
		// The generated URL is the cache key: two calls with the same resourceId and the same
		// logged-in user give the same URL and hit the cache.
		String generUrl = req.generUrl();
		if (mReqUrl != null && mReqUrl.equals(generUrl)
				&& mRes instanceof OtherlikeRes) {
			// The cached result is posted through runOnUiThread, so the activity handler runs on
			// the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					((V3ReadLastPageTipActivity) mActivity)
							.handlerOtherLikeResult(mRes);
				}
			});
		} else {
			service = ServiceCtrl.getOrCreateInstance();
			service.initWithCallback(mActivity, this);
			service.sendCommon(req);
			mReqUrl = generUrl;
		}
	}

	/**
	 * Posts a comment on a resource, sending "0" when resourceId is null. The code 118 passed to
	 * sendOptComment is the value call checks before notifying the activity.
	 */
	public void startOptcommentReq(int cntSource, String resourceId,
			String appContent) {
		// 开启网络请求
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(mActivity, this);

		OptcommentReq optcommentReq = new OptcommentReq();
		optcommentReq.setCntsource(cntSource);
		optcommentReq.setOptype("0");
		optcommentReq.setMessage(appContent);
		if (null != resourceId)
			optcommentReq.setCntindex(resourceId);
		else
			optcommentReq.setCntindex("0");
		optcommentReq.setCmtindex("0");
		optcommentReq.setSource(Correspond.sourceId);
		optcommentReq.setComtype("0");

		service.sendOptComment(optcommentReq, (short) 118);
	}

	@Override
	public void call(short what) {
		// The response comes from the shared ServiceCtrl rather than the callback argument, so it
		// is whatever that instance last stored.
		BaseRes res = ServiceCtrl.getOrCreateInstance().getBaseRes();

		// Codes other than 1002 (with a V3GuessYouLikeRes or OtherlikeRes) and 118 are ignored.
		if (what == 1002 && (res instanceof V3GuessYouLikeRes
				|| res instanceof OtherlikeRes)) {
			// Keeping the result here is what lets startOtherLikeRequest answer a repeated request
			// without a new network call.
			mRes = res;

			((V3ReadLastPageTipActivity) mActivity)
					.handlerOtherLikeResult(mRes);

		} else if (what == 118) {
			((V3ReadLastPageTipActivity) mActivity).handlerOptCommentResult();
		}
	}
}
