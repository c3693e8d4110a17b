/*
 * Drives a list of download records, books and audio books, showing each row's name, size,
 * progress and status-dependent start, pause and delete controls. A record list comes in through
 * setDownloadInfos, and getView recycles row views through ViewHolder. Each row's status comes
 * from getDownloadStatus, which reads the record's own state and the task map supplied by
 * BindDownloadCache. bindViewHolder fills the row, hands its progress views to bindCache and
 * attaches fresh MyClickListener instances, which open, pause, restart or delete through the
 * adapter's methods. deleteDownload removes the record's database rows, files, task, notifications
 * and list entry. setCallBack must be called before reomve, refreshData or a confirmed delete,
 * because those use callBack without a null check.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadListListener;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.bean.Library;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApkUtil;
import unnamed.BookDao;
import unnamed.BookMonthOrderDao;
import unnamed.DownloadDao;
import unnamed.DownloadInfoDao;

/**
 * Implements the download list listener, so the download manager interface can call reomve and
 * refreshData on this adapter.
 */
public class ZBookCity_Download_ListViewAdapter extends ZBaseAdapter implements DownloadManagerForAsyncTask$DownloadListListener {

    /**
     * Must be set through setCallBack before any removal or refresh, since reomve, refreshData and
     * the delete dialog call it directly.
     */
    IDownLoadStateChangedCallBack callBack;
    LayoutInflater inflater;
    private ServiceCtrl serviceCtrl;
    /**
     * Keyed by the download id written as a decimal string ("" + id). An unfinished record with no
     * entry here reads as paused in getDownloadStatus.
     */
    HashMap<String, DownloadAsyncTask> downloadTasks;
    /**
     * Supplies the task map once, in the constructor, and receives each bound row's progress
     * views.
     */
    BindDownloadCache bindCache;
    /**
     * Download id to the progress bar most recently bound for that id; recycled rows overwrite
     * earlier entries.
     */
    private SparseArray<ProgressBar> progressBars;
    /**
     * Adapter-wide, so every row takes the same branch: values 0 and 4 hide the progress bar and
     * percent text, and any other value, including the initial -1, shows them.
     */
    private int mode;
    /**
     * Has two effects: rows hide name and author, and opening a downloaded audio item returns its
     * chapter to the caller instead of playing it.
     */
    boolean selectMode;
    /**
     * May be set to null through setDownloadInfos; getCount then reports zero rows.
     */
    List<DownloadInfo> downloadInfos;
    Context context;

    public interface BindDownloadCache {

        /**
         * Called on every row bind with the download id as a string, so the receiver can route
         * progress to the row currently showing that id.
         */
        public void BindProgressBar(String downloadId, ProgressTextData data);

        /**
         * Read once, in the adapter constructor, to replace the adapter's own empty task map.
         */
        public HashMap<String, DownloadAsyncTask> getDownloadCache();

    }

    public interface IDownLoadStateChangedCallBack {

        /**
         * Called after reomve removes a row and after a confirmed delete.
         */
        public void refreshTop();

        /**
         * Called from refreshData, so a full reload is left to the host.
         */
        public void refreshAllData();
    }

    /**
     * bindCache must be non-null because its map is read here. For select mode, context must also
     * be an Activity, since openDownloadedItem casts it to set a result and finish.
     */
    public ZBookCity_Download_ListViewAdapter(Context context, BindDownloadCache bindCache) {
        this.serviceCtrl = ServiceCtrl.getOrCreateInstance();
        this.downloadTasks = new HashMap<String, DownloadAsyncTask>();
        this.progressBars = new SparseArray<ProgressBar>();
        this.mode = -1;
        this.selectMode = false;
        this.downloadInfos = new ArrayList<DownloadInfo>();
        this.bindCache = bindCache;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Replaces the empty map built a few lines above, so task lookups use the map that
        // bindCache returns.
        downloadTasks = bindCache.getDownloadCache();

        progressBars.clear();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }

