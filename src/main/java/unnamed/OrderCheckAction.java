/*
 * Asks whether a chapter is ordered. execute passes the content detail, chapter sequence, chapter
 * index and package index to WhetherIsOrdered, which reports back through do4WhetherIsOrdered. On
 * state 1 the ordered flag becomes result and the listener starts; any other state cancels the
 * listener and logs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.server.WhetherIsOrdered;

import java.util.HashMap;

/**
 * 订购检查Action
 * 说明：对应的标准请求为：WhetherIsOrdered.java
 *
 */
public class OrderCheckAction extends BaseAction  implements WhetherIsOrdered.Do4WhetherIsOrdered{
	
	/**
	 * Kept so the callback can read isOrdered from the same request object.
	 */
	private WhetherIsOrdered wio;
	
	public OrderCheckAction(Context context,ActionHandler listener){
		super(context,listener);
	}
	/* (non-Javadoc)
	 * @see com.unicom.zworeader.readercore.server.WhetherIsOrdered.Do4WhetherIsOrdered#do4WhetherIsOrdered(int)
	 */
	@Override
	public void do4WhetherIsOrdered(int state) {
		switch (state) {
		case 1:
			result=wio.isOrdered();
			listener.start();
			break;
		default:
			listener.cancel();
			LogUtil.d("QueryorderState", "WhetherIsOrdered is error in QueryorderState");
		}
	}
	@Override
	public void execute(HashMap<String, Object> params){
		CntdetailMessage cm = (CntdetailMessage)params.get("cm");
		String chapterseno = (String)params.get("chapterseno");
		String chapterallindex = (String)params.get("chapterallindex");
		String productpkgindex = (String)params.get("productpkgindex");
		wio = new WhetherIsOrdered((Activity) context, this);
    	wio.setCntDetail(cm,chapterseno);
    	wio.requestOrder(chapterallindex,cm.getCntindex(), productpkgindex);
	}
	
}
