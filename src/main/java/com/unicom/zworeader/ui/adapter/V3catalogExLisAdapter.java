/*
 * Backs an expandable table of contents where each group covers one page of CatalogueUtil.pageSize
 * chapters and each child is a chapter or volume heading row. Callers supply group keys and
 * per-group chapter lists, and a null inner list marks a group that is not loaded yet, drawn as
 * one loading row. Each data change rebuilds the set of downloaded chapters from DownloadInfoDao,
 * and getChildView combines it with the free-range rules and the current chapter to style rows.
 * Group taps ask the fragment or the catalogue activity to load that group, and chapter taps go to
 * V3catalogExLisAdapter$Listener.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.widget.Fragments.CatalogFragment;
import com.unicom.zworeader.widget.Fragments.ZBaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadInfoDao;

public class V3catalogExLisAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies the content index, begin and end chapter, and active type used by the free checks
     * and download lookups; it must be non-null before updateDownloadedIndexes or getChildView
     * runs.
     */
    CntdetailMessage detailMessage;
    private LayoutInflater inflater;
    Activity activity;
    ZLAndroidApplication application;
    /**
     * Last group header tapped, written by the header click handler and read back through
     * getSelectedGroup.
     */
    int groupPosition;
    /**
     * Zero means ascending chapter order; any other value makes getGroupTitle count down from
     * totalCount.
     */
    private int sortOrder;
    /**
     * Total number of chapters, used to clamp and label the group ranges.
     */
    private int totalCount;
    boolean fragmentMode = false; // 是否为 fragmnet 模式
    private int currentChapterSeno = 0; // 记录现在阅读的章节序号
    ZBaseFragment fragment;
    /**
     * All-index strings of chapters whose local files pass the completeness test; rebuilt on every
     * refresh.
     */
    private List<String> downloadedIndexes;
    private List<Integer> groupIndexes; // 大组列表
    /**
     * A null inner list means that group is not loaded yet, and getChildrenCount then reports a
     * single loading row.
     */
    List<List<Charptercontent>> chapterLists; // 大组下面的小组（章节信息）
    /**
     * Set only by the fragment constructor; the fragment-mode click paths call it.
     */
    CatalogueUtil catalogueUtil;

    V3catalogExLisAdapter$IChildItemClickListener childItemClickListener;
    private int volumeNo;
    /**
     * Overwritten with the list of whichever group getChildView drew last.
     */
    private List<Charptercontent> currentChapters;
    private int lastIndex;
    boolean clickDisabled = false; // 是否禁止点击
    /**
     * Set when a group header starts a load and cleared when a row of a loaded group is drawn.
     */
    boolean requestPending = false; // 是否正在请求服务器经正在加载

    /**
     * Zero means no chapter is marked as being read; the value applies on the next redraw because
     * no notify is issued here.
     */
    public void setCurrentChapterSeno(int chapterSeno) {
        this.currentChapterSeno = chapterSeno;
    }

    public V3catalogExLisAdapter$IChildItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(
            V3catalogExLisAdapter$IChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    /**
     * Rebuilds the downloaded set but does not call notifyDataSetChanged, so the list redraws only
     * after a later refresh or notify.
     */
    public void setGroupData(List<Integer> groupIndexes, List<List<Charptercontent>> chapterLists, int totalCount) {
        this.groupIndexes = groupIndexes;
        this.chapterLists = chapterLists;

        this.totalCount = totalCount;
        updateDownloadedIndexes();
    }

    public void setVolumeChapters(int volumeNo, List<Charptercontent> chapters) {
        this.volumeNo = volumeNo;
        this.currentChapters = chapters;
        refresh();
    }

    public void setChapterLists(List<List<Charptercontent>> chapterLists) {
        this.chapterLists = chapterLists;
        refresh();
    }

    /**
     * The downloaded set is rebuilt before the list redraws, so the new rows read current download
     * state.
     */
    public void refresh() {
        updateDownloadedIndexes();
        this.notifyDataSetChanged();
    }

    /**
     * Flattens every loaded group into one list, skipping null groups, and queries the download
     * store with the book's content index. chapterLists must be set first, because addAll on a
     * null list throws NullPointerException.
     */
    private void updateDownloadedIndexes() {
        List<Charptercontent> allChapters = new ArrayList<>();
        List<List<Charptercontent>> list = new ArrayList<>();
        list.addAll(chapterLists);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                allChapters.addAll(list.get(i));
            }
        }
        downloadedIndexes = getDownloadedChapterIndexes(allChapters, detailMessage.getCntindex());
    }

    /**
     * Changes only the group titles, and takes effect on the next redraw.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Activity-mode constructor; catalogueUtil and fragment stay null, and the fragment-mode click
     * paths use both.
     */
    public V3catalogExLisAdapter(Activity activity, boolean isCard,
                                 CntdetailMessage detailMessage) {
        this.activity = activity;
        this.fragmentMode = isCard;
        inflater = LayoutInflater.from(activity);
        application = (ZLAndroidApplication) activity.getApplication();
        this.detailMessage = detailMessage;
        downloadedIndexes = new ArrayList<String>();
    }

    /**
     * Fragment-mode constructor: supplies the CatalogueUtil that opens and order-checks chapters,
     * and the fragment that the header click casts to CatalogFragment to load groups.
     */
    public V3catalogExLisAdapter(Activity activity, boolean isCard, CatalogueUtil catalogueUtil,
                                 CntdetailMessage detailMessage, ZBaseFragment fragment) {
        this.activity = activity;
        this.fragmentMode = isCard;
        inflater = LayoutInflater.from(activity);
        application = (ZLAndroidApplication) activity.getApplication();
        this.catalogueUtil = catalogueUtil;
        this.detailMessage = detailMessage;
        downloadedIndexes = new ArrayList<String>();
        this.fragment = fragment;
    }

    /**
     * While true, group header taps are ignored; chapter row taps are not affected.
     */
    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Throws for a group that is not loaded yet, because its inner list is null.
        return chapterLists.get(groupPosition).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is used as the ID, so IDs repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Night mode applies only in fragment mode with the defaultDark theme, and it selects the
        // row layout and every colour resource below.
        final boolean nightMode = isNightMode();
        int itemLayout;
        int titleTextColor;
        int downloadTextColor;
        int backgroundColor;
        int freeColor;
        if (nightMode) {
            titleTextColor = R.color.select_item_white;
            backgroundColor = R.drawable.book_catalog_night_selector;
            itemLayout = R.layout.item_tm_bookcatalog_night;
            downloadTextColor = R.color.select_item_gray;
            freeColor = R.color.catlog_night_free_text;
        } else {
            titleTextColor = R.color.select_item_repeat_black;
            itemLayout = R.layout.item_tm_bookcatalog;
            backgroundColor = R.drawable.book_catalog_selector;
            downloadTextColor = R.color.select_item_repeat_gray;
            freeColor = R.color.catlog_night_free_text_night;
        }

        V3catalogExLisAdapter$ChildViewHolder holder = null;
        // A new row is inflated and its child views are cached in the tag holder; a recycled row
        // takes the holder from its tag and skips inflation.
        if (convertView == null) {
            holder = new V3catalogExLisAdapter$ChildViewHolder(this);
            convertView = inflater.inflate(itemLayout, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.isfree = (TextView) convertView.findViewById(R.id.isfree);
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.read_chapter = (ImageView) convertView.findViewById(R.id.read_chapter);
            holder.volum_tiltle = (TextView) convertView.findViewById(R.id.volum_tiltle);
            holder.bookcity_menu = (RelativeLayout) convertView.findViewById(R.id.bookcity_menu);
            holder.loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
            convertView.setTag(holder);
        } else {
            holder = (V3catalogExLisAdapter$ChildViewHolder) convertView.getTag();
        }
        //------------------加载中--------------------------
        if (chapterLists.get(groupPosition) == null) {

            // A group that is not loaded shows only the loading row, which matches the count of 1
            // from getChildrenCount.
            holder.volum_tiltle.setVisibility(View.GONE);
            holder.bookcity_menu.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            return convertView;
        } else {
            // Drawing a row of a loaded group means the pending group request has finished.
            requestPending = false;
            holder.loadingLayout.setVisibility(View.GONE);

            currentChapters = chapterLists.get(groupPosition);
            final Charptercontent courseChapter = currentChapters.get(childPosition);
            // A null chapter entry returns the view unchanged.
            if (courseChapter == null) {
                return convertView;
            }

            // 卷标题行
            if (courseChapter.getChapterseno() == null && courseChapter.getChapterallindex() == null && !nightMode) {
                // A row with neither a sequence number nor an all-index is a volume heading. It
                // shows the title on a tiled book_mulu bitmap and is not clickable. In night mode
                // such rows fall through to the chapter branch instead.
                String itemTitle = "";
                itemTitle = courseChapter.getChaptertitle();
                holder.volum_tiltle.setText(itemTitle);
                holder.volum_tiltle.setVisibility(View.VISIBLE);
                holder.bookcity_menu.setVisibility(View.GONE);
                Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.book_mulu);
                BitmapDrawable bd= new BitmapDrawable(b);
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd.setDither(true);
                holder.bookcity_item_mainbg.setBackgroundDrawable(bd);
                convertView.setClickable(false);
            } else {
                // A chapter row uses the selector background for the current mode and shows the
                // chapter title in place of the volume heading.
                holder.bookcity_item_mainbg.setBackgroundResource(backgroundColor);
                holder.volum_tiltle.setVisibility(View.GONE);
                holder.bookcity_menu.setVisibility(View.VISIBLE);
                String itemTitle = "";
                itemTitle = courseChapter.getChaptertitle();
                holder.title.setText(itemTitle);

                // The free badge is hidden when the sequence or volume number is missing.
                // Otherwise isFlagBe shows it on every chapter, and without that flag
                // isInFreeRange decides.
                if (courseChapter.getChapterseno() == null
                        || courseChapter.getVolumeseno() == null) {
                    holder.isfree.setVisibility(View.INVISIBLE);
                } else {
                    int chapterindex = Integer.valueOf(courseChapter.getChapterseno());
                    if (application.isFlagBe()) {
                        holder.isfree.setBackgroundColor(activity.getResources().getColor(freeColor));
                        holder.isfree.setVisibility(View.VISIBLE);
                    } else {
                        if (isInFreeRange(chapterindex)) {
                            holder.isfree.setBackgroundColor(activity.getResources().getColor(freeColor));
                            holder.isfree.setVisibility(View.VISIBLE);
                        } else {
                            holder.isfree.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // A downloaded chapter gets the dimmer download colour; the current-chapter check
                // below can override it.
                if (downloadedIndexes.contains(courseChapter.getChapterallindex())) {
                    holder.title.setTextColor(this.activity.getResources().getColor(downloadTextColor));
                } else {
                    holder.title.setTextColor(
                            this.activity.getResources().getColor(titleTextColor));
                }

                // The chapter being read shows the read marker and takes the free colour over the
                // download colour. For example, currentChapterSeno 12 matches a chapter whose
                // sequence string is "12".
                if (currentChapterSeno != 0 && courseChapter != null && courseChapter.getChapterseno() != null && courseChapter.getChapterseno().equals(
                        currentChapterSeno + "")) {
                    holder.read_chapter.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(this.activity.getResources().getColor(freeColor));
                } else {
                    holder.read_chapter.setVisibility(View.GONE);
                }
                // Only rows with both a sequence number and an all-index get a click handler,
                // built from this group and child position.
                if (courseChapter.getChapterseno() == null || courseChapter.getChapterallindex() == null) {
                    convertView.setClickable(false);
                } else {
                    convertView.setOnClickListener(new V3catalogExLisAdapter$Listener(this, groupPosition, childPosition));
                }
                return convertView;
            }
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group that is not loaded counts one child, the loading row.
        if (chapterLists.get(groupPosition) == null) {
            return 1;
        }
        return chapterLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupIndexes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // Before setGroupData runs, the list reports one group.
        if (groupIndexes == null) {
            return 1;
        }
        return groupIndexes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns false when no app instance exists or outside fragment mode; otherwise it returns
     * true only for the theme name defaultDark.
     */
    private boolean isNightMode() {
        boolean nightMode = false;
        final ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
        if (app == null) {
            nightMode = false;
        } else {
            final String theme = app.getThemeName();
            nightMode = fragmentMode && theme.equals("defaultDark");
        }
        return nightMode;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        int layout = R.layout.groupview;

        if (isNightMode()) {
            layout = R.layout.groupview_night;
        }
        V3catalogExLisAdapter$GroupHoldView holdView;
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            holdView = new V3catalogExLisAdapter$GroupHoldView(this);
            holdView.convertView = (LinearLayout) convertView
                    .findViewById(R.id.groupTv);
            holdView.expandIg = (ImageView) convertView.findViewById(R.id.expandIg);
            holdView.titleTx = (TextView) convertView.findViewById(R.id.titleTx);
            holdView.relockChapterLayout = (LinearLayout) convertView.findViewById(R.id.relockChapterLayout);
            convertView.setTag(holdView);
        } else {
            holdView = (V3catalogExLisAdapter$GroupHoldView) convertView.getTag();
        }

        // 只有一组时不显示分组标题
        if (groupIndexes == null || groupIndexes.size() - 1 == 0) {
            // With no group keys or exactly one group, the header becomes a white strip with no
            // title, arrow or range, and this branch attaches no click handler.
            holdView.expandIg.setVisibility(View.GONE);
            holdView.titleTx.setVisibility(View.GONE);
            holdView.relockChapterLayout.setVisibility(View.GONE);
            holdView.convertView.setBackgroundColor(Color.WHITE);

        } else {
            // With several groups, the header shows the chapter range for its position and an
            // arrow for its expanded state.
            holdView.relockChapterLayout.setVisibility(View.GONE);
            holdView.expandIg.setVisibility(View.VISIBLE);
            holdView.titleTx.setVisibility(View.VISIBLE);
            holdView.titleTx.setText(getGroupTitle(groupPosition, sortOrder, totalCount));

            // Copied into a final local so the click handler uses the position this header was
            // bound for.
            final int groupIndex = groupPosition;
            holdView.convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!clickDisabled) {
                        // A tap does not expand the group directly. It records the group, asks the
                        // fragment or the activity to fetch it, passing the 1-based group number
                        // and the expanded state from bind time, then marks a request as pending.
                        V3catalogExLisAdapter.this.groupPosition = groupIndex;
                        if (fragmentMode) {
                            ((CatalogFragment) fragment).expandList(groupIndex + 1, isExpanded);
                        } else {
                            ((ZBookCatalogueActivity) activity).requestCatalogue_ChalistAny(detailMessage.getCntindex(), isExpanded, groupIndex + 1);
                        }
                        requestPending = true;
                    }
                }
            });
            if (isExpanded) {
                holdView.expandIg.setBackgroundResource(R.drawable.list_view_expand);
            } else {
                holdView.expandIg.setBackgroundResource(R.drawable.list_view_fold);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * 显示章节范围
     */
    public String getGroupTitle(int groupIndex, int sortOrder, int totalCount) {
        String groupTitle = "";
        // Ascending groups start at groupIndex*pageSize+1, and descending groups count down from
        // totalCount. The end is clamped into range, and an end of totalCount or 1 becomes a
        // last-chapter or first-chapter label. Example with a page size of 50 and 120 chapters:
        // ascending group 2 gives 101 and min(150,120)=120, the last-chapter label. Descending
        // group 0 gives 120 down to 71. Descending group 2 gives 20, with the end clamped from -29
        // to 1, the first-chapter label.
        int beginIndex = groupIndex * CatalogueUtil.pageSize + 1;
        int endIndex = clampChapterNo((groupIndex + 1) * CatalogueUtil.pageSize, totalCount);
        if (sortOrder != 0) {// 倒排序
            beginIndex = totalCount - groupIndex * CatalogueUtil.pageSize;
            endIndex = clampChapterNo(totalCount - (groupIndex + 1) * CatalogueUtil.pageSize + 1, totalCount);
        }
        if (endIndex == totalCount) {
            groupTitle = "第" + beginIndex + "章至 末章";
        } else if (endIndex == 1) {
            groupTitle = "第" + beginIndex + "章至 首章";
        } else {
            groupTitle = "第" + beginIndex + "章 至   第" + endIndex + "章";
        }

        return groupTitle;
    }

    /**
     * Values above totalCount become totalCount and values below 1 become 1.
     */
    private int clampChapterNo(int index, int totalCount) {
        // The upper bound is tested first, so for a totalCount below 1 the results differ: index
        // 10 with totalCount 0 returns 0, while index -5 returns 1.
        if (index <= totalCount) {
            if (index < 1) {
                return 1;
            } else {
                return index;
            }
        } else {
            return totalCount;
        }
    }

    /**
     * 是否是免费章节
     */
    final boolean isBeforeBegin(int chapterIndex) {
        // A chapter numbered below beginchapter counts as free, so a beginchapter of "11" frees
        // chapter 10 and below. A null or empty beginchapter frees nothing, and a non-numeric
        // value throws NumberFormatException.
        if (detailMessage.getBeginchapter() != null && !"".equals(detailMessage.getBeginchapter())) {
            int begin = Integer.valueOf(detailMessage.getBeginchapter());
            if (chapterIndex < begin) {
                return true;
            }
        }

        return false;
    }

    private boolean isInFreeRange(int chapterindex) {
        boolean isfree = false;
        // Active type 4 uses an inclusive end chapter, so endChapterNo "20" frees chapters up to
        // 20 and an empty value frees none. Other types use the same begin-chapter rule as
        // isBeforeBegin.
        if (4 == detailMessage.getActivetype()) {
            String strEndchaptor = detailMessage.getEndChapterNo();
            if (TextUtils.isEmpty(strEndchaptor)) {
                isfree = false;
            } else {
                int endchaptor = Integer.valueOf(strEndchaptor);
                if (chapterindex < endchaptor + 1) {
                    isfree = true;
                }
            }
        } else {
            if (detailMessage.getBeginchapter() != null && !"".equals(detailMessage.getBeginchapter())) {
                int begin = Integer.valueOf(detailMessage.getBeginchapter());
                if (chapterindex < begin) {
                    isfree = true;
                }
            }
        }
        return isfree;
    }

    public List<String> getDownloadedChapterIndexes(List<Charptercontent> list, String cntindex) {
        // Returns an empty list for null input. Each chapter with an all-index is looked up in the
        // download store, keyed by the user ID when logged in and by null otherwise.
        List<String> downloadList = new ArrayList<String>();
        if (list == null) {
            return downloadList;
        } else {

            downloadList = new ArrayList<String>();

            for (Charptercontent chapter : list) {
                try {
                    DownloadInfo info = null;
                    if (chapter != null && chapter.getChapterallindex() != null) {
                        if (ServiceCtrl.getOrCreateInstance().loginRes == null) {
                            info = DownloadInfoDao.findDownloadInfo(cntindex, chapter.getChapterallindex(), null);
                        } else {
                            info = DownloadInfoDao.findDownloadInfo(cntindex, chapter.getChapterallindex(), ServiceCtrl.getOrCreateInstance().loginRes.getMessage().getAccountinfo().getUserid());
                        }
                    } else {
                        info = null;
                    }

                if (info != null) {
                    // File.length is 0 for a missing file, so such a record fails the size test
                    // unless its recorded size is 0.
                    final File file = new File(info.getLocalpath());
                    // Because && binds tighter than ||, a record with recorded size 0 counts as
                    // downloaded without any file or state check.
                    if (file.length() == info.getDownloadsize() && file.length() != 0 && info.getDownloadstate() == 1
                            || info.getDownloadsize() == 0) {
                        downloadList.add(chapter.getChapterallindex());
                    }

                } else {
                    continue;
                }
                } catch (Exception e) {
                    // An exception for one chapter is printed, and the loop moves on to the next
                    // chapter.
                    e.printStackTrace();
                }
            }
            return downloadList;
        }
    }

    /**
     * Returns 0 until a group header has been tapped.
     */
    public int getSelectedGroup() {
        return groupPosition;
    }
}
