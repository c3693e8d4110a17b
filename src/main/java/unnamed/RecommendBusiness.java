/*
 * Base for a request flow. execute runs the prepare hook, registers this object as the request's
 * callback, records the request mark in ServiceCtrl.requestMarks and sends the request. When
 * ServiceCtrl calls call, the subclass receives the shared response in onResult.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.BaseRes;

public abstract class RecommendBusiness implements UICallback {

	private static final String logTag = "RecommendBusiness";
	
	protected Context context;
	protected CommonReq request;

	public RecommendBusiness(Context context, CommonReq request) {
		this.context = context;
		this.request = request;
	}

	/**
	 * Leaves request null, so a subclass must set it, for example in prepare, before execute uses
	 * it.
	 */
	public RecommendBusiness(Context context) {
		this.context = context;
	}

	public void execute() {
		prepare();
		request.setCurCallBack(context, this);
		request.setCallBack(this);
		
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.setContext2(context);
		ServiceCtrl.requestMarks.put(request.getRequestMark().getKey(),request.getRequestMark());
		serviceCtrl.sendCommon(request);
	}

	public void prepare() {
		
	}
	

	@Override
	public void call(short result) {
		LogUtil.d(logTag , "call");
		onResult(ServiceCtrl.getOrCreateInstance().getBaseRes());	
	}

	public abstract void onResult(BaseRes baseRes);
}
