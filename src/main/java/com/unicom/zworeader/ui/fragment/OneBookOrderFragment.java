/*
 * Shows the user's single-book orders as a paged list fed by a SubListTask. init prepares the task
 * with charge type 2 and ten records per page. onCreateView fires the first request right after
 * the base class setup. Each later page is requested when the list view calls onPageChanging, as
 * long as canLoadData allows it. responseDate collects every returned page in one list, switches
 * between the list and an empty view based on the server total, and refreshes the adapter.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.ui.adapter.OneBookOrderAdapter;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubListTask;

/**
 * 单本书订购
 *
 */
public class OneBookOrderFragment  extends V3BaseFragment implements ListPageView.OnPageLoadListener{

	private static final String TAG = "OneBookOrderFragment";
	/**
	 * Number of the last requested page; 0 means none yet, because it is raised before each
	 * request.
	 */
	private int currentPage = 0;
	private final int PAGESIZE = 10;
	
	private View rootView;
	private LinearLayout no_data_layout;
	private View loadingLayout;
	private ImageView iv_no_data;
	private TextView tv_no_data;
	private ListPageView onebookorderlistview;
	private OneBookOrderAdapter oneBookOrderAdapter;
	private SubListTask subListReqBussiness;
	/**
	 * Starts at one page's worth so that canLoadData allows the first load; each response replaces
	 * it with the server's total.
	 */
	private int totalNumber = PAGESIZE;
	private List<SubListMessage> resultList = null;// 查询结果列表
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView has to be set before super.onCreateView, because findViewById reads from it.
		rootView = inflater.inflate(R.layout.bookorder_onebook_layout, container , false);
		super.onCreateView(inflater, container, savedInstanceState);
		// Uses subListReqBussiness, which only init creates, so init must have run by this point.
		requestOneBookOrder();
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	@Override
	protected void findViewById() {
		onebookorderlistview = (ListPageView) rootView.findViewById(R.id.onebookorderlistview);
		loadingLayout = rootView.findViewById(2131230942);
		oneBookOrderAdapter = new OneBookOrderAdapter(getActivity());
		onebookorderlistview.setAdapter(oneBookOrderAdapter);
		
		no_data_layout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
		iv_no_data = (ImageView) rootView.findViewById(R.id.iv_no_data);
		tv_no_data = (TextView) rootView.findViewById(R.id.tv_no_data);
	}

	@Override
	protected void setListener() {
		onebookorderlistview.setOnPageLoadListener(this);
	}

	@Override
	protected void init() {
		onebookorderlistview.setPageSize(PAGESIZE);
		// 初始化
		subListReqBussiness = new SubListTask(getActivity().getApplicationContext(),
				"responseDate", this);
		subListReqBussiness.setChargeType(2);
		// Ten records per page, matching the PAGESIZE that canLoadData uses.
		subListReqBussiness.setPageCount(10);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The arguments are only logged; the page to fetch comes from currentPage.
	 */
	@Override
	public void onPageChanging(int pageSize, int pageIndex) {
		LogUtil.i(TAG, "pageSize:" + pageSize);
		LogUtil.i(TAG, "pageIndex:" + pageIndex);
		onebookorderlistview.setProggressBarVisible(true);
		requestOneBookOrder();
	}
	private void requestOneBookOrder(){
		// Example: the first call asks for page 1, and the next one from onPageChanging asks for
		// page 2.
		currentPage++;
		LogUtil.i(TAG, "currentPage:" + currentPage);
		subListReqBussiness.setPageNum(currentPage);
		subListReqBussiness.execute();
	}
	/**
	 * Public method whose name matches the string given to the SubListTask in init; it appends the
	 * page, updates totalNumber and shows either the list or the empty view.
	 */
	public void responseDate(SubListRes res) {
		loadingLayout.setVisibility(View.GONE);
		onebookorderlistview.setProggressBarVisible(false);
		if (resultList == null) {
			resultList = new ArrayList<SubListMessage>();
		}
		resultList.addAll(res.getMessage());
		LogUtil.i(TAG, "currentPage:" + resultList);
		 totalNumber = res.getTotal();// 总数
		// A total of 0 shows the single-book empty icon and text and hides the list.
		if (totalNumber == 0) {
			no_data_layout.setVisibility(View.VISIBLE);
			iv_no_data.setImageResource(R.drawable.no_one_book_icon);
			tv_no_data.setText("亲~您暂无单本订购");
			onebookorderlistview.setVisibility(View.GONE);
		}else{
			onebookorderlistview.setVisibility(View.VISIBLE);
			no_data_layout.setVisibility(View.GONE);
		}
		oneBookOrderAdapter.setItems(resultList);
	}

	@Override
	public boolean canLoadData() {
		// Example: after page 2 with a total of 25, 20 < 25 allows page 3; after page 3, 30 is not
		// below 25, so loading stops.
		return currentPage*PAGESIZE < totalNumber;
	}

}
