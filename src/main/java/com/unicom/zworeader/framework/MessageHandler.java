/*
 * Routes finished-request messages to UI callbacks by their integer code, and for code 122 also
 * queues a book or chapter download. ServiceCtrl owns all the shared state: the general callback,
 * callbacks stored on individual result objects, the download queue, the pending-operation code
 * and the progress dialog. handleMessage first drops a message whose code equals the pending
 * operation. Otherwise it clears that code, dispatches inside a catch-all, and then dismisses any
 * showing progress dialog. Many codes first try a callback held by the matching result object and
 * fall back to the general callback; some are remapped to another code, and a few have no
 * fallback.
 */
package com.unicom.zworeader.framework;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.unicom.zworeader.framework.adapter.ChapterlistAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.GetBookTokenRes;
import com.unicom.zworeader.model.response.QueryUserPkgRes;
import com.unicom.zworeader.model.response.ReadDownloadMessage;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import unnamed.CallbackDispatcher;
import unnamed.DownloadRecorder;
import unnamed.HostSetting;
import unnamed.StoragePaths;
import unnamed.UrlBuilder;

/**
 * A package-private Handler that ServiceCtrl builds with itself. Because it uses the no-argument
 * Handler constructor, messages run on the Looper of the thread that created it, so callbacks
 * reach the UI thread only when that thread built it.
 */
class MessageHandler extends Handler {
    /**
     * Fields of this object are read and written here without locking. Each message runs to
     * completion on the handler's thread before the next one is taken.
     */
    final ServiceCtrl ctrl;

    MessageHandler(ServiceCtrl serviceCtrl) {
        this.ctrl = serviceCtrl;
    }

