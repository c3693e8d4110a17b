/*
 * Coordinates book and chapter downloads through a lazily created singleton that builds
 * DownloadAsyncTask instances and tracks them in memory. downloadInfos, runningKeys and
 * waitingKeys use the key cntindex followed by chapterindex, while taskKeys and tasks hold tasks
 * by download id string, keyToId links the two, and DownloadCache fills that cache. addDownload
 * first deletes the books on the cancel list, then sends cnttype 5 through the
 * MAX_ATTEMPTS-limited queue in startOrQueue and every other type through downloadBook. Stored
 * DownloadInfoDao records decide between a fresh start, a resume from the local file size, or a
 * done notice. downloadEvent notifies the listeners and starts waiting keys.
 */
package com.unicom.zworeader.framework.download;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.bean.Library;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookDatabase;
import unnamed.BookMonthOrderDao;
import unnamed.DownloadDao;
import unnamed.DownloadInfoDao;
import unnamed.FileUtils;
import unnamed.StoragePaths;

public class DownloadManagerForAsyncTask implements
        ZBookCity_Download_ListViewAdapter.BindDownloadCache,
        DownloadEvent.IDownloadAsyncTaskCallback {
    /**
     * Created by the first getInstance call; the constructor is private, so this is the only way
     * to get an instance.
     */
    private static DownloadManagerForAsyncTask instance;

    private final String TAG = "DownloadManagerForAsyncTask";

    /**
     * Shared registration callback with no progress bar. It is handed to tasks made by
     * startNewTask, startDownLoadListenBook and downloadBook, and addDownload reuses it to
     * re-register a task under a new id; downloadWithProgress builds its own instead.
     */
    private DownloadManagerForAsyncTask$DownloadCache downloadCache = new DownloadManagerForAsyncTask$DownloadCache(this);

    /**
     * 最近开始下载的书籍index,默认为空
     */
    private String latestExBookIndex = "";

    /**
     * 下载信息，键为cntindex+chapterindex
     */
    private Hashtable<String, DownloadInfo> downloadInfos = new Hashtable<String, DownloadInfo>();
    /**
     * 存放等待下载的任务的键cntindex+chapterindex
     */
    private ArrayList<String> waitingKeys = new ArrayList<String>();
    /**
     * 存放下载中任务的键cntindex+chapterindex
     */
    private ArrayList<String> runningKeys = new ArrayList<String>();
    /**
     * 缓存任务的ID
     */
    ArrayList<String> taskKeys = new ArrayList<String>();
    /**
     * 缓存的下载任务，键为ID
     */
    HashMap<String, DownloadAsyncTask> tasks = new HashMap<String, DownloadAsyncTask>();
    /**
     * 键为cntindex+chapterindex,键值为ID
     */
    HashMap<String, String> keyToId = new HashMap<String, String>();

    /**
     * Pushed to cached tasks by setListListener and to each task created in this class;
     * downloadEvent, startDownLoadListenBook and addDownload also call refreshData on it directly.
     */
    DownloadManagerForAsyncTask$DownloadListListener listListener;
    /**
     * Only setDownloadFinishListener pushes this to tasks, and new tasks created in this class
     * never receive it; the manager calls onDownloadFinish itself from downloadEvent,
     * startDownLoadListenBook and addDownload.
     */
    DownloadManagerForAsyncTask$DownloadFinishListener finishListener;

    private DownloadManagerForAsyncTask() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DownloadManagerForAsyncTask getInstance() {
        if (null == instance) {
            instance = new DownloadManagerForAsyncTask();
        }
        return instance;
    }

    /** 任务状态变化时通知监听器，并启动等待队列中的任务 **/
    @Override
    public void downloadEvent(DownloadEvent e, String key) {
        // Codes 1 to 4 refresh the list listener and pass the code to the finish listener; any
        // other code is ignored. startNewTask is the only place here that gives a task this
        // manager as its callback.
        switch (e.code) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (listListener != null) {
                    listListener.refreshData();
                }
                if (finishListener != null) {
                    finishListener.onDownloadFinish(e.code);
                }

                // A code other than 2 for the key last passed to startDownLoadListenBook restarts
                // that listening-book download at HIGH priority instead of draining the waiting
                // queue. The entry leaves downloadInfos only after the restart call, so that call
                // still finds the key and takes its existing-key branch. Code 2, or any other key,
                // goes to the else branch.
                if (e.code != 2
                        && currentKey != null && currentKey.equals(key)) {
                    runningKeys.remove(key);
                    DownloadInfo downInfo = downloadInfos.get(key);
                    if (downInfo != null) {
                        downInfo.setPriority(DownloadAsyncTask.DownloadPriorityLevel.HIGH);
                        startDownLoadListenBook(downInfo);
                    }
                    downloadInfos.remove(key);
                } else {
                    runningKeys.remove(key);
                    downloadInfos.remove(key);
                    keyToId.remove(key);
                    // Starts waiting keys in first-in, first-out order while fewer than
                    // MAX_ATTEMPTS keys run. The head is removed after each pass, so the loop ends
                    // even when a start adds nothing to runningKeys. For example, with a limit of
                    // 2, one running key and three waiting keys: if startNewTask starts the first
                    // waiting key, runningKeys reaches 2 and the other two stay queued.
                    while (waitingKeys.size() > 0
                            && WoConfiguration.MAX_ATTEMPTS > runningKeys.size()) {
                        DownloadInfo info = downloadInfos.get(waitingKeys.get(0));
                        startOrQueue(info);
                        waitingKeys.remove(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops only the in-memory entry for the info's key; stored records, running keys and waiting
     * keys are untouched. A null downinfo throws a NullPointerException, which is caught and
     * printed.
     */
    public void removeDownloadInfo(DownloadInfo downinfo) {
        try {
            String downinfokey = downinfo.getCntindex() + downinfo.getChapterindex();
            downloadInfos.remove(downinfokey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every task that is downloading; a paused task ends and is queued again by addDownload.
     */
    public void pause() {
        // Walks only the cached tasks. A task never registered through DownloadCache is not
        // paused, and cached tasks in any other state are left alone.
        for (DownloadAsyncTask task : tasks.values()) {
            if (task.getCurrentState() == DownloadAsyncTask.STATE_DOWNLOADING) {
                task.pause();
            }
        }
    }

    /**
     * Returns the live map, so any change the caller makes alters the manager's own cache.
     */
    @Override
    public HashMap<String, DownloadAsyncTask> getDownloadCache() {
        return tasks;
    }

    /**
     * Looks up the task by its download id string; an id with no cached task is ignored.
     */
    @Override
    public void BindProgressBar(String downloadId, ProgressTextData progressBar) {
        if (tasks.get(downloadId) != null) {
            tasks.get(downloadId).setProgressTextData(progressBar);
        }
    }

    /**
     * Clears the progress target on every cached task; a later BindProgressBar, or registration
     * through a DownloadCache that has a bar, attaches a new one.
     */
    public void resetProgressBars() {
        for (DownloadAsyncTask task : tasks.values()) {
            task.setProgressTextData(null);
        }
    }

    /**
     * 开始或排队下载任务。<br/>
     * 如果当前处于下载状态的任务达到最大数量，则排队等待下载<br/>
     *
     * @param info 下载信息对象
     */
    private void startOrQueue(DownloadInfo info) {
        // HIGH priority skips the limit check, so such a task starts even when runningKeys is
        // full. A queued info is saved first so that it carries the stored download id; its key is
        // then appended to waitingKeys, which downloadEvent drains from the head.
        if (DownloadAsyncTask.DownloadPriorityLevel.HIGH == info.getPriority()) {
            resumeOrStart(info);// 优先：继续下载或重新下载或开始下载
        } else if (runningKeys.size() < (WoConfiguration.MAX_ATTEMPTS)) {// 正在下载的未达上限
            resumeOrStart(info);
        } else {// 正在下载的已达上限
            if (Correspond.isTestEnv) {
                for (String key : runningKeys) {
                    LogUtil.d(TAG, "running mission:" + key);
                }
            }
            String downloadKey = info.getCntindex() + info.getChapterindex();
            DownloadInfo savedInfo = DownloadInfoDao.saveDownloadInfo(info);
            info.setDownload_id(savedInfo.getDownload_id());

            downloadInfos.put(downloadKey, info);
            waitingKeys.add(downloadKey);
        }
    }

    /**
     * 继续或开始下载<br/>
     * 若下载记录为空，则为开始下载，否则继续下载<br/>
     *
     * @param downloadInfo
     */
    private void resumeOrStart(DownloadInfo downloadInfo) {
        DownloadInfo info = DownloadInfoDao.findDownloadInfo(downloadInfo.getCntindex(),
                downloadInfo.getChapterindex());
        if (null == info) {
            // -----没有下载记录
            LogUtil.d(TAG, "No download record.Strat a new task");
            // With no stored record, a visible info (isshowindownloadlist 0) is saved to get a
            // download id, and a hidden one gets id -1; both start at byte 0.
            if (downloadInfo.getIsshowindownloadlist() == 0) {
                // ---添加到下载列表
                int downloadId = DownloadInfoDao.saveDownloadInfo(downloadInfo).getDownload_id();
                downloadInfo.setDownload_id(downloadId);
            } else {
                downloadInfo.setDownload_id(-1);
            }
            startNewTask(downloadInfo, 0);
        } else {
            // ----------存在下载记录，则继续下载---
            LogUtil.d(TAG, "Exist download record:" + info.getCntname());
            // -----更新信息，如果是批量下载，要取出买的书的该下载信息----
            info.setOpen(downloadInfo.isOpen());
            // The stored record takes the caller's path, flags and type, so the existence check
            // and the resume size below use the caller's localpath. The task itself is still
            // started with the caller's object, not with the stored record.
            info.setLocalpath(downloadInfo.getLocalpath());
            info.setIspay(downloadInfo.getIspay());
            info.setCnttype(downloadInfo.getCnttype());
            info.setIsshowindownloadlist(downloadInfo.getIsshowindownloadlist());
            // --------判断下载记录是否已经完成--------
            if (1 == info.getDownloadstate()) {
                // ----下载记录已完成则校验本地是否存在文件------
                if (FileUtils.fileExists(info.getLocalpath())) {
                    // Finished with its file present: no task starts. Only a notice is shown and a
                    // BookUtil.createBook entry is made, with an id of the form
                    // cntindex_chapterindex, for example "100_7".
                    ServiceCtrl.getOrCreateInstance().showToast(
                            downloadInfo
                                    .getCntname()
                                    .replace(
                                            '/', ' ')
                                    + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                    BookUtil.createBook(
                            downloadInfo.getCntindex() + "_"
                                    + downloadInfo.getChapterindex(),
                            downloadInfo.getLocalpath(),
                            downloadInfo.getCntname(),
                            downloadInfo.getAuthor(),
                            downloadInfo.getIconurl(), 0,
                            downloadInfo.getCnttype(), downloadInfo.getIspay(),
                            downloadInfo.getFristTime());
                } else {
                    // ----下载记录完成，但本地不存在本书，则删除此下载记录
                    DownloadInfoDao.deleteByDownloadId(info.getDownload_id());
                    // Finished but the file is gone: the stale record is deleted and the download
                    // restarts from byte 0.
                    startNewTask(downloadInfo, 0);
                }
            } else {
                // --------------下载未完成则继续下载---------
                int fileSize = FileUtils.getFileSize(info.getLocalpath());// 计算已经下载大小
                // Unfinished: the current local file size is passed as the already-downloaded
                // amount, so 512 bytes on disk passes 512.
                startNewTask(downloadInfo, fileSize);
            }
        }
    }

    /**
     * 开始一个新的下载任务，同一本书连续开始的任务不置为运行状态<br/>
     *
     * @param downloadInfo
     *            下载对象
     * @param fileSize
     *            已下载文件大小
     */
    private void startNewTask(DownloadInfo downloadInfo, int fileSize) {
        // A key already in runningKeys is only logged, so through this method one key never gets
        // two tasks. A start for the same cntindex as the previous start gets setRunning(false).
        // For example, starting "100"+"1" and then "100"+"2" marks the second one, and a following
        // "200"+"1" resets latestExBookIndex to "200".
        LogUtil.d(TAG, "Start a New Task:" + downloadInfo.getCntname());
        String key = downloadInfo.getCntindex() + downloadInfo.getChapterindex();
        if (!runningKeys.contains(key)) {
            runningKeys.add(key);
            DownloadAsyncTask da = new DownloadAsyncTask(downloadInfo, fileSize,
                    downloadCache);
            if (listListener != null)
                da.setListListener(listListener);

            // 判断是否与最近开始下载的是同一本书
            if (latestExBookIndex.equals(downloadInfo.getCntindex())) {
                da.setRunning(false);
            } else {
                latestExBookIndex = downloadInfo.getCntindex();
                LogUtil.d(TAG, "excuteTask: mstrLatestDLExBookIndex = "
                        + latestExBookIndex);
            }
            // Only tasks created here are given this manager as their callback, the
            // IDownloadAsyncTaskCallback that downloadEvent implements.
            da.setCallback(this);
            da.execute(downloadInfo.getDownloadurl());
        } else {
            LogUtil.d(TAG, "repeat mission:" + key);
        }
    }

    /**
     * Key of the most recent startDownLoadListenBook call; downloadEvent compares event keys
     * against it to decide whether to restart a listening-book download.
     */
    private String currentKey;

    /**
     * 启动新的下载任务，目前用于听书下载，其中如果下载任务还没完成，前一次点击可获取下载任务，改变下载任务状态<br/>
     * 如果已经完成，则进行提示。
     *
     * @param info
     *            下载信息对象
     */
    public synchronized void startDownLoadListenBook(final DownloadInfo info) {
        // Synchronized on the manager, as addDownload is. A null info returns before currentKey
        // changes.
        if (info == null) {
            return;
        }
        LogUtil.d("startDownLoadListenBook", "startDownLoad");
        String key = info.getCntindex() + info.getChapterindex();
        currentKey = key;
        if (downloadInfos != null) {
            // A new key is recorded and the method goes on to start a task. For a known key, the
            // stored info's download id is used to find a cached task. If one exists, the caller's
            // notice interface moves onto the stored info, that info goes to downLoadInfoSetter,
            // the notice fires, and nothing new starts; otherwise the method falls through.
            if (!downloadInfos.containsKey(key)) {
                downloadInfos.put(key, info);
            } else {
                DownloadInfo readDI = downloadInfos.get(key);
                if (readDI != null) {
                    DownloadAsyncTask dtd = tasks.get(readDI.getDownload_id()
                            + "");
                    if (dtd != null) {
                        LogUtil.d("downloadlistenbook", "setnotice");
                        readDI.setNoticeInterface(info.getNoticeInterface());
                        if (downLoadInfoSetter != null) {
                            downLoadInfoSetter.setDownload(readDI);
                        }
                        if (readDI.getNoticeInterface() != null)
                            readDI.getNoticeInterface().notice();
                        LogUtil.d("downloadlistenbook",
                                dtd == null ? "1" : "0");
                        return;
                    }
                }
            }
        }

        LogUtil.d("test", "下载地址为：" + info.getDownloadurl());

        LogUtil.d("downloadManagerDownLoadListenBook",
                Integer.toString(info.getDownload_id()) + "");
        // Falls back to a lookup by the caller's own download id. If the caller has a notice
        // interface, it replaces the state checks. Otherwise state 0 does nothing, and state 2
        // either opens the chapter text when iswhole is 0 (localpath "/books", cntname "X" and
        // chapterindex "5" give "/books/X/5.txt") or refreshes the listeners and shows a done
        // notice.
        DownloadAsyncTask dtd = tasks.get(info.getDownload_id() + "");
        if (dtd != null) {
            if (info.getNoticeInterface() != null)
                info.getNoticeInterface().notice();
            else {
                if (dtd.getCurrentState() == 0) {
                    return;
                } else if (dtd.getCurrentState() == 2) {
                    if (info.getIswhole() == 0) {
                        ServiceCtrl.getOrCreateInstance().openBook(
                                info.getLocalpath() + "/" + info.getCntname()
                                        + "/" + info.getChapterindex() + ".txt");

                    } else {
                        if (listListener != null) {
                            listListener.refreshData();
                        }
                        if (finishListener != null) {
                            finishListener.onDownloadFinish(dtd
                                    .getCurrentState());
                        }
                        ServiceCtrl.getOrCreateInstance().showToast(
                                info.getCntname()
                                        + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                    }
                }
            }
        } else {
            LogUtil.d("downloadManagerDowninfo", "new task()");
            if (dtd == null) {
                LogUtil.d("downloadManagerDowninfo null", "new task()");
                // The new task starts from byte 0 with the shared cache and no callback, and its
                // key is not added to runningKeys.
                DownloadAsyncTask da = new DownloadAsyncTask(info, 0,
                        downloadCache);
                if (listListener != null)
                    da.setListListener(listListener);
                da.execute(info.getDownloadurl());
            }
        }
    }

    /**
     * 添加下载任务，先删除互斥的下载内容；任务已在进行中时，将其显示到下载列表中。
     *
     * @param info
     *            下载信息对象
     */
    public synchronized void addDownload(DownloadInfo info) {
        // Synchronized, as startDownLoadListenBook is. Cancel-list books are deleted before
        // anything else, even when the info's own key is already in progress.
        if (info == null) {
            LogUtil.d(TAG, "No source info");
            return;
        }
        // 删除互斥的下载内容
        removeCancelledBooks(info);
        String key = info.getCntindex() + info.getChapterindex();
        // 任务进行中的，则隐藏的进入到列表
        if (downloadInfos != null) {
            // A new key is stored here and stays in downloadInfos until downloadEvent or
            // removeDownloadInfo removes it.
            if (!downloadInfos.containsKey(key)) {
                downloadInfos.put(key, info);
            } else {
                LogUtil.d(TAG, "Mission has started!");
                // For a known key, the cached task is found through keyToId. When that task's own
                // info has the same key, the method always returns, after revealing the task if it
                // was hidden (isshowindownloadlist 1). If no such task exists, the download is
                // started again below.
                String did = keyToId.get(key);
                DownloadAsyncTask dtd = tasks.get(did);
                if (dtd != null) {
                    DownloadInfo readDI = dtd.getDownloadInfo();
                    if (key.equals(readDI.getCntindex()
                            + readDI.getChapterindex())) {
                        if (1 == readDI.getIsshowindownloadlist()) {
                            // ---任务中的书没在下载列表中显示，则显示出来---
                            readDI.setIsshowindownloadlist(0);
                            // Saving the now-visible record yields a stored id, and the task moves
                            // to it. For example, if the task was cached under "7" and saving
                            // yields 42, removeCachedTask drops "7" from taskKeys and tasks, and
                            // PutDownloadCache stores the task under "42" and remaps the key to
                            // "42" in keyToId.
                            int downloadId = DownloadInfoDao.saveDownloadInfo(readDI).getDownload_id();
                            readDI.setDownload_id(downloadId);
                            if (downloadCache != null) {
                                removeCachedTask(did);
                                downloadCache.PutDownloadCache(downloadId,
                                        dtd);
                            }
                            if (listListener != null) {
                                listListener.refreshData();
                            }
                            if (finishListener != null) {
                                finishListener.onDownloadFinish(dtd
                                        .getCurrentState());
                            }
                        }
                        return;
                    }
                }
            }
        }
        // 类型5的内容排队下载，其他直接下载
        if (5 == info.getCnttype()) {
            // downloadBook never touches runningKeys or waitingKeys, so types other than 5 ignore
            // the MAX_ATTEMPTS limit.
            startOrQueue(info);
        } else {
            downloadBook(info);
        }
    }

    /**
     * The cached task for the info's download id is checked first: state 0 returns, state 2 opens
     * the chapter file or shows a done notice, and any other state ends the method with nothing
     * started. Without a cached task, the stored record for cntindex and chapterindex decides
     * between a fresh task, a done notice, or a resume.
     */
    private void downloadBook(DownloadInfo info) {

        LogUtil.d("test", "下载地址为：" + info.getDownloadurl());

        int fileSize;

        DownloadAsyncTask dtd = tasks.get(info.getDownload_id() + "");
        if (dtd != null) {
            if (dtd.getCurrentState() == 0) {
                return;
            } else if (dtd.getCurrentState() == 2) {
                if (info.getIswhole() == 0) {
                    ServiceCtrl.getOrCreateInstance().openBook(
                            info.getLocalpath() + "/" + info.getCntname() + "/"
                                    + info.getChapterindex() + ".txt");
                } else {
                    ServiceCtrl.getOrCreateInstance().showToast(
                            info.getCntname()
                                    + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                }
                return;
            }
        } else {
            DownloadInfo readDTI = DownloadInfoDao.findDownloadInfo(info.getCntindex(),
                    info.getChapterindex());
            if (readDTI != null) {
                readDTI.setOpen(info.isOpen());
                if (!info.getLocalpath().endsWith("file"))
                    readDTI.setLocalpath(info.getLocalpath());
                readDTI.setIspay(info.getIspay());
                readDTI.setCnttype(info.getCnttype());
                try {
                    // Makes sure a file exists at the expected book path. A chapter (iswhole 0)
                    // uses the download dir plus chapterindex and ".txt". A whole book uses the
                    // file dir, cntname and the URL's extension, so ".../a.epub" with cntname "X"
                    // gives fileDir + "/X.epub". Type 5 uses the caller's localpath. A URL with no
                    // dot makes substring(-1) throw, and the outer catch prints that.
                    String bookPath = "";
                    if (info.getCnttype() != 5) {
                        if (info.getIswhole() == 0) {
                            bookPath = StoragePaths.getDownloadDir()
                                    + info.getChapterindex() + ".txt";
                        } else {
                            String postfix = info
                                    .getDownloadurl()
                                    .substring(info.getDownloadurl().lastIndexOf("."));
                            bookPath = StoragePaths.getFileDir() + "/"
                                    + info.getCntname() + postfix;
                        }
                    } else {
                        bookPath = info.getLocalpath();
                    }
                    File f = new File(bookPath);
                    if (!f.exists()) {
                        // createNewFile throws an IOException when the parent directory is
                        // missing; the exception is printed and the method continues.
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (readDTI == null) {
                DownloadAsyncTask da = new DownloadAsyncTask(info, 0,
                        downloadCache);
                if (listListener != null)
                    da.setListListener(listListener);
                da.execute(info.getDownloadurl());
            } else {
                // A stored record whose id has a cached task is handled as in the first lookup,
                // except that state 2 opens the record's own localpath.
                dtd = tasks.get(readDTI.getDownload_id() + "");
                if (dtd != null) {
                    if (dtd.getCurrentState() == 0) {
                        return;
                    } else if (dtd.getCurrentState() == 2) {
                        if (readDTI.getIswhole() == 0) {
                            ServiceCtrl.getOrCreateInstance().openBook(
                                    readDTI.getLocalpath());
                        } else {
                            ServiceCtrl.getOrCreateInstance().showToast(
                                    info.getCntname()
                                            + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                        }
                    }
                } else if (readDTI != null && readDTI.getDownloadstate() == 1) {

                    new File(readDTI.getLocalpath());
                    // Finished with its file present: a chapter opens directly, while a whole book
                    // has its purchase records cleared and its book entry recreated before the
                    // notice.
                    if (FileUtils.fileExists(readDTI.getLocalpath())
                            && 1 == readDTI
                            .getDownloadstate()) {

                        if (readDTI.getIswhole() == 0) {
                            ServiceCtrl.getOrCreateInstance().openBook(
                                    readDTI.getLocalpath());
                        } else {
                            BookUtil.deleteBookRecords(info.getCntindex());
                            BookUtil.createBook(
                                    info.getCntindex() + "_"
                                            + info.getChapterindex(),
                                    info.getLocalpath(), info.getCntname(),
                                    info.getAuthor(), info.getIconurl(), 0,
                                    info.getCnttype(), info.getIspay(),
                                    info.getFristTime());
                            ServiceCtrl.getOrCreateInstance().showToast(
                                    info.getCntname()
                                            + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                        }

                    } else {
                        // ----下载记录完成，但本地不存在本书，则删除此下载记录
                        DownloadInfoDao.deleteByDownloadId(readDTI.getDownload_id());
                        DownloadAsyncTask da = new DownloadAsyncTask(info, 0,
                                downloadCache);
                        if (listListener != null)
                            da.setListListener(listListener);
                        da.execute(info.getDownloadurl());
                    }

                } else {
                    // Unfinished record: the record is deleted, and the new task, built from the
                    // caller's info, is given the size of the record's local file as the
                    // already-downloaded amount.
                    DownloadInfoDao.deleteByDownloadId(readDTI.getDownload_id());
                    fileSize = FileUtils.getFileSize(readDTI.getLocalpath());// 计算已经下载大小
                    DownloadAsyncTask da = new DownloadAsyncTask(info, fileSize,
                            downloadCache);
                    if (listListener != null)
                        da.setListListener(listListener);
                    da.execute(info.getDownloadurl());
                }
            }
        }
    }

    /**
     * 根据状态条下载文件
     *
     * @param info
     * @param pd
     */
    public void downloadWithProgress(DownloadInfo info, ProgressTextData pd) {
        // Not synchronized, unlike addDownload. A cached task in state 0 or 2 stops the call, and
        // any other state falls through to the record checks. Every new task gets its own
        // DownloadCache holding pd, so PutDownloadCache attaches pd to that task.
        if (info != null) {
            // 如果有下载记录，并且任务存在，则不再下载
            DownloadInfo readDTI = null;
            DownloadAsyncTask dtd = tasks.get(info.getDownload_id() + "");
            if (dtd != null) {
                if (dtd.getCurrentState() == 0) {
                    return;
                } else if (dtd.getCurrentState() == 2) {
                    ServiceCtrl.getOrCreateInstance().showToast(
                            info.getCntname()
                                    + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                    return;
                }
            }
            readDTI = null;
            readDTI = DownloadInfoDao.findDownloadInfo(info.getCntindex(),
                    info.getChapterindex());
            // -----更新信息，如果是批量下载，要取出买的书的该下载信息----
            if (readDTI != null) {
                readDTI.setOpen(info.isOpen());
                // Unlike in downloadBook, the caller's localpath always replaces the stored one
                // here.
                readDTI.setLocalpath(info.getLocalpath());
                readDTI.setIspay(info.getIspay());
                readDTI.setCnttype(info.getCnttype());
            }

            DownloadAsyncTask da = null;
            int fileSize;
            if (readDTI == null) {
                da = new DownloadAsyncTask(info, 0, new DownloadManagerForAsyncTask$DownloadCache(this, pd));
                if (listListener != null)
                    da.setListListener(listListener);
                da.execute(info.getDownloadurl());
            } else {
                // --------判断下载记录是否已经完成--------
                if (readDTI != null && 1 == readDTI.getDownloadstate()) {
                    // ----下载记录已完成则校验本地是否存在文件------
                    if (FileUtils.fileExists(readDTI.getLocalpath())) {
                        // Finished with its file present: only a notice is shown, with no book
                        // entry and no task.
                        ServiceCtrl.getOrCreateInstance().showToast(
                                info.getCntname()
                                        + "已下载完毕,请到已下载列表中查看或进入到目录"+StoragePaths.getFileDir()+"下查看");
                    } else {
                        // ----下载记录完成，但本地不存在本书，则删除此下载记录
                        DownloadInfoDao.deleteByDownloadId(readDTI.getDownload_id());
                        da = new DownloadAsyncTask(info, 0, new DownloadManagerForAsyncTask$DownloadCache(
                                this, pd));
                        if (listListener != null)
                            da.setListListener(listListener);
                        da.execute(info.getDownloadurl());
                    }
                } else {
                    // --------------下载未完成则继续下载---------
                    fileSize = FileUtils.getFileSize(readDTI.getLocalpath());// 计算已经下载大小
                    da = new DownloadAsyncTask(info, fileSize, new DownloadManagerForAsyncTask$DownloadCache(
                            this, pd));
                    // A stored total of 0, or an empty local file, drops the record, and the task
                    // runs without a preset total. Otherwise the stored total is passed on, so a
                    // total of 2048 with 512 bytes on disk resumes at 512 of 2048.
                    if (readDTI == null || readDTI.getDownloadsize() == 0
                            || fileSize == 0) {
                        DownloadInfoDao.deleteByDownloadId(readDTI.getDownload_id());
                    } else {
                        da.setTotalSize(readDTI.getDownloadsize());
                    }
                    if (listListener != null)
                        da.setListListener(listListener);
                    da.execute(info.getDownloadurl());
                }

            }
        }

    }

    /**
     * 移除并删除互斥的下载内容
     *
     * @param info
     */
    private void removeCancelledBooks(DownloadInfo info) {
        // ---------判断是否有互斥下载的内容------
        try {
            // Each cancel-list entry is matched to a stored record by cntindex, with null passed
            // for chapterindex. A match has its task cancelled; its download, book, purchase and
            // month-order records and its local file deleted; and its id dropped from tasks, while
            // taskKeys and keyToId keep theirs. Any exception stops the remaining entries and is
            // logged.
            if ((info.getCancleList() != null)
                    && (info.getCancleList().size() > 0)) {
                DownloadInfo readDTI;
                for (DownloadInfo loopInfo : info.getCancleList()) {
                    readDTI = DownloadInfoDao.findDownloadInfo(loopInfo.getCntindex(), null);
                    if (readDTI != null) {
                        DownloadAsyncTask dtd = tasks.get(readDTI.getDownload_id()
                                + "");
                        if (dtd != null) {
                            dtd.cancel();
                        }
                        // ----1删除下载记录
                        DownloadInfoDao.deleteByDownloadId(readDTI.getDownload_id());
                        // ----2删除书籍本地记录
                        if (readDTI.getCnttype() == 5) {
                            // Type 5 content is removed by name along with its files and emptied
                            // directories. Other types are first resolved to a library index
                            // through the name, and a null index skips that step.
                            BookUtil.removeBookByName(readDTI.getCntname());
                            BookUtil.deleteFileAndEmptyDir(readDTI
                                    .getLocalpath());
                        } else {
                            LogUtil.d(TAG, "名称" + readDTI.getCntname());
                            String index = BookUtil.getBookLocalPath(readDTI
                                    .getCntname());
                            LogUtil.d(TAG, "索引" + index);
                            if (index != null) {
                                Library.getInstance().deleteBook(index);
                                BookDao.deleteBookInfo(index);
                            }
                        }
                        // ---删除已买记录---
                        BookUtil.deleteBookRecords(readDTI.getCntindex());
                        BookMonthOrderDao.deleteByTitle(readDTI.getCntname());

                        if (tasks.get(readDTI.getDownload_id() + "") != null) {
                            tasks.get(readDTI.getDownload_id() + "").cancel();
                        }
                        // ----3删除本地文件
                        FileUtils.deleteFile(readDTI.getLocalpath());

                        tasks.remove(readDTI.getDownload_id() + "");
                        // The book id removed is cntindex_chapterindex for a chapter (iswhole 0)
                        // and cntindex alone otherwise, for example "100_7" versus "100".
                        if (readDTI.getIswhole() == 0) {
                            BookUtil.deleteBookByIndex(readDTI.getCntindex()
                                    + "_" + readDTI.getChapterindex());
                        } else {
                            BookUtil.deleteBookByIndex(readDTI.getCntindex());
                        }
                        LogUtil.d(TAG, "删除互斥下载成功");
                    } else {
                        LogUtil.d(TAG, "无互斥书籍" + loopInfo.getCntindex());
                    }
                }
            } else {
                LogUtil.d(TAG, "无互斥书籍");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "删除互斥下载失败");
            e.printStackTrace();
        }
    }

    /**
     * 是否在任务缓存中
     *
     * @param key
     * @return
     */
    public boolean isCached(String key) {
        // Ids are stored by DownloadCache as decimal strings, for example "42".
        return taskKeys.contains(key);
    }

    /**
     * 从任务缓存中删除
     *
     * @param key
     */
    public void removeCachedTask(String key) {
        // Removes the id from taskKeys and tasks together, and only when taskKeys contains it;
        // keyToId is left unchanged.
        if (taskKeys.contains(key)) {
            taskKeys.remove(key);
            tasks.remove(key);
        }
    }

    /**
     * 获得任务缓存的键
     *
     * @return
     */
    public ArrayList<String> getCacheKeys() {
        // Returns the live list, not a copy.
        return taskKeys;
    }

    public DownloadManagerForAsyncTask$DownloadFinishListener getDownloadFinishListener() {
        return finishListener;
    }

    /**
     * 设置完成任务监听器
     *
     * @param finishListener
     */
    public void setDownloadFinishListener(DownloadManagerForAsyncTask$DownloadFinishListener finishListener) {
        // Also pushes the listener to every task cached at this moment; tasks cached later are not
        // updated by this call.
        this.finishListener = finishListener;
        if (tasks.size() != 0) {
            for (DownloadAsyncTask loopTask : tasks.values()) {
                loopTask.setFinishListener(finishListener);
            }
        }
    }

    public DownloadManagerForAsyncTask$DownloadListListener getListListener() {
        return listListener;
    }

    /**
     * 设置列表监听器
     *
     * @param listListener
     */
    public void setListListener(DownloadManagerForAsyncTask$DownloadListListener listListener) {
        // Also pushes the listener to every cached task; tasks created later in this class receive
        // it when they are built.
        this.listListener = listListener;
        if (tasks.size() != 0) {
            for (DownloadAsyncTask loopTask : tasks.values()) {
                loopTask.setListListener(listListener);
            }
        }
    }

    /**
     * 获得所有未下载完毕的任务
     *
     * @return 返回未下载完毕的任务
     */
    public List<DownloadInfo> getUnfinishedDownloads() {
        // Keeps only visible (isshowindownloadlist 0), unfinished (downloadstate 0) records. The
        // percent is truncated: 512 of 2048 bytes gives 25. A zero total size gives 0.
        List<DownloadInfo> result = BookDatabase.getInstance().loadDownloads();
        List<DownloadInfo> lstList = new ArrayList<DownloadInfo>();
        for (DownloadInfo downInfo : result) {
            // 只取在下载列表中显示的
            if (downInfo.getIsshowindownloadlist() == 0
                    && downInfo.getDownloadstate() == 0) {
                String fileName = downInfo.getLocalpath();
                int size = FileUtils.getFileSize(fileName);
                // The downloaded size is stored as a decimal string and is measured from the local
                // file, not taken from the record.
                downInfo.setDownloadedsize(size + "");
                downInfo.setDownloadedpercent(downInfo.getDownloadsize() > 0
                        ? (int) ((float) size / downInfo.getDownloadsize() * 100.0F) : 0);
                lstList.add(downInfo);
            }
        }
        return lstList;
    }

    /**
     * 获得所有完成下载的任务
     *
     * @return 返回已完成下载的任务，过滤已删除的文件
     */
    public List<DownloadInfo> getFinishedDownloads() {
        // Keeps visible, finished records whose measured size is above 0. The percent divides by
        // the stored total with no zero check: a total of 0 gives Infinity, which casts to
        // Integer.MAX_VALUE, or NaN, which casts to 0 when the size is also 0. As a side effect,
        // records whose file and offprint row are both missing are deleted from the store.
        List<DownloadInfo> result = BookDatabase.getInstance().loadDownloads();
        List<DownloadInfo> lstList = new ArrayList<DownloadInfo>();
        for (DownloadInfo downInfo : result) {
            // 只取在下载列表中显示的
            if (downInfo.getIsshowindownloadlist() == 0
                    && downInfo.getDownloadstate() == 1) {
                String fileName = downInfo.getLocalpath();
                File file = new File(fileName);
                if (file.exists()) {
                    int downloaded = FileUtils.getFileSize(fileName);
                    downInfo.setDownloadedsize(downloaded + "");
                    downInfo.setDownloadedpercent((int) ((float) downloaded / downInfo
                            .getDownloadsize() * 100.0F));
                    // 进行完整性检查
                    if (downInfo.getDownloadstate() == 1
                            && downloaded > 0) {
                        lstList.add(downInfo);
                    }
                } else {
                    // 文件不存在时查询单行本记录
                    boolean isExistitem = OffprintsDao.isOffprintExists(
                            "localpath", fileName);
                    // A missing file still counts if an offprint row has this localpath; its size
                    // is read from available() on the ZLFile stream, and the stream is closed in
                    // finally.
                    if (isExistitem) {
                        int downloaded = 0;
                        ZLFile bookfile = ZLFile.createFileByPath(fileName);
                        InputStream stream = null;
                        try {
                            stream = bookfile.getInputStream();
                            downloaded = stream.available();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        downInfo.setDownloadedsize(downloaded + "");
                        downInfo.setDownloadedpercent((int) ((float) downloaded / downInfo
                                .getDownloadsize() * 100.0F));
                        // 进行完整性检查
                        if (downInfo.getDownloadstate() == 1
                                && downloaded > 0) {
                            lstList.add(downInfo);
                        }
                    } else {
                        // 文件不存在，删除下载记录
                        DownloadInfoDao.deleteByDownloadId(downInfo
                                .getDownload_id());
                    }
                }
            }
        }
        return lstList;
    }

    /**
     * 取出下载好的文件信息
     *
     * @param key
     * @return
     */
    public List<DownloadInfo> getDownloadedBooks(String key) {
        // Every visible finished record has its size refreshed and its percent set to 100, but
        // only those whose cntindex equals key are returned.
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        List<DownloadInfo> lstList = BookDatabase.getInstance().loadDownloads();
        for (DownloadInfo downInfo : lstList) {
            if (downInfo.getIsshowindownloadlist() == 0
                    && downInfo.getDownloadstate() == 1) {
                String fileName = downInfo.getLocalpath();
                int size = FileUtils.getFileSize(fileName);
                downInfo.setDownloadedsize(size + "");
                downInfo.setDownloadedpercent(100.0F);
                if (downInfo.getCntindex().equals(key)) {
                    result.add(downInfo);
                }
            }
        }
        return result;
    }

    /**
     * 按照书籍索引获得下载信息列表
     *
     * @param bookIndex
     *            书籍索引
     * @return 信息列表
     */
    public List<DownloadInfo> getDownloadInfosByCntindex(String bookIndex) {
        // When the store has fewer download records than reader records for the book, reader
        // records with no matching id get their book entry recreated, and the list is reloaded.
        // Both lists are walked in order: download ids [1,3] against reader ids [1,2,3] match 1
        // (index 0 to 1), recreate 2 (mismatch with 3), then match 3 (index 2, clamped to 1).
        List<DownloadInfo> downloadInfo = DownloadDao.getDownloadsByCntIndex(bookIndex);
        List<DownloadInfo> downloadInfoNotDone = BookDatabase.getInstance().loadReaderDownloads(
                bookIndex);
        if (downloadInfo.size() < downloadInfoNotDone.size()) {
            int index = 0;
            while (downloadInfoNotDone.size() > 0) {
                if (downloadInfo.size() <= index
                        || downloadInfoNotDone.get(0).getDownload_id() != downloadInfo
                        .get(index).getDownload_id()) {
                    DownloadInfo deleteLostBook = downloadInfoNotDone.get(0);
                    BookUtil.createBook(deleteLostBook.getCntindex() + "_"
                                    + deleteLostBook.getChapterindex(),
                            deleteLostBook.getLocalpath(),
                            deleteLostBook.getCntname(),
                            deleteLostBook.getAuthor(),
                            deleteLostBook.getIconurl(), 0,
                            deleteLostBook.getCnttype(),
                            deleteLostBook.getIspay(),
                            deleteLostBook.getFristTime());
                } else {
                    index++;
                    if (index >= downloadInfo.size()) {
                        index = downloadInfo.size() - 1;
                    }
                }
                downloadInfoNotDone.remove(0);
            }
            downloadInfo = DownloadDao.getDownloadsByCntIndex(bookIndex);
        }
        // Returns only visible records whose files exist; a record whose file is gone is deleted
        // from the store.
        List<DownloadInfo> dipList = new ArrayList<DownloadInfo>();
        for (DownloadInfo downInfo : downloadInfo) {
            // 只取在下载列表中显示的，过滤已经删除的文件
            if (downInfo.getIsshowindownloadlist() == 0) {
                String fileName = downInfo.getLocalpath();
                File file = new File(fileName);
                if (file.exists()) {
                    int size = FileUtils.getFileSize(fileName);
                    downInfo.setDownloadedsize(size + "");
                    downInfo.setDownloadedpercent((int) ((float) size / downInfo
                            .getDownloadsize() * 100.0F));
                    if (downInfo.getCntindex().equals(bookIndex)) {
                        dipList.add(downInfo);
                    }
                } else {
                    // -------文件不存在
                    DownloadInfoDao.deleteByDownloadId(downInfo
                            .getDownload_id());
                }
            }
        }
        return dipList;
    }

    /**
     * 删除下载记录，包括下载记录和书籍本地记录
     *
     * @param downInfo
     */
    private void deleteDownloadRecord(DownloadInfo downInfo) {
        // ---1删除下载记录
        int download_id = downInfo.getDownload_id();
        // Captures the record's fields first, then deletes the download record, the book entry by
        // name or by library index, the purchase and month-order records, and the book by index.
        // Unlike removeCancelledBooks, it cancels no task and leaves the local file.
        String cntname = downInfo.getCntname();
        String cntindex = downInfo.getCntindex();
        String chapterindex = downInfo.getChapterindex();
        DownloadInfoDao.deleteByDownloadId(download_id);
        // ----2删除书籍本地记录
        if (downInfo.getCnttype() == 5) {
            BookUtil.removeBookByName(cntname);
            BookDao.deleteReaderInfo(cntindex, chapterindex);
        } else {
            LogUtil.d("book", "名称" + cntname);
            String index = BookUtil.getBookLocalPath(cntname);
            LogUtil.d("book", "索引" + index);
            if (index != null) {
                Library.getInstance().deleteBook(index);
                BookDao.deleteBookInfo(index);
            }
        }
        // ---删除已买记录---
        BookUtil.deleteBookRecords(cntindex);
        // ---删除以订购过的记录---
        BookMonthOrderDao.deleteByTitle(cntname);

        if (downInfo.getIswhole() == 0) {
            BookUtil.deleteBookByIndex(cntindex + "_" + chapterindex);
        } else {
            BookUtil.deleteBookByIndex(cntindex);
        }
    }

    /**
     * 列出已下载和下载中的书籍
     *
     * @return 以cntindex为键的书籍列表
     */
    public HashMap<String, DownloadInfo> getAllDownloadBooks() {
        // Unfinished records are added first, so a finished record with the same cntindex replaces
        // one, and the chapters of one book collapse into the last one seen. Calling
        // getFinishedDownloads can delete stored records whose files are gone.
        LogUtil.d(TAG, "getDownLoadBook start");
        HashMap<String, DownloadInfo> items = new HashMap<String, DownloadInfo>();
        List<DownloadInfo> lstList = getUnfinishedDownloads();
        lstList.addAll(getFinishedDownloads());
        if ((lstList != null) && (lstList.size() > 0)) {
            for (DownloadInfo downloadInfo : lstList) {
                items.put(downloadInfo.getCntindex(),
                        downloadInfo);
            }
        }
        return items;
    }

    /**
     * Set through setDownLoadInfoSetter and read only in startDownLoadListenBook, which hands it
     * the stored info of an already cached listening-book task.
     */
    private DownloadManagerForAsyncTask$ISetDownLoadInfoForListenBook downLoadInfoSetter;

    public void setDownLoadInfoSetter(
            DownloadManagerForAsyncTask$ISetDownLoadInfoForListenBook downLoadInfoSetter) {
        this.downLoadInfoSetter = downLoadInfoSetter;
    }

    /**
     * Returns the live map that DownloadCache and downloadEvent modify.
     */
    public HashMap<String, String> getKeyToIdMap() {
        return keyToId;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Hashtable<String, DownloadInfo> getDownloadInfoMap() {
        return downloadInfos;
    }
}
