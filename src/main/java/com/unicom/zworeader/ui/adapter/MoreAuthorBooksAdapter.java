/*
 * Feeds a list view with up to a capped number of other books by one author. The first row shows a
 * cover image, and the later rows show only the name and short description. setItems or
 * setItemsWithLimit replace the list and the cap, then redraw. getCount clips the list size to the
 * cap, and getView fills a recycled row through its ViewHolder and attaches a listener that opens
 * the book detail screen with the item's cntindex. Each cover URL shown is recorded, keyed by
 * position, in the inherited mImageUrlList.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.V3AuthorDetailContent;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.List;

import unnamed.StoragePaths;

/**
 * 作者的其他书籍列表适配类
 */
@SuppressWarnings("resource")
public class MoreAuthorBooksAdapter extends ZBaseAdapter
{
    /**
     * Cap that setItems applies every time; rows past it are not shown.
     */
    public static final int DEFAULT_DISPLAY_COUNT = 3;
    public static final String DATE_TIME_PATTERN = "yyyyMMddHHmmss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final int VIEW_TYPE_DETAIL = 0;
    private static final int VIEW_TYPE_COMPACT = 1;
    private static final String STATUS_FULL_TEXT = "全本";
    private static final String STATUS_SERIALIZING_TEXT = "连载中";
    private static final String STATUS_FINISHED_TEXT = "连载完结";
    private static final String LABEL_AUTHOR = "作者：";
    private static final String LABEL_CATEGORY = "类别：";
    private static final String LABEL_LATEST_CHAPTER = "最新章节：";
    private static final String LABEL_UPDATE_TIME = "更新时间：";
    protected Activity activity;
    protected List<V3AuthorDetailContent> items;
    protected LayoutInflater inflater;
    /**
     * Maximum number of rows getCount reports; it is set together with items by both setters.
     */
    private int displayLimit;

    public MoreAuthorBooksAdapter(Activity activity)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Resets the cap to DEFAULT_DISPLAY_COUNT each time, so a limit given earlier through
     * setItemsWithLimit does not carry over.
     */
    public void setItems(List<V3AuthorDetailContent> items)
    {
        this.items = items;
        this.displayLimit = DEFAULT_DISPLAY_COUNT;
        notifyDataSetChanged();
    }

    /**
     * displayLimit is taken as given: zero hides every row, and a value above the list size is
     * clipped by getCount.
     */
    public void setItemsWithLimit(List<V3AuthorDetailContent> items, int displayLimit)
    {
        this.items = items;
        this.displayLimit = displayLimit;
        notifyDataSetChanged();
    }

    /**
     * Returns the smaller of the list size and displayLimit. For example, 5 books with the default
     * cap of 3 give 3 rows, and 2 books give 2 rows.
     */
    public int getCount()
    {
        if (null != items) {
            return items.size() >= displayLimit ? displayLimit : items.size();
        } else {
            return 0;
        }
    }

