package com.unicom.zworeader.framework.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches items by case-insensitive substring against the list it was given.
 */
class AutoTextAdapater$AutoFilter extends Filter{
		
		final AutoTextAdapater adapter;

		// Replaced whole by AutoTextAdapater.updateItems, never changed in place.
		List<String> oriList;
		
		public AutoTextAdapater$AutoFilter(AutoTextAdapater adapter, List oriList){
			super();
			this.adapter = adapter;
			this.oriList = new ArrayList<String>(oriList);
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence filterText) {
			FilterResults results = new FilterResults();
			List<String> oriList = this.oriList;
			ArrayList<String> newList = new ArrayList<String>();
			// Null or empty text returns that same list object uncopied, which is why
			// publishResults copies the results before clearing.
			if(filterText!=null && filterText.length()>0){
				for (int i=0;i<oriList.size();i++) {
					String item = oriList.get(i);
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
			// A null constraint becomes an empty prefix.
			adapter.mPrefix = (constraint==null) ? "" : constraint.toString();
			adapter.mItems.clear();
			adapter.mItems.addAll(newList);
			adapter.notifyDataSetChanged();
		}
		
	}
