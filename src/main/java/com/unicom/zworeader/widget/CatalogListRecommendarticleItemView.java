/*
 * Renders a recommended-article block. The first article fills a header with cover, author image,
 * title, description and author name, and later articles fill up to two two-column rows beneath
 * it. Each filled area gets a background and a click handler from startOnClickListener, which
 * packs the article's chapter and content identifiers into a parameter map and hands it to the
 * hosting activity's read action when tapped. The list given to the constructor is read on each
 * getView call and must hold at least one entry.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.GetrecommendarticleMessage;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StoragePaths;

/**
 * 栏目显示 -- 文章精选条目显示
 *
 */

public class CatalogListRecommendarticleItemView extends CatalogListItemViewBase {

    private List<GetrecommendarticleMessage> list;

    public CatalogListRecommendarticleItemView(List<GetrecommendarticleMessage> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, final Activity activity, View convertView) {
        // The incoming convertView is overwritten, so a recycled view is never reused and each
        // call builds a fresh header and fresh rows.
        convertView = LayoutInflater.from(activity).inflate(R.layout.activity_book_city_recomment_header, null);

        LinearLayout recomlayout = (LinearLayout) convertView.findViewById(R.id.recommned_tuijiandikuai);

        BorderImageView cover = (BorderImageView) convertView.findViewById(R.id.recommend_cover); //栏目上方左边的大图
        ImageView img_view = (ImageView) convertView.findViewById(R.id.recommend_author); //作者头像
        TextView chaptertitleView = (TextView) convertView.findViewById(R.id.recommend_chapterbriefname);
        TextView chapterdesc = (TextView) convertView.findViewById(R.id.recommend_chapterbrief);
        TextView author_name = (TextView) convertView.findViewById(R.id.recommend_authorname);

        GetrecommendarticleMessage data = list.get(0);
        chaptertitleView.setText(data.getCHAPTERTITLE());
        chapterdesc.setText(data.getCHAPTERDESC());
        author_name.setText(data.getCntname());

        // The cover is sized from the shorter screen side: for a 1080 by 1920 screen w is 1080,
        // width is (int)(1080*0.40)=432 and height is (int)(432*0.667)=288.
        int w;
        if (StoragePaths.screenWidth < StoragePaths.screenHeight) {
            w = StoragePaths.screenWidth;
        } else {
            w = StoragePaths.screenHeight;
        }

        int width = (int) (w * 0.40);
        int height = (int) (width * 0.667);
        cover.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        MyImageUtil.displayImage(activity, cover, data.getPHOTOURL(), width, height, R.drawable.bg_default_catalog, MyImageUtil.ScaleAndClipType.Scale_Clip_XY);

        // The author image is requested at the cover's size but keeps its own layout parameters.
        MyImageUtil.displayImage(activity, img_view, data.getLOGURL(), width, height);

        startOnClickListener(activity, recomlayout, data);


        LinearLayout content_linearlayout = (LinearLayout) convertView.findViewById(R.id.recommend_content_ll);
        LinearLayout left, right;

        TextView left_chaptertitle, left_authorname, right_chaptertitle, right_authorname;
        ImageView image;

        List<List<GetrecommendarticleMessage>> lists = new ArrayList<List<GetrecommendarticleMessage>>();
        lists.clear();

        int size = this.list.size();

        // the remaining entries are shown two per row, in at most two rows
        if (size == 1) {
            return convertView;
        } else if (size <= 3 && size > 1) {
            // Sizes 2 and 3 give one row of entries 1 to size-1, while 4 and 5 give rows [1,2] and
            // [3 to size-1]. Six or more give rows [1,2] and [3,4], and later entries are not
            // shown. Example: 4 articles give a full first row and a second row holding only entry
            // 3.
            lists.add(this.list.subList(1, size));

        } else if (size >= 3 && size <= 5) {
            lists.add(this.list.subList(1, 3));
            lists.add(this.list.subList(3, size));

        } else {
            lists.add(this.list.subList(1, 3));
            lists.add(this.list.subList(3, 5));
        }


        // Each sub-list becomes one inflated row appended to the content container, and the small
        // image shows only in the first row.
        for (int x = 0; x < lists.size(); x++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_book_city_recomment_sku, null);
            left = (LinearLayout) view.findViewById(R.id.sku_left);
            right = (LinearLayout) view.findViewById(R.id.sku_right);
            left_chaptertitle = (TextView) view.findViewById(R.id.sku_left_chapterbriefname);
            right_chaptertitle = (TextView) view.findViewById(R.id.sku_right_chapterbriefname);
            left_authorname = (TextView) view.findViewById(R.id.sku_left_chapterauthorname);
            right_authorname = (TextView) view.findViewById(R.id.sku_right_chapterauthorname);
            image = (ImageView) view.findViewById(R.id.fengmian_iv);
            String chaptertitle;
            String authorname;

            if (0 == x) {
                image.setVisibility(View.VISIBLE); //根据显示位置去判断是否显示小图
            } else {
                image.setVisibility(View.GONE); //根据显示位置去判断是否显示小图
            }
            List<GetrecommendarticleMessage> subitem = lists.get(x);
            // A one-entry row hides its right half, and the right side is filled only when the row
            // holds two entries.
            if (subitem.size() == 1) {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
            } else {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
            }

            GetrecommendarticleMessage leftData = subitem.get(0); //左边布局
            chaptertitle = leftData.getCHAPTERTITLE();
            authorname = leftData.getCntname();
            left_chaptertitle.setText(chaptertitle);
            left_authorname.setText(authorname);
            startOnClickListener(activity, left, leftData);

            if (subitem.size() == 2) {
                GetrecommendarticleMessage rightData = subitem.get(1);
                chaptertitle = rightData.getCHAPTERTITLE();
                authorname = rightData.getCntname();
                right_chaptertitle.setText(chaptertitle);
                right_authorname.setText(authorname);
                startOnClickListener(activity, right, rightData);
            }

            content_linearlayout.addView(view);

        }
        return convertView;
    }

    /**
     * Does nothing, so callers cannot change this block's bottom line.
     */
    @Override
    public void showBottomLine(boolean show) {

    }


    /**
     * Besides the article's chapter sequence number, chapter index, title and content index, the
     * map carries fixed zero or empty values for source, catalog, package, statistics and pay
     * type.
     */
    private void startOnClickListener(Activity activity, View view, GetrecommendarticleMessage data) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("chapterseno", data.getChapterSENO());
        params.put("chapterallindex", data.getChaterAllIndex());
        params.put("chaptertitle", data.getCHAPTERTITLE());
        params.put("cntindex", data.getCntindex());
        params.put("book_source", 0);
        params.put("cntsource", 0);
        params.put("catid", "0");
        params.put("productpkgindex", "0");
        params.put("statistictype", "");
        params.put("paytype", "");
        view.setBackgroundResource(R.drawable.book_rec_item_back);
        view.setOnClickListener(new DarticleOnClick(activity, params));
    }


    /**
     * Keeps the activity and map until tapped; the activity must be a BaseFragmentActivity,
     * because onClick casts it before calling onClickForRead.
     */
    public class DarticleOnClick implements View.OnClickListener {
        private Activity context;
        private HashMap<String, Object> params;

        public DarticleOnClick(Activity context, HashMap<String, Object> params) {

            this.context = context;
            this.params = params;
        }

        @Override
        public void onClick(View v) {
            ((BaseFragmentActivity)context).onClickForRead(params);
        }

    }

    public static class ViewHolder {
        RelativeLayout item_layout;
        TextView chaptertitle, chapterdesc;
        TextView cntname;
        BorderImageView img_view;
        ImageView logo_iv;
        View viewLine;
        final CatalogListRecommendarticleItemView owner;

        public ViewHolder(CatalogListRecommendarticleItemView owner) {
            this.owner = owner;
        }
    }

}
