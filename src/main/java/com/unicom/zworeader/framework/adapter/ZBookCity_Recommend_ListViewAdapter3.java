/*
 * Fills each row of a book-city recommendation list with a cover, name, author, short description
 * and, for serialised books, the latest chapter and its update time. getView reuses a recycled row
 * through a ViewHolder kept in the view's tag. It then reads the CategorycntlistMessage at the
 * given position from the inherited messages list. The inherited catalogMode flag turns the
 * chapter lines off and takes the cover URL from catalogContents instead of messages. Each cover
 * URL shown is recorded in mImageUrlList under its position, and tapping a row hands its message
 * to RecommendListViewItemOnClickListener.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 书城 推荐列表，显示封面、简介及连载书籍的最新章节
 */
public class ZBookCity_Recommend_ListViewAdapter3 extends ZBookCity_Recommend_ListViewAdapter {
    /**
     * Prefix shown before the reformatted update time in the chapter-time line.
     */
    private static final String updateTimeLabel = "更新时间：";
    /**
     * Prefix of the latest-chapter line; an optional volume part and then the chapter title follow
     * it.
     */
    private static final String latestChapterLabel = "最新章节：";
    public ZBookCity_Recommend_ListViewAdapter3(Activity activity) {
        super(activity);
    }

    public ZBookCity_Recommend_ListViewAdapter3(Activity activity,int versionno) {
        super(activity,versionno);
    }