    public IDownLoadStateChangedCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IDownLoadStateChangedCallBack callBack) {
        this.callBack = callBack;
    }

    public List<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the removals done by reomve and
     * deleteDownload also change the caller's list.
     */
    public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        // A null list counts as empty, so the ListView draws no rows instead of failing on size().
        return downloadInfos == null ? 0 : downloadInfos.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        // The position must lie within the current list, or List.get throws
        // IndexOutOfBoundsException.
        return downloadInfos.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {

        // The row id is just the position, so ids shift when items are removed.
        return position;
    }

    /**
     * Row views are reused: the holder is built only when a row is first inflated, while status
     * and contents are rebound on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bc_mybook_downloading_item, null);
            vh = new ViewHolder(this);
            vh.mllytDownLoadManItemMainBg = (RelativeLayout)convertView.findViewById(R.id.llytdislaydownloadman_item_mainbg);
            vh.mtvewBookName = (TextView)convertView.findViewById(R.id.tvewdisplaydownloadman_item_bookname);
            vh.mtvewBookAuthor = (TextView)convertView.findViewById(R.id.tvewdisplaydownloadman_item_bookauthor);
            vh.mtvewBookChapter = (TextView)convertView.findViewById(R.id.tvewdisplaydownloadman_item_bookchapter);
            vh.mtvewBookSize = (TextView)convertView.findViewById(R.id.tvewdisplaydownloadman_item_booksize);
            vh.mllyDownloadPorgress = (RelativeLayout)convertView.findViewById(R.id.lly_downloadprogress);
            vh.mtvewDownloadCurProgress = (TextView)convertView.findViewById(R.id.tvewdisplaydownloadman_item_downloadpercent);
            vh.mDownLoadProgressBar = (ProgressBar)convertView
                    .findViewById(R.id.progress_bar_display_downloadman_item_downloadprogress);
            // A maximum of 100 lets the integer download percent go straight into setProgress.
            vh.mDownLoadProgressBar.setMax(100);
            vh.mbtnDelete = (TextView)convertView.findViewById(R.id.btn_delete);
            vh.mbtnStart = (TextView)convertView.findViewById(R.id.btn_start);
            vh.mbtnPause = (TextView)convertView.findViewById(R.id.btn_pause);
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // calls.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        // Status is recomputed on every bind from the current task map, so buttons correct
        // themselves on the next redraw.
        DownloadInfo downloadInfo = downloadInfos.get(position);
        DownloadStatus status = getDownloadStatus(downloadInfo);
        bindViewHolder(vh, downloadInfo, status, selectMode);
        return convertView;
    }

    /**
     * Treats size as a byte count. size / 1024 is integer division done before widening, so
     * fractions of a KB are dropped: 1500 gives "1KB", 500 gives "0KB", 2097152 gives 2048 and
     * then "2.0M". Zero or negative input gives "", which bindViewHolder shows as an unknown size.
     */
    private String formatSize(int size) {
        String result = "";
        if (1 <= size) {
            double totalsizekb = size / (1024);
            if (totalsizekb < 1024) {
                result = String.format("%.0fKB", totalsizekb);
            } else {
                result = String.format("%.1fM", totalsizekb / 1024);
            }
        }
        return result;
    }

    /**
     * Matches rows by download id rather than by object. The break after the removal is required,
     * because continuing the for-each after remove would throw ConcurrentModificationException.
     */
    @Override
    public void reomve(DownloadInfo downloadInfo) {

        for (DownloadInfo tmpDownloadInfo : downloadInfos) {
            if (tmpDownloadInfo.getDownload_id() == downloadInfo.getDownload_id()) {
                downloadInfos.remove(tmpDownloadInfo);
                callBack.refreshTop();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Delegates straight to the host callback; the adapter reloads nothing itself.
     */
    @Override
    public void refreshData() {

        callBack.refreshAllData();
    }

    /**
     * 打开该书籍阅读.
     */
    void openBook(String localpath, String cntindex) {

        (((ZLAndroidApplication)context.getApplicationContext())).setLocalBook(true);
        // Sets the reader option before the reader activity starts, so the reader sees it when it
        // launches.
        ScrollingPreferences.getInstance().readerOption.setValue(true);
        Intent intent = new Intent(context.getApplicationContext(), ZWoReader.class);
        intent.setAction(Intent.ACTION_VIEW);
        // The reader gets the local file path plus the content index; both keys must match what
        // the reader reads.
        intent.putExtra("BookPath", localpath);
        intent.putExtra("cntindex", cntindex);
        // CLEAR_TOP makes an existing reader instance in the task take this intent, closing the
        // activities above it, instead of a second reader being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    /**
     * Opens a finished download by one of two paths, chosen by selectMode.
     */
    void openDownloadedItem(DownloadInfo cur_downloadInfo) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Select mode returns the chapter index to the calling Activity with result code 10 and
        // closes it, so context must be an Activity here.
        if (selectMode == true) { // 选择章节，返回时添加
            bundle.putString("chapterallindex", cur_downloadInfo.getChapterindex());
            intent.putExtras(bundle);
            ((Activity)context).setResult(10, intent);
            ((Activity)context).finish();
        } else {// 直接播放有声书
            String cntindex = cur_downloadInfo.getCntindex();
            String chapterallindex = cur_downloadInfo.getChapterindex();
            String chaptername = cur_downloadInfo.getChaptername();
            String bookiconurlString = cur_downloadInfo.getIconurl();
            String cntname = cur_downloadInfo.getCntname();
            String authorname = "";
            // A cntname such as "Book/Chapter 3" is split into cntname "Book" and chaptername
            // "Chapter 3". With no slash, or a slash at index 0, both keep their stored values.
            // cntname must be non-null.
            int separator = cntname.indexOf("/");
            if (separator > 0) {
                chaptername = cntname.substring(separator + 1);
                cntname = cntname.substring(0, separator);
            }
            authorname = cur_downloadInfo.getAuthor();
            bundle.putString("cntindex", cntindex);
            bundle.putString("chapterallindex", chapterallindex);
            bundle.putString("chaptername", chaptername);
            bundle.putString("authorname", authorname);
            bundle.putString("bookiconurl", bookiconurlString);
            bundle.putString("cntname", cntname);
            // Playback always starts at page 1.
            bundle.putInt("curpage", 1);
            // The same book details go in a second time as a serializable ListenBookData alongside
            // the separate bundle strings.
            ListenBookData listenBookData = new ListenBookData();
            listenBookData.setCntIndex(cntindex);
            listenBookData.setFileUrl(bookiconurlString);
            listenBookData.setBookName(cntname);
            listenBookData.setAuthorName(authorname);
            listenBookData.setChapterName(chaptername);
            bundle.putSerializable("listenbookdata", listenBookData);
            intent.putExtras(bundle);
            intent.setClass(context, ZAudioBookActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * A stored downloadstate of 1 means downloaded, whatever the task map holds. Otherwise the
     * task's current state maps as -1 to waiting, 0 to downloading, 1 to paused and 2 to
     * downloaded. Example: state 0 with a task reporting 0 gives DL_ST_DOWNLOADING. Every branch
     * assigns a status, so the result is never null.
     */
    private DownloadStatus getDownloadStatus(DownloadInfo downloadInfo) {

        DownloadStatus status = null;
        if (downloadInfo.getDownloadstate() == 1) {
            status = DownloadStatus.DL_ST_DOWNLOADED;
        } else {
            DownloadAsyncTask downloadAsyncTask = downloadTasks.get("" + downloadInfo.getDownload_id());
            // a missing task counts as paused
            int statusVal = downloadAsyncTask != null ? downloadAsyncTask.getCurrentState() : 1;
            switch (statusVal) {
            case -1:
                status = DownloadStatus.DL_ST_WAIT;
                break;
            case 0:
                status = DownloadStatus.DL_ST_DOWNLOADING;
                break;
            case 1:
                status = DownloadStatus.DL_ST_PAUSE;
                break;
            case 2:
                status = DownloadStatus.DL_ST_DOWNLOADED;
                break;

            // Any other task state code is shown as waiting, and waiting draws like downloading.
            default:
                status = DownloadStatus.DL_ST_WAIT;
                break;
            }
        }
        return status;
    }

    /**
     * A new instance is attached to each clickable view on every bind, so it always carries the
     * record and holder of the row as last bound.
     */
    public static class MyClickListener implements View.OnClickListener {

        final ZBookCity_Download_ListViewAdapter adapter;
        DownloadInfo downloadInfo;
        private ViewHolder vh;

        public MyClickListener(ZBookCity_Download_ListViewAdapter adapter, ViewHolder VH, DownloadInfo info) {

            this.adapter = adapter;
            this.downloadInfo = info;
            this.vh = VH;
        }

        @Override
        public void onClick(View v) {

            // Status is taken once when the click lands. The delete branch uses it for its dialog
            // text, while the row-body branch checks the stored record instead.
            DownloadStatus status = adapter.getDownloadStatus(downloadInfo);
            switch (v.getId()) {
            case R.id.llytdislaydownloadman_item_mainbg:
                (((ZLAndroidApplication)adapter.context.getApplicationContext())).setCntdetailMessage(null);
                // Reloads the record from the database by content and chapter index, so the
                // downloaded check uses the stored state rather than the list's copy.
                DownloadInfo cur_downloadInfo = DownloadInfoDao.findDownloadInfo(downloadInfo.getCntindex(),
                        downloadInfo.getChapterindex());
                if (adapter.getDownloadStatus(cur_downloadInfo) == DownloadStatus.DL_ST_DOWNLOADED) {
                    if (cur_downloadInfo.getCnttype() == 5) { // 有声书
                        adapter.openDownloadedItem(cur_downloadInfo);
                    } else {
                        // The content index for the reader comes from a lookup by book name, not
                        // from the record itself.
                        String cntindex = DownloadDao.getCntIndex(downloadInfo.getCntname());
                        adapter.openBook(cur_downloadInfo.getLocalpath(), cntindex);
                    }
                } else {
                    // Rows that are not yet downloaded only show a toast, with duration 0.
                    CustomToast.showToastCenter(adapter.context, "下载未完成，无法打开", 0);
                }
                break;

            // The dialog text depends on the status taken at click time: finished books get a
            // delete prompt, and unfinished ones get a cancel-download prompt.
            case R.id.btn_delete:
                if (adapter.context != null) {
                    V3CustomDialog dialog = new V3CustomDialog(adapter.context);
                    if (status == DownloadStatus.DL_ST_DOWNLOADED) {
                        dialog.setTitleText("删除提示");
                        dialog.setMessage("确定要删除已下载的书籍吗？");
                    } else {
                        dialog.setTitleText("取消确认");
                        dialog.setMessage("确定要取消下载吗？");
                    }
                    dialog.showConfirmLayout(false);
                    dialog.setPositiveButton(R.string.bookdel_isdel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes before refreshing the top area, so the callback sees the
                            // list with this row already removed.
                            adapter.deleteDownload(downloadInfo);
                            dialog.dismiss();
                            adapter.callBack.refreshTop();
                        }
                    });
                    dialog.setNegativeButton(R.string.bookdel_notdel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
                break;

            // Pauses only when a task exists for this id; with no task, the click logs the map and
            // changes nothing.
            case R.id.btn_pause:

                LogUtil.d("td", "--------------------------------------");
                LogUtil.d("td", downloadInfo.toString());
                for (Map.Entry<String, DownloadAsyncTask> entry : adapter.downloadTasks.entrySet()) {
                    LogUtil.d("td", "key:" + entry.getKey() + ",downloadasynctask:" + entry.getValue());
                }
                if (adapter.downloadTasks.get("" + downloadInfo.getDownload_id()) != null) {
                    (adapter.downloadTasks.get("" + downloadInfo.getDownload_id())).pause();
                    // Buttons switch to the paused layout at once, without waiting for the task to
                    // report.
                    adapter.updateButtons(vh, DownloadStatus.DL_ST_PAUSE, adapter.selectMode);
                }
                break;
            // Starts a new tracked download bound to this row's progress views when no task
            // exists, and otherwise hands the record back to the manager's queue.
            case R.id.btn_start:

                LogUtil.d("td", "--------------------------------------");
                LogUtil.d("td", downloadInfo.toString());
                for (Map.Entry<String, DownloadAsyncTask> entry : adapter.downloadTasks.entrySet()) {
                    LogUtil.d("td", "key:" + entry.getKey() + ",downloadasynctask:" + entry.getValue());
                }

                if (adapter.downloadTasks.get("" + downloadInfo.getDownload_id()) == null) {
                    ProgressTextData progressTextData = new ProgressTextData(vh.mDownLoadProgressBar,
                            vh.mtvewDownloadCurProgress, downloadInfo);
                    DownloadManagerForAsyncTask.getInstance().downloadWithProgress(downloadInfo, progressTextData);
                } else {
                    DownloadManagerForAsyncTask.getInstance().addDownload(downloadInfo);
                }
                adapter.getDownloadStatus(downloadInfo);
                // Buttons show downloading right away; the next bind recomputes the real status
                // from the task map.
                adapter.updateButtons(vh, DownloadStatus.DL_ST_DOWNLOADING, adapter.selectMode);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Caches the views of one inflated row so that rebinding avoids repeated findViewById calls.
     */
    public static final class ViewHolder {

        public RelativeLayout mllytDownLoadManItemMainBg; // 整个Item的总布局
        public TextView mtvewBookName; // 书籍名称
        public TextView mtvewBookAuthor; // 作者
        public TextView mtvewBookChapter; // 章节名
        public TextView mtvewBookSize; // 书籍大小
        public TextView mbtnDelete;
        public TextView mbtnStart;
        public TextView mbtnPause;
        public ProgressBar mDownLoadProgressBar;
        public TextView mtvewDownloadCurProgress; // 百分比
        public RelativeLayout mllyDownloadPorgress; // 进度条布局

        final ZBookCity_Download_ListViewAdapter adapter;

        public ViewHolder(ZBookCity_Download_ListViewAdapter adapter) {

            this.adapter = adapter;
        }
    }

    /**
     * 每个Item的显示赋值.
     */
    private void bindViewHolder(ViewHolder vh, DownloadInfo downloadInfo, DownloadStatus status, boolean isEidting) {

        // Skips the whole bind when the holder or status is missing.
        if (vh != null && status != null) {
            String chaptername = downloadInfo.getChaptername();
            String cntname = downloadInfo.getCntname();
            // Uses the same slash split as openDownloadedItem. The chapter line is shown only when
            // the split happens, so a record's own chaptername is never displayed here.
            int separator = cntname.indexOf("/");
            if (separator > 0) {
                chaptername = cntname.substring(separator + 1);
                cntname = cntname.substring(0, separator);
                vh.mtvewBookChapter.setVisibility(View.VISIBLE);
                vh.mtvewBookChapter.setText(chaptername);
            } else {
                vh.mtvewBookChapter.setVisibility(View.GONE);
            }
            vh.mtvewBookName.setText(cntname);

            // A null author shows a fixed placeholder name after the author prefix.
            if (downloadInfo.getAuthor() != null) {
                vh.mtvewBookAuthor.setText("作者：" + downloadInfo.getAuthor());
            } else {
                vh.mtvewBookAuthor.setText("作者：佚名");
            }
            // formatSize never returns null, so the fallback text appears only for the empty
            // result it gives when the size is below 1.
            String sizeFormat = formatSize(downloadInfo.getDownloadsize());
            if (sizeFormat != null && sizeFormat.trim().length() > 0) {
                vh.mtvewBookSize.setText(sizeFormat.toString());
            } else {
                vh.mtvewBookSize.setText("未知大小");
            }
            int percentSize = (int)downloadInfo.getDownloadedpercent();
            if ((mode != 0) && (mode != 4)) {
                // In these modes 100 is shown as 99, so a row never reads 100%. Example: 37 shows
                // the downloaded text with 37%, 100 shows 99%, and 0 shows the waiting text.
                percentSize = percentSize == 100 ? 99 : percentSize;
                vh.mDownLoadProgressBar.setProgress(percentSize);
                if (percentSize == 0) {
                    vh.mtvewDownloadCurProgress.setText("下载等待中");
                } else {
                    vh.mtvewDownloadCurProgress.setText("已下载" + percentSize + "%");
                }
            } else {
                vh.mDownLoadProgressBar.setVisibility(View.GONE);
                vh.mtvewDownloadCurProgress.setVisibility(View.GONE);
            }
            // The holder's bar and text go to bindCache under the id string. A recycled row
            // registers the same views again under its new id.
            ProgressTextData progressTextData = new ProgressTextData(vh.mDownLoadProgressBar,
                    vh.mtvewDownloadCurProgress, downloadInfo);
            bindCache.BindProgressBar(downloadInfo.getDownload_id() + "", progressTextData);
            progressBars.put(downloadInfo.getDownload_id(), vh.mDownLoadProgressBar);
            // Runs after all text is set, so the visibility rules for status and editing apply
            // last.
            updateButtons(vh, status, isEidting);
            // New listeners on every bind keep a recycled row from acting on the record it showed
            // before.
            vh.mbtnPause.setOnClickListener(new MyClickListener(this, vh, downloadInfo));
            vh.mbtnStart.setOnClickListener(new MyClickListener(this, vh, downloadInfo));
            vh.mbtnDelete.setOnClickListener(new MyClickListener(this, vh, downloadInfo));
            vh.mllytDownLoadManItemMainBg.setOnClickListener(new MyClickListener(this, vh, downloadInfo));
        }
    }

    /**
     * Only the progress layout, start, pause, name and author views change here. The delete button
     * is never touched, so it stays as the layout defines it in every status.
     */
    final void updateButtons(ViewHolder vh, DownloadStatus status, boolean isEidting) {

        // status must be non-null, since switching on a null enum throws NullPointerException;
        // every caller here passes a computed value or a constant.
        switch (status) {
        case DL_ST_DOWNLOADED:
            vh.mllyDownloadPorgress.setVisibility(View.GONE);
            vh.mbtnPause.setVisibility(View.GONE);
            vh.mbtnStart.setVisibility(View.GONE);
            vh.mtvewBookName.setVisibility(View.VISIBLE);
            vh.mtvewBookAuthor.setVisibility(View.VISIBLE);
            break;
        case DL_ST_DOWNLOADING:
            vh.mllyDownloadPorgress.setVisibility(View.VISIBLE);
            vh.mbtnPause.setVisibility(View.VISIBLE);
            vh.mbtnStart.setVisibility(View.GONE);
            vh.mtvewBookName.setVisibility(View.VISIBLE);
            vh.mtvewBookAuthor.setVisibility(View.VISIBLE);
            break;
        case DL_ST_PAUSE:
            vh.mllyDownloadPorgress.setVisibility(View.VISIBLE);
            vh.mbtnPause.setVisibility(View.GONE);
            vh.mbtnStart.setVisibility(View.VISIBLE);
            vh.mtvewBookName.setVisibility(View.VISIBLE);
            vh.mtvewBookAuthor.setVisibility(View.VISIBLE);
            break;
        default:
            vh.mllyDownloadPorgress.setVisibility(View.VISIBLE);
            vh.mbtnPause.setVisibility(View.VISIBLE);
            vh.mbtnStart.setVisibility(View.GONE);
            vh.mtvewBookName.setVisibility(View.VISIBLE);
            vh.mtvewBookAuthor.setVisibility(View.VISIBLE);
            break;
        }
        // Must come after the switch, which sets name and author back to visible. Editing mode
        // always hides them. The waiting status falls to default and is shown like downloading.
        if (isEidting) {
            vh.mtvewBookName.setVisibility(View.GONE);
            vh.mtvewBookAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * 1.删掉【我的书籍-下载详情】里面的记录<br/>
     * 2.终止正在进行的下载项任务（DownloadAsyncTask）<br/>
     * 3.删除本地文件资源
     */
    final void deleteDownload(DownloadInfo info) {

        // The record is deleted first. The status read next still works, because getDownloadStatus
        // reads the in-memory record and the task map, not the database.
        DownloadInfoDao.deleteByDownloadId(info.getDownload_id());
        // Must be read before the task is removed further down: after that, an unfinished record
        // would read as paused and the waiting check would never match.
        DownloadStatus status = getDownloadStatus(info);
        // Uses the logged-in account's user id when a login response exists, and otherwise the id
        // saved in the "UserName" preferences, defaulting to "".
        LoginRes loginRes = ServiceCtrl.loginRes;
        String userid = loginRes == null ? context.getSharedPreferences(
                "UserName", Context.MODE_PRIVATE).getString("userid", "") : loginRes
                .getMessage().getAccountinfo().getUserid();
        if (status != DownloadStatus.DL_ST_DOWNLOADED) {
            LogUtil.d("CDtest", "crr   listviewadapter useridr=" + userid + "   " + info.getDownloadurl());
            String cnttpe = "4";
            String downloadurl = info.getDownloadurl();
            // When the key is found at idx, the id spans from idx + 8 to idx + 28, since
            // "TransID=" is 8 characters long.
            int idx = downloadurl.indexOf("TransID=");
            // Takes exactly the 20 characters after "TransID=". Without that key, or with fewer than
            // 20 characters after it, the id is empty.
            String transid = idx >= 0 && downloadurl.length() >= idx + "TransID=".length() + 20
                    ? downloadurl.substring(idx + "TransID=".length(), idx + "TransID=".length() + 20) : "";

            // Reports the cancelled unfinished download with content type 4, the parsed
            // transaction id and the book source constant.
            serviceCtrl.sendStringWithInt(userid, Integer.parseInt(cnttpe), transid, ZBookDetailActivity.BOOK_SOURCE);
        }
        // Type 5 records delete the file, any emptied directories and the reader info. Other types
        // resolve a library path from the book name, remove it from the library, and delete the
        // book info only when the download had finished.
        if (info.getCnttype() == 5) {
            BookUtil.removeBookByName(info.getCntname());
            BookUtil.deleteFileAndEmptyDir(info.getLocalpath());
            BookDao.deleteReaderInfo(info.getCntindex(), info.getChapterindex());
        } else {
            LogUtil.d("rm book", "名称:" + info.getCntname());
            String index_book = BookUtil.getBookLocalPath(info.getCntname());
            LogUtil.d("rm book", "索引:" + index_book);
            if (index_book != null) {
                Library.getInstance().removeBook(index_book);
                if (status == DownloadStatus.DL_ST_DOWNLOADED) {
                    BookDao.deleteBookInfo(index_book);
                }
            }
        }
        // The offprint row is deleted only after an existence check by content index.
        if (OffprintsDao.isOffprintExists("cntindex", info.getCntindex())) {
            OffprintsDao.deleteOffprint("cntindex", info.getCntindex());
        }
        String cntindex = info.getCntindex();
        // Reading records go by content index, and monthly-order rows by book title.
        BookUtil.deleteBookRecords(cntindex);
        BookMonthOrderDao.deleteByTitle(info.getCntname());
        // Any unfinished item that still has a task, whether downloading, waiting or paused, has
        // that task cancelled; a waiting task is also taken out of the queue, as its download
        // would set it downloading again when it starts.
        DownloadAsyncTask pendingTask = downloadTasks.get("" + info.getDownload_id());
        if (pendingTask != null && status != DownloadStatus.DL_ST_DOWNLOADED) {
            pendingTask.cancel();
            if (status == DownloadStatus.DL_ST_WAIT) {
                pendingTask.cancel(false);
            }
        }
        // The local file is deleted whatever the status.
        ApkUtil.deleteFile(info.getLocalpath());
        // The task entry goes after cancellation, so later binds of an id reused for a new record
        // do not find this task.
        downloadTasks.remove("" + info.getDownload_id());
        // A record with iswhole 0 is keyed by content and chapter, for example "123_4"; any other
        // value uses the content index alone.
        if (info.getIswhole() == 0) {
            BookUtil.deleteBookByIndex(info.getCntindex() + "_" + info.getChapterindex());
        } else {
            BookUtil.deleteBookByIndex(info.getCntindex());
        }
        // Only finished downloads send this second report, and only when serviceCtrl exists.
        if (status == DownloadStatus.DL_ST_DOWNLOADED) {
            if (serviceCtrl != null) {
                serviceCtrl.sendStringPair(userid, cntindex);
            }
        }
        // Cancels the fixed notification id 101 and the one numbered by the content index.
        // Integer.valueOf needs a numeric index: "10086" cancels notification 10086, while a
        // non-numeric one throws NumberFormatException.
        NotificationManager manager = (NotificationManager)context.getSystemService(Activity.NOTIFICATION_SERVICE);
        manager.cancel(101);
        manager.cancel(Integer.valueOf(info.getCntindex()));
        // Removes this object with List.remove, unlike reomve, which matches by download id, then
        // redraws.
        downloadInfos.remove(info);
        notifyDataSetChanged();

    }

    /**
     * Waiting covers task state -1 and every unknown code; downloaded covers a stored state of 1
     * and task state 2.
     */
    enum DownloadStatus {

        DL_ST_WAIT, DL_ST_DOWNLOADED, DL_ST_DOWNLOADING, DL_ST_PAUSE;
    }
}
