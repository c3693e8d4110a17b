/*
 * Downloads a book chosen from reading history. It requests the book's detail, then uses charge
 * type, order state and product package to open the order page, queue the download, or first ask
 * to clear a full package. Control runs downloadFromHistory, requestBookDetail, call(115),
 * checkLoginAndDownload, startDownload and addToDownloadQueue, and call(122) handles the download
 * reply. The detail, package, package index and cancel list live in fields shared by these steps
 * and, through the static accessors, by the dialog's button handlers. The context is cast to
 * Activity for login, order page and storage dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.bookshelf.CloudBookUtil$1;
import com.unicom.zworeader.ui.bookshelf.CloudBookUtil$2;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudBookUtil implements UICallback, LoginSucceedListener {

    private static final String tag = "CloudBookUtil";

    private static CloudBookUtil instance;

    private ServiceCtrl serviceCtrl;
    /** 应用 */
    private ZLAndroidApplication application;
    /** 请求detail的上下文对象 */
    private Context context;

    // 当前书籍的detailMessage对象
    private CntdetailMessage detailMessage;

    /**
     * Request code for the login screen that startDownload opens when there is no login result;
     * the not-logged-in download reply uses 0 instead.
     */
    private int loginRequestCode = 67;
    /**
     * Set to the last listed book of a full package while the cancel list is built, and named in
     * the type-3 dialog text.
     */
    private String cntName;
    // 书籍index
    private String cntIndex;
    /**
     * Downloads to cancel before this one, one per book already held by a full package, each with
     * chapter index "-1". Cleared at each history download, rebuilt when a package is full, then
     * copied into the download request.
     */
    private List<DownloadInfo> canceledDownloads = new ArrayList<>();

    /**
     * Package read from the detail in startDownload, or one built there when the package index is
     * "33". call(122) reads it to clean up month-order records.
     */
    private CntdetailProductpkg productPkg;
    /**
     * Raw package index from the history entry; it may stay empty here even though the detail
     * request was sent "0".
     */
    private String productPkgIndex;

    private Object downloadCntIndex;

    private ReadhistoryListMessage readhistoryMessage;

    /**
     * Both stay 0 in this class and only reach the order page's bundle.
     */
    private int cntSource = 0;
    private int bookSource = 0;

    /**
     * The context serves toasts, dialogs and activity launches, and it is cast to Activity for the
     * launches, so it must be one.
     */
    public CloudBookUtil(Context context) {
        this.serviceCtrl = ServiceCtrl.getOrCreateInstance();
        this.application = ZLAndroidApplication.getInstance();
        this.context = context;
    }

    /**
     * 按书籍index整理下载管理器中的下载信息
     *
     * @return HashMap<String, DownloadInfo>
     */
    public static HashMap<String, DownloadInfo> getDownloadingBooks() {
        // Keyed by content index, so of two unfinished downloads for one book only the later in
        // the list is kept. The map is empty when nothing is unfinished.
        HashMap<String, DownloadInfo> map = new HashMap<>();
        List<DownloadInfo> downInfos = DownloadManagerForAsyncTask.getInstance().getUnfinishedDownloads();
        if (downInfos != null && downInfos.size() > 0) {
            for (DownloadInfo down : downInfos) {
                map.put(down.getCntindex(), down);
            }
        }
        return map;
    }

    /**
     * 历史书籍下载
     *
     * @param info
     */
    public void downloadFromHistory(ReadhistoryListMessage info) {
        // 书籍index
        String cntIndex = info.getCntindex();
        String catId = info.getCatindex();
        // 产品包
        productPkgIndex = info.getProductpkgindex();
        // Drops cancel entries left from an earlier package-full prompt so they are not sent with
        // this book's request.
        canceledDownloads.clear();
        LogUtil.d(tag, "cntIndex = " + cntIndex + " catId = " + catId + " productPkgIndex = " + productPkgIndex);
        // An empty category or package index is sent as "0"; a history entry with no catindex
        // requests category "0".
        requestBookDetail(cntIndex, TextUtils.isEmpty(catId) ? "0" : catId, TextUtils.isEmpty(productPkgIndex) ? "0"
                : productPkgIndex);
    }

    /**
     *
     * @function 开始进行书籍详情请求
     * @param cntindex
     * @param catId
     * @param productPkgindex
     */
    private void requestBookDetail(String cntindex, String catId, String productPkgindex) {
        // Clearing the cached detail, list, like and comment results means call(115) reads only
        // this request's detail; the callback is registered before the send.
        serviceCtrl.initWithCallback(context, this);
        serviceCtrl.setCntDetail((CntdetailRes) null);
        serviceCtrl.setTypeComCntList((TypecomCntListRes) null);
        serviceCtrl.setOtherLike((OtherlikeRes) null);
        serviceCtrl.setCommentListAlt((CommentListRes) null);
        serviceCtrl.setCallbackE(this);
        // Mission code 115 matches the detail branch in call; content source 0 and update type "2"
        // are fixed.
        CntdetailReq req = new CntdetailReq("CntdetailReq", "ZBookDetailActivity");
        req.setCntsource(0);
        req.setCntindex(cntindex);
        req.setDiscountindex(productPkgindex);
        req.setSource(Correspond.sourceId);
        req.setUpdatetype("2");
        req.setCatid(catId);
        serviceCtrl.sendCntDetail(req, (short) 115);
    }

    /*
     * (non-Javadoc)
     * @see com.unicom.zworeader.framework.ServiceCtrl.UICallback#call(short)
     */
    @Override
    public void call(short MISSION) {
        LogUtil.d(tag, "call(short MISSION) start");
        // Mission codes: 115 is the detail reply, 122 the download reply, and 215 is only logged
        // as a detail error.
        switch (MISSION) {
            case 115:

                LogUtil.d(tag, "callback RequestDistribute.MISSION_DETAIL");
                CntdetailRes res = serviceCtrl.getCntDetail();
                serviceCtrl.setCallbackE(null);
                if (res != null) {
                    if (res.getStatus() == 0) {
                        LogUtil.d(tag, "mCntdetailMessage is " + detailMessage);
                        detailMessage = serviceCtrl.getCntDetail().getMessage();

                        // The flag is true when the charge type is "1" or the 2G fee is "0";
                        // charge "2" with fee "0" still gives true.
                        if ("1".equals(detailMessage.getChargetype())
                                || "0".equals(detailMessage.getFee_2g())) {
                            application.setFlagBe(true);
                        } else {
                            application.setFlagBe(false);
                        }

                        // The detail is published to the application, with key 1004 holding the
                        // content type, before the download starts from it.
                        application.putExtra(1004, detailMessage.getCnttype());

                        application.setCntdetailMessage(detailMessage);

                        String cntindex = detailMessage.getCntindex();
                        String downloadpath = ZLAndroidApplication.getInstance().getCatIdOrZero(cntindex);
                        application.replaceStringMap(cntindex, downloadpath);

                        // Only a status-0 detail reaches the download; any other status or a null
                        // reply is logged and ends the flow.
                        checkLoginAndDownload(true);

                    } else {
                        LogUtil.w(tag, "detail request  error");
                    }
                } else {

                    LogUtil.w(tag, "detail request  error");
                }
                break;
            case 122:
                ReadDownloadRes readDownloadRes = serviceCtrl.getReadDownload();
                // 2:未登录
                if (readDownloadRes != null && readDownloadRes.getStatus() == 2) {
                    Intent it = new Intent(context, ZLoginActivity.class);
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(it, 0);
                    if (readDownloadRes.getWrongmessage() != null) {
                        CustomToast.showToastCenter(context, readDownloadRes.getWrongmessage(), 0);
                    }
                } else if (readDownloadRes != null && readDownloadRes.getWrongmessage() != null) {

                    CustomToast.showToastCenter(context, "" + readDownloadRes.getWrongmessage(), 0);
                }
                // Any non-zero status removes this book's month-order record when the package maps
                // to type 2, 3 or 5, and type 0 leaves it. detailMessage here is the one set by
                // the earlier detail reply.
                if (readDownloadRes != null && readDownloadRes.getStatus() != 0) {
                    int productPkg = getPkgOrderType(this.productPkg);
                    switch (productPkg) {
                        case 0:
                            break;
                        case 2:
                        case 3:
                        case 5:
                            BookMonthOrderDao.deleteByCntId(detailMessage.getCntindex());
                            break;
                    }
                }
                break;
            case 215:
                LogUtil.w(tag, "detail request  error");
                break;
            default:
                break;
        }
        LogUtil.d(tag, "call(short MISSION) end");
    }

    /**
     * 检测存储空间并下载
     *
     * @param isDown
     */
    private void checkLoginAndDownload(boolean isDown) {
        // false does nothing.
        if (isDown) {
            // With a network, the download needs the required free space, or else a storage-full
            // dialog and a toast end the flow. Without a network, startDownload runs with no space
            // check.
            if (NetworkUtil.isAvailable()) {
                if (StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
                    startDownload();
                } else {
                    // 存储空间不足
                    UserPreferences.showStorageFullDialog((Activity) context);
                    CustomToast.showToastCenter(context, context.getString(R.string.vst_storage_size_err), 0);
                }
            } else {
                startDownload();
            }
        }
    }

    private void startDownload() {

        // With no login result yet, login opens with request code 67 and this call ends without
        // starting the download.
        if (ServiceCtrl.loginRes == null) {
            Intent it = new Intent(context, ZLoginActivity.class);
            Activity act = (Activity) context;
            act.startActivityForResult(it, loginRequestCode);
        } else {
            String isOrdered = detailMessage.getIsordered();
            productPkg = detailMessage.getProductpkg();
            // An earlier record for this book decides between refusing a repeat and starting over.
            DownloadInfo info = DownloadInfoDao.findDownloadInfo(detailMessage.getCntindex());

            File file = null;
            if (info != null) {
                // The file name is the record's content name plus ".epub" when the rar flag is 2,
                // or ".txt" otherwise.
                String cnttype = ".txt";
                if (detailMessage.getCntRarFlag() == 2) {
                    cnttype = ".epub";
                }
                String path = StoragePaths.getFileDir() + "/" + info.getCntname() + cnttype;
                file = new File(path);
            }

            // A record blocks the download only when its file has data: state 1 means finished,
            // state 0 means in progress.
            if (info != null && info.getDownloadstate() == 1 && BookUtil.getFileSize(file) > 0) {
                CustomToast.showToastCenter(context, "您已下载过此书，请到书架上查看",0);
                return;

            } else if (info != null && info.getDownloadstate() == 0 && BookUtil.getFileSize(file) > 0) {
                CustomToast.showToastCenter(context, "此书正在下载中，请勿重复点击", 0);
                return;
            } else {
                // Any other record, such as one with a missing file, is deleted and its content
                // index kept for the dialog handlers.
                downloadCntIndex = null;
                if (info != null) {
                    downloadCntIndex = info.getCntindex();
                    DownloadInfoDao.deleteByDownloadId(info.getDownload_id());
                }
            }

            int type;
            // Branch order: charge type "2" and not ordered opens the order page; charge type "1"
            // queues at once; otherwise an ordered book goes by its package type. Any other mix,
            // such as charge type "0" with isOrdered "0", does nothing.
            if ("2".equals(detailMessage.getChargetype()) && "0".equals(isOrdered)) {
                openBookOrder(buildOrderBundle());
            } else if ("1".equals(detailMessage.getChargetype()))
            {
                addToDownloadQueue(0);
            } else if ("1".equals(isOrdered)) {
                // Package index "33" replaces the detail's package with one built here, with id
                // and index "33" and type 3, which the type-3 path and call(122) then use.
                if (TextUtils.equals("33", productPkgIndex)) {
                    type = 3;
                    // 将商品包替换为3元包
                    CntdetailProductpkg pkg = new CntdetailProductpkg();
                    pkg.setPayproduct(1);
                    pkg.setpkgflag("1");
                    pkg.setProductnum(0);
                    pkg.setProductpkgid("33");
                    pkg.setProductpkgindex("33");
                    pkg.setProductpkgname("三元包");
                    pkg.setSubproductnum(3);
                    this.productPkg = pkg;
                } else {
                    type = getPkgOrderType(productPkg);
                }
                // getPkgOrderType only returns 0, 2, 3 or 5, so these cases cover every type.
                switch (type) {
                    case 0:
                        addToDownloadQueue(type);
                        break;
                    case 5:
                    case 3:
                    case 2:

                        // 尝试下载
                        int result = BookDownloadHelper.tryStartDownload(detailMessage.getCntname(), productPkg.getProductpkgname(),
                                "" + type, productPkg.getProductpkgindex(), detailMessage.getCntindex(), context);
                        // Result 1 means the package is full: its listed books become cancel
                        // entries and a dialog asks to replace them. Result 2 queues at once, and
                        // any other result shows an error.
                        if (result == 1) {
                            List<BookEntry> books = BookDownloadHelper.getBookList(productPkg.getProductpkgindex());
                            canceledDownloads.clear();
                            if (books.size() > 0) {
                                for (int i = 0; i < books.size(); i++) {
                                    DownloadInfo book = new DownloadInfo();
                                    // After the loop, cntName and cntIndex hold the last listed
                                    // book.
                                    this.cntName = books.get(i).getCntName();
                                    this.cntIndex = books.get(i).getCntIndex();
                                    book.setCntindex(cntIndex);
                                    book.setChapterindex("-1");
                                    canceledDownloads.add(book);
                                }
                            }
                            // Type 5 gives a message starting "5元包"; type 3 uses the package name
                            // and the last listed book instead.
                            String tipMessage = type + "元包中可下载书籍数目已满。点击确定会将书架上此包月中的书籍全部删除后进行下载";
                            if (3 == type) {

                                tipMessage = this.productPkg.getProductpkgname() + "中已下载《" + cntName + "》，点击确定会将此书替换后进行下载。";
                            }
                            V3CustomDialog dialog = new V3CustomDialog(context);
                            dialog.setTitleText("下载提示");
                            dialog.setMessage(tipMessage);
                            dialog.showConfirmLayout(false);
                            // Confirming deletes the package's books on the shelf, then starts the
                            // download again; the collected canceledDownloads go with its request.
                            dialog.setPositiveButton(R.string.vst_dialog_positive, new CloudBookUtil$1(this, type));
                            dialog.setNegativeButton(R.string.vst_dialog_negative, new CloudBookUtil$2(this));
                            dialog.show();
                        } else if (result == 2) {
                            addToDownloadQueue(type);
                        } else {
                            CustomToast.showToastCenter(context, "出现异常，请稍候下载", 0);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Launches the order page with request code 100; this class has no handler for its result.
     */
    private void openBookOrder(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, BookOrderActivity.class);
        Activity act = (Activity) context;
        act.startActivityForResult(intent, 100);
    }


    /**
     * @explain 判断产品包的下载类型
     * @param pkg 产品包
     */
    private int getPkgOrderType(CntdetailProductpkg pkg) {
        // Maps the package flag to an order type: 2, 3, 4, 5 give 5; 1, 8 give 3; 6, 7 give 2.
        // Flag 10 gives 3 when getIndepName returns a name, else 0. A null package, a null flag or
        // any other flag gives 0. A non-numeric flag throws NumberFormatException.
        int pkgType = 0;
        if (pkg!=null){
            String typeStr = pkg.getpkgflag();
            if (typeStr!=null){
                int pkgType1 = Integer.valueOf(typeStr);
                switch (pkgType1) {
                    case 2:
                    case 4:
                    case 3:
                    case 5:
                        pkgType = 5;
                        break;
                    case 1:
                    case 8:
                        pkgType = 3;
                        break;
                    case 6:
                    case 7:
                        pkgType = 2;
                        break;
                    case 10:
                        // 用独立包的名称替换商品包的名称
                        String indepPkgName = UserPreferences.getIndepName(context, pkg.getProductpkgid());
                        if (TextUtils.isEmpty(indepPkgName)) {
                            pkgType = 0;
                        } else {
                            pkgType = 3;
                            pkg.setProductpkgname(indepPkgName);
                        }

                        break;
                    default:
                        pkgType = 0;
                        break;
                }
            }

        }
        return pkgType;

    }

    /**
     * 构建订购页面的参数
     *
     * @return
     */
    private Bundle buildOrderBundle() {
        // Passes the whole detail as "data", the raw package index and a fixed "download" string.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", detailMessage);
        bundle.putString("productpkgindex", productPkgIndex);
        bundle.putString("download", "download");
        bundle.putInt("cntsource", cntSource);
        bundle.putInt("book_source", bookSource);
        return bundle;
    }

    private void addToDownloadQueue(int type) {
        // The toast shows before the request is sent, whatever the reply turns out to be.
        CustomToast.showToastCenter(context, "已经加入下载列表，请稍候...", 0);
        ReadDownloadReq readDownloadReq = new ReadDownloadReq();
        readDownloadReq.setCntsource(0);
        readDownloadReq.setCnindex(detailMessage.getCntindex());
        readDownloadReq.setSource(Correspond.sourceId);
        readDownloadReq.setCntDetailMessage(detailMessage);
        readDownloadReq.setProductpkgindex(productPkgIndex);
        readDownloadReq.setType(0);
        if (canceledDownloads != null && canceledDownloads.size() > 0) {
            // A copy is sent, so later clearing of canceledDownloads does not change this request.
            readDownloadReq.setCanceDownloadInfo(new ArrayList<>(canceledDownloads));
        }
        serviceCtrl.sendReadDownload(readDownloadReq);

    }

    /** Content index of the book whose record was dropped before this download; null when none. */
    public static Object getDownloadCntIndex(CloudBookUtil util) {
        return util.downloadCntIndex;
    }

    /**
     * Accessor for the dialog button handlers; it returns the package startDownload last chose,
     * which may be the built "33" package.
     */
    public static CntdetailProductpkg getProductPkg(CloudBookUtil util) {
        return util.productPkg;
    }

    /** Name of the book the package-full dialog names. */
    public static String getProductName(CloudBookUtil util) {
        return util.cntName;
    }

    public static void setProductName(CloudBookUtil util, String name) {
        util.cntName = name;
    }

    /**
     * Context the handlers use for their own toasts and dialogs.
     */
    public static Context getContext(CloudBookUtil util) {
        return util.context;
    }

    /** After the package's books left the shelf: the download is started again. */
    public static void refreshBookshelf(CloudBookUtil util) {
        util.startDownload();
    }

    /**
     * The login result is ignored.
     */
    @Override
    public void loginSucceed(boolean isLoginSucceed) {
    }



}
