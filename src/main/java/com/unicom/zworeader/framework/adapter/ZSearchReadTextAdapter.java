/*
 * Lists the results of an in-book text search. setResults supplies the result list and the keyword
 * together. getView builds each row's snippet from the reader app's current book model and view
 * and highlights the keyword. A tap moves the reader to that result and then finishes the search
 * activity.
 */
package com.unicom.zworeader.framework.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.view.ZSearchReadTextActivity;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextParagraphCursor;

import java.util.ArrayList;

import unnamed.PageProgressInfo;
import unnamed.ReaderViewController;
import unnamed.SearchResult;

public class ZSearchReadTextAdapter extends BaseAdapter {
	ZSearchReadTextActivity activity;
	private LayoutInflater inflater;
	private String keyword;
	private ArrayList<SearchResult> results;
	public ZSearchReadTextAdapter(ZSearchReadTextActivity activity){
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	public void setResults(ArrayList<SearchResult> results, String keyword) {
		this.results = results;
		this.keyword = keyword;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(results != null){
			return results.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a SearchResult.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ZSearchReadTextViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zsearch_item, null);
			holder = new ZSearchReadTextViewHolder();
			holder.searchChapterNum = (TextView) convertView.findViewById(R.id.search_chapter_num);
			holder.searchResult = (TextView) convertView.findViewById(R.id.search_result);
			convertView.setTag(holder);
		} else {
			holder = (ZSearchReadTextViewHolder) convertView.getTag();
		}
		final ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
		final SearchResult mark = results.get(i);
		// The paragraph cursor at the result's paragraphIndex feeds Bookmark.buildSnippet with a
		// limit of 200; spaces are stripped and each keyword occurrence is wrapped in a font tag,
		// which Html.fromHtml renders as coloured text.
		final ZLTextParagraphCursor cursor = ZLTextParagraphCursor.create(
				app.bookModel.getModel(), app.view, mark.paragraphIndex);
		String snippet = Bookmark.buildSnippet(new PageProgressInfo(cursor), 200).replace(" ", "");
		String tag = "<font color=0x259be6 >"+keyword+"</font>";
		String text = snippet.replace(keyword, tag);
		
		// Rows are labelled by one-based paragraph number: paragraphIndex 0 shows 第1段.
		holder.searchChapterNum.setText("第"+(mark.paragraphIndex+1)+"段");
		holder.searchResult.setText(Html.fromHtml(text));
		
		convertView.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Unless the animation is browse, the action handler jumps straight to the mark.
				// In browse mode with scrolling disabled, the position is scaled against the text
				// length up to half the paragraph count: with caseoffset 1000, charOffset 20,
				// scroll height 5000 and halfheight 4000 it becomes 1020*5000/4000 = 1275. The
				// long cast keeps the product from overflowing int. In browse mode with scrolling
				// enabled neither branch runs, but the activity still finishes.
				if (ScrollingPreferences.getInstance().animation
						.getValue() != ZLView.Animation.browse) {
					app.getActionHandler().gotoMark(mark);
				} else if (!ScrollingPreferences.getInstance().isEnabled()) {
					final ReaderViewController viewController = ReaderViewController.getInstance();
					int charoff = mark.paragraphIndex;
					int halfcharcount = app.view.getModel().getParagraphCount();
					halfcharcount = halfcharcount/2;
					int halfheight = app.view.getModel().getTextLength(halfcharcount);
					int caseoffset = app.view.getModel().getTextLength(charoff);
					viewController.setScrollPosition((int) ((long) (caseoffset+mark.charOffset)*viewController.getScrollHeight()/halfheight));
				}
				activity.finish();
			}
		});
		return convertView;
	}
	

}
