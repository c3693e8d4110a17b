/*
 * Shows the books that other readers also liked as a list of rows, with data supplied by
 * setMessages or setResponse. Both setters replace the shared messages list and refresh the list.
 * getView builds a new row for each position and fills in the cover, the name, the author with a
 * finish-status label, an audio mark and a description. A click on a row opens ZBookDetailActivity
 * for that book. getFinishStatusText turns the numeric finish flag into the label shown after the
 * author.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.V3GuessYouLikeMessage;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.List;

import unnamed.StoragePaths;

/**
 * 看过的人还喜欢adapter
 * 
 */
public class ReadAnotherGayGuessLikeAdapter extends BaseAdapter
{
    /**
     * Null until a setter runs, so getCount returns 0 before then; every other method indexes into
     * it directly.
     */
    private List<V3GuessYouLikeMessage> messages;
    /**
     * Kept alongside the list, but only its message list is read here.
     */
    private V3GuessYouLikeRes response;
    Activity activity;
    private LayoutInflater inflater;
    
    public ReadAnotherGayGuessLikeAdapter(Activity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    
    public void setMessages(List<V3GuessYouLikeMessage> messages)
    {
        this.messages = messages;
        this.notifyDataSetChanged();
    }
    
    /**设置response对象
     * @param response
     */
    public void setResponse(V3GuessYouLikeRes response)
    {
        this.response = response;
        // The list comes from the response, so a null response throws NullPointerException before
        // any refresh happens.
        messages = response.getMessage();
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        return this.messages != null ? this.messages.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.messages.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so ids are not stable when the list is replaced.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // a new row view is inflated for every position
        ViewHolder holder = new ViewHolder(this);
        // The convertView argument is discarded, so no state carries over between rows; this is
        // why the audio mark below is only ever made visible and never reset.
        convertView = inflater.inflate(R.layout.bookimage_list_item, null);
        holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookimage_list_img);
        holder.mListenMark = (ImageView)convertView.findViewById(R.id.listen_img);
        holder.bookname = (TextView) convertView.findViewById(R.id.bookImage_list_item_name);
        holder.authorname = (TextView) convertView.findViewById(R.id.bookImage_list_item_desc);
        holder.shortdesc = (TextView) convertView.findViewById(R.id.bookImage_list_item_desc2);
        holder.viewLine = convertView.findViewById(R.id.line_logo_list_item_fragment);
        
        // Converts 5dp into pixels with rounding: at density 2.0, 5*2.0+0.5 = 10.5 becomes 10px,
        // and at 1.5 the result is 8px. The left margin of 9 is raw pixels and is not scaled.
        float density = activity.getResources().getDisplayMetrics().density;
        final V3GuessYouLikeMessage message = this.messages.get(position);
        String cnttype = this.messages.get(position).getCnttype();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.guess_image_width),
                activity.getResources().getDimensionPixelOffset(R.dimen.guess_image_heigth));
        params.leftMargin = 9;
        params.topMargin = ((int) (5 * density + 0.5));
        holder.bookImg.setLayoutParams(params);
        holder.bookImg.setBorderWidth(5);
        holder.bookImg.setBorderById(R.drawable.book_corner_flag_gay);
        // The cover is loaded only when the icon list has more than MODE_DEFAULT entries, and the
        // entry at that index is used; otherwise a default background drawable is shown.
        if (message.getIcon_file() != null && message.getIcon_file().size() > MyImageUtil.MODE_DEFAULT)
        {
            MyImageUtil.displayImage(activity, holder.bookImg, message.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl(), 
                    StoragePaths.thumbWidth, StoragePaths.thumbHeight);
        }else{
            holder.bookImg.setBackgroundResource(R.drawable.impl_book_default_bg);
        }
        
        holder.bookname.setText(message.getCntname());
        
        String authorname = message.getAuthorname();
        if (TextUtils.isEmpty(authorname))
        {
            // An empty or null author name is replaced by a fixed placeholder name.
            authorname = "佚名";
        }
        
        // The flag is turned into a string by concatenating it with "". For example, a flag of 2
        // gives the serializing label, and the row shows the author, then "    |    ", then that
        // label. Any flag other than 1, 2 or 3 leaves only the author.
        String finishStatus = getFinishStatusText(message.getFinishflag()+"");
        if(TextUtils.isEmpty(finishStatus)){
            holder.authorname.setText(authorname);
        }else{
            holder.authorname.setText(authorname+"    |    "+finishStatus);
        }
        
        //有声书音频标识
        if(cnttype.equals("5")){
            holder.mListenMark.setVisibility(View.VISIBLE);
        }
        
        // The description is chosen in priority order: bcomment, then scomment, then longdesc,
        // then a fixed no-description text.
        String shortdesc = "";
        if (!TextUtils.isEmpty(message.getBcomment()))
        {
            shortdesc = message.getBcomment();
        }else if(!TextUtils.isEmpty(message.getScomment())){
            shortdesc = message.getScomment();
        }else if (!TextUtils.isEmpty(message.getLongdesc())){
            shortdesc = message.getLongdesc();
        }else{
            shortdesc = "暂无简介。";
        }
        holder.shortdesc.setText(shortdesc);
        
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The detail screen receives cntindex, productpkgindex and, under the key "catid",
                // the message's cntid.
                Intent intent = new Intent(activity, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cntindex", message.getCntindex());
                bundle.putString("productpkgindex", message.getProductpkgindex());
                bundle.putString("catid", message.getCntid());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    
    
    /**
     * Holds the row's child views for one getView call; it is not attached to the row as a tag.
     */
    public final static class ViewHolder
    {
        private final ReadAnotherGayGuessLikeAdapter adapter;
        public BorderImageView bookImg;
        /**试听标识*/
        public ImageView mListenMark;
        public TextView bookname;
        public TextView authorname;
        public TextView shortdesc;
		public View viewLine;
        
        public ViewHolder(ReadAnotherGayGuessLikeAdapter readAnotherGayGuessLikeAdapter)
        {
            this.adapter = readAnotherGayGuessLikeAdapter;
        }
    }
    
    private static final String statusFull = "全本";
    private static final String statusSerializing = "连载中";
	private static final String statusFinished="连载完结";
    /**
     * Maps "1", "2" and "3" to the full, serializing and finished labels; any other string,
     * including "null", gives an empty string.
     */
    private String getFinishStatusText(String finishflagString)
    {
        String text = "";
        if(finishflagString.equals("1")){
            text = statusFull;
        }else if(finishflagString.equals("2")){
            text = statusSerializing;
        }else if(finishflagString.equals("3")){
            text = statusFinished;
        }
        return text;
    }
}
