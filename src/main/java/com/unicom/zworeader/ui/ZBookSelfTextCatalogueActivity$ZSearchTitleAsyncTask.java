package com.unicom.zworeader.ui;

import android.os.AsyncTask;
import android.view.View;

import com.unicom.zworeader.framework.adapter.BookSelfTextCatalogueAdapter;
import com.unicom.zworeader.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;

import unnamed.SearchResult;

/**
 * 此类描述的是：异步搜索目录
 */
public class ZBookSelfTextCatalogueActivity$ZSearchTitleAsyncTask extends AsyncTask<Object, Object, Object> {

	private ArrayList<SearchResult> myMarks = new ArrayList<SearchResult>();
	private BookSelfTextCatalogueAdapter chapterlistAdapter;

	public ZBookSelfTextCatalogueActivity$ZSearchTitleAsyncTask(ZBookSelfTextCatalogueActivity activity,
			BookSelfTextCatalogueAdapter chapterlistAdapter) {
		super();
		this.activity = activity;
		this.chapterlistAdapter = chapterlistAdapter;
	}

	final ZBookSelfTextCatalogueActivity activity;

	long t1 = 0;

	@Override
	protected Object doInBackground(Object... params) {
		// Runs on a worker thread and touches no views. myMarks becomes the activity's own
		// zlTextMarks list.
		myMarks = activity.searchAllTitle();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Runs on the main thread after the search, so the views can be updated here.
		activity.progressbar.setVisibility(View.GONE);
		if (myMarks.size() > 0) {
			activity.nocatalogue.setVisibility(View.GONE);
			// The adapter is attached only when at least one chapter was found. Otherwise only the
			// "no catalogue" text shows.
			activity.catelogue_items.setAdapter(chapterlistAdapter);
			LogUtil.d("章节总数", "myMarks = " + myMarks.size());
			activity.total_chapter.setText("本书共" + myMarks.size() + "章");
			activity.sortBtn.setVisibility(View.VISIBLE);
		} else {
			activity.nocatalogue.setVisibility(View.VISIBLE);
			activity.nocatalogue.setText("对不起，获取不到目录信息。");
		}
		long t2 = new Date().getTime();
		LogUtil.d("tag", "加载后" + t2);
		LogUtil.d("tag", "加载时间" + (t2 - t1));
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// Set here so onPostExecute can log the elapsed milliseconds.
		t1 = new Date().getTime();
		LogUtil.d("tag", "加载前" + t1);
		activity.sortBtn.setVisibility(View.GONE);
		activity.progressbar.setVisibility(View.VISIBLE);
	}

}
