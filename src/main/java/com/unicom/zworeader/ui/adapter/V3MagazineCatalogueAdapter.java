/*
 * Shows a magazine's chapters as tiles. Each row carries the chapter title, a free mark for early
 * chapters, and either the chapter picture or a coloured tile with the title printed on it. Only
 * the constructor that takes a chapter list sets the data; setChapters replaces it later and
 * redraws. The free-chapter threshold comes from the cols argument of the longest constructor and
 * stays 0 with the other two.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.List;

/**
 * 期刊目录适配器
 */
public class V3MagazineCatalogueAdapter extends BaseAdapter {
    private List<Charptercontent> chapters;
    private LayoutInflater inflater;
    private Activity activity;
    boolean enabled = true;

    /**
     * Holds the holder of the row bound most recently; getView overwrites it on every call, so it
     * carries nothing from one call to the next.
     */
    private ViewHolder holder;

    public V3MagazineCatalogueAdapter(Activity activity,String cntindex,String cntid,int cols,String cardrc,LinearLayout ChapterLayout,CntdetailMessage detailmessage,String strunicode,int begin,int totalchapters) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
         // The cols argument becomes the free-chapter threshold used by getView.
         freeChapterCount = cols;
    }

    public V3MagazineCatalogueAdapter(Activity activity,String cntindex,String cntid,int begin,String aa,LinearLayout ChapterLayout,CatalogueUtil catalogueUtil) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }


    public V3MagazineCatalogueAdapter(Activity activity,List<Charptercontent> chapters) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.chapters = chapters;
    }

    public List<Charptercontent> getChapters() {
        return chapters;
    }

    public void setChapters(List<Charptercontent> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
    /**
     * Chapters whose number is below this value get the free mark: with 5, chapter numbers 0 to 4
     * show it and 5 does not.
     */
    int freeChapterCount;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.k_catalogue_chapter_item, null);
            holder = new ViewHolder();
            holder.read_chapter = (BorderImageView) convertView.findViewById(R.id.read_chapter);
            holder.volum_tiltle = (TextView) convertView.findViewById(R.id.volum_tiltle);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.image_free = (ImageView)convertView.findViewById(R.id.image_free);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Charptercontent charptercontent = chapters.get(position);
        holder.volum_tiltle.setText(charptercontent.getChaptertitle());
        // getChapterseno must be decimal text, since Integer.valueOf throws on anything else.
        if (Integer.valueOf(charptercontent.getChapterseno()) < freeChapterCount) {
            holder.image_free.setVisibility(View.VISIBLE);
        } else {
            holder.image_free.setVisibility(View.GONE);
        }
        // The picture URL must be non-null here; an empty one selects the plain coloured tile.
        if (charptercontent.getCharpterPicurl().length()>0) {
            // With a picture the tile is transparent and its name is blank, so only the image
            // shows; it loads as a square of k_catalogue_book_picture_width, clipped to fit, over
            // the magazine_read_cata_bg placeholder.
            holder.read_chapter.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setText("");
            int book_picture_width = activity.getResources().getDimensionPixelOffset(R.dimen.k_catalogue_book_picture_width);
            MyImageUtil.displayImage(activity, holder.read_chapter, charptercontent.getCharpterPicurl(), book_picture_width, book_picture_width, R.drawable.magazine_read_cata_bg, MyImageUtil.ScaleAndClipType.Scale_Clip_XY);
        } else  {
            // Without a picture the tile gets a solid colour and shows the chapter title; both
            // branches set the colour and the name, so a recycled row never keeps the previous
            // chapter's look.
            holder.read_chapter.setBackgroundColor(Color.parseColor("#3997a2"));
            holder.name.setText(charptercontent.getChaptertitle());
        }

        return convertView;
    }
    public final class ViewHolder{
        public BorderImageView read_chapter;
        public TextView volum_tiltle;
        public TextView name;
        public ImageView image_free;
    }
}