    /**
     * Both paths are made canonical before comparing, so "..", "." and symbolic links are resolved
     * first, and a name such as "Book/../../x" cannot pass on its text alone. With base
     * "/sd/files", the target "/sd/files/Book" gives true and "/sd/files2/Book" gives false.
     * "/sd/files" itself gives true only when allowBase is set. getCanonicalPath may throw
     * IOException, which the caller's outer catch absorbs.
     */
    private static boolean isWithinDir(String baseDir, File target, boolean allowBase) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (allowBase && path.equals(base)) {
            return true;
        }
        // Adding the separator stops a sibling that only shares the prefix, such as "files2" next
        // to "files", from matching. The length check then rejects the base itself, which the
        // allowBase case has already handled above.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix) && path.length() > prefix.length();
    }

    /**
     * message.what carries the request code. message.obj is read only for codes 129, 169, 200,
     * 1002 and 1066.
     */
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // A message whose code equals the pending operation is swallowed. Nothing is dispatched,
        // and the progress dialog is left as it is, because the cleanup below sits only in the
        // else branch.
        if (message.what == this.ctrl.pendingOpCode) {
            LogUtil.d("ServiceCtrl", "任务成功，取消当前任务回调，ID:" + message.what);
            this.ctrl.pendingOpCode = -1;
        } else {
            // The code is cleared before dispatch, so a callback that sets a new pending code
            // during its call keeps that code instead of having it wiped afterwards.
            this.ctrl.pendingOpCode = -1;
            // Any exception from a callback or from the download setup ends up in the catch at the
            // end; the dialog cleanup still runs after it.
            try {
                // A code listed nowhere else reaches the default branch and does nothing apart
                // from the dialog cleanup.
                switch (message.what) {
                    // Plain codes go unchanged to the general callback. If that callback is null,
                    // the NullPointerException is caught by the outer catch.
                    case 10:
                        this.ctrl.callback.call((short) 10);
                        break;
                    case 11:
                        this.ctrl.callback.call((short) 11);
                        break;
                    case 12:
                        this.ctrl.callback.call((short) 12);
                        break;
                    case 13:
                        this.ctrl.callback.call((short) 13);
                        break;
                    case 14:
                        this.ctrl.callback.call((short) 14);
                        break;
                    case 15:
                        this.ctrl.callback.call((short) 15);
                        break;
                    case 16:
                        this.ctrl.callback.call((short) 16);
                        break;
                    case 20:
                        this.ctrl.callback.call((short) 20);
                        break;
                    case 21:
                        // Category list codes are first offered to the callback stored on that
                        // list's result object, so the screen that made the request is notified.
                        // Only when none is set does the general callback receive the code.
                        if (this.ctrl.categoryCntListW.getCallback() != null) {
                            this.ctrl.categoryCntListW.getCallback().call((short) 21);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 21);
                            break;
                        }
                    case 22:
                        if (this.ctrl.categoryCntListX.getCallback() != null) {
                            this.ctrl.categoryCntListX.getCallback().call((short) 22);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 22);
                            break;
                        }
                    case 23:
                        if (this.ctrl.categoryCntListZ.getCallback() != null) {
                            this.ctrl.categoryCntListZ.getCallback().call((short) 23);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 23);
                            break;
                        }
                    case 24:
                        this.ctrl.callback.call((short) 24);
                        break;
                    case 25:
                        this.ctrl.callback.call((short) 25);
                        break;
                    case 26:
                        this.ctrl.callback.call((short) 26);
                        break;
                    case 30:
                        this.ctrl.callback.call((short) 30);
                        break;
                    case 31:
                        if (this.ctrl.categoryCntListQ.getCallback() != null) {
                            this.ctrl.categoryCntListQ.getCallback().call((short) 31);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 31);
                            break;
                        }
                    case 32:
                        if (this.ctrl.categoryCntListR.getCallback() != null) {
                            this.ctrl.categoryCntListR.getCallback().call((short) 32);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 32);
                            break;
                        }
                    case 33:
                        if (this.ctrl.categoryCntListT.getCallback() != null) {
                            this.ctrl.categoryCntListT.getCallback().call((short) 33);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 33);
                            break;
                        }
                    case 34:
                        this.ctrl.callback.call((short) 34);
                        break;
                    case 35:
                        this.ctrl.callback.call((short) 35);
                        break;
                    case 36:
                        this.ctrl.callback.call((short) 36);
                        break;
                    case 40:
                        this.ctrl.callback.call((short) 40);
                        break;
                    case 41:
                        if (this.ctrl.categoryCntAc.getCallback() != null) {
                            this.ctrl.categoryCntAc.getCallback().call((short) 41);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 41);
                            break;
                        }
                    case 42:
                        if (this.ctrl.categoryCntAd.getCallback() != null) {
                            this.ctrl.categoryCntAd.getCallback().call((short) 42);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 42);
                            break;
                        }
                    case 43:
                        if (this.ctrl.categoryCntAf.getCallback() != null) {
                            this.ctrl.categoryCntAf.getCallback().call((short) 43);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 43);
                            break;
                        }
                    case 44:
                        this.ctrl.callback.call((short) 44);
                        break;
                    case 45:
                        this.ctrl.callback.call((short) 45);
                        break;
                    case 46:
                        this.ctrl.callback.call((short) 46);
                        break;
                    case 51:
                        // Codes 51 to 54 each use getCurCallBack on a separate detail result
                        // object, each with the same fallback to the general callback.
                        if (this.ctrl.cntDetailTypeT.getCurCallBack() != null) {
                            this.ctrl.cntDetailTypeT.getCurCallBack().call((short) 51);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 51);
                            break;
                        }
                    case 52:
                        if (this.ctrl.cntDetailTypeU.getCurCallBack() != null) {
                            this.ctrl.cntDetailTypeU.getCurCallBack().call((short) 52);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 52);
                            break;
                        }
                    case 53:
                        if (this.ctrl.cntDetailTypeV.getCurCallBack() != null) {
                            this.ctrl.cntDetailTypeV.getCurCallBack().call((short) 53);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 53);
                            break;
                        }
                    case 54:
                        if (this.ctrl.cntDetailTypeW.getCurCallBack() != null) {
                            this.ctrl.cntDetailTypeW.getCurCallBack().call((short) 54);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 54);
                            break;
                        }
                    case 55:
                        this.ctrl.callback.call((short) 55);
                        break;
                    case 56:
                        this.ctrl.callback.call((short) 56);
                        break;
                    case 61:
                        if (this.ctrl.categoryCntBn.getCallback() != null) {
                            this.ctrl.categoryCntBn.getCallback().call((short) 61);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 61);
                            break;
                        }
                    case 62:
                        if (this.ctrl.categoryCntBo.getCallback() != null) {
                            this.ctrl.categoryCntBo.getCallback().call((short) 62);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 62);
                            break;
                        }
                    case 63:
                        if (this.ctrl.categoryCntBp.getCallback() != null) {
                            this.ctrl.categoryCntBp.getCallback().call((short) 63);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 63);
                            break;
                        }
                    case 64:
                        if (this.ctrl.categoryCntBq.getCallback() != null) {
                            this.ctrl.categoryCntBq.getCallback().call((short) 64);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 64);
                            break;
                        }
                    case 65:
                        this.ctrl.callback.call((short) 65);
                        break;
                    case 66:
                        this.ctrl.callback.call((short) 66);
                        break;
                    case 101:
                        this.ctrl.callback.call((short) 101);
                        break;
                    case 102:
                        this.ctrl.callback.call((short) 102);
                        break;
                    case 103:
                        this.ctrl.callback.call((short) 103);
                        break;
                    case 104:
                        this.ctrl.callback.call((short) 104);
                        break;
                    case 106:
                        this.ctrl.callback.call((short) 106);
                        break;
                    case 107:
                        this.ctrl.callback.call((short) 107);
                        break;
                    case 109:
                        this.ctrl.callback.call((short) 109);
                        break;
                    case 111:
                        this.ctrl.callback.call((short) 111);
                        break;
                    case 114:
                        this.ctrl.callback.call((short) 114);
                        break;
                    case 115:
                        // uiCallbackDX is a callback field held directly on ServiceCtrl rather
                        // than on a result object; it has the same fallback.
                        if (this.ctrl.uiCallbackDX != null) {
                            this.ctrl.uiCallbackDX.call((short) 115);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 115);
                            break;
                        }
                    case 116:
                        this.ctrl.callback.call((short) 116);
                        break;
                    case 118:
                        this.ctrl.callback.call((short) 118);
                        break;
                    case 119:
                        this.ctrl.callback.call((short) 119);
                        break;
                    case 120:
                        this.ctrl.callback.call((short) 120);
                        break;
                    case 121:
                        this.ctrl.callback.call((short) 121);
                        break;
                    case 122:
                        // One queued request is consumed per message. When the queue is empty the
                        // previous readDownload is kept, so a repeated 122 processes the last
                        // request again.
                        if (this.ctrl.readDownloadList.size() > 0) {
                            this.ctrl.readDownload = this.ctrl.readDownloadList.remove(0);
                        }
                        // Only a request with status 0 starts a download. Any other status goes
                        // straight to the 122 notification.
                        if (this.ctrl.readDownload.getStatus() == 0) {
                            ZLAndroidApplication application = ZLAndroidApplication.getInstance();
                            CntdetailMessage cntDetailMessage = this.ctrl.readDownload.getCntDetailMessage();
                            // The application-wide content detail is used when the request carries
                            // none of its own.
                            if (cntDetailMessage == null) {
                                cntDetailMessage = application.getCntdetailMessage();
                            }
                            List<ReadDownloadMessage> message2 = this.ctrl.readDownload.getMessage();
                            // Only the first entry of the request's message list is used, for both
                            // the URL and the names.
                            ReadDownloadMessage readDownloadMessage = message2.get(0);
                            String downloadurl = readDownloadMessage.getDownloadurl();
                            String epubAddrUrl = cntDetailMessage.getEpubAddrUrl();
                            // The content address replaces the download URL only for content type
                            // "3" with a non-empty address. A type "1" request, or a type "3"
                            // request with an empty address, keeps downloadurl.
                            if (!TextUtils.equals("3", cntDetailMessage.getCnttype()) || TextUtils.isEmpty(epubAddrUrl)) {
                                epubAddrUrl = downloadurl;
                            }
                            // In environment 1 the host of the chosen URL is replaced, then pointed
                            // at the server setting as Correspond's hosts are. If
                            // Correspond.baseUrl does not parse as a URI, the host is left alone
                            // and the URL keeps its original host.
                            if (1 == Correspond.environment) {
                                UrlBuilder urlBuilder = new UrlBuilder(epubAddrUrl);
                                try {
                                    new URI(Correspond.baseUrl);
                                    urlBuilder.setHost("203.0.113.10:8099");
                                    epubAddrUrl = HostSetting.apply(urlBuilder.build().toString());
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The pending set is scanned for this request's book id. The loop ends
                            // either on a match or when the entries run out; in the second case
                            // the download is built inside the loop body and the loop is broken.
                            Iterator<String> it = ServiceCtrl.pendingUrls.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    String cntindex = readDownloadMessage.getCntindex();
                                    String fileDir = StoragePaths.getFileDir();
                                    String cntname = readDownloadMessage.getCntname();
                                    // Content type "5" is stored per chapter. The display name
                                    // gains the chapter title, and the target becomes an mp3 file
                                    // inside a folder named after the content. For name "Book" and
                                    // chapter index "3", fileDir is getFileDir() + "/Book/3.mp3".
                                    // Other types keep the plain name and use the storage
                                    // directory itself as fileDir.
                                    if (cntDetailMessage.getCnttype().equals("5")) {
                                        // The title is looked up by the chapter index in
                                        // ChapterlistAdapter's static chapterTitles, so it comes
                                        // from whatever chapter list that field holds at this
                                        // moment.
                                        cntname = readDownloadMessage.getCntname() + "/" + ChapterlistAdapter.chapterTitles.get(readDownloadMessage.getChapterallindex());
                                        File file = new File(StoragePaths.getFileDir() + "/" + readDownloadMessage.getCntname());
                                        fileDir = StoragePaths.getFileDir() + "/" + readDownloadMessage.getCntname() + "/" + readDownloadMessage.getChapterallindex() + ".mp3";
                                        // The book folder may equal the storage directory
                                        // (allowBase true), but the mp3 must lie strictly inside
                                        // it, so a content name whose ".." escapes the directory
                                        // fails here. On failure the path is logged and break
                                        // leaves the while loop. No folder is created and no
                                        // download is queued, but the 122 callback below still
                                        // fires.
                                        if (!isWithinDir(StoragePaths.getFileDir(), file, true) || !isWithinDir(StoragePaths.getFileDir(), new File(fileDir), false)) {
                                            LogUtil.e("ServiceCtrl", "下载路径无效:" + fileDir);
                                            break;
                                        }
                                        // Creates the book folder and any missing parents before
                                        // the mp3 can be written into it.
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                    }
                                    // The file size is probed with a separate GET on the raw
                                    // download URL, not on the possibly rewritten epubAddrUrl. The
                                    // finally block disconnects the connection whenever one was
                                    // opened, even if connect fails.
                                    int i = 0;
                                    HttpURLConnection openConnection2 = null;
                                    try {
                                        openConnection2 = WoConfiguration.getInstance().openConnection2(readDownloadMessage.getDownloadurl(), "GET", "application/x-www-form-urlencoded", "");
                                        openConnection2.setConnectTimeout(15000);
                                        openConnection2.connect();
                                        // Integer division by 100 accepts any 2xx status: 200 or
                                        // 206 give 2, while 302 gives 3 and leaves the size at 0.
                                        // getContentLength returns -1 when the server sends no
                                        // length.
                                        if (openConnection2.getResponseCode() / 100 == 2) {
                                            i = openConnection2.getContentLength();
                                        }
                                    } catch (Exception e2) {
                                        // Any failure, including a connect timeout after 15
                                        // seconds, leaves the size at 0 so the fallback below
                                        // applies.
                                        i = 0;
                                    } finally {
                                        if (openConnection2 != null) {
                                            openConnection2.disconnect();
                                        }
                                    }
                                    // A size below 1 (0 after a failure, or -1 for an unknown
                                    // length) is replaced by the size given in the message. If
                                    // that text is not a number, Integer.valueOf throws and the
                                    // outer catch ends the handling before the 122 callback.
                                    if (i < 1) {
                                        i = Integer.valueOf(readDownloadMessage.getCentsize()).intValue();
                                    }
                                    int i2 = i;
                                    List<Cntdetail_Icon_file> icon_file = cntDetailMessage.getIcon_file();
                                    // A null chapter index becomes "-1". Chapter index "0" passes
                                    // 1 as the flag argument, anything else 0. Charge type "1"
                                    // passes "1", any other value "0". The icon URL is taken from
                                    // index MyImageUtil.MODE_ALTERNATE only when more than one
                                    // icon exists, otherwise it is empty. The content type string
                                    // must parse as an int, or parseInt throws into the outer
                                    // catch.
                                    DownloadInfo downloadInfo = new DownloadInfo(cntindex, cntname, Integer.parseInt(cntDetailMessage.getCnttype()), cntDetailMessage.getAuthorname(), readDownloadMessage.getChapterallindex() == null ? "-1" : readDownloadMessage.getChapterallindex(), fileDir, epubAddrUrl, icon_file.size() > 1 ? icon_file.get(MyImageUtil.MODE_ALTERNATE).getFileurl() : "", 0, "0".equals(readDownloadMessage.getChapterallindex()) ? 1 : 0, i2, cntDetailMessage.getChargetype().equals("1") ? "1" : "0");
                                    String str = "-1";
                                    // The user id stays "-1" unless a login result exists with
                                    // status 0, in which case its account user id is used.
                                    if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getStatus() == 0) {
                                        str = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
                                    }
                                    downloadInfo.setUserid(str);
                                    // The transaction id is the 20 characters right after
                                    // "TransID=". For "...?TransID=ABCDEFGHIJKLMNOPQRST&x=1" it is
                                    // "ABCDEFGHIJKLMNOPQRST". Without the marker, or with fewer
                                    // than 20 characters after it, the id stays empty.
                                    int indexOf = epubAddrUrl.indexOf("TransID=");
                                    if (indexOf >= 0 && epubAddrUrl.length() >= indexOf + "TransID=".length() + 20)
                                        downloadInfo.setTransID(epubAddrUrl.substring(indexOf + "TransID=".length(), indexOf + "TransID=".length() + 20));
                                    // The cancel list is copied only when non-empty, so an empty
                                    // list and null are treated alike.
                                    if (this.ctrl.readDownload.getCancelDownloadInfo() != null && this.ctrl.readDownload.getCancelDownloadInfo().size() > 0) {
                                        downloadInfo.setCancleList(this.ctrl.readDownload.getCancelDownloadInfo());
                                    }
                                    // The recorder gets ServiceCtrl's context, the content index
                                    // and the final name, so for type "5" the recorded name
                                    // includes the chapter title.
                                    DownloadRecorder.getInstance().recordDownload(this.ctrl.context, cntindex, cntname);
                                    DownloadManagerForAsyncTask.getInstance().addDownload(downloadInfo);
                                    // Leaves the scan loop; the 122 callback after the loop then
                                    // reports that the request was handled.
                                    break;
                                } else {
                                    String next = it.next();
                                    // A null book id never matches, so such a request always goes
                                    // on to download.
                                    if (this.ctrl.readDownload.getBookId() != null && this.ctrl.readDownload.getBookId().equals(next)) {
                                        // A match consumes the entry and returns at once: no
                                        // download is queued, no 122 callback fires and the
                                        // progress dialog is not dismissed. Because the method
                                        // returns right after the removal, the iterator is never
                                        // advanced over the changed set.
                                        ServiceCtrl.pendingUrls.remove(next);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached after a queued download, a rejected path, or a request with
                        // non-zero status. Only a pending-set match returns before this point.
                        this.ctrl.callback.call((short) 122);
                        break;
                    case 123:
                        this.ctrl.callback.call((short) 123);
                        break;
                    case 124:
                        if (this.ctrl.categoryCntListEb.getCallback() != null) {
                            this.ctrl.categoryCntListEb.getCallback().call((short) 124);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 124);
                            break;
                        }
                    case 125:
                        this.ctrl.callback.call((short) 125);
                        break;
                    case 126:
                        this.ctrl.callback.call((short) 126);
                        break;
                    case 128:
                        // This code alone goes to the CallbackDispatcher singleton instead of to
                        // any of ServiceCtrl's callbacks.
                        CallbackDispatcher.getInstance().call((short) 128);
                        break;
                    case 129:
                        // When a hot word result object exists, the code goes only to its
                        // callback, and nothing is called if that callback is null.
                        if (this.ctrl.searchHotwordExpert != null) {
                            if (this.ctrl.searchHotwordExpert.getCurCallBack() != null) {
                                this.ctrl.searchHotwordExpert.getCurCallBack().call((short) 129);
                            }
                            break;
                        }
                        // Without a hot word result the message is handled like code 1066
                        if (message != null && message.obj != null && (message.obj instanceof BaseRes)) {
                            this.ctrl.baseRes = (BaseRes) message.obj;
                            if (this.ctrl.baseRes.getCurCallBack() != null) {
                                this.ctrl.baseRes.getCurCallBack().call((short) 1066);
                                // The result's callback is cleared after one call, so a reused
                                // response object does not notify the same screen twice.
                                this.ctrl.baseRes.setCurCallBack(null);
                            } else {
                                this.ctrl.callback.call((short) 1066);
                            }
                        }
                        break;
                    case 131:
                        this.ctrl.callback.call((short) 131);
                        break;
                    case 132:
                        this.ctrl.callback.call((short) 132);
                        break;
                    case 133:
                        this.ctrl.callback.call((short) 133);
                        break;
                    case 134:
                        // With no chapter list result at all, the general callback receives code
                        // 202 instead of 134.
                        if (this.ctrl.chaListD != null) {
                            if (this.ctrl.chaListD.getCurCallBack() != null) {
                                this.ctrl.chaListD.getCurCallBack().call((short) 134);
                                break;
                            } else {
                                this.ctrl.callback.call((short) 134);
                                break;
                            }
                        } else {
                            this.ctrl.callback.call((short) 202);
                            break;
                        }
                    case 137:
                        this.ctrl.callback.call((short) 137);
                        break;
                    case 138:
                        this.ctrl.callback.call((short) 138);
                        break;
                    case 139:
                        this.ctrl.callback.call((short) 139);
                        break;
                    case 140:
                        this.ctrl.callback.call((short) 140);
                        break;
                    case 141:
                        this.ctrl.callback.call((short) 141);
                        break;
                    case 142:
                        // The package result comes from a getter and is used directly; if the
                        // getter returns null, the exception is logged by the outer catch.
                        QueryUserPkgRes queryUserPkg = this.ctrl.getQueryUserPkg();
                        if (queryUserPkg.getCurCallBack() != null) {
                            queryUserPkg.getCurCallBack().call((short) 142);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 142);
                            break;
                        }
                    case 143:
                        // The accessor names differ between result types (getCallback,
                        // getCurCallBack, getuICallback, getUicallback), but each is used in the
                        // same prefer-then-fall-back way.
                        if (this.ctrl.subList.getuICallback() != null) {
                            this.ctrl.subList.getuICallback().call((short) 143);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 143);
                            break;
                        }
                    case 144:
                        if (this.ctrl.pkgCntList.getCurCallBack() != null) {
                            this.ctrl.pkgCntList.getCurCallBack().call((short) 144);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 144);
                            break;
                        }
                    case 145:
                        this.ctrl.callback.call((short) 145);
                        break;
                    case 146:
                        this.ctrl.callback.call((short) 146);
                        break;
                    case 147:
                        if (this.ctrl.productPkgList.getUicallback() != null) {
                            this.ctrl.productPkgList.getUicallback().call((short) 147);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 147);
                            break;
                        }
                    case 148:
                        this.ctrl.callback.call((short) 148);
                        break;
                    case 149:
                        this.ctrl.callback.call((short) 149);
                        break;
                    case 150:
                        this.ctrl.callback.call((short) 150);
                        break;
                    case 151:
                        this.ctrl.callback.call((short) 151);
                        break;
                    case 152:
                        this.ctrl.callback.call((short) 152);
                        break;
                    case 153:
                        this.ctrl.callback.call((short) 153);
                        break;
                    case 154:
                        // Code 154 notifies both receivers: first the optional uiCallbackDY, then
                        // the general callback in every case.
                        if (this.ctrl.uiCallbackDY != null) {
                            this.ctrl.uiCallbackDY.call((short) 154);
                        }
                        this.ctrl.callback.call((short) 154);
                        break;
                    case 155:
                        if (this.ctrl.favListRes.getCurCallBack() != null) {
                            this.ctrl.favListRes.getCurCallBack().call((short) 155);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 155);
                            break;
                        }
                    case 156:
                        if (this.ctrl.queryOrderChapter.getCurCallBack() != null) {
                            this.ctrl.queryOrderChapter.getCurCallBack().call((short) 156);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 156);
                            break;
                        }
                    case 157:
                        this.ctrl.callback.call((short) 157);
                        break;
                    case 158:
                        WordsdetailRes wordsDetail = this.ctrl.getWordsDetail();
                        // Here the result object itself may be null. Either a null object or a
                        // null callback sends the code to the general callback.
                        if (wordsDetail != null && wordsDetail.getUICallback() != null) {
                            wordsDetail.getUICallback().call((short) 158);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 158);
                            break;
                        }
                    case 160:
                        this.ctrl.callback.call((short) 160);
                        break;
                    case 161:
                        this.ctrl.callback.call((short) 161);
                        break;
                    case 162:
                        // Codes 162, 163, 167 and 168 each have their own callback field and no
                        // fallback; when that field is null the message is dropped.
                        if (this.ctrl.callbackA != null) {
                            this.ctrl.callbackA.call((short) 162);
                            break;
                        }
                        break;
                    case 163:
                        if (this.ctrl.callbackB != null) {
                            this.ctrl.callbackB.call((short) 163);
                            break;
                        }
                        break;
                    case 164:
                        // Codes 164 and 165 share the book token list's callback, so one screen
                        // receives both.
                        if (this.ctrl.bookTokenList.getuICallback() != null) {
                            this.ctrl.bookTokenList.getuICallback().call((short) 164);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 164);
                            break;
                        }
                    case 165:
                        if (this.ctrl.bookTokenList.getuICallback() != null) {
                            this.ctrl.bookTokenList.getuICallback().call((short) 165);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 165);
                            break;
                        }
                    case 166:
                        if (this.ctrl.entityBookToken.getuICallback() != null) {
                            this.ctrl.entityBookToken.getuICallback().call((short) 166);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 166);
                            break;
                        }
                    case 167:
                        if (this.ctrl.callbackC != null) {
                            this.ctrl.callbackC.call((short) 167);
                            break;
                        }
                        break;
                    case 168:
                        if (this.ctrl.callbackD != null) {
                            this.ctrl.callbackD.call((short) 168);
                            break;
                        }
                        break;
                    case 169:
                        try {
                            // The result travels in message.obj. A null or wrongly typed object
                            // throws inside this inner try, the exception is printed, and the case
                            // ends without any callback. After a call the callback is cleared, so
                            // it fires only once.
                            GetBookTokenRes getBookTokenRes = (GetBookTokenRes) message.obj;
                            if (getBookTokenRes.getuICallback() != null) {
                                getBookTokenRes.getuICallback().call((short) 169);
                                getBookTokenRes.setuICallback(null);
                                break;
                            } else {
                                this.ctrl.callback.call((short) 169);
                                break;
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            break;
                        }
                    case 170:
                        this.ctrl.callback.call((short) 170);
                        break;
                    case 180:
                        if (this.ctrl.readHistoryList.getCurCallBack() != null) {
                            this.ctrl.readHistoryList.getCurCallBack().call((short) 180);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 180);
                            break;
                        }
                    case 181:
                        if (this.ctrl.checkSignStatus.getuICallback() != null) {
                            this.ctrl.checkSignStatus.getuICallback().call((short) 181);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 181);
                            break;
                        }
                    case 182:
                        if (this.ctrl.signStatus.getuICallback() != null) {
                            this.ctrl.signStatus.getuICallback().call((short) 182);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 182);
                            break;
                        }
                    case 183:
                        if (this.ctrl.signAction.getuICallback() != null) {
                            this.ctrl.signAction.getuICallback().call((short) 183);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 183);
                            break;
                        }
                    case 184:
                        // Each of the two notifications chooses its own receiver, so the client IP
                        // screen and the sign status screen may both be called for one message.
                        if (this.ctrl.clientIp.getuICallback() != null) {
                            this.ctrl.clientIp.getuICallback().call((short) 184);
                        } else {
                            this.ctrl.callback.call((short) 184);
                        }
                        // Followed by the sign status notification of code 181
                        if (this.ctrl.checkSignStatus.getuICallback() != null) {
                            this.ctrl.checkSignStatus.getuICallback().call((short) 181);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 181);
                            break;
                        }
                    case 185:
                        this.ctrl.callback.call((short) 185);
                        break;
                    case 186:
                        // A second book token list with its own callback, separate from the one
                        // used for 164 and 165.
                        if (this.ctrl.bookTokenListAux.getuICallback() != null) {
                            this.ctrl.bookTokenListAux.getuICallback().call((short) 186);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 186);
                            break;
                        }
                    case 191:
                        this.ctrl.callback.call((short) 191);
                        break;
                    case 200:
                        // As with 169, the result comes in message.obj. Here the cast and call are
                        // not wrapped, so a null or wrong object is caught by the outer catch
                        // instead.
                        SnsPersonInfoRes snsPersonInfoRes = (SnsPersonInfoRes) message.obj;
                        if (snsPersonInfoRes.getUicallback() != null) {
                            snsPersonInfoRes.getUicallback().call((short) 200);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 200);
                            break;
                        }
                    case 202:
                        this.ctrl.callback.call((short) 202);
                        break;
                    case 203:
                        this.ctrl.callback.call((short) 203);
                        break;
                    case 722:
                        // Codes 722 to 731 are remapped to list code 21, and 754 to 763 to code
                        // 23. Each first tries its own category result's callback, so the screen
                        // sees the list code, not the message code.
                        if (this.ctrl.categoryCntListAl.getCallback() != null) {
                            this.ctrl.categoryCntListAl.getCallback().call((short) 21);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 21);
                            break;
                        }
                    case 723:
                        if (this.ctrl.categoryCntAi.getCallback() != null) {
                            this.ctrl.categoryCntAi.getCallback().call((short) 21);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 21);
                            break;
                        }
                    case 725:
                        if (this.ctrl.categoryCntAj.getCallback() != null) {
                            this.ctrl.categoryCntAj.getCallback().call((short) 21);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 21);
                            break;
                        }
                    case 731:
                        if (this.ctrl.categoryCntListAk.getCallback() != null) {
                            this.ctrl.categoryCntListAk.getCallback().call((short) 21);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 21);
                            break;
                        }
                    case 754:
                        if (this.ctrl.categoryCntAp.getCallback() != null) {
                            this.ctrl.categoryCntAp.getCallback().call((short) 23);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 23);
                            break;
                        }
                    case 755:
                        if (this.ctrl.categoryCntListAm.getCallback() != null) {
                            this.ctrl.categoryCntListAm.getCallback().call((short) 23);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 23);
                            break;
                        }
                    case 756:
                        if (this.ctrl.categoryCntAn.getCallback() != null) {
                            this.ctrl.categoryCntAn.getCallback().call((short) 23);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 23);
                            break;
                        }
                    // Although it sits among the cases, default still catches only codes listed
                    // nowhere else. The cases after it each end with their own break.
                    default:
                        break;
                    case 763:
                        if (this.ctrl.categoryCntAo.getCallback() != null) {
                            this.ctrl.categoryCntAo.getCallback().call((short) 23);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 23);
                            break;
                        }
                    case 800:
                        // Codes 800 to 803 are remapped to list code 22 in the same way.
                        if (this.ctrl.categoryCntAt.getCallback() != null) {
                            this.ctrl.categoryCntAt.getCallback().call((short) 22);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 22);
                            break;
                        }
                    case 801:
                        if (this.ctrl.categoryCntListAq.getCallback() != null) {
                            this.ctrl.categoryCntListAq.getCallback().call((short) 22);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 22);
                            break;
                        }
                    case 802:
                        if (this.ctrl.categoryCntAs.getCallback() != null) {
                            this.ctrl.categoryCntAs.getCallback().call((short) 22);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 22);
                            break;
                        }
                    case 803:
                        if (this.ctrl.categoryCntAr.getCallback() != null) {
                            this.ctrl.categoryCntAr.getCallback().call((short) 22);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 22);
                            break;
                        }
                    case 910:
                        this.ctrl.callback.call((short) 910);
                        break;
                    case 914:
                        this.ctrl.callback.call((short) 914);
                        break;
                    case 1002:
                        try {
                            // Only a BaseRes in message.obj is handled; any other object, or none,
                            // ends the case silently. Unlike 1066, this case null-checks the
                            // general callback and has its own catch.
                            if (message != null && message.obj != null && (message.obj instanceof BaseRes)) {
                                this.ctrl.baseRes = (BaseRes) message.obj;
                                if (this.ctrl.baseRes.getCurCallBack() != null) {
                                    this.ctrl.baseRes.getCurCallBack().call((short) 1002);
                                    this.ctrl.baseRes.setCurCallBack(null);
                                } else if (this.ctrl.callback != null) {
                                    this.ctrl.callback.call((short) 1002);
                                }
                            }
                            break;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            break;
                        }
                    case 1066:
                        if (message != null && message.obj != null && (message.obj instanceof BaseRes)) {
                            this.ctrl.baseRes = (BaseRes) message.obj;
                            if (this.ctrl.baseRes.getCurCallBack() != null) {
                                this.ctrl.baseRes.getCurCallBack().call((short) 1066);
                                this.ctrl.baseRes.setCurCallBack(null);
                            } else {
                                this.ctrl.callback.call((short) 1066);
                            }
                        }
                        break;
                    case 1067:
                        this.ctrl.callback.call((short) 1067);
                        break;
                    case 1986:
                        // The start image result's callback is preferred, as with the other
                        // callbacks held by result objects.
                        if (this.ctrl.startImageAndStatus.getUicallback() != null) {
                            this.ctrl.startImageAndStatus.getUicallback().call((short) 1986);
                            break;
                        } else {
                            this.ctrl.callback.call((short) 1986);
                            break;
                        }
                }
            } catch (Exception e6) {
                // The exception does not stop the dialog cleanup that follows.
                e6.printStackTrace();
                LogUtil.e("Request CallBack", "" + e6.getMessage());
            }
            // After every dispatched message, a showing progress dialog is dismissed and its
            // reference dropped, so the next request needs a new dialog. A dialog that is not
            // showing is kept.
            if (this.ctrl.progressDialog != null && this.ctrl.progressDialog.isShowing()) {
                this.ctrl.progressDialog.dismiss();
                this.ctrl.progressDialog = null;
            }
        }
    }
}
