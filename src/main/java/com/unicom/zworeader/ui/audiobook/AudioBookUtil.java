/*
 * Holds the state of one audio book as a process-wide singleton and drives its chapter listing,
 * downloading, order checks and playback permission. Entry points onChapterSelected,
 * onListenChapterClick and downloadAllChapters first check login, then free access or the free
 * chapter range. They then either download directly through promptDownload, downloadChapter and
 * requestDownload, or start a WhetherIsOrdered check whose answer comes back through
 * do4WhetherIsOrdered. Network replies from ServiceCtrl arrive in call(short), which dispatches on
 * the mission code to the registered callbacks or refreshes the detail message. The current
 * chapter fields and action are overwritten by each request, so only one chapter operation is
 * tracked at a time. setInitParams and setActivity must run before these paths.
 */
package com.unicom.zworeader.ui.audiobook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.AudioBookDownloadCatalogListViewAdapter;
import com.unicom.zworeader.framework.adapter.ChapterlistAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.ListenUrlReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.server.WhetherIsOrdered;
import com.unicom.zworeader.readercore.server.WhetherIsOrdered.Do4WhetherIsOrdered;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApkUtil;
import unnamed.DownloadInfoDao;
import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * 有声作品工具类
 */
public class AudioBookUtil implements UICallback, Do4WhetherIsOrdered, LoginSucceedListener {
    private static final String TAG = "AudioBookUtil";
    /**
     * Not a page size in use here: initData stores it as the page index when no detail message is
     * passed in the init map.
     */
    private static int DEFAULT_PAGE_SIZE = 20;
    /**
     * Shared object returned by getInstance; setInstance can replace it, and setting null makes
     * the next getInstance build a fresh one.
     */
    private static AudioBookUtil instance = null;
    /**
     * Initial value for string ids so getters return "" before setInitParams; initData can still
     * set them to null when a map key is absent.
     */
    private static final String EMPTY = "";
    private ZLAndroidApplication app;
    private ServiceCtrl serviceCtrl;
    private Context context;
    /**
     * Detail of the current work, set from the init map key "cm", from the detail reply in call,
     * or by the setter. promptDownload reads its name and requestDownload sends it, so it must be
     * set before a download.
     */
    private CntdetailMessage cntDetailMessage;
    private HashMap<String,Object> initParams;
    private String cntName;
    private String cntIndex;
    private String productPkgIndex;
    private String productId;
    private int cntSource;
    private int bookSource;
    /**
     * Sequence number of the first charged chapter; chapters whose seno is below it are treated as
     * free by isBeforeChargeChapter.
     */
    private int beginChapter;
    private String catId;
    private String catName;
    private String discountIndex;
    /**
     * chapterAllIndex, chapterSeno and chapterTitle describe the chapter currently being acted on
     * and are overwritten by every selection, order check and order reply.
     */
    private String chapterAllIndex;
    private String chapterSeno;
    private String chapterTitle;
    private String authorName;
    private String bookIconUrl;
    /**
     * Values tested in this class are "down", "alldown" and "upOrNext"; the value decides what
     * do4WhetherIsOrdered does and whether promptDownload shows toasts.
     */
    private String action;
    /**
     * Pending order check; downloadAllChapters resets it to null so only the first charged chapter
     * starts a check and later ones are queued.
     */
    private WhetherIsOrdered whetherIsOrdered;
    private String savedChapterIndex;
    private List<Charptercontent> chapterContents;
    private List<String> chapterAllIndexes;
    private List<String> chapterSubtitles;
    private List<String> chapterNames;
    private List<DownloadInfo> downloadInfos;
    private AudioBookDownloadCatalogListViewAdapter catalogAdapter;
    /**
     * Set to true whenever a chapter is found playable; onListenChapterClick and the "upOrNext"
     * reply set it, and callers read it through isChapterOrderedFlag.
     */
    private boolean chapterOrderedFlag;
    private ListenBookData listenBookData;
    /**
     * When true, the next onListenChapterClick skips every check once, reports the chapter as
     * playable and clears the flag.
     */
    private boolean resumeAfterLogin;
    private int sortType = 0;
    private int curPageIndex = 0;//当前数据加载到的页数
    private Activity activity;
    /**
     * Set at the start of a download-all so the first chapter that is newly queued shows the
     * "added" toast; promptDownload clears it after that one toast.
     */
    private boolean allDownPrompt;
    /**
     * Charged chapters waiting for an order check during a download-all; do4WhetherIsOrdered takes
     * them from the head one at a time.
     */
    private List<Charptercontent> pendingChapters;
    private List<Charptercontent> chapterListBackup;

    private IReqCatalogListCallBack catalogListCallBack;

    /**
     * Receives the chapter list that call reads from ServiceCtrl when the chapter list mission
     * completes.
     */
    public interface IReqCatalogListCallBack {
        public void queryCatalogListCallBack(List<Charptercontent> response);
    }
    private IReqCommentCallBack commentCallBack;

    /**
     * Signalled from call when the comment list mission completes; it carries no data, so the
     * receiver reads the list itself.
     */
    public interface IReqCommentCallBack {
        public void queryCommentCallback();
    }

    private IReqListenUrlCallBack listenUrlCallBack;

