/*
 * Feeds a list view with notice messages and handles what happens when a row is tapped or
 * long-pressed. Each row uses one of two layouts, chosen by getItemViewType: a row whose image URL
 * is not blank gets the image layout, and any other row gets the text-only layout. getView fills
 * in the title, time and content, and marks unread titles with an inline icon drawn through
 * createImageGetter. A tap opens a screen that depends on the link type. A long press, once
 * confirmed, deletes the notice from storage and from noticeList. Until setNoticeList is called,
 * getCount reports zero rows.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.NoticeMessageDao;
import unnamed.StoragePaths;

/**
 * 我的通知
 * 
 */
public class MynoticeAdapter extends BaseAdapter
{

    /**
     * This is the caller's own list, not a copy. The delete handler removes entries from it
     * directly, so the caller sees those removals.
     */
    List<NoticeMessage> noticeList;

    Activity activity;

    private LayoutInflater inflater;

    /**
     * The activity is the context for inflating rows, loading images, building dialogs and
     * starting screens.
     */
    public MynoticeAdapter(Activity ac)
    {
        activity = ac;
        inflater = LayoutInflater.from(activity);
    }

    public void setNoticeList(List<NoticeMessage> list) {
        this.noticeList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        // A null list gives zero rows, so the list view asks for no positions before setNoticeList
        // is called.
        return noticeList != null ? noticeList.size() :0 ;
    }

    /**
     * 获取消息类型 0为带图案的通知，1为文字通知
     */
    @Override
    public int getItemViewType(int position)
    {

        // Because of the trim, a URL made only of spaces counts as no image. For example, "  "
        // trims to length 0, so the row becomes IMVT_TO_MSG and uses the text-only layout.
        NoticeMessage mdata = noticeList.get(position);
        int type;
        if (mdata.getImageurl() == null || mdata.getImageurl().trim().length() <= 0)
        {
            type = IMsgViewType.IMVT_TO_MSG;
        }
        else
        {
            type = IMsgViewType.IMVT_COM_MSG;
        }
        return type;
    }

    /**
     * 消息类型总数为2
     */
    @Override
    public int getViewTypeCount()
    {
        // This must match the two distinct values getItemViewType returns, 0 and 1. The list then
        // only hands back a recycled view of the same type, so the cast holder always fits its
        // layout.
        return 2;
    }

