/*
 * Base for one self-contained user interaction: a subclass's execute starts the work, the outcome
 * is left in result, and listener is notified. Both send helpers bind the callback through
 * ServiceCtrl or BackServiceCtrl, record the request's RequestMark in the shared pendingRequests
 * map, and then send.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;

import java.util.HashMap;

/**
 * 用例类
 * 封装用例[和用户的一次交互]，一段完整且独立的操作过程
 *
 */
public abstract class BaseAction {
	public Context context;
	public Object result;//数据,采用结果只和外界交互方案，内部数据不通过Action，避免显式结果查询
	public BaseAction nextAction;//可以通过这个结果，构造链式Action
	public ActionHandler listener;//对于结果的进一步监听，突破标准回调接口为1个的限制
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public BaseAction(Context context,ActionHandler listener){
		this.listener=listener;
		this.context=context;
	}
	/**
	 * Leaves listener null, so subclasses that notify listener need the two-argument constructor.
	 */
	public BaseAction(Context context) {
		this.context = context;
	}
	
	/**
	 * 执行
	 * @param params
	 */
	public abstract void execute(HashMap<String, Object> params);
	
	/**
	 * The callback is registered with the controller and set on the request before the mark is
	 * recorded and sendCommon runs.
	 */
	public void sendRequest(CommonReq request, UICallback callback) {
		ServiceCtrl sc = ServiceCtrl.getOrCreateInstance();
		sc.initCallbackAdapter(context, callback);
		request.setCallBack(callback);//类型在这里定义！！！
		request.setCurCallBack(context,callback);
		if(pendingRequests==null) {
			pendingRequests= new HashMap<String,RequestMark>();
		}
		pendingRequests.put(request.getRequestMark().getKey(),request.getRequestMark());
		sc.sendCommon(request);
	}
	
	public void sendBackRequest(BackCallback backcallback, CommonReq request) {
		BackServiceCtrl bsc =  BackServiceCtrl.getInstance();
		bsc.initWithApplication(context, backcallback);//后台类型在这里定义！！！
		if(pendingRequests == null) {
			pendingRequests = new HashMap<String,RequestMark>();
		}
		pendingRequests.put(request.getRequestMark().getKey(), request.getRequestMark());
		bsc.sendCommon(request);
	}
	
	/**
	 * This map is static, so every action shares it. It is created on the first send and keyed by
	 * the RequestMark key, and a repeated key replaces the earlier mark.
	 */
	public static HashMap<String, RequestMark> pendingRequests = null;
}
