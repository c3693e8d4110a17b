/*
 * Requests a book's chapter list and hands the first chapter entry to its listener. execute reads
 * cntindex from params and builds a Book3ChaptersReq for page 1 with one item, adding the user id
 * when logged in. It sends the request with itself as the UI callback, and call then reads the
 * response from ServiceCtrl.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.Book3ChaptersReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;

import java.util.HashMap;
import java.util.List;

/**
 * 获取章列表
 * 说明：对应的标准请求为：Book3ChaptersReq，对应的响应为ChalistRes
 *
 */
public class ChapterListAction extends BaseAction implements UICallback{
	
	private static final String stateName = "GetChapterListState";
	Book3ChaptersReq request;

	public ChapterListAction(Context context,ActionHandler listener) {
		super(context, listener);
	}
	
	@Override
	public void execute(HashMap<String, Object> params){
		String cntindex = (String) params.get("cntindex");
		requestChapterList(cntindex);
	}

	private void requestChapterList(String cntindex) {
		request = new Book3ChaptersReq("Book3ChaptersReq", stateName);
		request.setPagenum(1);
		request.setCatid("0");
		request.setPagecount(1);
		request.setCntindex(cntindex);
    	request.setSorttype(0);
    	if(ServiceCtrl.loginRes!=null){
    		request.setUserID(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
    	}
		sendRequest(request,this);
	}

	@Override
	public void call(short state) {
		ServiceCtrl sc = ServiceCtrl.getOrCreateInstance();
    	BaseRes res = sc.getBaseRes();
		switch(state){
	    	case 1002:
	    		if(res instanceof ChalistRes){
	    			List<ChalistMessage> chalistmsg_list = ((ChalistRes) res).getMessage();
	    			// Only a non-empty list whose first message has non-empty chapter content sets
	    			// result and starts the listener; anything else falls through to cancel.
	    			if(chalistmsg_list!=null && chalistmsg_list.size()>=1 
	    					&& chalistmsg_list.get(0).getCharptercontent()!=null 
	    					&& chalistmsg_list.get(0).getCharptercontent().size()>=1){
	    				result=chalistmsg_list.get(0).getCharptercontent().get(0);
	    				listener.start();
	    			}
	    		}
	    		break;
		}
		// This runs after every state, including after start on success, so the listener always
		// receives cancel last.
		listener.cancel();
	}

	
}
