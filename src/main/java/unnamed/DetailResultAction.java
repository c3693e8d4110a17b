/*
 * Delivers a content detail outcome to its listener. complete or fail records true or false in
 * result, hands the action to the listener, starts it, and then clears the registry's detail
 * action.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.response.CntdetailMessage;

import java.util.HashMap;

/**
 * 获取书籍信息的Action封装
 * Action无状态机制实现方案：
 * 1.Action在启动异步动作前，注册自身
 * 2.完成回调后数据传递给Action，由Action消费，采用监听的方式
 * 3.注销Action注册
 *
 */
public class DetailResultAction extends BaseAction{
	
	private CntdetailMessage cntdetail;

	public DetailResultAction(Context context,ActionHandler listener){
		super(context,listener);
	}
	@Override
	public void execute(HashMap<String, Object> params){
		listener.setAction(this);//被监听器持有
		listener.start();
	}
	
	public void complete(CntdetailMessage cntdetail) {
		this.cntdetail = cntdetail;
		setResult(true);
		execute(null);
		ActionRegistry.getInstance().setDetailAction(null);//完成
	}
	
	public void fail() {
		setResult(false);
		execute(null);
		ActionRegistry.getInstance().setDetailAction(null);//完成
	}
	public CntdetailMessage getCntDetail() {
		return this.cntdetail;
	}
	
}
