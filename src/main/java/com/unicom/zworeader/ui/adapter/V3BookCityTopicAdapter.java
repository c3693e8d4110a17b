/*
 * Lists topic columns as rows, each with a banner image, a year-and-month date, a book count and
 * an optional issue number, and opens the topic's content screen when its banner is tapped.
 * Callers pass in the list through setContents, which redraws the list, and may set the total
 * issue count through setTotalIssues. getView reads both on every row, so the count should be set
 * before the list redraws if the numbers are to appear. Each row takes its date from the item's
 * createtime through formatYear and formatMonth, and sizes its banner from the shorter screen side
 * held in StoragePaths.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.StoragePaths;
import unnamed.StringUtil;

/**
 * 专栏适配器
 */
public class V3BookCityTopicAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount and getView work before setContents is called;
     * setContents replaces the reference instead of filling this list.
     */
    List<CatalogAndContentMessage> contents=new ArrayList<CatalogAndContentMessage>();
    /**
     * -1 means no issue count is known; getView shows issue numbers only when this is above zero.
     */
    private int totalIssues=-1;
    public V3BookCityTopicAdapter( Activity activity) {
        super();
        this.activity=activity;
        inflater=activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    public List<CatalogAndContentMessage> getContents() {
        return contents;
    }

    public void setContents(List<CatalogAndContentMessage> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so the new count only shows on rows drawn after the next
     * redraw.
     */
    public void setTotalIssues(int totalIssues) {
        this.totalIssues = totalIssues;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CatalogAndContentMessage message=contents.get(position);
        ViewHolder holder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.v3_bookcity_topitem, null);
            holder=new ViewHolder();
            holder.topicLogo=(ImageView) convertView.findViewById(R.id.topicLogo);
            holder.topicDate=(TextView) convertView.findViewById(R.id.topicDate);
            holder.topicTitle=(TextView) convertView.findViewById(R.id.topicTitle);
            holder.topicPeroid=(TextView) convertView.findViewById(R.id.topicPeroid);
            holder.topicTotal=(TextView) convertView.findViewById(R.id.topicTotal);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
            // A reused row still holds the previous item's bitmap; clearing it keeps the old
            // banner from showing while the new one loads.
            holder.topicLogo.setImageBitmap(null);
        }
        holder.topicTitle.setText(message.getCatname());
        String createtime=message.getCreatetime();
        // For a createtime such as "20140315" this reads "2014年03月".
        holder.topicDate.setText(formatYear(createtime) + "年" + formatMonth(createtime) + "月");
        // A negative total hides the count line; zero is still shown, as "0本书".
        if(message.getTotal()  >= 0){
            holder.topicTotal.setVisibility(View.VISIBLE);
            holder.topicTotal.setText(message.getTotal() + "本书");
        }else{
            holder.topicTotal.setVisibility(View.GONE);
        }
        if(totalIssues>0) {
            //每一期序号=总期数-序号
            String str = String.format("%1$02d", totalIssues - position);//位数不足补零,01，02
            // Issues count down from the top of the list: with totalIssues 12, position 0 shows
            // "12期" and position 9 shows "03期".
            holder.topicPeroid.setText(str + "期");
            holder.topicPeroid.setVisibility(View.VISIBLE);
        }
         //取得专栏展示logo大小
        int pic_width = 0;
        // The shorter screen side is used so the banner is sized the same in portrait and
        // landscape.
        if ( StoragePaths.screenWidth< StoragePaths.screenHeight ){
            pic_width = StoragePaths.screenWidth;
        }else{
            pic_width = StoragePaths.screenHeight;
        }
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.topicLogo.getLayoutParams();
        //设置logo宽高比例
        para.width =  pic_width-(int) (20 * activity.getResources().getDisplayMetrics().density
                + 0.5);
        // Width is the shorter side minus 20dp converted to pixels and rounded, and height is a
        // quarter of the side: at 1080 px and density 3 the width is 1080 - 60 = 1020 and the
        // height 270.
        para.height =  pic_width / 4;
        holder.topicLogo.setLayoutParams(para);
        // With no URL the default cover is set as the background, not the image, so the bitmap
        // cleared above stays empty.
        if(message.getLogo_l_url()!=null){
            MyImageUtil.displayImage(activity, holder.topicLogo, message.getLogo_l_url(), StoragePaths.thumbWidth, StoragePaths.thumbHeight, R.drawable.v3_grid_default);
        }else{
            holder.topicLogo.setBackgroundResource(R.drawable.default_cover);
        }
        // A new listener is attached on each bind and captures this row's message, so a reused row
        // opens the topic it now shows.
        holder.topicLogo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到内容列表
                Intent intent=new Intent();
                // The content screen receives the topic index, name, description and banner URL as
                // extras.
                intent.putExtra("catindex", message.getCatindex());
                intent.putExtra("catname", message.getCatname());
                intent.putExtra("description",message.getCatdescription());
                intent.putExtra("logo",message.getLogo_l_url());
                intent.setClass(activity, ZBookCity_topic_ContentActivity.class);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    final class ViewHolder{
        ImageView topicLogo;
        TextView topicDate;
        TextView topicTitle;
        TextView topicPeroid;
        TextView topicTotal;
    }

    /**
     * Returns the characters at positions 4 and 5 of a date such as "20140315", giving "03"; for
     * empty input or input under 6 characters it uses the current month, zero-padded to two
     * digits.
     */
    private String formatMonth(String date){
        String result = null;
        if(StringUtil.isEmpty(date) || date.length() < 6){
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            result = month < 10 ? ("0" + month) : ("" + month);
        }else{
            result = date.substring(4, 6);
        }

        return result;
    }

    /**
     * Returns the first four characters as the year, or the current year for empty input or input
     * under 4 characters; a 4- or 5-character string therefore takes its year from the text but
     * its month from the clock.
     */
    private String formatYear(String date){
        String result = null;
        if(StringUtil.isEmpty(date) || date.length() < 4){
            Calendar calendar =  Calendar.getInstance();
            result = "" + calendar.get(Calendar.YEAR);
        }else{
            result = date.substring(0, 4);
        }
        return result;
    }
}
