/*
 * Binds rows of a brand-zone book list: cover, name, a coloured content-type tag, a status label,
 * author or category, description and, for serialised books outside catalog mode, the latest
 * chapter and its update time. getView reuses rows through a ViewHolder kept in the view's tag and
 * reads the CategorycntlistMessage at the position from the inherited messages list. cnttype picks
 * the tag text and colour and decides whether the author line shows a category. finishflag picks
 * the status text and whether the chapter lines appear. Covers come from messages or, in catalog
 * mode, from catalogContents, and each URL shown is stored in mImageUrlList by position.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.widget.BorderImageView;

import unnamed.DateFormatHelper;
import unnamed.StoragePaths;
import unnamed.StringUtil;

/** 
 * 品牌专区 列表，带类别标签和连载状态
 */
public class ZBookCity_Recommend_ListViewAdapter_for_brandzone extends ZBookCity_Recommend_ListViewAdapter {
    private static final String updateTimeLabel = "更新时间：";
    private static final String latestChapterLabel = "最新章节：";
    public ZBookCity_Recommend_ListViewAdapter_for_brandzone(Activity activity) {
        super(activity);
    }

    public ZBookCity_Recommend_ListViewAdapter_for_brandzone(Activity activity,int versionno) {
        super(activity,versionno);
    }

    /**
     * Caches the children of zbookcity_item5 after the first inflate, including the type tag,
     * status and free-tag views that this list adds.
     */
    public final class ViewHolder {
        public BorderImageView bookImg;
        public TextView bookname;
        public TextView authorname;
        public TextView desc;
        public ImageView more;
        public ImageView line;
        // 能听的标识
        ImageView mListenMark;
        TextView tvewNewestChapterUpdateTime;// 最新章节 日期更新
        TextView tvewNewestChapter;// 最新章节名
        public TextView catalogname;
        public TextView status;
        public TextView freetag;
        public LinearLayout bookcity_item_mainbg;
    }

