/*
 * Runs the free-reading flow for one book picked on the recommendation page. freeReader stores the
 * content index and posts to a handler, which shows the fragment's spinner and requests the book
 * detail. call(115) checks the reply's request mark, keeps the detail in cm and picks how to open
 * the book: a book read before resumes at its last position, a finished download opens from disk,
 * an audio type opens the listening screen, and anything else requests the chapter list (call
 * 1002), caches the first chapter (call 158) and opens it in a reader activity. Fields such as cm,
 * cntindex, chapterallindex, service and charptercontentsList carry state between these
 * asynchronous steps, so each step relies on the earlier ones having run.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.Book3ChaptersReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.BookDao;
import unnamed.BookInfoDao;
import unnamed.DbDateUtil;
import unnamed.DownloadDao;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.ListenBookNavigator;
import unnamed.NetworkUtil;
import unnamed.OnLineBookReadTimeDao;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * Receives ServiceCtrl replies through call(short) and dispatches on the method id; it keeps the
 * fragment so it can reach its activity and show or hide its progressbar.
 */
class FreeReaderBusiness implements ServiceCtrl.UICallback
{
    private ServiceCtrl service;
    @SuppressWarnings("unused")
    private String chaptertitle;
    private String cntindex;
    @SuppressWarnings("unused")
    private int miChapterSeno;
    private Activity activity;
    private AllBookInfo lastReadBookInfo;
    /**
     * Null until freeReader copies the application's request-mark map into it; detailRequest and
     * requestCatalogueChalist store each request's mark under its key so call(115) can drop
     * replies whose mark does not match.
     */
    public HashMap<String, RequestMark> requestMarkHashMap;
    /**
     * Chapter index of the first listed chapter, set by freeTryRead; it forms part of the cache
     * file name and is also sent in the audio extras, where it holds whatever freeTryRead last
     * stored.
     */
    private String chapterallindex;
    private String mFilePath;
    private List<Charptercontent> frontCharptercontentsList;
    /**
     * Set only when a 115 reply is accepted; openBook, openLastRead, openRingBookByChapterSeno and
     * openBook(String) dereference it without a null check.
     */
    private CntdetailMessage cm;// 保存用于设置关于本书信息
    private int cntType;
    /**
     * Filled by the last 1002 reply; openBook(String) reads element 0, so the list must be filled
     * and non-empty before that method runs.
     */
    private ArrayList<Charptercontent> charptercontentsList;
    private final V3BookCityBookRecommendBackgroundTheadFragment fragment;
    
