/*
 * Lists the books the user received as gifts, page by page, on top of BasePullDownFragment.
 * getAdapter supplies a MyGetAdapter, and requestData sends a gift-record request of type 2 for
 * the inherited currentPage. responseDate appends each GetRes page to one list and hands the whole
 * list back to the adapter.
 */
package com.unicom.zworeader.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.GiveorreceivebookReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GetRes;
import com.unicom.zworeader.model.response.GetResMessage;
import com.unicom.zworeader.ui.adapter.MyGetAdapter;
import com.unicom.zworeader.ui.fragment.base.BasePullDownFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录详情－获得的书
 */
public class MyGetRecordsFragment extends BasePullDownFragment {

	/**
	 * 给书类型，1给书2收书
	 */
	private int giveRecordType = 2;

	
	/**
	 * Grows across pages; it is created on the first response.
	 */
	private List<GetResMessage> getResMessageList = null;
	
	@Override
	public BaseAdapter getAdapter() {
		return new MyGetAdapter(mContext, giveRecordType);
	}

	@Override
	public void requestData() {
		GiveorreceivebookReq giveorreceivebookReq = new GiveorreceivebookReq(
				"giveorreceivebookReq", "MyGetOrGiveRecordsFragment" + giveRecordType);
		giveorreceivebookReq.setCallBack(this);
		giveorreceivebookReq.setGiveRecordType(giveRecordType);
		giveorreceivebookReq.setPagecount(10);
		giveorreceivebookReq.setPagenum(currentPage);
		giveorreceivebookReq.setCurCallBack(mContext, this);
		// Makes the response arrive as GetRes, the only type responseDate accepts.
		giveorreceivebookReq.setClassTyp(GetRes.class);
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(mContext, this);
		// The request mark goes into the static ServiceCtrl map before the request is sent.
		ServiceCtrl.requestMarks.put(giveorreceivebookReq.getRequestMark().getKey(),
				giveorreceivebookReq.getRequestMark());
		serviceCtrl.sendCommon(giveorreceivebookReq);
	}

	@Override
	public void responseDate(BaseRes res) {
		// Responses of any other type are ignored.
		if(res instanceof GetRes){
			GetRes getRes = (GetRes) res;
			// 节点缓存到全局变量中
			totalNumber = getRes.getTotal();// 总数
			//处理data中的数据
			if (getResMessageList == null) {
				getResMessageList = new ArrayList<GetResMessage>();
			}
			// Appending keeps earlier pages, so the adapter always receives every record loaded so
			// far.
			getResMessageList.addAll(getRes.getMessage());
			// 判断返回数据是否是没有数据
			if (getRes.getTotal() <= 0) {
				// A total of zero or less shows the empty view with the gift icon and text; the
				// list is still passed to the adapter.
				no_data_layout.setVisibility(View.VISIBLE);
				iv_no_data.setImageResource(R.drawable.my_present);
				tv_no_data.setText("亲~您暂无获得好友的赠书");
			}
			// 设置数据到Adapter
			((MyGetAdapter) baseAdapter).setItems(getResMessageList);
			onebookorderlistview.setProggressBarVisible(false);
		}
	}

}
