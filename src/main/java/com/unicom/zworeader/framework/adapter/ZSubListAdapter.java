/*
 * Shows a list of subscription orders, one row per SubListMessage, and opens the book detail
 * screen when a row is tapped. setSubListMessages swaps in the list and refreshes the view.
 * getView reuses rows through a ViewHolder kept in the row's tag, then fills the charge-type label
 * and chapter range, the cover image, the book name and the order date. Every value is set on
 * every bind, so a reused row never keeps text or images from its earlier position.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.StoragePaths;

/**
 * Adapter state is only the hosting activity, an inflater built from it, and the list set by
 * setSubListMessages.
 */
public class ZSubListAdapter extends ZBaseAdapter{
    Activity activity;
    private LayoutInflater inflater;
    private List<SubListMessage> subListMessages;

    public ZSubListAdapter(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list is accepted and shows an empty list, because getCount reports 0 for it.
     */
    public void setSubListMessages(List<SubListMessage> subListMessages){
        this.subListMessages = subListMessages;
        notifyDataSetChanged();
    }

    public int getCount() {
        return subListMessages!=null?subListMessages.size():0;
    }

    /**
     * Assumes a list has been set; with no list getCount is 0, so the list view has no position to
     * ask for.
     */
    public Object getItem(int position) {
        return subListMessages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with a null parent, so the row's size comes from the layout file's own root
            // attributes.
            convertView = inflater.inflate(R.layout.z_book_subscribe_order_item, null);
            holder = new ViewHolder();
            holder.book_image = (BorderImageView)convertView.findViewById(R.id.book_image);
            holder.book_name = (TextView)convertView.findViewById(R.id.book_name);
            holder.book_chapter = (TextView)convertView.findViewById(R.id.book_chapter);
            holder.chargetype = (TextView)convertView.findViewById(R.id.chargetype);
            holder.order_date = (TextView)convertView.findViewById(R.id.order_date);
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.ds_item_layout);
            // The holder is stored in the tag so a reused row skips the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubListMessage message = subListMessages.get(position);
        // Only "2" and "3" are handled. With any other charge type the charge-type text is cleared
        // and the chapter is hidden.
        if("2".equals(message.getChargetype())){
            holder.chargetype.setText("全本购买");
            holder.book_chapter.setVisibility(View.GONE);
        }else if("3".equals(message.getChargetype())){
            holder.chargetype.setText("章节购买");
            holder.book_chapter.setVisibility(View.VISIBLE);
            // Compares the start chapter to the end chapter to pick the wording. For example,
            // start "5" and end "5" reads as one chapter, and "5" and "8" reads as the range 5 to
            // 8. A null start chapter would throw here.
            if (message.getStartchapterseno().equals(message.getEndchapterseno())) {
                holder.book_chapter.setText("购买第" + message.getStartchapterseno() + "章");
            } else {
                holder.book_chapter.setText("购买第" + message.getStartchapterseno() + "至" + message.getEndchapterseno() + "章");
            }
        }else{
            holder.chargetype.setText("");
            holder.book_chapter.setVisibility(View.GONE);
        }

        // Layout params are rebuilt on each bind. Width and height come from the book-logo
        // dimension resources, with a 10-pixel left margin and a 5-pixel border.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.z_book_logo_width), activity.getResources().getDimensionPixelOffset(R.dimen.z_book_logo_height));
        lp.leftMargin = 10;
        holder.book_image.setLayoutParams(lp);
        holder.book_image.setBorderWidth(5);
        holder.book_image.setBorderById(R.drawable.commi_border_frame);
        // Loads a cover only when the icon list has at least one entry, and takes the entry at
        // MODE_DEFAULT. The row position, as a string, is passed with the thumbnail size, and the
        // same URL is recorded in mImageUrlList under that position.
        if(message.getIcon_file()!=null&&message.getIcon_file().size()>0){
            MyImageUtil.displayImage(activity, holder.book_image,message.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl(), StoragePaths.thumbWidth,StoragePaths.thumbHeight,new Integer(position).toString());
            //缓存图片键值
            mImageUrlList.put(new Integer(position), message.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl());
        }else{
            // Clearing the drawable stops a reused row from showing the previous book's cover
            // behind the placeholder background.
            holder.book_image.setImageDrawable(null);
            holder.book_image.setBackgroundResource(R.drawable.bg_book_logo);
        }
        holder.book_name.setText(message.getCntname());
        // The subscribe time is parsed with this pattern and then reformatted as year-month-day. A
        // parse failure only prints the stack trace and leaves date null.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHssmm");
        Date date = null;
        try {
            date = df.parse(message.getSubscribetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing failed, the date text is cleared.
        if(date!=null)
            holder.order_date.setText(sdf2.format(date));
        else
            holder.order_date.setText("");

        // The listener is replaced on each bind. It captures this position's message, so a reused
        // row opens the right book.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(activity, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cntindex", message.getCntindex());
                bundle.putString("cntname", message.getCntname());
                bundle.putString("productpkgindex", message.getProductpkgindex());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ViewHolder {

        // 图书封面
        public BorderImageView book_image;
        // 书名
        public TextView book_name;
        // 购买类型
        public TextView chargetype;
        // 购买章节
        public TextView book_chapter;
        // 订购时间
        public TextView order_date;
        //布局
        public LinearLayout item_layout;
    }
}
