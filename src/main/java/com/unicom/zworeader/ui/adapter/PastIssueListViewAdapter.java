/*
 * Lays out past issues in a grid of columnCount cells per list row, showing at most three rows.
 * Each row view holds one ViewHolder per cell, found through generated ids
 * past_issue_listview_item_sub_1, _2 and so on in the UI package. getView maps the row position to
 * a slice of the item list, hides cells with no item, and labels each cell with the part of the
 * issue name from its last "(" onward. Tapping a cell opens the book detail screen for a result,
 * using requestCode parsed as an int.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.PastIssueLeftMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkUtil;

@SuppressWarnings("resource")
public class PastIssueListViewAdapter extends ZBaseAdapter
{
    Activity activity;

    private LayoutInflater inflater;

    private List<PastIssueLeftMessage> items;

    /**
     * Cells per list row; it drives the row count in getCount, the number of holders built per row
     * and the slice start in getView.
     */
    private int columnCount = 2;

    /**
     * Must be an integer string; it is parsed each time a cell is tapped, and Integer.parseInt
     * throws NumberFormatException on anything else.
     */
    String requestCode;

    private static final String TAG = "PastIssueListViewAdapter";

    public PastIssueListViewAdapter(Activity m, String requestCode)
    {
        activity = m;
        inflater = LayoutInflater.from(activity);
        this.requestCode = requestCode;
    }

    /**
     * Returns the rows needed to fit the items, capped at 3. For example, 5 items give (5-1)/2+1 =
     * 3 rows, 4 give 2 and 1 gives 1, while 7 or more still give 3, so items past the sixth are
     * not shown.
     */
    public int getCount()
    {
        if (null != items && items.size() != 0)
        {
            return items != null ? ((items.size() <= 6) ? ((items.size() - 1) / columnCount + 1) : 3) : 0;
        }
        else
        {
            return 0;
        }
    }

    public void setItems(List<PastIssueLeftMessage> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returns the row position itself, not an item.
     */
    public Object getItem(int postion)
    {
        return postion;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LogUtil.d(TAG, "getView start ");
        List<ViewHolder> holderList;
        if (convertView == null)
        {
            // Builds one holder per cell and stores the whole holder list as the row's tag; the
            // cell ids are resolved by name at run time through getIdentifier.
            holderList = new ArrayList<ViewHolder>();
            convertView = LayoutInflater.from(activity).inflate(R.layout.past_issue_listview_item, null);
            for (int i = 0; i < columnCount; i++)
            {
                int subId = activity.getResources().getIdentifier("past_issue_listview_item_sub_" + (i + 1), "id",
                        WoConfiguration.getInstance().getUiPackage());
                LogUtil.d(TAG, "getView, subId:" + subId);
                ViewHolder holder = new ViewHolder();
                holder.subView = convertView.findViewById(subId);
                holder.mtvewIssueName = (TextView) holder.subView.findViewById(R.id.issueName_Tv);
                holderList.add(holder);
            }

            convertView.setTag(holderList);
        }
        else
        {
            holderList = (List<ViewHolder>) convertView.getTag();
        }
        // Row position selects items startPos through startPos+columnCount-1; for example, row 1
        // with 2 columns shows items 2 and 3.
        int startPos = position * columnCount;
        int itemCount = items.size();
        if (startPos < itemCount)
        {
            for (int i = 0; i < columnCount; i++)
            {
                ViewHolder holder = holderList.get(i);
                // Each cell is first made invisible so a recycled row keeps no stale cell;
                // INVISIBLE keeps the cell's space, so the columns stay aligned.
                holder.subView.setVisibility(View.INVISIBLE);

                // 不是足够列表项隐藏掉
                if (startPos + i < itemCount)
                {
                	 final PastIssueLeftMessage message = items.get(startPos + i);
                    holder.subView.setVisibility(View.VISIBLE);
                    String issueName = message.getCntname();
                    // The index is found in the normalized name but used to cut the raw name. For
                    // example, "Issue(12)" is shown as "(12)". A name with no "(", or with "(" as
                    // its first character, is shown in full.
                    int index = BookMarkUtil.normalize(issueName).lastIndexOf("(");
                    if (index > 0)
                    {
                        issueName = issueName.substring(index, issueName.length());
                        holder.mtvewIssueName.setText(issueName);
                    }
                    else
                    {
                        holder.mtvewIssueName.setText(issueName);
                    }

                    holder.subView.setOnClickListener(new View.OnClickListener()
                    {

                        public void onClick(View v)
                        {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The content type is sent under the catindex key.
                            bundle.putString("catindex", message.getCnttype());
                            bundle.putString("productpkgindex", message.getProductpkgindex());
                            bundle.putString("cntindex", message.getCntindex());
                            intent.putExtras(bundle);
                            intent.setClass(activity, com.unicom.zworeader.ui.ZBookDetailActivity.class);
                            // startActivityForResult lets the host activity receive a result
                            // tagged with requestCode.
                            activity.startActivityForResult(intent, Integer.parseInt(requestCode));
                        }
                    });
                }
            }
            LogUtil.d(TAG, "getView end ");
            return convertView;
        }
        else
        {
            // When startPos is past the end of the list, the row is returned without rebinding.
            return convertView;
        }

    }

    static class ViewHolder
    {
        TextView mtvewIssueName;

        public View subView;
    }
}