    public FreeReaderBusiness(V3BookCityBookRecommendBackgroundTheadFragment fragment)
    {
    	this.fragment = fragment;
        requestMarkHashMap = null;
    }
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this object; posting from freeReader moves the spinner change and the
     * request onto that thread.
     */
    Handler handlerRequestfreeReader=new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg)
    	{
    		requestfreeReader();
    		super.handleMessage(msg);
    	}
    };
    /**
     * Shows the spinner that the later open paths and call(1002) hide, then requests the detail
     * for the stored cntindex.
     */
    public void requestfreeReader()
    {
    	fragment.progressbar.setVisibility(View.VISIBLE);
        detailRequest(cntindex);
    }

    /**
     * Entry point; it must run before any request, because it sets activity and
     * requestMarkHashMap, which detailRequest and requestCatalogueChalist dereference.
     */
    public void freeReader(String cntindex,int cntType)
    {
        // 获取用于服务器请求的requestMarkHashMap
        this.activity = fragment.mActivity;
        requestMarkHashMap = ((ZLAndroidApplication) this.activity.getApplication()).getRequestMarks();
        this.cntindex = cntindex;
        this.cntType = cntType;
        // An empty Message is enough, since the handler ignores its contents.
        android.os.Message msg = new android.os.Message();
		handlerRequestfreeReader.sendMessage(msg);
    }

    public void openBook()
    {
        // Reset first so a record found for an earlier book cannot be reused.
        lastReadBookInfo = null;
        List<AllBookInfo> resultBookInfoList = BookInfoDao.toBookInfoList(BookDao.listRecentBooksAll(cm.getCntname()));
        // Keeps the recent-books record whose name equals the detail's name and whose last time
        // differs from the hard-coded timestamp string; when several match, the one latest in the
        // list wins.
        for (int i = 0; i < resultBookInfoList.size(); i++)
        {
            if (resultBookInfoList.get(i).getBookname().equals(cm.getCntname())
                    && !resultBookInfoList.get(i).getLasttime().equals("2010-04-02   10:30:13"))
            {
                lastReadBookInfo = resultBookInfoList.get(i);
            }
        }
        // The download record is looked up by content index; filePath stays null when there is
        // none, and the size check below only runs when down is non-null.
        DownloadInfo down = DownloadInfoDao.findDownloadInfo(cm.getCntindex());
        File filePath = null;
        if (down != null)
        {
            filePath = new File(down.getLocalpath());
        }
        if (lastReadBookInfo != null)
        {// 阅读过本地图书，打开本地最后阅读章节
            openLastRead();
            fragment.progressbar.setVisibility(View.GONE);
        }
        else if (down != null && down.getDownloadstate() == 1 && BookUtil.getFileSize(filePath) > 0)
        {// 有此书的下载记录并且下载成功,打开已下载的图书
            // Download state 1 with a non-empty file opens the local copy at chapter 1 through
            // ListenBookNavigator, with the spinner hidden first.
            AllBookInfo bookInfo = new AllBookInfo();
            bookInfo.setFilePath(filePath.getPath());
            bookInfo.setDownloadedBookChapterseno(1);
            bookInfo.setRecentbook("0");
            ListenBookNavigator mListenBookNavigator = ListenBookNavigator.getInstance();
            mListenBookNavigator.setActivity(activity);
            fragment.progressbar.setVisibility(View.GONE);
            mListenBookNavigator.openReader(bookInfo, cntindex, true);
        }
        else
        {// 阅读本地未阅读的图书，打开网络上第一章
            // Content type "5" goes straight to the audio screen at chapter "1" as a free listen;
            // every other type fetches the chapter list, and the spinner stays visible until
            // call(1002).
            if (cm.getCnttype().equals("5"))
            {
                fragment.progressbar.setVisibility(View.GONE);
                openRingBookByChapterSeno("1", true);// 免费试听
            }
            else
            {
                requestCatalogueChalist(cntindex);// 直接阅读
            }
        }
    }
   
    /**
     * Builds the extras for ZAudioBookActivity from cm and the stored indexes and starts it; cm
     * must already be set.
     */
    public void openRingBookByChapterSeno(String chapterseno, boolean isFree)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("cntname", cm.getCntname());
        bundle.putString("cntindex", cntindex);
        bundle.putString("chapternum", cm.getChapternum());
        bundle.putString("beginchapter", cm.getBeginchapter());
        bundle.putString("productid", cm.getProductid());
        bundle.putString("productpkgindex", cm.getProductpkgindex());
        bundle.putString("catid", "0");
        // discountindex gets the product package index, the same value sent as productpkgindex.
        bundle.putString("discountindex", cm.getProductpkgindex());
        bundle.putInt("book_source", 0);
        bundle.putSerializable("cm", cm);
        bundle.putInt("shiting", 5);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putInt("curpage", 1);
        bundle.putString("chapterseno",chapterseno);
        if (isFree)
        {
            // Added only for a free listen.
            bundle.putString("free4listen", "free4listen");
        }
        String topage = "";
        String authorname = cm.getAuthorname(); 
        // A null or blank author such as "  " falls back to the fixed label 佚名.
        if(null != authorname && authorname.trim().length() > 0){
        	topage = cm.getAuthorname();
        }else{
        	topage = "佚名";
        }
        bundle.putString("authorname", topage);
        bundle.putInt("cntsource", 0);
        // The icon list is read at index MyImageUtil.MODE_ALTERNATE; the guard requires that index
        // to be at most size−1, so a list too short for it leaves bookiconurl out.
        if (null != cm.getIcon_file() && MyImageUtil.MODE_ALTERNATE <= cm.getIcon_file().size() - 1)
        {
            String bookiconurl = ((Cntdetail_Icon_file) cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE)).getFileurl();
            bundle.putString("bookiconurl", bookiconurl);
        }
        bundle.putString("downorlisten", "listen");
        intent.putExtras(bundle);
        intent.setClass(activity, ZAudioBookActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Requires lastReadBookInfo, which openBook sets. Catid 4 with cnttype 5, and catid 5, open
     * audio at position 1; other catid 4 books reopen online through OpenBook at the stored
     * position; any other catid opens the local file through openReader.
     */
    public void openLastRead()
    {
        AllBookInfo mreadbook = lastReadBookInfo;
        int catid = mreadbook.getCatid();
        int cnttype = mreadbook.getCnttype();
        String bookname = mreadbook.getBookname();
        // The local-reader branch takes its content index from the download table by book name,
        // not from cntindex.
        String bookCntindex = DownloadDao.getCntIndex(bookname);
        ZLAndroidApplication mApplication = (ZLAndroidApplication) activity.getApplication();
        ListenBookNavigator mListenBookNavigator = ListenBookNavigator.getInstance();
        mListenBookNavigator.setActivity(activity);
        // This local cm carries only the name and is handed to the application in the last branch;
        // the catid 4 branch uses the field this.cm instead.
        CntdetailMessage cm = new CntdetailMessage();
        cm.setCntname(bookname);// 只需要赋书名
        if (4 == catid)
        {
            if (5 == cnttype)
            {// 声音
                mListenBookNavigator.openAudioBookAt(mreadbook, 1);
            }
            else
            {
                int parIndex = mreadbook.getParagraphIndex();
                int elementIndex = mreadbook.getElementIndex();
                // Offset is stored in ten-thousandths, so 2500 becomes a read progress of 0.25f.
                float mPercent = (float) mreadbook.getOffset() / 10000;
                mApplication.setReadProgress(mPercent);

                HashMap<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("chapterseno", mreadbook.getChapterseno());
                parameters.put("chapterallindex", mreadbook.getChapterindex());
                parameters.put("chaptertitle", mreadbook.getChapterTitle());
                parameters.put("cntindex", cntindex);
                parameters.put("book_source", 0);
                parameters.put("cntsource", 0);
                parameters.put("catid", "0");
                parameters.put("productpkgindex", this.cm.getProductpkgindex());
                parameters.put("statistictype", "");
                parameters.put("paytype", "");
                parameters.put("cm", this.cm);
                parameters.put("lastread", "1");

                OpenBook mOpenBook = new OpenBook(activity, parameters);
                mOpenBook.start();
                // The position is written to the application right after start(); the char index
                // is always reset to 0, and hasCharIndex only records whether the saved record had
                // a non-zero char index.
                mApplication.setParagraphIndex(parIndex);
                mApplication.setElementIndex(elementIndex);
                mApplication.setCharIndex(0);
                if (mreadbook.getCharIndex() == 0)
                {
                    mApplication.setHasCharIndex(false);
                }
                else
                {
                    mApplication.setHasCharIndex(true);
                }
            }
        }
        else if (5 == catid)
        {// Audio
            mListenBookNavigator.openAudioBookAt(mreadbook, 1);
        }
        else
        {
            mListenBookNavigator.openReader(mreadbook, bookCntindex, true);
            mApplication.setCntdetailMessage(cm);
        }
    }

    /**
     * Asks for page 1 with one entry of the chapter list (catid "0", sort 0). The argument is sent
     * as the content index, and callers pass cntindex. The reply is accepted in call(1002) because
     * of the "ZBookDetailActivity" page name set here.
     */
    public void requestCatalogueChalist(String catid)
    {

        Book3ChaptersReq req = new Book3ChaptersReq("Book3ChaptersReq", "ZBookDetailActivity");
        req.setPagenum(1);
        req.setCatid("0");
        req.setPagecount(1);
        req.setCntindex(catid);
        req.setSorttype(0);
        ServiceCtrl ctrl = ServiceCtrl.getOrCreateInstance();
        if (ServiceCtrl.loginRes != null)
        {
            // When nobody is logged in, no user id is set.
            req.setUserID(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());// 传入userId则可对章节添加所属权限，匿名则只有试读章节所属权限
        }
        // Registers this object as the callback before sending, so the reply reaches call.
        ctrl.initCallbackAdapter(activity, FreeReaderBusiness.this);
        requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
        ctrl.sendCommon(req);
    }

    /**
     * The argument is sent as the content index. Clearing the service's cached detail,
     * similar-list, other-like and comment results first means call(115) sees null until the new
     * reply arrives. The request goes out with method id 115, the case call handles.
     */
    private void detailRequest(String catid)
    {
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(activity, this);
        service.setCntDetail((CntdetailRes) null);
        service.setTypeComCntList((TypecomCntListRes) null);
        service.setOtherLike((OtherlikeRes) null);
        service.setCommentListAlt((CommentListRes) null);
        CntdetailReq bookData = new CntdetailReq("CntdetailReq", "FreeReaderBusiness");
        bookData.setCntsource(0);
        bookData.setCntindex(catid);
        bookData.setDiscountindex("0");
        bookData.setSource(Correspond.sourceId);
        bookData.setUpdatetype("2");
        bookData.setCatid("0");
        requestMarkHashMap.put(bookData.getRequestMark().getKey(), bookData.getRequestMark());
        service.sendCntDetail(bookData, (short) 115);
    }

    /**
     * Prepares the first chapter of the list: records it in the download table once per book,
     * chapter and user, then opens the cached chapter file if it is readable, or requests its
     * text, whose reply arrives as call(158). A null cm or an empty list returns at once.
     */
    private void freeTryRead(List<Charptercontent> list)
    {
        String cntname = "", filePath = "";
        if (cm == null || list == null || list.isEmpty())
        { // 图书信息集和章节列表为空,退出
            return;
        }
        // Set false here and back to true only after openBook(String) starts a reader; the request
        // and storage-full paths leave it false.
        service.setFlagX(false);
        cntname = cm.getCntname();
        chapterallindex = list.get(0).getChapterallindex();
        ((ZLAndroidApplication) activity.getApplication()).setMenuMode(1001);
        // An empty chapter number becomes 1; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        String chapterseno = list.get(0).getChapterseno();
        if (TextUtils.isEmpty(chapterseno))
        {
            miChapterSeno = 1;
        }
        else
        {
            miChapterSeno = Integer.valueOf(chapterseno);
        }
        chaptertitle = list.get(0).getChaptertitle();
        String volumeallindex = list.get(0).getVolumeallindex();
        ((ZLAndroidApplication) activity.getApplication()).putExtra(1000, volumeallindex);
        // Integer.parseInt on cm.getCnttype() throws NumberFormatException for a non-numeric type.
        DownloadInfo downloadinfo = new DownloadInfo(cntindex, cntname, Integer.parseInt(cm.getCnttype()), cm.getAuthorname(),
                chapterallindex, "0", "  ", " ", 1, 0, 0, "1");
        // "-1" is the user id recorded when nobody is logged in, so those reads share one download
        // record per chapter.
        String loginUserId = "-1";// 判断用户是否是登录用户
        if (ServiceCtrl.loginRes != null)
        {
            loginUserId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        }
        downloadinfo.setUserid(loginUserId);// 判断用户是否登录,未登录则userId赋默认值
        DownloadInfo infoFirst = DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex, loginUserId);
        if (infoFirst == null)
        {
            DownloadInfoDao.insertDownloadInfo(downloadinfo);
        }
        // Joins the cache dir, cntindex and chapterallindex: cntindex "100" and chapter "200" give
        // <cacheDir>100200.html for type "3" and <cacheDir>100200.txt otherwise. call(158) builds
        // the same path, so both places must change together.
        filePath = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex;
        filePath = cm.getCnttype().equals("3") ? filePath += ".html" : (filePath += ".txt");
        // A readable cached file skips the network entirely.
        if (FileHelper.checkFile(filePath) == FileHelper.FILE_OK)
        {
            openBook(filePath);
        }
        else
        {// 请求在线阅读数据
            WordsdetailReq books = new WordsdetailReq();
            books.setCntsource(0);
            books.setSource(Correspond.sourceId);
            books.setChapterallindex(chapterallindex);
            books.setCharpterflag("1");
            books.setChaptertype("0");
            books.setCatid("0");
            books.setDiscountindex(cm.getProductpkgindex());
            books.setCntindex(cm.getCntindex());
            books.setCnttypeflag(cm.getCnttype());
            // The request uses an empty user id when nobody is logged in, unlike the "-1" stored
            // in the download table.
            if (ServiceCtrl.loginRes == null)
            {
                // 用户未登录
                books.setUserid("");
            }
            else
            {
                // 用户已登录
                books.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
            }
            books.setVolumeallindex(volumeallindex);
            // 1，检查网络连接是否有效
            if (!NetworkUtil.isNetworkAvailable())
            {
            }
            else if (!StoragePaths.hasFreeSpace(StoragePaths.requiredSpace))
            {
                // When storage is short, a dialog and a toast are shown and no request is sent.
                UserPreferences.showStorageFullDialog(activity);
                CustomToast.showToastCenter(activity, activity.getString(R.string.text_no_enough_storage), 0);
                return;
            }
            service.sendWordsDetail(books);
        }
    }

	/**
	 * Resets the application's reading position to the start in online mode, then starts
	 * ZWoReader, or HtmlReaderActivity for content type "3", with FLAG_ACTIVITY_CLEAR_TOP. The
	 * chapter title and index extras come from charptercontentsList element 0, while chapterseno
	 * is always "1".
	 */
	void openBook(String filePath)
    {
        ZLAndroidApplication mApplication = (ZLAndroidApplication) activity.getApplication();
        mApplication.setLocalBook(false);
        mApplication.setReadProgress(0.0f);
        mApplication.setParagraphIndex(0);
        mApplication.setElementIndex(0);
        mApplication.setCharIndex(0);
        ScrollingPreferences.getInstance().scrollOption.setValue(false);

        Class<?> cls = ZWoReader.class;
        if (cm.getCnttype().equals("3"))
        {
            cls = HtmlReaderActivity.class;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity.getApplicationContext(), cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("BookPath", filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putString("cntindex", cntindex);
        bundle.putString("BookPath", filePath);
        bundle.putString("productpkgindex", cm.getProductpkgindex());
        bundle.putString("chapterseno", "1");
        bundle.putString("chaptertitle", charptercontentsList.get(0).getChaptertitle());
        bundle.putString("chapterallindex", charptercontentsList.get(0).getChapterallindex());
        bundle.putInt("book_source", 0);
        bundle.putInt("cntsource", 0);
        bundle.putSerializable("cm", cm);
        bundle.putString("catid", "0");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Pairs with the setFlagX(false) in freeTryRead once the reader has been started.
        service.setFlagX(true);
    }

    /**
     * Dispatches replies by method id: 115 is the book detail, 1002 the chapter list and 158 the
     * chapter text; any other id is ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void call(short methodId)
    {
        switch (methodId)
        {
            default:
                break;
            case 158:// 在线试读
            {
                // Reads the reply left by the sendWordsDetail request in freeTryRead.
                WordsdetailRes wrsNet = service.getWordsDetail();
                byte[] baseBuf = null;
                FileOutputStream fos = null;
                String cd = AesCryptor.key;
                String wrongMsg = "";
                // Same path formula as freeTryRead, so the file written here is the one
                // freeTryRead finds on the next read.
                String bookFilePath = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex;
                bookFilePath = cm.getCnttype().equals("3") ? bookFilePath += ".html" : (bookFilePath += ".txt");
                try
                {
                    // Only status 0 writes and opens the chapter; any other status shows the
                    // server's error text.
                    if (wrsNet.getStatus() == 0)
                    {
                        if (TextUtils.isEmpty(wrsNet.getMessage()))
                        {
                            CustomToast.showToastCenter(activity, "书籍内容为空。", 0);
                            // This break leaves the whole switch, so nothing is written or opened.
                            break;
                        }
                        // Plain text is encrypted in 1024-byte chunks with AesCryptor and written
                        // below; HTML (type "3") is wrapped by BookUtil.buildBookHtml and written
                        // to the file immediately.
                        if (!cm.getCnttype().equals("3"))
                        {
                            try
                            {
                                baseBuf = wrsNet.getMessage().getBytes();
                                baseBuf = AesCryptor.encryptChunks(baseBuf, 1024, cd);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            String htmlText = BookUtil.buildBookHtml(wrsNet.getMessage(), activity);
                            BookUtil.writeStringToFile(htmlText, bookFilePath);
                        }
                        StringBuilder storepath = new StringBuilder();
                        storepath.append(StoragePaths.getOnlineCacheDir());
                        // 存储路径是否存在，不存在就创建
                        File file = new File(storepath.toString());
                        // Creates the cache directory when it is missing, before the
                        // FileOutputStream below opens a file in it.
                        if (!file.exists())
                        {
                            file.mkdirs();
                        }
                        File bookFile = new File(bookFilePath);

                        // parseInt on the content type throws for a non-numeric value; the outer
                        // catch turns that into the generic failure toast.
                        DownloadInfo downloadinfo = new DownloadInfo(cntindex, cm.getCntname(), Integer.parseInt(cm.getCnttype()),
                                cm.getAuthorname(), chapterallindex, "0", "  ", " ", 1, 0, 0, "1");// 线上阅读
                        downloadinfo.setFristTime(cd);
                        String loginUserId = "-1";// 判断用户是否是登录用户
                        if (ServiceCtrl.loginRes != null)
                        {
                            loginUserId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
                        }

                        downloadinfo.setUserid(loginUserId);// 判断用户是否登录,未登录则userId赋默认值
                        try
                        {
                            // Only non-HTML content opens and writes a stream here, because the
                            // HTML file was already written above.
                            if (!cm.getCnttype().equals("3"))
                                fos = new FileOutputStream(bookFile);
                            if (!cm.getCnttype().equals("3"))
                            {
                                fos.write(baseBuf);
                                fos.flush();
                            }

                            // The download record is inserted only when none exists for this book,
                            // chapter and user, so repeated reads do not duplicate it.
                            DownloadInfo infoFirst = DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex, loginUserId);
                            if (infoFirst == null)
                            {
                                DownloadInfoDao.insertDownloadInfo(downloadinfo);
                            }
                        }
                        catch (IOException e)
                        {
                            // A write failure is treated as full storage: the partial file is
                            // removed, the dialog and toast are shown, and break skips opening.
                            e.printStackTrace();
                            if (bookFile.exists())
                                bookFile.delete();
                            UserPreferences.showStorageFullDialog(activity);
                            CustomToast.showToastCenter(activity, activity.getString(R.string.text_no_enough_storage), 0);
                            break;
                        }
                        finally
                        {
                            // Closes the stream for non-HTML content and deletes the file if
                            // closing throws, so a half-written chapter is not left to be
                            // reopened.
                            try
                            {
                                if (!cm.getCnttype().equals("3"))
                                    fos.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                if (bookFile.exists())
                                    bookFile.delete();
                            }
                        }
                        // Opens the reader only if the chapter file is on disk.
                        if (bookFile.exists())
                            openBook(bookFilePath);
                    }
                    else
                    {
                        // A message containing "(No such file or directory)" is replaced by a
                        // fixed not-found text before it is shown.
                        wrongMsg = wrsNet.getWrongmessage();
                        if (wrongMsg.indexOf("(No such file or directory)") >= 0)
                        {
                            wrongMsg = "对不起，您点击阅读的内容不存在。";
                        }
                        CustomToast.showToastCenter(activity, wrongMsg, 0);
                    }
                }
                catch (Exception e)
                {
                    // Any other exception, for example a null reply that makes getStatus throw, is
                    // logged and reported with a generic failure toast.
                    LogUtil.e("", e + "");
                    CustomToast.showToastCenter(activity, "打开书籍失败，请稍后重试。", 0);
                }

                break;
            }
            case 115:// get
            {
                // A null detail means detailRequest's reset is still in place and no reply has
                // been stored; return exits call.
                CntdetailRes dataRes = service.getCntDetail();
                // 如果返回数据为空则直接返回
                if (dataRes == null)
                    return;
                RequestMark mark = dataRes.getRequestMark();
                RequestMark record = requestMarkHashMap.get(mark.getKey());
                // Drops replies whose mark is missing from the map or differs from the recorded
                // one, such as a reply to an earlier request.
                if (null == record || (!mark.equals(record)))
                    return;
                String wrongmsg = dataRes.getWrongmessage();
                // Any status other than 1 is handled as success.
                if (dataRes.getStatus() != 1)
                {
                    cm = service.getCntDetail().getMessage();
                    ZLAndroidApplication.getInstance().setCntdetailMessage(cm);
                    // A RAR flag of 2 stops the flow with a toast and hides the spinner.
                    if (cm.getCntRarFlag() == 2)
                    {
                        Toast.makeText(activity, "非常抱歉，此书暂不支持“免费试读”功能。", Toast.LENGTH_SHORT).show();
                        fragment.progressbar.setVisibility(View.GONE);
                        return;
                    }
                    String iconUrl = "";
                    if (null != cm.getIcon_file() && MyImageUtil.MODE_ALTERNATE <= cm.getIcon_file().size() - 1)
                    {
                        iconUrl = ((Cntdetail_Icon_file) cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE)).getFileurl();
                    }
                    // Adds the book to the online read-time table with today's date if it is
                    // absent, then updates its package flag and state for cm's content index
                    // before choosing how to open it.
                    OnLineBookReadTimeDao.saveBookIfAbsent(DbDateUtil.formatDate(new Date()), cm.getCntname(), cm.getAuthorname(),
                            iconUrl, cntindex,
                            "0", null, Integer.parseInt(cm.getCnttype()), 0, 0, cm.getFinishflag(), "0", "0");
                    OnLineBookReadTimeDao.updatePackageFlag(cm.getCntindex(), "0", "0");
                    OnLineBookReadTimeDao.updateState(cm.getCntindex(), true);
                    openBook();
                }
                break;
            }
            case 1002:// 免费试读目录
            {
                BaseRes baseRes = service.getBaseRes();
                // Only ChalistRes replies carrying the "ZBookDetailActivity" page name set by
                // requestCatalogueChalist are used; other replies on the service are ignored.
                if (baseRes != null && baseRes instanceof ChalistRes)
                {
                    RequestMark mark = baseRes.getRequestMark();
                    if (mark.getRequestPageName().equals("ZBookDetailActivity"))
                    {
                        ChalistRes charRes = (ChalistRes) baseRes;
                        if (charRes != null && charRes.getStatus() == 0)
                        {
                            // Rebuilds the list for each reply by concatenating the chapters of
                            // every message group in order, then reads the first one.
                            charptercontentsList = new ArrayList<Charptercontent>();
                            List<ChalistMessage> chlist = charRes.getMessage();
                            for (ChalistMessage words : chlist)
                            {
                                charptercontentsList.addAll(words.getCharptercontent());
                            }
                            freeTryRead(charptercontentsList);
                            // The spinner is hidden even when freeTryRead returned early on an
                            // empty list.
                            fragment.progressbar.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }
}
