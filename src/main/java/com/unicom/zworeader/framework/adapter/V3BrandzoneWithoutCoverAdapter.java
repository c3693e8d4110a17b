/*
 * Lists the entries of a brand zone's content list, starting at the fourth entry. Each row shows
 * the content name and a divider that is hidden on the last row. Rows are recycled through a
 * ViewHolder stored as the view's tag. A click opens ZBookDetailActivity with the entry's cntindex
 * and cntid.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.BrandZoneMessage;
import com.unicom.zworeader.model.response.V3BrandZoneContent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

public class V3BrandzoneWithoutCoverAdapter extends ZBaseAdapter
{
    /**更新时间字符串 更新时间：*/
    private static final String updateTimeLabel = "更新时间：";
    
    public static final String DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    
    private static final String statusFull = "全本";
    private static final String statusSerializing = "连载中";
	private static final String statusFinished="连载完结";
    
    /**作者*/
    private static final String authorLabel = "作者：";
    /**类别*/
    private static final String categoryLabel = "类别：";
    /**最新章节*/
    private static final String latestChapterLabel = "最新章节：";
    /**
     * The offset between list positions and content indices: position 0 shows content entry 3. For
     * example, 5 entries give 2 rows, which show entries 3 and 4.
     */
    private static final int headerCount = 3;
    Activity activity;
    private BrandZoneMessage brandZone;
    private LayoutInflater inflater;
    
    public V3BrandzoneWithoutCoverAdapter(Activity activity)
    {
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
    }
    
    /**
     * @function set brandzone data
     * @param brandZone
     */
    public void setBrandZone(BrandZoneMessage brandZone)
    {
        this.brandZone = brandZone;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        // the first headerCount entries of the content list are skipped
        return this.brandZone != null ? Math.max(0, this.brandZone.getContentlist().size() - headerCount) : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.brandZone.getContentlist().get(position + headerCount);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final V3BrandZoneContent content = this.brandZone.getContentlist().get(position + headerCount);
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as a tag, so inflation and the view
        // lookups happen only for new rows.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.book_store_jingxuan_lv_login_activity_item, null);
            holder = new ViewHolder(this);
            holder.cntname = (TextView)convertView.findViewById(R.id.book_store_jingxuan_cntname_item_fragment);
            holder.line = (ImageView)convertView.findViewById(R.id.line_logo_list_item_fragment);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // The divider is reset to visible because a recycled view may have been the last row
        // before, with its line hidden.
        holder.line.setVisibility(View.VISIBLE);	
        String cntname = content.getCNTNAME();
        holder.cntname.setText(cntname);
        
        if (getCount() > 0)
        {
            if (position == getCount() - 1)
            {
                holder.line.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every bind, so a click on a recycled row opens the content
        // that is currently bound to it.
        convertView.setBackgroundResource(R.drawable.a_book_market);
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cntindex", content.getCNTINDEX());
                bundle.putString("catid", content.getCNTID());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    
    /**
     * Maps finish status 1, 2 and 3 to the full, serializing and finished labels; any other value
     * gives an empty string.
     */
    private String getStatusText(int finishStatus)
    {
        String statusText = "";
        switch (finishStatus)
        {
            case 1:
                statusText = statusFull;
                break;
            case 2:
                statusText = statusSerializing;
                break;
            case 3:
                statusText = statusFinished;
                break;
            default:
                break;
        }
        return statusText;
    }
    
    /**
     * Caches the row's name text and divider so that recycled rows skip findViewById.
     */
    static final class ViewHolder
    {
        private final V3BrandzoneWithoutCoverAdapter adapter;
        ViewHolder(V3BrandzoneWithoutCoverAdapter adapter)
        {
            this.adapter = adapter;
        }
        
        /**品牌区名字 进而书名*/
        public TextView cntname;
        /**分割线*/
        public ImageView line;
    }
    
}
