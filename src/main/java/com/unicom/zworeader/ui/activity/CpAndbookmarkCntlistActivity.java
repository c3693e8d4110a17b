/*
 * Lists books for a content mark or provider index passed in the Intent, fetched one page at a
 * time. init reads the extras, sets the title and adapter and requests page 1. Each
 * BookListBusiness request is built with the string "updateDate", matching the public method
 * below, which appends the returned page to resultList and stores the reported total. When the
 * ListPageView asks for more, onPageChanging requests the next page, and canLoadData allows it
 * only while currentPage times PAGESIZE is below that total.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.BookInfo;
import com.unicom.zworeader.model.entity.BookInfoPageContainer;
import com.unicom.zworeader.ui.adapter.CpAndBookMarkCntpAdapter;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookListBusiness;

public class CpAndbookmarkCntlistActivity extends SwipeBackActivity implements OnPageLoadListener {
	private static final String TAG = "CpAndbookmarkCntlistActivity";
	private Button top_back;
	private TextView top_title;
	private ListPageView cpAndbookmarkCnt_listview = null;
	private BookListBusiness cpAndbookmarkCntlistBusiness = null;
	private String cntmark;
	private String cpindex;
	private String catid;
	private String title;
	private CpAndBookMarkCntpAdapter cpAndBookMarkCntpAdapter = null;
	/**
	 * Number of the page last requested; 0 before the first request and raised before each new
	 * one.
	 */
	private int currentPage = 0;
	private final int PAGESIZE = 10;
	/**
	 * Starts at PAGESIZE, so before any request 0 * 10 < 10 and loading is allowed; updateDate
	 * replaces it with the real total.
	 */
	private int totalNumber = PAGESIZE;
	private View progressbar_ll;
	/**
	 * Holds every page received so far; the adapter is always given the whole list.
	 */
	private ArrayList<BookInfo> resultList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cp_bookmark_cnt_list);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		cpAndbookmarkCnt_listview = (ListPageView) findViewById(R.id.cpAndbookmarkCnt_listview);
		top_back = (Button) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		progressbar_ll = findViewById(R.id.progressbar_ll);
	}
	
	@Override
	protected void setListener() {
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		cpAndbookmarkCnt_listview.setOnPageLoadListener(this);
	}
	
	@Override
	protected void init() {
		getDataFromIntent();
		// A missing title is shown as an empty string.
		if (title == null) {
			title = "";
		} 
		top_title.setText(title);
		cpAndBookMarkCntpAdapter = new CpAndBookMarkCntpAdapter(this, catid);
		cpAndbookmarkCnt_listview.setAdapter(cpAndBookMarkCntpAdapter);
		requestBookInfoBusiness();
	}
	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	final void back() {
		finish();
	}

	private void getDataFromIntent() {
		// With no extras at all, cntmark, cpindex, title and catid all stay null.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			cntmark = bd.getString("cntmark");
			cpindex = bd.getString("cpindex");
			title = bd.getString("title");
			// The catid handed to the adapter depends only on whether cntmark is present.
			if (cntmark != null) {
				catid = "06111808";
			} else {
				catid = "06111807";
			}
		}
	}
	
	public void requestBookInfoBusiness() {
		// Increments first, so the first call asks for page 1.
		currentPage++;
		cpAndbookmarkCntlistBusiness = new BookListBusiness(this, "updateDate", this);
		cpAndbookmarkCntlistBusiness.setCntMark(cntmark);
		cpAndbookmarkCntlistBusiness.setCpIndex(cpindex);
		cpAndbookmarkCntlistBusiness.setCurPage(PAGESIZE);
		cpAndbookmarkCntlistBusiness.setCurPage(currentPage);
		cpAndbookmarkCntlistBusiness.execute();
	}
	
	public void updateDate(BookInfoPageContainer msgcontainer) {
		List<BookInfo> list = msgcontainer.getCurrentBookInfoList();
		int total = msgcontainer.getTotal();
		progressbar_ll.setVisibility(View.GONE);
		cpAndbookmarkCnt_listview.setProggressBarVisible(false);

		if(resultList == null){
			resultList = new ArrayList<BookInfo>();
		}
		// Pages are appended, so the list grows with each response; an empty page adds nothing.
		resultList.addAll(list);
		
		LogUtil.i(TAG, "currentPage:" + resultList);
		
		// The latest response's total overwrites the earlier one and drives canLoadData.
		totalNumber = total;
		cpAndBookMarkCntpAdapter.setBookList(resultList);
	}
	
	@Override
	public void onPageChanging(int pageSize, int pageIndex) {
		LogUtil.i(TAG, "pageSize:" + pageSize);
		LogUtil.i(TAG, "pageIndex:" + pageIndex);
		cpAndbookmarkCnt_listview.setProggressBarVisible(true);
		requestBookInfoBusiness();
	}
	
	@Override
	public boolean canLoadData() {
		// With a total of 25: after page 2, 20 < 25 allows more; after page 3, 30 < 25 stops
		// loading.
		if (currentPage * PAGESIZE < totalNumber) {
			return true;
		} else {
			return false;
		}
	}
}