    /**
     * Signalled from call when the listen URL mission completes, with no data attached.
     */
    public interface IReqListenUrlCallBack {
        public void reqListenUrlCallBack();
    }

    private IsChapterOrderedCallBack isChapterOrderedCallBack;

    /**
     * Type 1 means the chapter may be played; type 2 is sent when the chapter is not ordered or
     * the user must log in first.
     */
    public interface IsChapterOrderedCallBack {
        void do4ListenIsChapterOrderedCallBack(int type);
    }
    /**
     * Later calls replace the stored context with the given one, when it is not null, so the
     * latest caller's context is used.
     */
    public static AudioBookUtil getInstance(Context context) {
        if(instance == null)
            instance = new AudioBookUtil(context);
        else if(context != null)
            instance.context = context;
        return instance;
    }

    /**
     * Replacing the instance also replaces all book state, since every field lives on the
     * instance.
     */
    public static void setInstance(AudioBookUtil instance) {
        AudioBookUtil.instance = instance;
    }

    /**
     * String ids start as EMPTY and lists as empty rather than null, chapterOrderedFlag starts
     * true, and the application and ServiceCtrl singletons are fetched once here.
     */
    public AudioBookUtil(Context context) {
        this.cntIndex = EMPTY;
        this.productPkgIndex = EMPTY;
        this.productId = EMPTY;
        this.chapterAllIndex = EMPTY;
        this.savedChapterIndex = EMPTY;
        this.chapterTitle = EMPTY;
        this.chapterSeno = EMPTY;
        this.authorName = EMPTY;
        this.bookIconUrl = EMPTY;
        this.catId = EMPTY;
        this.discountIndex = EMPTY;
        initParams = new HashMap<String,Object>();
        chapterContents = new ArrayList<Charptercontent>();
        chapterListBackup = new ArrayList<>();
        chapterOrderedFlag = true;
        resumeAfterLogin = false;
        allDownPrompt = false;
        this.context = context;
        app = ZLAndroidApplication.getInstance();
        serviceCtrl = ServiceCtrl.getOrCreateInstance();
    }

    public void setCntDetailMessage(CntdetailMessage cntDetailMessage) {
        this.cntDetailMessage = cntDetailMessage;
    }

    public String getCntName() {
        return cntName;
    }

    public String getCatName() {
        return catName;
    }

    public CntdetailMessage getCntDetailMessage() {
        return cntDetailMessage;
    }

    public String getSavedChapterIndex() {
        return savedChapterIndex;
    }

    public void setSavedChapterIndex(String savedChapterIndex) {
        this.savedChapterIndex = savedChapterIndex;
    }

    public String getChapterAllIndex() {
        return chapterAllIndex;
    }

    public List<String> getChapterAllIndexes() {
        return chapterAllIndexes;
    }

    public void setChapterAllIndexes(List<String> chapterAllIndexes) {
        this.chapterAllIndexes = chapterAllIndexes;
    }

    public List<String> getChapterSubtitles() {
        return chapterSubtitles;
    }

    public void setChapterSubtitles(List<String> chapterSubtitles) {
        this.chapterSubtitles = chapterSubtitles;
    }

    public List<String> getChapterNames() {
        return chapterNames;
    }

    public void setChapterNames(List<String> chapterNames) {
        this.chapterNames = chapterNames;
    }

    public List<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    public String getCntIndex() {
        return cntIndex;
    }

