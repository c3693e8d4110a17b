/*
 * Lists the books the user has sent as gifts, using the same BasePullDownFragment flow as the
 * received list but with record type 1. requestData sends a page request for the inherited
 * currentPage. responseDate accepts only GiveRes, appends its records to one growing list and
 * gives that list to the MyGiveAdapter built in getAdapter.
 */
package com.unicom.zworeader.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.GiveorreceivebookReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GiveRes;
import com.unicom.zworeader.model.response.GiveResMessage;
import com.unicom.zworeader.ui.adapter.MyGiveAdapter;
import com.unicom.zworeader.ui.fragment.base.BasePullDownFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录详情－送出的书
 */
public class MyGiveRecordsFragment extends BasePullDownFragment {

	/**
	 * 给书类型，1给书2收书
	 */
	private int giveRecordType = 1;

	/**
	 * Holds the records of every page loaded so far; it is created on the first response.
	 */
	private List<GiveResMessage> giveResMessageList = null;
	@Override
	public BaseAdapter getAdapter() {
		return new MyGiveAdapter(mContext, giveRecordType);
	}

	@Override
	public void requestData() {
		// The page name "MyGetOrGiveRecordsFragment1" differs from the received list only by its
		// type suffix.
		GiveorreceivebookReq giveorreceivebookReq = new GiveorreceivebookReq(
				"giveorreceivebookReq", "MyGetOrGiveRecordsFragment" + giveRecordType);
		giveorreceivebookReq.setCallBack(this);
		giveorreceivebookReq.setGiveRecordType(giveRecordType);
		giveorreceivebookReq.setPagecount(10);
		giveorreceivebookReq.setPagenum(currentPage);
		giveorreceivebookReq.setCurCallBack(mContext, this);
		if (giveRecordType ==1) {
			giveorreceivebookReq.setClassTyp(GiveRes.class);
		} else {
			giveorreceivebookReq.setClassTyp(GiveRes.class);
		}
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(mContext, this);
		// The request mark is registered in the static ServiceCtrl map before sending.
		ServiceCtrl.requestMarks.put(giveorreceivebookReq.getRequestMark().getKey(),
				giveorreceivebookReq.getRequestMark());

		serviceCtrl.sendCommon(giveorreceivebookReq);
	}

	@Override
	public void responseDate(BaseRes res) {
		// Responses of any other type are ignored.
		if(res instanceof GiveRes){
			GiveRes giveRes = (GiveRes)res;
			// 节点缓存到全局变量中
			totalNumber = giveRes.getTotal();// 总数
			// Only a total of exactly zero triggers this case: it hides both the shared empty
			// layout and the list and shows the separate mygive_no_bg_iv image instead.
			if(totalNumber ==0){
				no_data_layout.setVisibility(View.GONE);
				mygive_no_bg_iv.setVisibility(View.VISIBLE);
				onebookorderlistview.setVisibility(View.GONE);
				
			}
			//处理data中的数据
			if (giveResMessageList == null) {
				giveResMessageList = new ArrayList<GiveResMessage>();
			}
			// Records are still added and passed to the adapter after the empty-state switch.
			giveResMessageList.addAll(giveRes.getMessage());
			// 设置数据到Adapter
			((MyGiveAdapter) baseAdapter).setItems(giveResMessageList);
			onebookorderlistview.setProggressBarVisible(false);
		}
	}

}