    /**
     * Pattern the audit or create time is read with before being shown in datePattern.
     */
    public static final String dateTimePattern = "yyyyMMddHHmmss";
    public static final String datePattern = "yyyy-MM-dd";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating and looking up the children happens only for a new row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.zbookcity_item5, null);
            holder = new ViewHolder();
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookcity_bookLogo);
            holder.mListenMark = (ImageView) convertView.findViewById(R.id.bookcity_listen_mark);
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
            holder.authorname = (TextView) convertView.findViewById(R.id.bookcity_author);
            holder.freetag =(TextView)  convertView.findViewById(R.id.freetag);
            holder.desc = (TextView) convertView.findViewById(R.id.bookcity_desc);
            holder.more = (ImageView) convertView.findViewById(R.id.bookcity_btn_more);
            holder.tvewNewestChapterUpdateTime = (TextView) convertView
                    .findViewById(R.id.newest_chapter_update_time);
            holder.tvewNewestChapter = (TextView) convertView.findViewById(R.id.newest_chapter);
            holder.line = (ImageView) convertView.findViewById(R.id.bookcity_divider);
            holder.catalogname = (TextView) convertView.findViewById(R.id.bookcity_booktag);
            holder.status = (TextView) convertView.findViewById(R.id.bookcity_bookstatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row background is reset on every bind, not only when the row is inflated.
        holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.zbookcity_item_mainbg);

        CategorycntlistMessage catalogContent = null;
        catalogContent = messages.get(position);
        holder.bookname.setText(catalogContent.getCntname());
        // Made visible first so that a recycled row which was last in the list gets its divider
        // back; the check at the end of getView hides it again for the final position.
        holder.line.setVisibility(View.VISIBLE);
        // The free tag is shown when the inherited fromWoTimes flag is set.
        if (fromWoTimes)
        {
            holder.freetag.setVisibility(View.VISIBLE);
        }
        // Pads the type tag text by 15 pixels on the sides and 1 above and below.
        holder.catalogname.setPadding(15, 1, 15, 1);

        // Tag and status are hidden together when the message has no catalog name and shown
        // otherwise; type 3 hides the status again further down.
        if (catalogContent.getCatalogname() == null)
        {
            holder.status.setVisibility(View.GONE);
            holder.catalogname.setVisibility(View.GONE);
        }
        else
        {
            holder.status.setVisibility(View.VISIBLE);
            holder.catalogname.setVisibility(View.VISIBLE);
        }
        // The three type checks are independent ifs: 1 gives 图书, 3 gives 杂志 and 5 gives 听书, each
        // with its own background colour; any other type sets neither text nor colour.
        if (catalogContent.getCnttype().equals("1"))
        {
            holder.catalogname.setText("图书");
            holder.catalogname.setBackgroundColor(Color.rgb(156, 217, 228));
        }
        if (catalogContent.getCnttype().equals("3"))
        {
            holder.catalogname.setText("杂志");
            holder.catalogname.setBackgroundColor(Color.rgb(174, 208, 98));
            // Magazines hide the status label and put the category name in the author line where
            // other types show an author.
            holder.status.setVisibility(View.GONE);
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>类别：</font>"+catalogContent.getCatalogname()));
        }
        if (catalogContent.getCnttype().equals("5"))
        {
            holder.catalogname.setText("听书");
            holder.catalogname.setBackgroundColor(Color.rgb(255, 174, 174));
        }

        holder.desc.setText(Html
                .fromHtml("<font color=0x333333>简介：</font>" + catalogContent.getShortdesc()));
        String author = catalogContent.getAuthorname();
        // Type 3 is skipped here so the category text set above is not overwritten; other types
        // get the author, or 佚名 when it is null or empty.
        if (catalogContent.getCnttype().equals("3"))
        {
            // 杂志在作者栏显示类别，已在上面设置
        }
        else if (author != null && !author.equals(""))
        {
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>作者：</font>" + author));
        }
        else
        {
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>作者：</font>佚名"));
        }

        final int finishflag = catalogContent.getFinishflag();

        final int volumeno = catalogContent.getVolumeSeno();

        // Status text: 1 gives 全本, 2 gives 连载中 and 3 gives 已完结; other values set no text.
        if (1 == finishflag)
        {
            holder.status.setText("全本 ");
        }
        else if (2 == finishflag)
        {
            holder.status.setText("连载中");
        }
        else if (3 == finishflag)
        {
            holder.status.setText("已完结");
        }
        // In catalog mode both chapter lines are hidden whatever finishflag holds.
        if (catalogMode)
        {
            holder.tvewNewestChapter.setVisibility(View.GONE);
            holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
        }
        else
        {
            // Only finishflag 2 can show the chapter lines; 1 and every other value hide them.
            if (1 == finishflag)
            {// 全本
                holder.tvewNewestChapter.setVisibility(View.GONE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
            }
            else if (2 == finishflag)
            {// 连载中
                String newestChapterTitle = catalogContent.getSerialNewestChapterTitle();// 最新章节 名
                String chapterUpdateTime = catalogContent.getAuditTime(); // 更新时间
                String createTime = catalogContent.getCreateTime();
                // An empty or whitespace-only audit time falls back to the create time, which may
                // itself be null and is checked next.
                if (chapterUpdateTime == null || chapterUpdateTime.trim().length() <= 0)
                {

                    chapterUpdateTime = createTime;

                }
                // Both lines are hidden unless a non-blank title and a non-blank time are both
                // present, so neither line shows alone.
                if (newestChapterTitle == null
                        || newestChapterTitle.trim().length() <= 0 || chapterUpdateTime == null
                        || chapterUpdateTime.trim().length() <= 0)
                {
                    holder.tvewNewestChapter.setVisibility(View.GONE);
                    holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
                    // 不显示布局
                }
                else
                {
                    chapterUpdateTime = DateFormatHelper.reformat(chapterUpdateTime,
                            dateTimePattern, datePattern);
                    // Only the first colon becomes a space, and the full-width one is checked
                    // first: 第一章：开始 becomes 第一章 开始.
                    if (newestChapterTitle.contains("："))
                    {
                        newestChapterTitle = newestChapterTitle.replaceFirst("：", " ");
                    }
                    else if (newestChapterTitle.contains(":"))
                    {
                        newestChapterTitle = newestChapterTitle.replaceFirst(":", " ");
                    }
                    // For type 5 the title is cut at the first $#, so 第3集$#abc gives 第3集; with no
                    // $#, element 0 is the whole title.
                    if (catalogContent.getCnttype().equals("5"))
                    {
                        // 听书章节名只取 $# 之前的部分
                        String[] tempTitle = newestChapterTitle.split("\\$#");
                        newestChapterTitle = tempTitle[0];
                    }

                    holder.tvewNewestChapter.setVisibility(View.VISIBLE);// 最新章节
                    holder.tvewNewestChapterUpdateTime.setVisibility(View.VISIBLE);
                    // A volume of 1 or less shows just the title; above 1, the Chinese volume
                    // number in 第…卷 goes between the label and the title.
                    if (volumeno > 1)
                    {
                        String volumeStr = "第" + StringUtil.numberToChinese(volumeno, false) + "卷";
                        holder.tvewNewestChapter.setText(latestChapterLabel + volumeStr + " "
                                + newestChapterTitle);
                    }
                    else
                    {
                        holder.tvewNewestChapter.setText(latestChapterLabel + newestChapterTitle);
                    }
                    holder.tvewNewestChapterUpdateTime.setText(updateTimeLabel + chapterUpdateTime);
                }

            }
            else
            {// 完结及其他
                holder.tvewNewestChapter.setVisibility(View.GONE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
            }
        }

        // The cover size comes from dimension resources with a fixed 9-pixel left margin, and it
        // is reapplied on each bind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity
                .getResources().getDimensionPixelOffset(R.dimen.recommand_bookImgwidth), activity
                .getResources().getDimensionPixelOffset(R.dimen.recommand_bookImgheight));
        layoutParams.leftMargin = 9;
        holder.bookImg.setLayoutParams(layoutParams);
        // Outside catalog mode the cover URL comes from messages; in catalog mode it comes from
        // catalogContents at the same position, so both lists must line up by index.
        if (!catalogMode && catalogContent.getDownloadurl() != null)
        {
            MyImageUtil.displayImage(activity, holder.bookImg, catalogContent.getDownloadurl(),
                    StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(position), catalogContent.getDownloadurl());
        }
        else if (catalogMode && catalogContents.get(position).getCntimageurl() != null)
        {
            MyImageUtil.displayImage(activity, holder.bookImg, catalogContents.get(position)
                    .getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList
                    .put(new Integer(position), catalogContents.get(position).getCntimageurl());
        }
        else
        {
            // With no URL the image is cleared and a placeholder background is set, so a recycled
            // row does not show the previous cover.
            holder.bookImg.setImageDrawable(null);
            holder.bookImg.setBackgroundResource(R.drawable.wait_cover);
        }

        // Only type 5 shows the more icon and listen mark; all other types hide both, which resets
        // recycled rows.
        if (catalogContent.getCnttype().equals("5"))
        {// 是否听书类产品，显示更多和能听标志
            holder.more.setVisibility(View.VISIBLE);
            holder.mListenMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.more.setVisibility(View.GONE);
            holder.mListenMark.setVisibility(View.GONE);
        }
        // Hides the divider on the last row only: with getCount() 5, position 4 hides it and
        // positions 0 to 3 keep the visibility set near the top.
        if (getCount() > 0 && position == getCount() - 1)
        {
            holder.line.setVisibility(View.GONE);
        }

        // A new listener bound to this row's message replaces the one from the row's previous
        // position.
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(catalogContent));
        return convertView;
    }

}
