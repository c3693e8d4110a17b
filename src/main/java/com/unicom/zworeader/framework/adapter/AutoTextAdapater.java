/*
 * Provides autocomplete suggestions from a list of strings. A case-insensitive substring filter
 * runs in AutoFilter. getFilter creates the filter once, copying the current items as its master
 * list. publishResults replaces mItems with the matches and stores the typed text as mPrefix.
 * getView then renders the part after a matching prefix inside a grey bold font tag. updateItems
 * refills mItems in place and also replaces the filter's master list.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.unicom.zworeader.R;

import java.util.ArrayList;
import java.util.List;

public class AutoTextAdapater extends BaseAdapter implements Filterable

{

	private Context mContext;

	List<String> mItems;

	String mPrefix;

	private AutoFilter mFilter;

	public AutoTextAdapater(Context context, String[] objects) {

		mContext = context;

	}

	public AutoTextAdapater(Context context, List<String> strings) {

		mItems = strings;

		mContext = context;

	}

	/**
	 * 更新数据项
	 * 
	 * @param datas
	 */

	public void updateItems(List<String> datas) {

		// Refills the same list object, so the list passed to the constructor changes too. The
		// view only redraws when a later filter pass publishes results.
		mItems.clear();

		mItems.addAll(datas);

		if (mFilter != null) {
			// The filter works from its own copy, so it has to be swapped as well or later
			// filtering would keep returning the old items.
			mFilter.oriList = new ArrayList<String>(datas);
		}

	}

	@Override
	public int getCount() {

		return mItems != null ? mItems.size() : 0;

	}

	@Override
	public Object getItem(int position) {

		return mItems.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public int getItemViewType(int position) {

		return 0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView label = (TextView) ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.simple_search_list_item, null);
		label.setPadding(15, 15, 15, 15);
		String labeltext = mItems.get(position);
		// mPrefix must already be set by a filter pass. Items not starting with it (ignoring case)
		// are shown plain. For
		// example, prefix "ab" with item "abc" shows "ab" plain followed by "c" in the font tag.
		if (labeltext.regionMatches(true, 0, mPrefix, 0, mPrefix.length())) {
			label.setText(Html.fromHtml(labeltext.substring(0, mPrefix.length())
					+ "<font color= '#333333' type='bold'>"
					+ labeltext.substring(mPrefix.length(), labeltext.length())
					+ "</font>"));
		} else {
			label.setText(labeltext);
		}
		return label;

	}

	@Override
	public int getViewTypeCount() {

		return 1;

	}

	@Override
	public boolean hasStableIds() {

		return false;

	}

	@Override
	public boolean isEmpty() {

		return getCount() == 0;

	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

		super.registerDataSetObserver(observer);

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		super.unregisterDataSetObserver(observer);

	}

	@Override
	public Filter getFilter() {
		if(mFilter==null){
			// Created on first request, copying whatever mItems holds at that moment as the master
			// list.
			mFilter = new AutoFilter(this, mItems);
		}
		return mFilter;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return true;

	}

	@Override
	public boolean isEnabled(int position) {

		return true;

	}

	static class AutoFilter extends Filter{
		
		final AutoTextAdapater adapter;

		// Replaced whole by AutoTextAdapater.updateItems, never changed in place.
		List<String> oriList;
		
		public AutoFilter(AutoTextAdapater adapter, List oriList){
			super();
			this.adapter = adapter;
			this.oriList = new ArrayList<String>(oriList);
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence filterText) {
			FilterResults results = new FilterResults();
			List<String> oriList = this.oriList;
			ArrayList<String> newList = new ArrayList<String>();
			// Null or empty text returns the whole master list object itself; publishResults
			// copies it before use.
			if(filterText!=null && filterText.length()>0){
				for (int i=0;i<oriList.size();i++) {
					String item = oriList.get(i);
					// Matching is by substring anywhere, ignoring case, so "bc" matches "ABCD".
					// Only items that also start with the text get the prefix split in getView.
					if (item.toLowerCase().contains(filterText.toString().toLowerCase())) {
						newList.add(item);
					}
				}
				results.values = newList;
				results.count = newList.size();
				
			}else{
				results.values = oriList;
				results.count = oriList.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// 先复制结果，避免 mItems 与结果共用同一个列表对象
			ArrayList<String> newList = new ArrayList<String>((List<String>) results.values);
			// A null constraint gives an empty prefix. The zero-length region match then succeeds,
			// and getView wraps the whole item in the font tag.
			adapter.mPrefix = (constraint==null) ? "" : constraint.toString();
			adapter.mItems.clear();
			adapter.mItems.addAll(newList);
			adapter.notifyDataSetChanged();
		}
		
	}
}
