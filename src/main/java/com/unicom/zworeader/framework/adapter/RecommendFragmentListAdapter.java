/*
 * Shows a list whose rows are prebuilt CatalogListItemViewBase objects, and each object builds its
 * own view. The view type of each row is that object's layout type. getView decides whether a row
 * shows its bottom divider by looking at the next row's layout type.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.CatalogListItemViewBase;

import java.util.List;

public class RecommendFragmentListAdapter extends BaseAdapter
{
	private final static String logTag = "RecommendFragmentListAdapter";
	private List<CatalogListItemViewBase> items;
	private Activity activity;
	
	public RecommendFragmentListAdapter(Activity activity)
	{
		this.activity = activity;
	}
	
	public void setItems(List<CatalogListItemViewBase> items)
	{
		LogUtil.d(logTag, "setData");
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return this.items == null ? 0 : this.items.size();
	}
	
	@Override
	public int getItemViewType(int position)
	{
		return this.items.get(position).getLayoutType();
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Android requires getItemViewType to return a value from 0 to getViewTypeCount()-1, so
		// every item's getLayoutType must lie from 0 to 9.
		return 10;
	}
	
	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CatalogListItemViewBase base = items.get(position);
		// The flag is reset to true first because the same item objects are bound again and may
		// still hold false from an earlier call.
		base.showBottomLine(true);
		// The divider is hidden when the next item has layout type 0. For example, if row 3 is
		// followed by a type-0 row, row 3 has no bottom line. The last row always keeps its line.
		if (position < items.size() - 1 && items.get(position + 1).getLayoutType() == 0)
		{
			base.showBottomLine(false);
		}
		return base.getView(position, this.activity, convertView);
	}

}