    /**
     * Caches the row's child views after the first inflate, so calls for a recycled row skip the
     * findViewById lookups.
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
    }

    /**
     * Pattern the audit or create time is read with; the result is shown in datePattern.
     */
    public static final String dateTimePattern = "yyyyMMddHHmmss";
    public static final String datePattern = "yyyy-MM-dd";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so the layout is inflated and its
        // children are looked up once and stored as the view's tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.zbookcity_item3, null);
            holder = new ViewHolder();
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookcity_bookLogo);
            holder.mListenMark = (ImageView) convertView.findViewById(R.id.bookcity_listen_mark);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
            holder.authorname = (TextView) convertView.findViewById(R.id.bookcity_author);
            holder.desc = (TextView) convertView.findViewById(R.id.bookcity_desc);
            holder.more = (ImageView) convertView.findViewById(R.id.bookcity_btn_more);
            holder.tvewNewestChapterUpdateTime = (TextView) convertView
                    .findViewById(R.id.newest_chapter_update_time);
            holder.tvewNewestChapter = (TextView) convertView.findViewById(R.id.newest_chapter);
            holder.line = (ImageView) convertView.findViewById(R.id.bookcity_divider);
            // Stored so the else branch can fetch the same holder when this row is handed back for
            // reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategorycntlistMessage catalogContent = null;
        catalogContent = messages.get(position);
        holder.bookname.setText(catalogContent.getCntname());
        // Html.fromHtml renders the label as a coloured span in front of the description; the
        // description is concatenated into the markup as it is, so any tags inside it are
        // interpreted too.
        holder.desc.setText(Html.fromHtml("<font color=0x333333>简介：</font>"+catalogContent.getShortdesc()));
        String author = catalogContent.getAuthorname();
        // A null or empty author falls back to 佚名, so the author line is never left blank.
        if (author != null && !author.equals("")) {
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>作者：</font>"+author));
        } else {
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>作者：</font>佚名"));
        }
        final int finishflag = catalogContent.getFinishflag();

        final int volumeno = catalogContent.getVolumeSeno();
        // In catalog mode both chapter lines are hidden whatever finishflag holds.
        if (catalogMode) {
            holder.tvewNewestChapter.setVisibility(View.GONE);
            holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
        } else {
            // Only finishflag 2 can show the chapter lines; 1 and every other value hide them.
            if (1 == finishflag) {//全本
                holder.tvewNewestChapter.setVisibility(View.GONE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
            } else if (2 == finishflag) {//连载中
                String newestChapterTitle = catalogContent.getSerialNewestChapterTitle();// 最新章节 名
                String chapterUpdateTime = catalogContent.getAuditTime(); // 更新时间
                String createTime = catalogContent.getCreateTime();
                // An empty or whitespace-only audit time falls back to the create time, which may
                // itself be null and is checked next.
                if (chapterUpdateTime == null || chapterUpdateTime.trim().length() <= 0) {

                    chapterUpdateTime = createTime;

                }
                // Both lines are hidden unless a non-blank title and a non-blank time are both
                // present, so neither line ever shows alone.
                if (newestChapterTitle == null || newestChapterTitle.trim().length() <= 0 || chapterUpdateTime == null || chapterUpdateTime.trim().length() <= 0) {
                    holder.tvewNewestChapter.setVisibility(View.GONE);
                    holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
                    // 不显示布局
                } else {
                    chapterUpdateTime = DateFormatHelper.reformat(chapterUpdateTime, dateTimePattern, datePattern);
                    // Only the first colon is replaced by a space, and the full-width one is
                    // checked first: 第一章：开始 becomes 第一章 开始. If both kinds occur, only the
                    // full-width one is replaced.
                    if (newestChapterTitle.contains("："))
                    {
                        newestChapterTitle = newestChapterTitle.replaceFirst("：", " ");
                    }
                    else if (newestChapterTitle.contains(":"))
                    {
                        newestChapterTitle = newestChapterTitle.replaceFirst(":", " ");
                    }
                    // For type 5 the title is cut at the first $#, so 第3集$#abc gives 第3集. split
                    // returns the whole title as element 0 when no $# occurs.
                    if (catalogContent.getCnttype().equals("5") )
                    {
                        // 听书章节名只取 $# 之前的部分
                        String[] tempTitle = newestChapterTitle.split("\\$#");
                        newestChapterTitle = tempTitle[0];
                    }


                    holder.tvewNewestChapter.setVisibility(View.VISIBLE);// 最新章节
                    holder.tvewNewestChapterUpdateTime.setVisibility(View.VISIBLE);
                    // Anchors the divider below the update-time line, so it sits under the chapter
                    // block while those lines are visible.
                    RelativeLayout.LayoutParams layoutDivider = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                    layoutDivider.addRule(RelativeLayout.BELOW,R.id.newest_chapter_update_time);
                    holder.line.setLayoutParams(layoutDivider);
                    // A volume of 1 or less shows just the title; above 1, the Chinese volume
                    // number wrapped in 第…卷 goes between the label and the title.
                    if (volumeno>1){
                        String volumeStr = "第" + StringUtil.numberToChinese(volumeno, false) + "卷";
                        holder.tvewNewestChapter.setText(latestChapterLabel+volumeStr+" "+newestChapterTitle);
                    }else{
                        holder.tvewNewestChapter.setText(latestChapterLabel+newestChapterTitle);
                    }
                    holder.tvewNewestChapterUpdateTime.setText(updateTimeLabel+chapterUpdateTime);
                }

            } else {//完结及其他
                holder.tvewNewestChapter.setVisibility(View.GONE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
            }
        }

        // The cover size comes from dimension resources with a fixed left margin of 9 pixels, and
        // it is reapplied on every bind.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.recommand_bookImgwidth),
                activity.getResources().getDimensionPixelOffset(R.dimen.recommand_bookImgheight));
        ll.leftMargin = 9;
        holder.bookImg.setLayoutParams(ll);
        // Outside catalog mode the cover comes from the message's download URL; in catalog mode it
        // comes from catalogContents at the same position, so that list must line up index for
        // index with messages.
        if ((!catalogMode && catalogContent.getDownloadurl() != null)) {
            MyImageUtil.displayImage(activity, holder.bookImg, catalogContent.getDownloadurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(position), catalogContent.getDownloadurl());
        } else if (catalogMode && catalogContents.get(position).getCntimageurl() != null) {
            MyImageUtil.displayImage(activity, holder.bookImg, catalogContents.get(position).getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(position), catalogContents.get(position).getCntimageurl());
        }else{
            // With no URL the image is cleared and a placeholder background is set, so a recycled
            // row does not keep the previous book's cover.
            holder.bookImg.setImageDrawable(null);
            holder.bookImg.setBackgroundResource(R.drawable.wait_cover);
        }
        if (catalogContent.getCnttype().equals("5")) {//是否听书类产品，显示更多和能听标志
            // Only type 5 rows show the more icon and the listen mark; every other type hides
            // both, which also resets recycled rows.
            holder.more.setVisibility(View.VISIBLE);
            holder.mListenMark.setVisibility(View.VISIBLE);
        } else {
            holder.more.setVisibility(View.GONE);
            holder.mListenMark.setVisibility(View.GONE);
        }
        // The divider shows only between rows: with getCount() 5, positions 0 to 3 show it and
        // position 4, the last, hides it.
        if (getCount() > 0 && position <getCount() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        // A new listener bound to this row's message replaces the one left from the row's previous
        // position.
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(catalogContent));
        return convertView;
    }

}
