/*
 * Binds read-history entries to list rows, each showing a chapter title, an optional author and a
 * last-read time. The title joins the content name with the volume and chapter numbers. Rows
 * alternate between two border backgrounds by position. Tapping a row builds a WordsdetailReq for
 * that entry's chapter and passes it, with the entry's indices, to the owning
 * ZmyreadhistoryActivity's detailRequest. Until setHistoryList is called, getCount is zero.
 */
package com.unicom.zworeader.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.ui.ZmyreadhistoryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonspaceReadHistoryAdapter extends ZBaseAdapter
{

    /**
     * This holds the caller's list reference and is replaced as a whole by setHistoryList.
     */
    List<ReadhistoryListMessage> historyList;

    public List<ReadhistoryListMessage> getHistoryList()
    {
        return historyList;
    }

    public void setHistoryList(List<ReadhistoryListMessage> historyList)
    {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    /**
     * The field is typed as ZmyreadhistoryActivity rather than a plain context because row clicks
     * call its detailRequest.
     */
    ZmyreadhistoryActivity activity;

    LayoutInflater inflater;

    public PersonspaceReadHistoryAdapter(ZmyreadhistoryActivity ac)
    {
        this.activity = ac;
        inflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount()
    {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.gridview_booklibrary3, null);
            holder = new ViewHolder();

            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.rly_bg);
            holder.bookTitle = (TextView) convertView.findViewById(R.id.txt_name);
            holder.bookAuthor = (TextView) convertView.findViewById(R.id.txt_time);
            holder.lastread = (TextView) convertView.findViewById(R.id.txt_time1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions such as 0 and 2 get mycollect_border_drawable, and odd positions get the
        // second drawable. The background is set on every bind because a recycled row may carry
        // the other one.
        if (position % 2 == 0)
        {
            holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.mycollect_border_drawable);
        }
        else
        {
            holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.mycollect_border_drawable2);
        }

        final ReadhistoryListMessage message = historyList.get(position);
        String strTitle = message.getCntname();
        // A volume of "0" is left out. For example, name X, volume "2" and chapter "5" give
        // X第2卷第5章, while volume "0" gives X第5章.
        if (!message.getVolumeseno().equals("0"))
        {
            strTitle = strTitle + "第" + message.getVolumeseno() + "卷";
        }
        strTitle = strTitle + "第" + message.getChapterseno() + "章";
        holder.bookTitle.setText(strTitle);
        // A literal "null" string is treated the same as a missing author. GONE removes the view
        // from the layout, and the else branch restores VISIBLE on recycled rows.
        if (message.getAuthorname() == null || message.getAuthorname().trim().length() == 0
                || message.getAuthorname().equals("null"))
        {
            holder.bookAuthor.setVisibility(View.GONE);
        }
        else
        {
            holder.bookAuthor.setVisibility(View.VISIBLE);
            holder.bookAuthor.setText("作者 : " + message.getAuthorname());
        }

        // createtime is expected as 14 digits, year through second, and is redisplayed as
        // yyyy-MM-dd HH:mm:ss. If parsing fails, lastread is cleared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String createtime = message.getCreatetime();
        Date readTime = null;
        try
        {
            readTime = simpleDateFormat.parse(createtime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(readTime!=null){
            holder.lastread.setText(simpleDateFormat1.format(readTime));
        }
        else
        {
            holder.lastread.setText("");
        }
        // The click sends fixed values "1" and "0" for the chapter flag and chapter type. It reads
        // the user id from ServiceCtrl.loginRes, so a login response must already be present.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                WordsdetailReq req = new WordsdetailReq();
                req.setSource(Correspond.sourceId);
                req.setChapterallindex(message.getChapterindex());
                req.setCharpterflag("1");
                req.setChaptertype("0");
                req.setCnttypeflag(message.getCnttype());
                req.setCntindex(message.getCntindex());
                req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
                req.setVolumeallindex(message.getVolumeindex());
                activity.detailRequest(message.getCntindex(), message.getProductpkgindex(), message.getChapterindex(), message
                        .getChapterseno(), req);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, set once when the row is inflated.
     */
    public final class ViewHolder
    {

        public LinearLayout bookcity_item_mainbg;

        public TextView bookTitle;

        public TextView bookAuthor;

        public TextView lastread;

    }

}