    @Override
    public Object getItem(int position)
    {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids of later rows shift after a deletion.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        final NoticeMessage message = noticeList.get(position);
        int type = getItemViewType(position);
        if (convertView == null)
        {

            if (type == IMsgViewType.IMVT_COM_MSG)
            {//有图案的通知
                convertView = inflater.inflate(R.layout.personspacemynoticeset_row, null);
                holder = new ViewHolder();
                // Only the image layout looks up headicon, so text rows keep it null. The code
                // below touches headicon only under the same nonblank-URL test that chose this
                // layout.
                holder.headicon = (ImageView) convertView.findViewById(R.id.usericon);
            }
            //文字通知
            else
            {
                convertView = inflater.inflate(R.layout.personspacemynoticeset_row2, null);
                holder = new ViewHolder();
            }
            // Both layouts share the ids usercontent, usertime and username, so these lookups run
            // for either type.
            holder.content = (TextView) convertView.findViewById(R.id.usercontent);
            holder.createtime = (TextView) convertView.findViewById(R.id.usertime);
            holder.title = (TextView) convertView.findViewById(R.id.username);
            convertView.setTag(holder);
        }
        else
        {
            //复用已有的视图
            holder = (ViewHolder) convertView.getTag();
        }
        //是否已读
        if(message.getState() == 1)
            holder.title.setText(message.getTitle());
        else
        {
            // A state of 1 is shown as a plain title. Any other state builds HTML whose img src is
            // the drawable's resource id written as a decimal string, and createImageGetter parses
            // that string back into an id.
            String text = "<img src='" + R.drawable.publicservice_newmessage_icon+"'/> "+message.getTitle();
            holder.title.setText(Html.fromHtml(text, createImageGetter(), null));
        }
        // The pattern below shows the time to the minute, using the device's default locale and
        // time zone.
        Date date = new Date(message.getCreatetime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.createtime.setText(formatter.format(date));
        String content = message.getContent();
        holder.content.setText(content);
        if (message.getImageurl() != null && message.getImageurl().trim().length() > 0)
        {
            // Each bind sets visibility to VISIBLE again, because a recycled view may be reused
            // for a different message.
            MyImageUtil.displayImage(activity, holder.headicon, message.getImageurl(), StoragePaths.screenWidth, StoragePaths.screenHeight,
                    R.drawable.logo_3);
            holder.headicon.setVisibility(View.VISIBLE);
        }
        // The listeners are replaced on every bind, so a recycled view acts on the message
        // captured for its current position.
        convertView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Link type "1" opens book detail with linkindex as cntindex, "2" opens topic
                // content with linkindex as catindex, "3" opens pageurl in the web screen, and "4"
                // opens a web page chosen by displayflag. Any other value does nothing. Every
                // branch passes fromnotice "1" and the noticeindex.
                if (message.getLinktype().equals("1"))
                {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("fromnotice", "1");
                    b.putString("noticeindex", message.getNoticeindex());
                    b.putString("cntindex", String.valueOf(message.getLinkindex()));
                    b.putString("productpkgindex", "0");
                    b.putInt("booksource", 0);
                    intent.putExtras(b);
                    // Branches 1 to 3 start the screen with FLAG_ACTIVITY_NEW_TASK. Branch 4
                    // starts its intent without it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, ZBookDetailActivity.class);
                    activity.startActivity(intent);
                }
                else if (message.getLinktype().equals("2"))
                {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("fromnotice", "1");
                    b.putString("noticeindex", message.getNoticeindex());
                    b.putString("catindex", String.valueOf(message.getLinkindex()));
                    intent.putExtras(b);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, ZBookCity_topic_ContentActivity.class);
                    activity.startActivity(intent);
                }
                else if (message.getLinktype().equals("3"))
                {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("fromnotice", "1");
                    b.putString("url", message.getPageurl());
                    b.putString("noticeindex", message.getNoticeindex());
                    b.putString("title", "详  情");
                    intent.putExtras(b);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, H5CommonWebActivity.class);
                    activity.startActivity(intent);
                }
                else if (message.getLinktype().equals("4"))
                {
                    // The check is written as "1".equals, so a null displayflag falls to the else
                    // branch. A flag of "1" builds an activity-detail URL from h5ServerUrl and
                    // linkindex. Any other flag uses activeurl as it is.
                    if("1".equals(message.getDisplayflag())){
                        Intent intent = new Intent(activity, H5CommonWebActivity.class);
                        intent.putExtra("url", Correspond.h5ServerUrl + "/h5/activity_getActivityDetail.action?prikeyid="+message.getLinkindex());
                        intent.putExtra("title", "详  情");
                        intent.putExtra("fromnotice", "1");
                        intent.putExtra("noticeindex", message.getNoticeindex());
                        activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, H5CommonWebActivity.class);
                    intent.putExtra("url", message.getActiveurl());
                    intent.putExtra("title", "详  情");
                    intent.putExtra("fromnotice", "1");
                    intent.putExtra("noticeindex", message.getNoticeindex());
                    activity.startActivity(intent);
                }
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press, so the row's tap handler does not also
                // fire.
                new AlertDialog.Builder(activity).setTitle("删除提示").setMessage("确定要删除通知吗？")
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The stored record is deleted first. The message is then removed
                                // from the list by object equality, and the notify redraws the
                                // list without it.
                                NoticeMessageDao.deleteById(message.getId());
                                noticeList.remove(message);
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.btn_cancel, null).show();
                return true;
            }

        });
        return convertView;
    }

    /**
     * The only source passed in is the numeric string built for unread titles, which is parsed
     * back into a resource id. Bounds are set to the drawable's intrinsic size because an unsized
     * drawable draws with zero area.
     */
    public Html.ImageGetter createImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = activity.getResources().getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        return imageGetter;
    }

    /**
     * Caches the row's child views so getView skips repeated findViewById calls. headicon stays
     * null for text rows.
     */
    public final class ViewHolder
    {

        public TextView content;

        public TextView createtime;

        public ImageView headicon;

        public TextView title;

    }

    /**
     * These are the view-type values: 0 for rows with an image and 1 for text-only rows.
     */
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

}