    public void setCntIndex(String cntIndex) {
        this.cntIndex = cntIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public HashMap<String,Object> getInitParams() {
        return initParams;
    }

    /**
     * Runs initData at once, so the map must already hold every key that initData unboxes.
     */
    public void setInitParams(HashMap<String,Object> params) {
        this.initParams = params;
        initData();
    }

    public void setChapterAllIndex(String chapterAllIndex) {
        this.chapterAllIndex = chapterAllIndex;
    }

    public List<Charptercontent> getChapterContents() {
        return chapterContents;
    }

    /**
     * Rebuilds the three derived lists from the given chapters. The subtitle list drops titles
     * without exactly one "$#" separator, so it can be shorter than the others and need not line
     * up with them by position.
     */
    public void setChapterContents(List<Charptercontent> chapterContents) {
        this.chapterContents = chapterContents;
        this.chapterAllIndexes = getChapterAllIndexList(chapterContents);
        this.chapterSubtitles = getChapterSubtitleList(chapterContents);
        this.chapterNames = getChapterNameList(chapterContents);
    }

    public IReqCatalogListCallBack getCatalogListCallBack() {
        return catalogListCallBack;
    }

    public void setCatalogListCallBack(IReqCatalogListCallBack catalogListCallBack) {
        this.catalogListCallBack = catalogListCallBack;
    }

    public IReqCommentCallBack getCommentCallBack() {
        return commentCallBack;
    }

    public void setCommentCallBack(IReqCommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setListenUrlCallBack(IReqListenUrlCallBack listenUrlCallBack) {
        this.listenUrlCallBack = listenUrlCallBack;
    }

    /**
     * The map must hold cntsource, book_source and beginchapter as Integer values, because they
     * are unboxed into int fields. Missing string keys simply leave the matching field null.
     */
    private void initData(){
        LogUtil.d(TAG, "initData start");
        cntName = (String)initParams.get("cntname");
        cntIndex = (String) initParams.get("cntindex");
        productPkgIndex = (String) initParams.get("productpkgindex");
        chapterSeno = (String) initParams.get("chapterseno");
        chapterAllIndex = (String) initParams.get("chapterallindex");
        chapterTitle = (String) initParams.get("chaptertitle");
        authorName = (String) initParams.get("authorname");
        bookIconUrl = (String) initParams.get("bookiconurl");
        productId = (String) initParams.get("productid");
        cntSource = (Integer) initParams.get("cntsource");
        bookSource = (Integer) initParams.get("book_source");
        catId = (String) initParams.get("catid");
        discountIndex = (String) initParams.get("discountindex");
        beginChapter = (Integer) initParams.get("beginchapter");
        catName = (String) initParams.get("catname");
        if(initParams.containsKey("cm")) {
            cntDetailMessage = (CntdetailMessage) initParams.get("cm");
            // Integer division picks the page after the last full page; for example, a chapternum
            // of "45" with a pageSize of 20 gives 45/20 = 2, plus 1, which is 3.
            curPageIndex = Integer.parseInt(cntDetailMessage.getChapternum())/CatalogueUtil.pageSize + 1;
        } else {
            // Without a detail message, a detail request is sent; its reply in call fills
            // cntDetailMessage, beginChapter and catName later, so until then beginChapter is the
            // map's value.
            curPageIndex = DEFAULT_PAGE_SIZE;
            if(cntIndex != null && cntIndex.trim().length() > 0) {
                requestCntDetail(cntIndex, catId);
            } else {
                LogUtil.d(TAG, "mstrCntIndex is" + cntIndex);
            }
        }
        // Stays null when the map has no "listenbookdata" entry.
        listenBookData = (ListenBookData)initParams.get("listenbookdata");
        LogUtil.d(TAG, " mstrCntName = " + cntName
                + " mstrCntIndex = " + cntIndex
                + " mstrProductPkgIndex = " + productPkgIndex
                + " mstrChapterSeno = " + chapterSeno
                + " mstrProductId = " + productId
                + " miCntSource = " + cntSource
                + " miBookSource = " + bookSource
                + " mstrCatId = " + catId
                + " mstrDiscountIndex = " + discountIndex
                + " miBeginChargeIndex = " + beginChapter
                + " miCurPageIndex = " + curPageIndex);
        LogUtil.d(TAG, "initData end");
    }

    /**
     * Reads an application-wide flag that call sets from the last detail reply: true when the
     * charge type is "1" or fee_2g is "0".
     */
    public boolean hasFreeAccess(){
        return app.isFlagBe();
    }

    //判断免费章节
    public boolean isBeforeChargeChapter(int index){
        // Callers pass seno - 1, so a chapter is free when seno < beginChapter; with beginChapter
        // 5, chapters with seno 1 to 4 are free and seno 5 is charged.
        return index < (beginChapter -1);
    }

    /**
     * Returns null for a null or blank cntindex, otherwise a map, possibly empty, from chapter
     * index to every download record of the work, finished or not. If two records share a chapter
     * index, the later one wins.
     */
    public HashMap<String, DownloadInfo> getDownloadedChapterMap(String cntindex){
        HashMap<String, DownloadInfo> chapterDownloadInfos = null;
        if(cntindex != null && cntindex.trim().length() >= 1){
            LogUtil.d(TAG, "getDownLoadChapterInfoByCntIndex:cntindex is" + cntindex);
            // k-章节id v-下载信息
            chapterDownloadInfos = new HashMap<String, DownloadInfo>();
            List<DownloadInfo> downLoadInfoList = getDownloadInfosByCntIndex(cntindex);
            if(downLoadInfoList != null && downLoadInfoList.size() > 0){
                for(DownloadInfo temp : downLoadInfoList){
                    chapterDownloadInfos.put(temp.getChapterindex(), temp);
                }
            }
        }else{
            LogUtil.w(TAG, "getDownLoadChapterInfoByCntIndex:cntindex is" + cntindex);
        }
        return chapterDownloadInfos;
    }

    //获取作品的下载信息列表
    private List<DownloadInfo> getDownloadInfosByCntIndex(String cntindex){
        List<DownloadInfo> downLoadInfoList = null;
        if(cntindex != null && cntindex.trim().length() >= 1){
            downLoadInfoList = DownloadManagerForAsyncTask.getInstance().getDownloadInfosByCntindex(cntindex);
        }else{
            LogUtil.w(TAG, "getDownLoadInfoByCntIndex:cntindex is" + cntindex);
        }
        return downLoadInfoList;
    }

    //下载信息列表转换成 章节列表
    public List<Charptercontent> toChapterContents(List<DownloadInfo> downLoadInfoList){
        List<Charptercontent> charptercontents = null;
        if(downLoadInfoList != null && downLoadInfoList.size() >= 1){
            charptercontents = new ArrayList<Charptercontent>();
            for(DownloadInfo downLoadInfo : downLoadInfoList){
                String chapterName = downLoadInfo.getCntname();
                //截取'/'之后的部分作为章节标题
                int pos = chapterName.indexOf("/");
                if(pos > 0){
                    String chapterTitle = chapterName.substring(pos + 1);
                    String emailName = chapterName.substring(0,pos);
                    chapterName = chapterTitle;
                }
                String chapterIndex = downLoadInfo.getChapterindex();
                Charptercontent charptercontent = new Charptercontent();
                charptercontent.setChapterallindex(chapterIndex);
                charptercontent.setChaptertitle(chapterName);
                charptercontents.add(charptercontent);
            }
        }else{
            LogUtil.w(TAG, "changeDownLoadInfoListToChapterContentList:downLoadInfoList is" + downLoadInfoList);
        }
        return charptercontents;
    }

    /**
     * Always returns a non-null list in the input's order, empty when the input is null or empty.
     */
    public List<String> getChapterAllIndexList(List<Charptercontent> charptercontents){
        List<String> chapterallindexList = null;
        if(charptercontents != null && charptercontents.size() >= 1){
            chapterallindexList = new ArrayList<String>();
            for(Charptercontent charptercontent : charptercontents){
                chapterallindexList.add(charptercontent.getChapterallindex());
            }
        }else{
            LogUtil.w(TAG, "getAudioBookChapterAllIndex:charptercontentList is " + charptercontents);
            chapterallindexList = new ArrayList<String>();
        }
        return chapterallindexList;
    }

    //获取有声作品章节的列表
    public List<String> getChapterSubtitleList(List<Charptercontent> charptercontents){
        List<String> chaptersubtitleList = null;
        if(charptercontents != null && charptercontents.size() >= 1){
            chaptersubtitleList = new ArrayList<String>();
            for(Charptercontent charptercontent : charptercontents){
                // The regex escapes both characters so it splits on the literal "$#"; for example,
                // "Chapter 1$#Prologue" gives "Prologue".
                String[] chaptertitle = charptercontent.getChaptertitle().split("\\$\\#");
                if(chaptertitle.length == 2){
                    String chaptersubtitle = chaptertitle[1];
                    chaptersubtitleList.add(chaptersubtitle);
                }
            }
        }else{
            LogUtil.w(TAG, "getAudioBookChapterAllIndex:charptercontentList is " + charptercontents);
            chaptersubtitleList = new ArrayList<String>();
        }
        return chaptersubtitleList;
    }

    /**
     * Always non-null; each entry is the text before the first "$#", and a title with no separator
     * is taken whole, so "Chapter 1$#Prologue" gives "Chapter 1".
     */
    public List<String> getChapterNameList(List<Charptercontent> charptercontents){
        List<String> chapternameList = null;
        if(charptercontents != null && charptercontents.size() >= 1){
            chapternameList = new ArrayList<String>();
            for(Charptercontent charptercontent : charptercontents){
                String[] chaptertitle = charptercontent.getChaptertitle().split("\\$\\#");
                String chaptername = chaptertitle[0];
                chapternameList.add(chaptername);
            }
        }else{
            LogUtil.w(TAG, "getAudioBookChapterAllIndex:charptercontentList is " + charptercontents);
            chapternameList = new ArrayList<String>();
        }
        return chapternameList;
    }

    //获取下载完成的的章节id
    public List<String> getDownloadedChapterIndexes(List<Charptercontent> charptercontentList){
        List<String> downedChapterInfoList = null;
        if(charptercontentList != null && charptercontentList.size() >= 1){
            downedChapterInfoList = new ArrayList<String>();
            File loadFile;
            for(Charptercontent charptercontent : charptercontentList){
                DownloadInfo downLoadInfo = null;
                if(charptercontent!=null && charptercontent.getChapterallindex()!=null){
                    downLoadInfo = DownloadInfoDao.findDownloadInfo(cntIndex, charptercontent.getChapterallindex());
                }
                if(downLoadInfo != null){
                    // 大小一致的下载完成
                    loadFile = new File(downLoadInfo.getLocalpath());
                    if(((loadFile.length() == downLoadInfo.getDownloadsize() && loadFile.length() != 0) && downLoadInfo.getDownloadstate() == 1)
                            || downLoadInfo.getDownloadsize() == 0) {
                        downedChapterInfoList.add(charptercontent.getChapterallindex());
                    }
                }
            }
        }else{
            LogUtil.w(TAG, "getDownLoadedChapterIndex:charptercontentList is " + charptercontentList);
            downedChapterInfoList = new ArrayList<String>();
        }
        return downedChapterInfoList;
    }

    //获取已下载完成的章章节中的id，k-章节id v-下载信息
    public List<String> getDownloadedChapterIndexesFromMap(HashMap<String, DownloadInfo> downLoadChapterInfoMap){
        List<String> downedChapterInfoList = null;
        if(downLoadChapterInfoMap != null && downLoadChapterInfoMap.size() >= 1){
            downedChapterInfoList = new ArrayList<String>();
            DownloadInfo downloadInfo;
            File loadFile;
            for(String key : downLoadChapterInfoMap.keySet()){
                downloadInfo = downLoadChapterInfoMap.get(key);
                if(downloadInfo != null){
                    loadFile = new File(downloadInfo.getLocalpath());
                    if(loadFile.length()!=0 && loadFile.length()==downloadInfo.getDownloadsize()
                            && downloadInfo.getDownloadstate()==1){
                        downedChapterInfoList.add(key);
                    }
                }
            }
        }else{
            LogUtil.w(TAG, "getDLedChapterIndexByDLChapterInfoMap:downLoadChapterInfoMap is " + downLoadChapterInfoMap);
            downedChapterInfoList = new ArrayList<String>();
        }
        return downedChapterInfoList;
    }

    /*
     * 返回章节id在章节列表中的序号(从1开始)，未找到时返回1
     */
    public int indexOfChapter(List<Charptercontent> charptercontents, String chapterallindex){
        int index = 0;
        if(charptercontents!=null && chapterallindex!=null){
            int size = charptercontents.size();
            if(size > 0){
                for(; index < size; index++){
                   if(chapterallindex.equals(charptercontents.get(index).getChapterallindex())){
                       break;
                   }
                }
                if(index == size){
                    index = 0;
                }
            }
        }
        return ++index;
    }
    /*
     * 返回章节id在下载信息列表中的序号(从1开始)，未找到时返回1
     */
    public int indexOfDownloadInfo(List<DownloadInfo> downloadInfos, String chapterallindex){
        int index = 0;
        if(downloadInfos!=null && chapterallindex!=null){
            int size = downloadInfos.size();
            if(size > 0){
                for(; index < size; index++){
                    if(chapterallindex.equals(downloadInfos.get(index).getChapterindex())){
                        break;
                    }
                }
                if(index == size){
                    index = 0;
                }
            }
        }
        return ++index;
    }

    /**
     * Handles three cases for one chapter of the current work. A finished record only toasts
     * "already downloaded", and an unfinished record toasts "in progress"; both toasts are
     * suppressed during "alldown". With no record, a download starts.
     */
    public void promptDownload(String chapterallindex, String chapterseno){
        DownloadInfo downloadInfo = DownloadInfoDao.findDownloadInfo(cntIndex, chapterallindex);
        if(downloadInfo != null) {
            File loadFile = new File(downloadInfo.getLocalpath());
            if(loadFile.length()==downloadInfo.getDownloadsize() && loadFile.length()!=0
                    && downloadInfo.getDownloadstate()==1){
                if(!"alldown".equals(action)) {
                    CustomToast.showToastCenter(context, "您已下载过《" + cntDetailMessage.getCntname() + "》" + "第" + chapterseno + "章，请到书架上查看", Toast.LENGTH_SHORT);
                }
            }else{
                //该作品该章节正在下载，给出下载中通知，
                if(!"alldown".equals(action)){
                    CustomToast.showToastCenter(context, "《" + cntDetailMessage.getCntname() + "》第" + chapterseno + "章 正在下载，请勿重复点击", Toast.LENGTH_SHORT);
                }
            }
        } else {
            //进行下载章节之前，检验
            LogUtil.d(TAG, "allDownPrompt = " + allDownPrompt);
            // The "added" toast shows for a single "down" action, or once for the first new
            // chapter of a download-all, because the flag is cleared right here.
            if(allDownPrompt || "down".equals(action)) {
                allDownPrompt = false;
                CustomToast.showToastCenter(context, "已经加入下载列表，请稍候...", Toast.LENGTH_SHORT);
            }
            downloadChapter(chapterallindex, chapterseno);
        }
    }

    /**
     * Free chapters, or every chapter with free access, go straight to promptDownload. The first
     * charged chapter starts one order check, and later charged chapters queue in pendingChapters
     * for do4WhetherIsOrdered to chain. If no login exists, the login screen opens with request
     * code 11 and the loop stops, while chapters handled earlier in the loop may already be
     * downloading.
     */
    public void downloadAllChapters(List<Charptercontent> charptercontentList) {
        if(charptercontentList != null && charptercontentList.size() >= 1) {
            String chapterallindex;
            String chapterseno;
            String chaptertitle;

            allDownPrompt = true;
            pendingChapters = new ArrayList<Charptercontent>();
            whetherIsOrdered = null;
            for(Charptercontent charptercontent : charptercontentList) {
                chapterallindex = charptercontent.getChapterallindex();
                chapterseno = charptercontent.getChapterseno();
                chaptertitle = charptercontent.getChaptertitle();
                // Fills the adapter's shared title map with the name before "$#" for every entry,
                // including entries then skipped for a null index or seno.
                ChapterlistAdapter.chapterTitles.put(chapterallindex, charptercontent.getChaptertitle().split("\\$\\#")[0]);
                if(chapterallindex == null || chapterseno == null) {
                    continue;
                } else {
                    if(ServiceCtrl.loginRes == null) {
                        action = "alldown";
                        Intent intent = new Intent(context, ZLoginActivity.class);
                        activity.startActivityForResult(intent, 11);
                        // 终止下载所有章节的请求
                        break;
                    } else {
                        // seno is 1-based, so subtracting 1 matches isBeforeChargeChapter's rule;
                        // a non-numeric seno throws NumberFormatException from Integer.valueOf.
                        if(!hasFreeAccess() && !instance.isBeforeChargeChapter(Integer.valueOf(chapterseno)-1)) {
                            // Null only until the first check of this run, because
                            // checkChapterOrdered assigns a new checker.
                            if(whetherIsOrdered == null) {
                                checkChapterOrdered(chapterallindex, chapterseno, chaptertitle, "alldown");
                            } else {
                                pendingChapters.add(charptercontent);
                            }
                        } else {
                            promptDownload(chapterallindex, chapterseno);
                        }
                    }
                }
            }
        }else{
            LogUtil.w(TAG, "downLoadAllAudioBook:chapterContent is "+charptercontentList);
        }
    }

    //下载章节
    public void downloadChapter(String chapterallindex, String chapterseno){
        LogUtil.d(TAG, "downLoadAudioBook start ");
        LogUtil.d(TAG, "chapterallindex is " + chapterallindex + " chapterseno is "+ chapterseno);
        chapterAllIndex = chapterallindex;
        this.chapterSeno = chapterseno;
        //判断当前是否为移动网络
        if(NetworkUtil.isMobileNetwork()) {
            //需要查看可用空间，如果不够给出提示
            if(StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)){
                requestDownload(chapterallindex, chapterseno);
            }else{
                UserPreferences.showStorageFullDialog((Activity)context);
                CustomToast.showToastCenter(context, context.getString(2131427377), Toast.LENGTH_SHORT);
            }
        } else {
            requestDownload(chapterallindex, chapterseno);
        }
        LogUtil.d(TAG, "downLoadAudioBook end ");
    }

    /**
     * Registers this object as the UI callback, so the reply reaches call, where only a non-zero
     * status from getReadDownload produces a toast with the server's message.
     */
    public void requestDownload(String chapterallindex, String chapterseno){
        serviceCtrl.initWithCallback(context, this);
        ReadDownloadReq req = new ReadDownloadReq();
        req.setCntDetailMessage(cntDetailMessage);
        req.setCnindex(cntIndex);
        req.setChapterallindex(chapterallindex);
        req.setSource(Correspond.sourceId);
        req.setProductpkgindex(productPkgIndex);
        req.setType(1);
        serviceCtrl.sendReadDownload(req);
    }

    /**
     * 有参请求目录
     */
    public void queryChapterList2() {
        LogUtil.d(TAG, "queryChapterList() start ");

        serviceCtrl.initWithCallback(context, this);
        //清空本地的章节目录缓存数据
        serviceCtrl.setChapters(null);
        ChalistReq chalistReq =new ChalistReq();
        chalistReq.setCntsource(cntSource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntIndex);
        chalistReq.setSorttype(sortType);
        serviceCtrl.loadChapterPageAt(chalistReq, curPageIndex, true, this);

        LogUtil.d(TAG, "queryChapterList() end ");
    }

    /**
     * 请求评论数据
     */
    public void queryComment() {
        LogUtil.d(TAG, "queryComment");

        serviceCtrl.initWithCallback(context, this);
        serviceCtrl.setCommentList(null);
        CommentListReq commentListReq = new CommentListReq("CommentListReq",TAG);
        commentListReq.setCntsource(0);
        commentListReq.setCntindex(cntIndex);
        serviceCtrl.sendCommentList(commentListReq);
    }

    /**
     * 请求播放url
     */
    public void requestListenUrl(ListenUrlReq listenUrlReq, RequestMark requestMark){
        serviceCtrl.initWithCallback(context, this);
        serviceCtrl.sendWithMark(listenUrlReq, requestMark, this);
    }

    /**
     *检测章节是否被订购，如果被订购，根据动作类型，下载或者播放
     * @param chapterallindex
     * @param chapterseno
     * @param chaptertitle
     * @param action
     */
    public void checkChapterOrdered(String chapterallindex, String chapterseno, String chaptertitle, String action){
        // A null index or seno returns before any state changes. Otherwise, the current chapter
        // fields and action are overwritten and a new checker replaces the old one, so
        // do4WhetherIsOrdered always reads the latest check; context must be an Activity for the
        // cast.
        if(chapterallindex == null){
            LogUtil.w(TAG, "isChapterOrdered:chapterallindex is " + chapterallindex);
            return;
        }else if(chapterseno == null){
            LogUtil.w(TAG, "isChapterOrdered:chapterseno is " + chapterseno);
            return;
        }else{
            this.chapterAllIndex = chapterallindex;
            this.chapterSeno = chapterseno;
            this.chapterTitle = chaptertitle;
            this.action = action;
            whetherIsOrdered = new WhetherIsOrdered((Activity) this.context, this);
            whetherIsOrdered.setCntDetail(cntDetailMessage,chapterseno);
            String cntindex = cntIndex;
            String productpkgindex = productPkgIndex;
            whetherIsOrdered.requestOrder(chapterallindex,cntindex,productpkgindex);
        }
    }

    //章节选择事件
    public void onChapterSelected(String chapterallindex, String chapterseno, String chaptertitle, String action){
        chapterAllIndex = chapterallindex;
        chapterSeno = chapterseno;
        chapterTitle = chaptertitle;
        this.action = action;
        //判断登陆 --> 判断免费 --> 请求
        if(ServiceCtrl.loginRes == null){
            Intent intent = new Intent(context,ZLoginActivity.class);
            activity.startActivityForResult(intent, 11);
            return;
        }
        if (hasFreeAccess() || instance.isBeforeChargeChapter(Integer.valueOf(chapterseno).intValue() -1)) {
            promptDownload(chapterallindex, chapterseno);
            return;
        }
        checkChapterOrdered(chapterallindex, chapterseno, chaptertitle, action);
    }

    /**
     * Uses the first record whose chapter index matches, and counts it as downloaded when its
     * state is 1 and its file exists; unlike the other checks, no size comparison is made.
     */
    public boolean isChapterDownloaded(String cntindex, String chapterindex){
        boolean downloaded = false;
        List<DownloadInfo> dlList = DownloadManagerForAsyncTask.getInstance().getDownloadedBooks(cntindex);
        if(dlList != null && dlList.size() > 0) {
            DownloadInfo info = null;
            for(int i = 0; i < dlList.size(); i++) {
                if(dlList.get(i).getChapterindex().equals(chapterindex)) {
                    info = dlList.get(i);
                    break;
                }
            }
            downloaded = info != null && info.getDownloadstate() == 1 && ApkUtil.fileExists(info.getLocalpath());
        }
        return downloaded;
    }

    /**
     * 是否订购该类资源的 回调方法
     * @param status
     */
    @Override
    public void do4WhetherIsOrdered(int status) {
        chapterAllIndex = whetherIsOrdered.getChapterIndex();
        chapterSeno = whetherIsOrdered.getChapterSeNo();
        switch(status){
            case 1:
                if(whetherIsOrdered.isOrdered()){//已订购
                    if(action != null && "down".equals(action)){
                        promptDownload(chapterAllIndex, chapterSeno);
                    }else if(action != null && "upOrNext".equals(action)) {
                        chapterOrderedFlag = true;
                        isChapterOrderedCallBack.do4ListenIsChapterOrderedCallBack(1);
                    } else if (action != null && "alldown".equals(action)) {
                        promptDownload(chapterAllIndex, chapterSeno);
                        if (pendingChapters != null && pendingChapters.size() > 0) {
                            Charptercontent charptercontent = pendingChapters.get(0);
                            String chapterallindex = charptercontent.getChapterallindex();
                            String chapterseno = charptercontent.getChapterseno();
                            ChapterlistAdapter.chapterTitles.put(chapterallindex, charptercontent.getChaptertitle().split("\\$\\#")[0]);
                            // Removing the head before the next check means each queued chapter is
                            // checked once; the empty title passed on also leaves chapterTitle as
                            // "".
                            pendingChapters.remove(0);
                            checkChapterOrdered(chapterallindex, chapterseno, "", "alldown");
                        }
                    }
                }else{//未订购
                    if(action != null && "upOrNext".equals(action)) {
                        isChapterOrderedCallBack.do4ListenIsChapterOrderedCallBack(2);
                    }
                    OrderHelper.getInstance().openBookOrderActivity(activity, cntDetailMessage, productPkgIndex, bookSource, chapterTitle, chapterAllIndex, chapterSeno);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void call(short mission) {
        LogUtil.d(TAG, "call(short MISSION) start");
        switch (mission) {
            case 115:
                LogUtil.d(TAG, "callback RequestDistribute.MISSION_DETAIL");
                CntdetailRes cntdetailRes = serviceCtrl.getCntDetail();
                // Clears the UI callback once the detail reply is read, so the next request must
                // register this object again, as each request method here does.
                serviceCtrl.setUiCallback(null);
                if (cntdetailRes != null) {

                    if (cntdetailRes.getStatus() == 0) {
                        LogUtil.d(TAG, "mCntdetailMessage is " + this.cntDetailMessage);
                        cntDetailMessage = serviceCtrl.getCntDetail().getMessage();
                        // The detail's beginchapter string replaces the value from the init map; a
                        // non-numeric value throws NumberFormatException.
                        beginChapter = Integer.valueOf(cntDetailMessage.getBeginchapter());
                        catName = cntDetailMessage.getCatalogname();
                        // For example, a charge type of "1" with any fee, or any charge type with
                        // fee_2g "0", turns on free access app-wide; anything else turns it off.
                        if("1".equals(cntDetailMessage.getChargetype()) || "0".equals(cntDetailMessage.getFee_2g())){
                            app.setFlagBe(true);
                        }else{
                            app.setFlagBe(false);
                        }
                        app.putExtra(1004, cntDetailMessage.getCnttype());
                        app.setCntdetailMessage(cntDetailMessage);
                        String cntindex = cntDetailMessage.getCntindex();
                        String catid = ZLAndroidApplication.getInstance().getCatIdOrZero(cntindex);
                        app.replaceStringMap(cntindex,catid);
                    } else {
                        LogUtil.w(TAG, "detail request  error");
                    }
                } else {
                    LogUtil.w(TAG, "detail request  error");
                }
                break;
            case 134: {
                LogUtil.d(TAG, "callback RequestDistribute.MISSION_CHAPTERLIST");
                // Passes the cached list as stored, which may be null; catalogListCallBack must be
                // set before a chapter list request.
                List<Charptercontent> chapterList = serviceCtrl.getChapters();
                catalogListCallBack.queryCatalogListCallBack(chapterList);
            }
            break;
            case 122:
                ReadDownloadRes readDownloadRes =  serviceCtrl.getReadDownload();
                if (!(readDownloadRes.getStatus() == 0)) {
                    CustomToast.showToastCenter(context, "" + readDownloadRes.getWrongmessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 191:
                LogUtil.d(TAG,"call, MISSION_LISTEN_URL");
                if (listenUrlCallBack != null) {
                    listenUrlCallBack.reqListenUrlCallBack();
                }
                break;
            case 119:
                LogUtil.d(TAG,"call, MISSION_COMMENTLIST");
                if (commentCallBack != null) {
                    commentCallBack.queryCommentCallback();
                }
                break;
            case 215:
                LogUtil.w(TAG, "detail request  error");
                break;
            default:
                break;
        }
        LogUtil.d(TAG, "call(short MISSION) end");
    }
    public void setIsChapterOrderedCallBack(IsChapterOrderedCallBack isChapterOrderedCallBack){
        this.isChapterOrderedCallBack = isChapterOrderedCallBack;
    }

    public IsChapterOrderedCallBack getIsChapterOrderedCallBack(){
        return isChapterOrderedCallBack;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    /**
     * Applies rules in a fixed order: a resume after login, then free conditions, then login, then
     * an order check. Unlike the other entry points, this also replaces cntIndex, and
     * isChapterOrderedCallBack must be set.
     */
    public void onListenChapterClick(String seno, String chapterallindex, String chaptertitle,String cntindex, String action){
        chapterAllIndex = chapterallindex;
        chapterSeno = seno;
        chapterTitle = chaptertitle;
        this.action = action;
        this.cntIndex = cntindex;
        if(resumeAfterLogin){
            resumeAfterLogin = false;
            chapterOrderedFlag = true;
            isChapterOrderedCallBack.do4ListenIsChapterOrderedCallBack(1);
            return;
        }
        // Since && binds tighter than ||, the null test guards only the free-range clause; for
        // example, beginChapter 3 and seno "2" give isBeforeChargeChapter(1), which is 1 < 2, so
        // the chapter plays.
        if((cntDetailMessage!= null && cntDetailMessage.getChargetype().equals("1")) || hasFreeAccess() || seno!=null && isBeforeChargeChapter(Integer.valueOf(seno) -1)){
            chapterOrderedFlag = true;
            isChapterOrderedCallBack.do4ListenIsChapterOrderedCallBack(1);
            return;
        }
        if(ServiceCtrl.loginRes == null){
            // Type 2 is reported before the login screen opens, so the listener learns the chapter
            // cannot play yet.
            isChapterOrderedCallBack.do4ListenIsChapterOrderedCallBack(2);
            Intent intent = new Intent(context,ZLoginActivity.class);
            activity.startActivityForResult(intent, 11);
            return;
        }
        checkChapterOrdered(chapterallindex, seno ,chaptertitle, action);
    }
    public boolean isChapterOrderedFlag() {
        return chapterOrderedFlag;
    }

    public void setChapterOrderedFlag(boolean chapterOrderedFlag) {
        this.chapterOrderedFlag = chapterOrderedFlag;
    }

    public void setChapterSeno(String chapterSeno) {
        this.chapterSeno = chapterSeno;
    }

    public String getChapterSeno() {
        return chapterSeno;
    }
    /**
     * Clears the cached detail and related lists so call cannot read stale data, then sends with
     * mission 115, which is the case that handles the detail reply in call.
     */
    public void requestCntDetail(String cntIndex,String catId){
        serviceCtrl.initWithCallback(context,this);
        serviceCtrl.setCntDetail(null);
        serviceCtrl.setTypeComCntList(null);
        serviceCtrl.setOtherLike(null);
        serviceCtrl.setCommentListAlt(null);
        serviceCtrl.setUiCallback(this);
        CntdetailReq cntdetailReq= new CntdetailReq("CntdetailReq","ZBookDetailActivity");
        cntdetailReq.setCntsource(0);
        cntdetailReq.setCntindex(cntIndex);
        cntdetailReq.setDiscountindex("0");
        cntdetailReq.setSource(Correspond.sourceId);
        cntdetailReq.setUpdatetype("2");
        cntdetailReq.setCatid(catId);
        serviceCtrl.sendCntDetail(cntdetailReq,(short) 115);
    }

    public void setChapterListBackup(List<Charptercontent> chapterListBackup) {
        this.chapterListBackup = chapterListBackup;
    }

    public List<Charptercontent> getChapterListBackup() {
        return chapterListBackup;
    }

    public void setResumeAfterLogin(boolean resumeAfterLogin) {
        this.resumeAfterLogin = resumeAfterLogin;
    }

    public void setCatalogAdapter(AudioBookDownloadCatalogListViewAdapter catalogAdapter) {
        this.catalogAdapter = catalogAdapter;
    }

    public AudioBookDownloadCatalogListViewAdapter getCatalogAdapter() {
        return catalogAdapter;
    }

    /**
     * Required before any path that opens the login or order screen, since those start from this
     * activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSucceed(boolean isPayUser) {
        if(isPayUser) {
            OrderHelper.getInstance().openBookOrderActivity(activity, cntDetailMessage, productPkgIndex, bookSource, chapterTitle, chapterAllIndex, chapterSeno);
        }
    }
}
