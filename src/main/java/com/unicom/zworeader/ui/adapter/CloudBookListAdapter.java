/*
 * Binds cloud bookshelf records to CloudBookListLayout rows showing cover, title, author and a
 * status line. For records with a finish flag of "1", the row also gets a download button whose
 * state comes from the download manager's map, keyed by content index. In edit mode, rows show
 * check boxes, and both the box and the row toggle positions in selectedPositions and notify a
 * CheckListListener. Outside edit mode, a tap opens a matching local shelf entry if one exists, or
 * else the detail or audio screen. As a download listener, the adapter drops map entries in reomve
 * and reloads the whole map in refreshData.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadListListener;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.layout.CloudBookListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookEntry;
import unnamed.BookInfoDao;
import unnamed.CloudBookUtil;
import unnamed.DbDateUtil;
import unnamed.DownloadDao;
import unnamed.ListenBookNavigator;
import unnamed.StatisticsEntry;
import unnamed.StoragePaths;

public class CloudBookListAdapter extends BaseAdapter implements DownloadManagerForAsyncTask$DownloadListListener {
    static String logTag = "CloudBookListAdapter";
    Context context;
    List<ReadhistoryListMessage> readHistoryList = null;
    /**
     * Download records keyed by content index. The map is replaced by setDownloadInfos, by
     * refreshData and after a download click.
     */
    HashMap<String, DownloadInfo> downloadInfos;
    boolean editMode = false;
    /**
     * Adapter positions of checked rows, held as Integer objects. Removal therefore goes through
     * Integer.valueOf, which removes by value rather than by index.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();
    protected CheckListListener checkListListener;
    /**
     * Selects which action runShelfActionPrimary and runShelfActionSecondary trigger. Any value
     * other than 0, 1 or 2 triggers none.
     */
    int tabIndex;

    public CloudBookListAdapter(Context context, int index) {
        this.context = context;
        this.tabIndex = index;
        // Seeds the download map at construction, so the first bind can already show progress.
        this.downloadInfos = DownloadManagerForAsyncTask.getInstance().getAllDownloadBooks();
    }

    public void setReadHistoryList(List<ReadhistoryListMessage> readHistoryList) {
        this.readHistoryList = readHistoryList;
        this.notifyDataSetChanged();
    }

    public void setDownloadInfos(HashMap<String, DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
        this.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        LogUtil.d(logTag, "setEditMode " + editMode);
        this.editMode = editMode;
        // A fresh list on every mode change means entering or leaving edit mode starts with
        // nothing checked.
        this.selectedPositions = new ArrayList<Integer>();
        this.notifyDataSetChanged();
    }


    /**
     * Returns the live list itself, so a caller that changes it changes the selection.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Adopts the caller's list as the selection. Later changes the caller makes to that list act
     * on the adapter directly.
     */
    public void setSelectedPositions(List<Integer> selectedList) {
        this.selectedPositions = selectedList;
        this.notifyDataSetChanged();
    }

    public void setCheckListListener(CheckListListener listener) {
        this.checkListListener = listener;
    }

    @Override
    public int getCount() {
        return readHistoryList != null ? readHistoryList.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return readHistoryList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReadhistoryListMessage msg = readHistoryList.get(position);
        CloudBookListLayout cloudBookLayout = null;
        // A recycled view is cast straight to CloudBookListLayout, so every view handed back must
        // have been created by this adapter.
        if (convertView == null) {
            cloudBookLayout = new CloudBookListLayout(context);
        } else {
            cloudBookLayout = (CloudBookListLayout) convertView;
        }
        // 设置封面
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.x146),
                context.getResources().getDimensionPixelOffset(R.dimen.x196));
        // Size, border and cover are reset on every bind because a recycled layout may still hold
        // another book's cover.
        cloudBookLayout.borderCoverImage.setLayoutParams(lp);
        cloudBookLayout.borderCoverImage.setBorderWidth(5);
        cloudBookLayout.borderCoverImage.setBorderById(R.drawable.zwxs_bookshelf_book_default);
        // Only the first icon file's URL is loaded. With no icons, the image is cleared and the
        // default cover is set as background.
        if (msg.getIcon_file() != null && !msg.getIcon_file().isEmpty()) {
            MyImageUtil.displayImage((Activity) context, cloudBookLayout.borderCoverImage, msg.getIcon_file().get(0).getFileurl(),
                    StoragePaths.thumbWidth, StoragePaths.thumbHeight);
        } else {
            cloudBookLayout.borderCoverImage.setImageDrawable(null);
            cloudBookLayout.borderCoverImage.setBackgroundResource(R.drawable.cover_default);
        }
        // The check state is rebuilt from selectedPositions on every bind, because a recycled
        // check box keeps whatever state it last had.
        if (!editMode) {
            cloudBookLayout.checkBox.setVisibility(View.INVISIBLE);
        } else {
            cloudBookLayout.checkBox.setVisibility(View.VISIBLE);
            cloudBookLayout.checkBox.setEnabled(true);
            if (selectedPositions.contains(position)) {
                cloudBookLayout.checkBox.setChecked(true);
            } else {
                cloudBookLayout.checkBox.setChecked(false);
            }
        }
        cloudBookLayout.title.setText(msg.getCntname());
        String auth = msg.getAuthorname();
        // An empty or null author name falls back to a fixed placeholder.
        auth = TextUtils.isEmpty(auth) ? "佚名" : auth;
        cloudBookLayout.author.setText(auth);
        String chapterTitle = msg.getChaptertitle();
        String subscribeTimeString = msg.getSubscribeTime();
        String operateDate = msg.getOperateDate();
        String resultTime;
        // The status line uses a priority order: the chapter read first, then the subscription
        // time, then the operate date. If all three are empty, the line is hidden.
        if (TextUtils.isEmpty(chapterTitle)) {
            if (TextUtils.isEmpty(subscribeTimeString)) {
                if (!TextUtils.isEmpty(operateDate)) {
                    long time = DbDateUtil.parseTime(operateDate);
                    resultTime = DbDateUtil.formatTime(time);
                    cloudBookLayout.size.setVisibility(View.VISIBLE);
                    cloudBookLayout.size.setText("收藏于" + resultTime);
                } else {
                    cloudBookLayout.size.setVisibility(View.GONE);
                }
            } else {
                long time = DbDateUtil.parseTime(subscribeTimeString);
                resultTime = DbDateUtil.formatTime(time);
                cloudBookLayout.size.setVisibility(View.VISIBLE);
                cloudBookLayout.size.setText("订购于" + resultTime);
            }
        } else {
            cloudBookLayout.size.setVisibility(View.VISIBLE);
            cloudBookLayout.size.setText("已读至" + msg.getChaptertitle());
        }

        // Download controls appear only when the finish flag is exactly "1". Any other value hides
        // them.
        if (TextUtils.equals("1", msg.getFinishflag())) {
            cloudBookLayout.progressContainer.setVisibility(View.VISIBLE);
            DownloadInfo downInfo = null;
            if (downloadInfos != null) {
                downInfo = downloadInfos.get(msg.getCntindex());
            }
            // With no download record for this content index, the row shows an enabled download
            // button. resetProgressBars is called on every path that does not bind this row's bar.
            if (downInfo == null) {
                DownloadManagerForAsyncTask.getInstance().resetProgressBars();
                cloudBookLayout.progressText.setText(R.string.download);
                cloudBookLayout.progressText.setBackgroundResource(R.drawable.bookshelf_download_button_enable);
                cloudBookLayout.progressText.setTextColor(context.getResources().getColor(R.color.gray_51));
                cloudBookLayout.progressBar.setVisibility(View.VISIBLE);
                cloudBookLayout.progressContainer.setClickable(true);
            } else {
                cloudBookLayout.progressContainer.setVisibility(View.VISIBLE);
                // state 1 is a finished download
                if (downInfo.getDownloadstate() != 1) {
                    // For an unfinished download, the row shows progress and registers its bar and
                    // text with the manager under the download id as a string. Later progress
                    // updates can then reach this row.
                    cloudBookLayout.progressText.setVisibility(View.VISIBLE);
                    cloudBookLayout.progressBar.setVisibility(View.VISIBLE);
                    cloudBookLayout.progressText.setText("下载中");
                    cloudBookLayout.progressText.setBackgroundResource(R.drawable.bookshelf_download_button_enable);
                    cloudBookLayout.progressText.setTextColor(context.getResources().getColor(R.color.gray_51));
                    cloudBookLayout.progressContainer.setClickable(true);
                    // The percentage is truncated to an int, so 42.9 shows as 42.
                    cloudBookLayout.progressBar.setProgress((int) downInfo.getDownloadedpercent());
                    ProgressTextData data = new ProgressTextData(cloudBookLayout.progressBar, cloudBookLayout.progressText, downInfo);
                    DownloadManagerForAsyncTask.getInstance().BindProgressBar(downInfo.getDownload_id() + "", data);
                } else {
                    // A finished download gets a disabled-looking button, and the container is
                    // made unclickable.
                    DownloadManagerForAsyncTask.getInstance().resetProgressBars();
                    cloudBookLayout.progressBar.setVisibility(View.GONE);
                    cloudBookLayout.progressContainer.setClickable(false);
                    cloudBookLayout.progressText.setText("已下载");
                    cloudBookLayout.progressText.setBackgroundResource(R.drawable.bookshelf_download_button_disable);
                    cloudBookLayout.progressText.setTextColor(context.getResources().getColor(R.color.hei_1));
                }
            }
        } else {
            DownloadManagerForAsyncTask.getInstance().resetProgressBars();
            cloudBookLayout.progressContainer.setVisibility(View.GONE);
        }
        // Listeners are bound last so that bindClickListeners reads the clickable state the
        // branches above just set.
        bindClickListeners(cloudBookLayout, position, msg);
        return cloudBookLayout;
    }

    private void bindClickListeners(CloudBookListLayout cloudBookLayout, final int position, final ReadhistoryListMessage msg) {

        // setOnClickListener makes a view clickable. The earlier flag is saved and restored
        // afterwards, so a finished download's button stays inert.
        boolean progressClickable = cloudBookLayout.progressContainer.isClickable();
        cloudBookLayout.progressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.submit(new StatisticsEntry("030", "0070"));
                // Content type "5" opens the audio book instead of downloading. Other types start
                // a download, run the tab's secondary action and reload the map, so the row
                // redraws in its downloading state.
                if (TextUtils.equals("5", msg.getCnttype())) {
                    openReadHistoryBook(msg, context);
                } else {
                    new CloudBookUtil(context).downloadFromHistory(msg);
                    runShelfActionSecondary(tabIndex);
                    downloadInfos = DownloadManagerForAsyncTask.getInstance().getAllDownloadBooks();
                    notifyDataSetChanged();
                }
            }
        });
        cloudBookLayout.progressContainer.setClickable(progressClickable);

        cloudBookLayout.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(logTag, "mSelectedBookList: " + String.valueOf(selectedPositions));
                // The box's new tick comes from the click itself, so only the selection list is
                // updated here.
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(Integer.valueOf(position));
                    LogUtil.d(logTag, "checkBox UnClicked");
                } else {
                    selectedPositions.add(position);
                    LogUtil.d(logTag, "checkBox Clicked");
                }

                if (checkListListener != null) {
                    checkListListener.onChanged();
                }
            }
        });


        // One row listener serves both modes. It receives the check box so it can set the tick
        // directly in edit mode.
        cloudBookLayout.setOnClickListener(new OnClickItemListener(position, cloudBookLayout.checkBox));

    }

    /**
     * Remembers the position captured at bind time. The record is read from readHistoryList only
     * when the row is clicked.
     */
    public class OnClickItemListener implements View.OnClickListener {
        private int miPos;
        private CheckBox mCheckBox;

        public OnClickItemListener(int i, CheckBox checkBox) {
            miPos = i;
            mCheckBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            if (!editMode) { // 如果不是可编辑状态可以直接跳转详情
                StatisticsHelper.submit(new StatisticsEntry("030", "0072"));
                ReadhistoryListMessage msg = readHistoryList.get(miPos);
                openBookDetail(msg, context);
                // Runs after openBookDetail, so the tab's primary action follows the navigation
                // call.
                runShelfActionPrimary(tabIndex);
            } else {
                // 如果是可编辑状态则取反选择按钮的状态
                LogUtil.d(logTag, "mSelectedBookList: " + String.valueOf(selectedPositions));
                // Keeps the selection list and the visible tick in step, since a row tap does not
                // toggle the box by itself.
                if (selectedPositions.contains(miPos)) {
                    selectedPositions.remove(Integer.valueOf(miPos));
                    mCheckBox.setChecked(false);
                    LogUtil.d(logTag, "checkBox UnClicked");
                } else {
                    selectedPositions.add(miPos);
                    mCheckBox.setChecked(true);
                    LogUtil.d(logTag, "checkBox Clicked");
                }
                if (checkListListener != null) {
                    checkListListener.onChanged();
                }
            }
        }
    }

    /**
     * Searches the shelf entries listed for this name. The loop stops at the first entry with
     * exactly this name whose last time differs from the fixed string, and any other entry sets
     * proinfo to null. For example, with [match with the fixed time, match with another time], the
     * first is cleared and the second is kept. If no entry qualifies, proinfo ends null.
     */
    protected void openReadHistoryBook(ReadhistoryListMessage bean, Context c) {
        String name = bean.getCntname();
        List<BookEntry> query = BookDao.listShelfBooks(name);
        List<AllBookInfo> listAllBook = BookInfoDao.toBookInfoList(query);

        AllBookInfo proinfo = null;
        for (int i = 0; i < listAllBook.size(); i++) {
            proinfo = listAllBook.get(i);

            if ((proinfo.getBookname()).equals(name)) // 查询数据库是否已具备图书文件
            {
                if (!proinfo.getLasttime().equals("2010-04-02   10:30:13")) {

                    break;
                } else {
                    proinfo = null;
                }
            } else {
                proinfo = null;
            }
        }

        if (proinfo == null) { // 没有信息表明书籍未下载
            // When no shelf entry is found, the audio book screen opens at chapter "1", page 0.
            // The product package index is also passed as the discount index.
            Intent intent = new Intent();
            Bundle data = new Bundle();
            String cntindex = bean.getCntindex();
            String productpkgindex = bean.getProductpkgindex();
            data.putString("cntname", name);
            data.putString("cntindex", cntindex);
            data.putString("catindex", String.valueOf(bean.getCnttype()));
            data.putString("productpkgindex", productpkgindex);
            data.putString("discountindex", productpkgindex);
            data.putString("chapterseno", "1");
            data.putInt("curpage", 0);
            String authorname = bean.getAuthorname();
            // A null or whitespace-only author name is replaced by the placeholder.
            if (authorname == null || authorname.trim().length() <= 0) {
                data.putString("authorname", "佚名");
            } else {
                String auth = bean.getAuthorname();
                data.putString("authorname", auth);
            }
            intent.putExtras(data);
            intent.setClass(c, ZAudioBookActivity.class);
            c.startActivity(intent);
        } else {
            // An entry on the shelf is opened through the navigator, which first needs the calling
            // activity, so c must be an Activity.
            ListenBookNavigator listenNavigator = ListenBookNavigator.getInstance();
            listenNavigator.setActivity((Activity) c);
            if ((proinfo.getCatid() == 4)) {
                // 数据库中需要将标记消除才可以
                BookDao.updateShowNew(proinfo.getBook_id(), 0);
            }
            listenNavigator.openAudioBook(proinfo);
        }
    }

    /**
     * Uses the same name lookup as openReadHistoryBook. With no qualifying entry, it opens the
     * detail screen. With an entry found, catid 4 clears the new flag and then opens audio for
     * cnttype 5 or a book otherwise. catid 5 opens audio, and any other catid opens the reader.
     */
    public void openBookDetail(ReadhistoryListMessage readhistorybook, Context c) {
        String name = readhistorybook.getCntname();

        List<BookEntry> query = BookDao.listShelfBooks(name);
        List<AllBookInfo> listAllBook = BookInfoDao.toBookInfoList(query);

        AllBookInfo proinfo = null;
        for (int i = 0; i < listAllBook.size(); i++) {
            proinfo = listAllBook.get(i);
            if ((proinfo.getBookname()).equals(name)) // 查询数据库是否已具备图书文件
            {
                if (!proinfo.getLasttime().equals("2010-04-02   10:30:13")) {

                    break;
                } else {
                    proinfo = null;
                }
            } else {
                proinfo = null;
            }
        }

        if (proinfo == null) { // 没有信息表明书籍未下载

            Intent intent = new Intent();
            Bundle data = new Bundle();
            String cntindex = readhistorybook.getCntindex();
            String productpkgindex = readhistorybook.getProductpkgindex();
            String catidString = String.valueOf(readhistorybook.getCnttype());
            data.putString("cntindex", cntindex);
            data.putString("catindex", catidString);
            data.putString("productpkgindex", productpkgindex);
            intent.putExtras(data);
            intent.setClass(c, ZBookDetailActivity.class);
            c.startActivity(intent);
        } else {
            // Requires c to be an Activity, because the application object is taken from it.
            ZLAndroidApplication app = (ZLAndroidApplication) ((Activity) c).getApplication();

            ListenBookNavigator listenNavigator = ListenBookNavigator.getInstance();
            listenNavigator.setActivity((Activity) c);
            int catid = proinfo.getCatid();
            int cnttype = proinfo.getCnttype();
            String productName = proinfo.getBookname();
            // The content index is looked up by product name and is used only in the reader
            // branch.
            String cntIndex = DownloadDao.getCntIndex(productName);

            CntdetailMessage msgDetail = new CntdetailMessage();
            msgDetail.setCntname(productName);

            if (catid == 4) {

                BookDao.updateShowNew(proinfo.getBook_id(), 0);

                if (cnttype == 5) {
                    listenNavigator.openAudioBook(proinfo);
                } else {

                    listenNavigator.openBook(proinfo, app, true);
                }
            } else if (catid == 5) {

                listenNavigator.openAudioBook(proinfo);
            } else {

                listenNavigator.openReader(proinfo, cntIndex, true);
                // After the reader is opened, the application receives a detail message that has
                // only the name set.
                app.setCntdetailMessage(msgDetail);
            }
        }
    }

    public interface CheckListListener {
        void onChanged();
    }

    /**
     * Called after a download click. The case is chosen by tabIndex.
     */
    protected void runShelfActionSecondary(int index) {
        switch (index) {
            case 0:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness
                        .nextRdDownloadCs();
                break;
            case 1:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness
                        .nextOdDownloadCs();
                break;
            case 2:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness
                        .nextFavDownloadCs();
                break;
        }
    }

    /**
     * Called after a row tap outside edit mode opens a book.
     */
    public void runShelfActionPrimary(int i) {

        switch (i) {
            case 0:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness.nextRdOpenBookCs();
                break;
            case 1:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness.nextOdOpenBookCs();
                break;
            case 2:
                CloudBookShelfFragmentActivity.mCloudShelfActionBusiness.nextFavOpenBookCs();
                break;
        }
    }


    /**
     * Finds the entry by download id rather than by key. The loop breaks right after removing it,
     * so iteration never continues over the changed key set.
     */
    @Override
    public void reomve(DownloadInfo downloadInfo) {
        for (String key : downloadInfos.keySet()) {
            if (downloadInfos.get(key).getDownload_id() == downloadInfo.getDownload_id()) {
                downloadInfos.remove(key);
                this.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Replaces the map with a new copy from the manager and redraws every row.
     */
    @Override
    public void refreshData() {
        LogUtil.d(logTag, "refreshData start");
        downloadInfos = DownloadManagerForAsyncTask.getInstance().getAllDownloadBooks();
        this.notifyDataSetChanged();
    }
}
