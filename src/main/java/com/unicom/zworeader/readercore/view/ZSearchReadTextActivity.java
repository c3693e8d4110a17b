/*
 * Full-screen search over the current book's text. On creation it binds the widgets and, if a
 * search pattern is saved, runs that search at once. handleSearch calls the text view's search,
 * keeps one result per run of equal paragraphIndex, and either hands every result to the adapter
 * or feeds them in LOUND_COUNT chunks through setAdapterData. The ListPageView calls
 * onPageChanging for the next chunk and canLoadData to ask whether more remain. searchResults
 * holds the filtered list, and everySearchResults the part of it loaded so far.
 */
package com.unicom.zworeader.readercore.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZSearchReadTextAdapter;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.widget.ListPageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.SearchResult;
import unnamed.StringUtil;

public class ZSearchReadTextActivity extends Activity implements
		OnClickListener,ListPageView.OnPageLoadListener {
	/**
	 * Page size for the list: 20 results per load.
	 */
	private final int LOUND_COUNT = 20;
	ArrayList<SearchResult> everySearchResults = new ArrayList<SearchResult>();
	ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
	private RelativeLayout noResultRl;
	private TextView noResultTextView;

	private EditText searchtext;
	private Button searchtextbt;
	private ListPageView searchResultListPageView;
	private ImageView search_clearBtn;
	private ZWoReaderApp zWoReaderApp;
	private String searchContext;
	private int totalSearchSize = 0;// 当前搜索的到的结果集总大小。
	
	private ZSearchReadTextAdapter zSearchReadTextAdapter;

	private boolean isCanloadData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.z_search_read_text_activity);
		bindWidget();//绑定实例对象
		initData();
	}

	private void bindWidget() {
		zSearchReadTextAdapter = new ZSearchReadTextAdapter(this);
		noResultRl = (RelativeLayout) findViewById(R.id.noResultRl);
		noResultTextView = (TextView) findViewById(R.id.nosearchResultTextView_id);
		searchtext = (EditText) findViewById(R.id.etContent);
		searchtextbt = (Button) findViewById(R.id.searchbt);
		searchResultListPageView = (com.unicom.zworeader.widget.ListPageView) findViewById(R.id.searchResultListPageView);
		searchResultListPageView.setDivider(getResources().getDrawable(R.drawable.share_dash_line));
		searchResultListPageView.setPageSize(LOUND_COUNT);
		searchResultListPageView.setOnPageLoadListener(this);
		// Replaces the fast-scroll thumb through private AbsListView fields. If any lookup fails,
		// the default thumb is kept.
		try {
			// 修改快速滚动条的样式
			Field fileld = AbsListView.class.getDeclaredField("mFastScroller");
			fileld.setAccessible(true);
			Object obj = fileld.get(searchResultListPageView);
			fileld = fileld.getType().getDeclaredField("mThumbDrawable");
			fileld.setAccessible(true);
			Drawable oldDrawable = (Drawable) fileld.get(obj);
			fileld.set(obj, getResources().getDrawable(
					R.drawable.book_list_fast_scroll_thumb_def));
		} catch (Exception e) {
			e.printStackTrace();
		}
		searchResultListPageView.setAdapter(zSearchReadTextAdapter);
		search_clearBtn = (ImageView) findViewById(R.id.search_clearBtn);
		searchtextbt.setOnClickListener(this);
		search_clearBtn.setOnClickListener(this);

	}

	/**
	 * Reuses the pattern stored by the last search, so reopening the screen repeats that search.
	 */
	private void initData() {
		zWoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();

		String searchpattern = zWoReaderApp.searchPatternOption.getValue();
		searchContext=searchpattern;
		if (!StringUtil.isEmpty(searchContext)) {
			searchtext.setText(searchContext);
			handleSearch(searchpattern);
		} 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clearBtn:
			// Clearing also empties the saved pattern and the highlighted find results in the text
			// view.
			searchtext.setText("");
			zWoReaderApp.searchPatternOption.setValue("");
			zWoReaderApp.getTextView().clearFindResults();

			break;
		case R.id.searchbt:
			 searchContext = searchtext.getText().toString();
			if ("".equals(searchContext.trim()) || searchContext == null) {
				Toast.makeText(this, "您好，关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				handleSearch(searchContext);
				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;

		}
	}

	/**
	 * Resets both lists and the adapter before searching, so results never mix across searches.
	 */
	private void handleSearch(String searchText) {
		searchResults.clear();
		everySearchResults.clear();
		zSearchReadTextAdapter.setResults(null, searchText);
		zWoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
		// When getWidgetState returns false, the active popup is hidden and previous find results
		// are cleared first.
		if (!zWoReaderApp.getTextView().getWidgetState()) {
			ZLApplication.getInstance().hideActivePopup();
			zWoReaderApp.getTextView().clearFindResults();

		}

		zWoReaderApp.searchPatternOption.setValue(searchText);
		ArrayList<SearchResult> searchResultsBean = null;
		searchResultsBean = zWoReaderApp.getTextView().search(searchText,
				true, false, false, false);
		if (searchResultsBean != null && searchResultsBean.size() > 0) {
			noResultRl.setVisibility(View.GONE);
			searchResults.add(searchResultsBean.get(0));
			// 相邻结果的 paragraphIndex 相同时只保留第一个
			for (int i = 1; i < searchResultsBean.size(); ++i) {
				if (searchResultsBean.get(i).paragraphIndex != searchResultsBean.get(i - 1).paragraphIndex) {
					searchResults.add(searchResultsBean.get(i));
				}
			}
			totalSearchSize = searchResults.size();
			if (searchResults != null && totalSearchSize > 0) {
				// With 15 results all are shown and paging is off. With 45, the first 20 are
				// loaded and paging is turned on.
				if(totalSearchSize<=LOUND_COUNT){
					zSearchReadTextAdapter.setResults(searchResults, searchText);
					isCanloadData=false;
				}else{
					setAdapterData();
					isCanloadData=true;
				}
				
			} 

		} else {
			noResultRl.setVisibility(View.VISIBLE);
			// searchText 超过多少字显示 ...
			String searchString=searchText;
			// Search text longer than 20 characters is cut to its first 20 characters plus "...".
			if (searchText.length() > 20) {
				String start=searchText.substring(0,20);
				searchString=start+"...";
			}
			noResultTextView.setText("悲剧了~\n没有搜索到\"" + searchString + "\"相关的内容");
		}
	}

	/**
	 * 为适配器设置数据
	 */
	final void setAdapterData() {
		// total is the adapter's current count, which is taken as the number already loaded.
		// Example with 45 results: at total 20, 40 < 45, so indices 20–39 are added. At total 40,
		// 60 is not below 45, so indices 40–44 are added.
		int total = zSearchReadTextAdapter.getCount();
		if (total + LOUND_COUNT < totalSearchSize) {
			for (int i = total; i < total + LOUND_COUNT; i++) {
				everySearchResults.add(searchResults.get(i));
			}
			
		} else {
			
			for (int i = total; i < totalSearchSize; i++) {
				everySearchResults.add(searchResults.get(i));
			}
		}
		searchResultListPageView.setProggressBarVisible(false);
		zSearchReadTextAdapter.setResults(everySearchResults, searchContext);
	}

	@Override
	public void onPageChanging(int total, int listViewSize) {
		searchResultListPageView.setProggressBarVisible(true);
		// The next chunk is added after a 500 ms delay while the progress bar shows.
		// setAdapterData hides the bar again.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				setAdapterData();
			}
		}, 500);

		// Example: with 45 results, pageCount is 2 and the remainder is non-zero, so loading stops
		// once listViewSize is 2. With 40 results, the remainder is zero, so loading stops once
		// listViewSize is 1.
		int pageCount = totalSearchSize / LOUND_COUNT;
		if (totalSearchSize % LOUND_COUNT == 0) {
			if (pageCount == listViewSize + 1) {
				isCanloadData = false;
			} else {
				isCanloadData = true;
			}
		} else if ((totalSearchSize % LOUND_COUNT) != 0) {
			if (pageCount == listViewSize) {
				isCanloadData = false;
			} else {
				isCanloadData = true;
			}
		}
	}

	@Override
	public boolean canLoadData() {
		// Read by ListPageView to decide whether to request another page.
		return isCanloadData;
	}

}