    /**
     * Only position 0 gets the detailed layout with a cover; every later row is compact. Two types
     * are returned here, matching getViewTypeCount, so ListView recycles rows only of the same
     * kind.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position < 1 ? VIEW_TYPE_DETAIL : VIEW_TYPE_COMPACT;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @SuppressWarnings("unused")
    public Object getItem(int position)
    {
        // Returns null at or beyond displayLimit instead of reading past the visible rows.
        return position < displayLimit ? items.get(position) : null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Code "5" gets the audiobook label, "3" the magazine label, and any other code the book
     * label; cnttype must be non-null because equals is called on it.
     */
    private String getCntTypeLabel(String cnttype)
    {
        return cnttype.equals("5") ? "听书" : (cnttype.equals("3") ? "杂志" : "图书");
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        V3AuthorDetailContent catecntMess = items.get(position);
        // finishflag and volumeseno must be integer strings; Integer.valueOf throws
        // NumberFormatException on null or non-numeric text, and drawing the row stops there.
        int finishFlag = Integer.valueOf(catecntMess.getFinishflag());
        String cnttype = catecntMess.getCnttype();
        int volumeseno = Integer.valueOf(catecntMess.getVolumeseno());
        int viewType = getItemViewType(position);
        ViewHolder holder;
        // A row is inflated once and its child views are cached in a ViewHolder tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.mpinterest_gridview_item, null);
            holder = new ViewHolder();
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.item_bookcover);
            holder.cntname = (TextView) convertView.findViewById(R.id.item_bookname_Tv);
            holder.authorname = (TextView) convertView.findViewById(R.id.item_authorname_Tv);
            holder.line = (ImageView) convertView.findViewById(R.id.lookover_more_items_line_one);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reset on every bind, so a recycled view always gets the same frame.
        holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.bookcity_item_mainbg);

        // Detail row: the cover is sized from dimension resources, with fixed side margins of 9
        // and 12 pixels and a 5 pixel border.
        if (viewType == VIEW_TYPE_DETAIL)
        {
            RelativeLayout.LayoutParams rlpImg = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.more_othor_author_book_img_width),
                    activity.getResources().getDimensionPixelOffset(R.dimen.more_othor_author_book_img_hight));
            rlpImg.leftMargin = 9;
            rlpImg.rightMargin = 12;
            holder.bookImg.setLayoutParams(rlpImg);
            holder.bookImg.setBorderWidth(5);
            holder.bookImg.setBorderById(R.drawable.white_out_line_bg);
            // Only the first entry of the icon list is displayed and recorded. A null list falls
            // back to the default cover drawable.
            if (null != catecntMess.getIcon_file())
            {
                MyImageUtil.displayImage(activity, holder.bookImg, catecntMess.getIcon_file().get(0).getFileurl(), StoragePaths.thumbWidth,
                        StoragePaths.thumbHeight);
                mImageUrlList.put(new Integer(position), catecntMess.getIcon_file().get(0).getFileurl());
            }
            else
            {
                holder.bookImg.setBackgroundResource(R.drawable.bookshelf_book_default);
            }

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            @SuppressWarnings("deprecation")
            int offOfImg = activity.getResources().getDrawable(R.drawable.bookcover_default).getIntrinsicWidth();

            holder.cntname.setText(catecntMess.getCntname());

            holder.authorname.setText(catecntMess.getShortDesc());
        }
        else if (VIEW_TYPE_COMPACT == viewType)
        {
            // Compact rows hide the cover completely.
            holder.bookImg.setVisibility(View.GONE);

            holder.cntname.setText(catecntMess.getCntname());

            holder.authorname.setText(catecntMess.getShortDesc());

        }
        // The divider is hidden only under the last visible row, counted by getCount rather than
        // by list size. With a cap of 3, the third row has no line even when more books exist.
        if (position == getCount() - 1)
            holder.line.setVisibility(View.GONE);
        else
            holder.line.setVisibility(View.VISIBLE);

        // A new listener is made on each bind and captures this row's item, so a recycled view
        // opens the book it currently shows.
        convertView.setOnClickListener(new OtherAuthorBooksListviewItemOnClickListener(this, catecntMess));
        return convertView;
    }

    /**
     * Maps finish flags 1, 2 and 3 to the full-text, serializing and finished labels; any other
     * value gives an empty string.
     */
    private String getStatusText(int finishFlag)
    {
        String status = "";
        switch (finishFlag)
        {
            case 1:
                status = STATUS_FULL_TEXT;
                break;
            case 2:
                status = STATUS_SERIALIZING_TEXT;
                break;
            case 3:
                status = STATUS_FINISHED_TEXT;
                break;
        }
        return status;
    }


    /**
     * Opens ZBookDetailActivity for one book, passing its cntindex in a bundle; a null item sends
     * an empty cntindex. The adapter reference supplies the Activity that starts it.
     */
    public static class OtherAuthorBooksListviewItemOnClickListener implements View.OnClickListener
    {
        final MoreAuthorBooksAdapter adapter;

        V3AuthorDetailContent catecntMess = null;

        public OtherAuthorBooksListviewItemOnClickListener(MoreAuthorBooksAdapter adapter, V3AuthorDetailContent catecntmess)
        {
            this.adapter = adapter;
            this.catecntMess = catecntmess;
        }

        // 打开书籍详情页
        public void onClick(View v)
        {
            Intent intent = new Intent(adapter.activity, ZBookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cntindex", (catecntMess != null) ? catecntMess.getCntindex() : "");
            intent.putExtras(bundle);
            intent.setClass(adapter.activity, com.unicom.zworeader.ui.ZBookDetailActivity.class);
            adapter.activity.startActivity(intent);
        }
    }

    /**
     * 用于优化listView item组件
     */
    public static final class ViewHolder
    {
        public LinearLayout bookcity_item_mainbg;

        public BorderImageView bookImg;
        public TextView cntname;
        public TextView authorname;
        public ImageView line;
    }
}
