package com.unicom.zworeader.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.ui.activity.H5RankListFragment;

import java.util.List;

/**
 * 封装图书排行榜Hander对象.
 */
class H5RankSortFragment$MyHandler extends Handler {
	/**
	 * Holds a strong reference to the fragment, and messages touch its views directly.
	 */
	final H5RankSortFragment fragment;
	H5RankSortFragment$MyHandler(H5RankSortFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		LogUtil.d("V3RankSortFragment", "handmessage msg:");
		switch (msg.what) {
		case 0:// v3rankSort数据
			// Any exception here, such as views no longer being there, is logged and the message
			// is dropped.
			try {
				fragment.rankAdapter.setItems((List<V3RankSort2Message>)msg.obj,H5RankListFragment.catid);
				fragment.rank_sort_listview.setVisibility(View.VISIBLE);
				fragment.progress_bar.setVisibility(View.GONE);
				LogUtil.d("V3RankBookFragment", "onView");
				if (msg.obj == null) {
					if(fragment.isFirstRequested){
						fragment.no_data.setVisibility(View.VISIBLE);
						fragment.progress_bar.setVisibility(View.GONE);
						fragment.no_data.setText("暂无数据");
						fragment.rank_sort_listview.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				LogUtil.e("V3RankSortFragment", "Don't worry, RankBookFragment HandleMessage getView is null");
			}
			break;
	}
	};
}
