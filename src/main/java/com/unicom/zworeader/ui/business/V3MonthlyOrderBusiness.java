/*
 * Drives a monthly-package order for one book from a single Activity. init stores the Activity,
 * the application and the order parameters from a Bundle. openMonthlyOrderReq then starts an
 * account check chosen by pay type. call() receives the bind or status reply (codes 103 and 102)
 * and sends the fee order; it also receives the fee-order and add-to-package replies (code 1002).
 * After a successful order, package types 3 and 10 finish at once, while other types first add the
 * book to the package. All state sits in one shared instance, so init and the package fields must
 * be set before an order starts.
 */
package com.unicom.zworeader.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.request.V3AddTopgkReq;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.request.v3FeeorderReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.V3AllReadThreeThousandActivity;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.widget.CustomToast;

import java.util.HashMap;

import unnamed.ActionRegistry;
import unnamed.BookDao;
import unnamed.BookDownloadHelper;
import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.StringUtil;
import unnamed.UserPreferences;

/**
 * Implements ServiceCtrl.UICallback so that the service layer reports each reply by calling
 * call(short). The instance returned by getInstance is reused, so fields from an earlier order
 * stay until the next init or order call overwrites them.
 */
public class V3MonthlyOrderBusiness implements ServiceCtrl.UICallback {

    /**
     * Serves both as the log tag and as the second argument of each fee and add-to-package
     * request. The 1002 branch of call() only handles replies whose request page name equals this
     * value.
     */
    private static String TAG = "V3MonthlyOrderBusiness";

    /**
     * Stays -1 until it is set by an order call. orderSuccess acts only for 1 or 3, and type 3
     * without a zone entry just finishes the Activity.
     */
    private int orderReqType = -1;
    /**
     * Set to true by requestPhoneBind and to false by requestwobind. A successful bind reply reads
     * it to choose default account 0 or 2.
     */
    private boolean isPhoneAccount = false;

    /**
     * Static and replaced by the application's map in init. requestData stores each request mark
     * here under its key, so it must not be called before init.
     */
    public static HashMap<String, RequestMark> requestMarkHashMap = null;
    private Activity mActivity;
    private ZLAndroidApplication mApplication;
    private ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
    /**
     * Parsed from getFee_2g, so a non-numeric fee throws NumberFormatException before any request
     * is sent.
     */
    private int userPkgprice = -1;
    /**
     * Package kind: 0 means none, and 2, 3, 5 and 10 select a success path and a productpkg shape.
     * It is set by userPkgType or setUserFeeMessage, whichever ran last.
     */
    private int pkgtype = 0;
    /**
     * Fee index of the package. Besides serving as the product package index, it is parsed to an
     * int for the add-to-package request.
     */
    private String pkgid;
    private String pkgname;
    private String feeid;
    // 订购参数
    private String chaptersetitle;
    private String productpkgindex;
    private String chapterseno;
    private String chapterallindex;
    private int cntsource;
    private int book_source;

    private String cntindex;
    private String orderId;
    private int payType;
    private UserFeeMessage mUserFeeMessage;
    /**
     * Read from the "enterzone" extra. When true, and a fee message is present, a successful
     * three-package order opens the package zone before finishing.
     */
    private boolean mbNeedEnterZone = false;

    private String download;//是否是下载操作
    private String source;//请求页ZWoReader
    /**
     * A value of 1 adds an extra success toast on the three-package path and is then moved to 2.
     * It is returned to the caller under "orderIndex".
     */
    private int orderIndex = 0;
    private CntdetailMessage cntDetailMessage;

    private static V3MonthlyOrderBusiness instance;

    /**
     * Creates the instance on first use and hands back the same object on every later call.
     */
    public static V3MonthlyOrderBusiness getInstance() {
        if (instance == null) {
            instance = new V3MonthlyOrderBusiness();
        }
        return instance;
    }

    /**
     * Must run before any order call, because every request and toast uses mActivity and
     * mApplication.
     */
    public void init(Activity activity, ZLAndroidApplication application, Bundle bundle) {
        mActivity = activity;
        mApplication = application;
        requestMarkHashMap = application.getRequestMarkMap();
        getDataFromBundle(bundle);
    }

    /**
     * Loads the same package fields as the product overload of openMonthlyOrderReq, but sends
     * nothing.
     */
    public void initMorthlyOrderType(int orderReqType, ProductListMessage product) {
        this.orderReqType = orderReqType;
        userPkgprice = Integer.parseInt(product.getFee_2g());
        pkgid = product.getFeeindex();
        pkgname = product.getChargename();
        pkgtype = userPkgType(product);
        feeid = product.getFeeid();
    }

    /**
     * String extras that are missing become "", so the later equals calls on download and source
     * cannot throw. Missing int extras read as 0, and cntDetailMessage stays null if the extra is
     * absent. The bundle itself must not be null.
     */
    private void getDataFromBundle(Bundle bundle) {

        cntDetailMessage = (CntdetailMessage) bundle.getSerializable("cntdetailMessage");
        download = bundle.getString("download") == null ? "" : bundle.getString("download");
        source = bundle.getString("source") == null ? "" : bundle.getString("source");
        mbNeedEnterZone = bundle.getBoolean("enterzone");
        orderIndex = bundle.getInt("orderIndex") == 0 ? 0 : bundle.getInt("orderIndex");
        chaptersetitle = bundle.getString("chaptersetitle") == null ? ""
                : bundle.getString("chaptersetitle");
        productpkgindex = bundle.getString("productpkgindex") == null ? ""
                : bundle.getString("productpkgindex");
        chapterseno = bundle.getString("chapterseno") == null ? "" : bundle
                .getString("chapterseno");
        chapterallindex = bundle.getString("chapterallindex") == null ? ""
                : bundle.getString("chapterallindex");
        cntsource = bundle.getInt("cntsource") == -1 ? -1 : bundle.getInt("cntsource");
        book_source = bundle.getInt("book_source");
    }

    /**
     * Maps the fee message's pkgflag onto pkgtype: 1 or 8 gives 3, 2 to 5 gives 5, 6 or 7 gives 2,
     * 10 gives 10, and anything else gives 0. For example, flag "4" gives 5, so success goes
     * through addToPkgReq. An empty flag leaves pkgtype unchanged, and a non-numeric flag throws.
     */
    public void setUserFeeMessage(UserFeeMessage message) {
        mUserFeeMessage = message;
        String pkgFlag = mUserFeeMessage.getPkgflag();
        if (!StringUtil.isEmpty(pkgFlag)) {
            switch (Integer.parseInt(pkgFlag)) {
                case 1:
                case 8:
                    pkgtype = 3;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    pkgtype = 5;
                    break;
                case 6:
                case 7:
                    pkgtype = 2;
                    break;
                case 10:
                    pkgtype = 10;
                    break;
                default:
                    pkgtype = 0;
                    break;
            }
        }
    }

    public void setOrderReqType(int type) {
        orderReqType = type;
    }

    /**
     * Copies the product's price, ids, name and type into the fields, then delegates with an empty
     * content index and the fee index as the order id.
     */
    public void openMonthlyOrderReq(ProductListMessage message, int payType, int orderReqType) {
        userPkgprice = Integer.parseInt(message.getFee_2g());
        pkgid = message.getFeeindex();
        pkgname = message.getChargename();
        pkgtype = userPkgType(message);
        feeid = message.getFeeid();
        openMonthlyOrderReq("", message.getFeeindex(), payType, orderReqType);
    }

    /**
     * The content index and order id are kept so that call() can pass them to openMonthlyOrderReq2
     * once the account check succeeds. Pay type 3 checks the account status first; 1 and every
     * other value go straight to the phone binding.
     */
    public void openMonthlyOrderReq(String cntindex, String orderId, int payNo, int orderReqType) {

        this.cntindex = cntindex;
        this.orderId = orderId;
        payType = payNo;
        this.orderReqType = orderReqType;
        switch (payNo) {
            case 1:
                requestPhoneBind();
                break;
            case 3:
                requestwostaus();
                break;
            default:
                requestPhoneBind();
                break;
        }
    }

    /**
     * Sends the fee order. The category id comes from the application's string map for cntIndex
     * and falls back to the detail message's own index when the map gives an empty value. Order
     * type 4 and pay type 1 are fixed; the reply arrives in call() as code 1002.
     */
    public void openMonthlyOrderReq2(String cntIndex, String orderId) {
        String catId = mApplication.getStringMapValue(cntIndex);
        if (TextUtils.isEmpty(catId)) {
            catId = cntDetailMessage.getCntindex();
        }
        v3FeeorderReq req = new v3FeeorderReq("v3FeeorderReq", TAG);
        req.setUserid(Correspond.getUserId());
        req.setToken(Correspond.getToken());
        req.setOrderType(4);
        req.setDiscountindex("");
        req.setPaytype(1);
        req.setCntindex(cntIndex);
        req.setChapterallindex("");
        req.setOrderid(orderId);
        req.setChannelid(NetworkUtil.getChannelId(mActivity));
        req.setChapterseno("");
        req.setSerialchargeflag("");
        req.setCatid(catId);

        // Registers this object as the request's callback before it is sent, then stores its mark
        // and sends it through requestData.
        req.setCurCallBack(mActivity, this);
        requestData(req, this);
    }

    /**
     * With payproduct "1": a productnum other than "0" gives 3; otherwise a subproductnum of "2"
     * gives 2 and "8" gives 5. A pkgflag of "10" overrides all of these with 10. Example:
     * payproduct "1", productnum "0", subproductnum "8" gives 5. A null product gives 0.
     */
    private int userPkgType(ProductListMessage temp) {
        int type = 0;
        if (temp != null) {
            if (temp.getPayproduct().equals("1")) {
                if (!"0".equals(temp.getProductnum())) {
                    type = 3;
                } else if ("2".equals(temp.getsubproductnum())) {
                    type = 2;
                } else if ("8".equals(temp.getsubproductnum())) {
                    type = 5;
                }
            }
            if ("10".equals(temp.getpkgflag())) {// 包月专区
                type = 10;
            }
        }
        return type;
    }

    /**
     * Order types other than 1 and 3 do nothing here. Types 3 and 10 finish directly; every other
     * package type first needs the book added to the package.
     */
    public void orderSuccess() {
        LogUtil.d(TAG, "orderSuccess start");
        if (1 == orderReqType || 3 == orderReqType) {
            if (pkgtype == 3 || pkgtype == 10) {
                handleProcess4ThreePkg();
            } else {
                handleProcess4NonThreePkg();
            }
        }
    }

    /**
     * Marks the book as ordered on the reader's current detail, if the reader exists, and on the
     * kept detail message. It then stores the detail in the application and returns result 100
     * with "cm" and "orderIndex". The next step depends on the download or source flags, and the
     * method always finishes the Activity at the end.
     */
    private void handleProcess4ThreePkg() {
        LogUtil.d(TAG, "handleProcess4ThreePkg start");
        if (null != chaptersetitle && !"".equals(chaptersetitle)) {
            mApplication.setCachedStringA(chaptersetitle);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (null != cntDetailMessage) {
            if (null != ZWoReader.instance && null != ZWoReader.instance.cm) {
                ZWoReader.instance.cm.setIsordered("1");
            }
            cntDetailMessage.setIsordered("1");
            cntDetailMessage.setProductpkg(productpkg(pkgtype));
            mApplication.setCntdetailMessage(cntDetailMessage);
            bundle.putSerializable("cm", cntDetailMessage);
        }
        bundle.putInt("orderIndex", orderIndex);
        intent.putExtras(bundle);
        // Download mode shows a toast, starts the package download when a name and id are known,
        // and also sends a read-download request for the same content.
        if (download.equals("download")) {//下载
            CustomToast.showToastCenter(mActivity, "开通包月套餐成功，正在下载中，请稍候...", Toast.LENGTH_SHORT);
            if (null != pkgname && (null != pkgid)) {
                // The zone type 10 is sent to the download helper as grade 3; other types pass
                // through unchanged. For example, pkgtype 10 sends "3" and pkgtype 3 sends "3".
                int gradeType = pkgtype == 10 ? 3 : pkgtype;
                BookDownloadHelper.tryStartDownload(cntDetailMessage.getCntname(), pkgname, gradeType + "", pkgid, cntDetailMessage.getCntindex(), mActivity);
            }
            downloadBookReq(cntsource, book_source, cntDetailMessage.getCntindex(), productpkgindex, cntDetailMessage);
            mActivity.setResult(100, intent);
        } else {
            // When the order came from the reader, the requested chapter is loaded through the
            // reader's static instance, so that instance must exist on this path.
            if (source != null && "ZWoReader".equals(source)) {
                CustomToast.showToastCenter(mActivity, "开通包月套餐成功，正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
                mActivity.setResult(100, intent);
                ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
            } else {
                mActivity.setResult(100, intent);
            }
        }
        if (orderIndex == 1) {
            CustomToast.showToastCenter(mActivity, "开通包月套餐成功", Toast.LENGTH_SHORT);
            orderIndex = 2;
            mActivity.setResult(100, intent);
        }
        // Zone entry also needs the fee message from setUserFeeMessage; without it nothing is
        // opened. Flag "10" opens the zone detail screen with its name, descriptions, page index
        // and id. Any other flag opens the all-read screen.
        if (mbNeedEnterZone) {
            if (mUserFeeMessage != null) {
                Bundle args = new Bundle();
                if (!"10".equals(mUserFeeMessage.getPkgflag())) {
                    args.putSerializable("userFeeMessage", mUserFeeMessage);
                    startActivity(V3AllReadThreeThousandActivity.class, args);
                } else {
                    args.putString("indepname", mUserFeeMessage.getindepname());
                    args.putString("indepdesc", mUserFeeMessage.getindepdesc());
                    args.putString("pkgdesc", mUserFeeMessage.getPkgdesc());
                    args.putString("indeppageindex", mUserFeeMessage.getindeppageindex());
                    args.putString("isordered", "1");
                    args.putString("indepindex", mUserFeeMessage.getpkgid());
                    args.putString("pkgflag", mUserFeeMessage.getPkgflag());
                    args.putSerializable("userFeeMessage", mUserFeeMessage);
                    startActivity(V3PaymentMonthZoneDetailFragment.class, args);
                }
            }
        }
        // Runs after any startActivity above, so the next screen is launched before this one
        // closes.
        mActivity.finish();
    }

    /**
     * pkgid must parse as an int here. The add-to-package reply comes back to call() as an
     * AddTopgkRes, and addToPkgSuccess continues from there.
     */
    private void handleProcess4NonThreePkg() {
        CustomToast.showToastCenter(mActivity, "开通包月套餐成功，正在将该书籍加入包月套餐中，请稍候...", Toast.LENGTH_SHORT);
        addToPkgReq(cntDetailMessage.getCntindex(), Integer.parseInt(pkgid));
    }

    /**
     * Runs after a successful add-to-package reply. It marks the book as shown online and as
     * ordered, stores the detail and returns result 100, choosing between download, reader reload
     * and a plain result in the same way as the three-package path. Unlike that path it never
     * opens a zone, but it notifies any registered detail action before finishing.
     */
    public void addToPkgSuccess() {
        BookDao.setOnlineBookShow(1, cntDetailMessage.getCntindex());
        cntDetailMessage.setIsordered("1");
        cntDetailMessage.setProductpkg(productpkg(pkgtype));
        mApplication.setCntdetailMessage(cntDetailMessage);
        if (null != chaptersetitle && !"".equals(chaptersetitle)) {
            mApplication.setCachedStringA(chaptersetitle);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cm", cntDetailMessage);
        bundle.putInt("orderIndex", orderIndex);
        intent.putExtras(bundle);
        if (download.equals("download")) {
            CustomToast.showToastCenter(mActivity, "加入包月成功，正在下载，请稍候...", Toast.LENGTH_SHORT);
            if (null != pkgname && (null != pkgid)) {
                int gradeType = pkgtype == 10 ? 3 : pkgtype;
                BookDownloadHelper.tryStartDownload(cntDetailMessage.getCntname(), pkgname, gradeType + "", pkgid, cntDetailMessage.getCntindex(), mActivity);
            }
            downloadBookReq(cntsource, book_source, cntDetailMessage.getCntindex(), productpkgindex, cntDetailMessage);
            mActivity.setResult(100, intent);
        } else {
            if (source != null && "ZWoReader".equals(source)) {
                CustomToast.showToastCenter(mActivity, "加入包月成功，正在加载在线章节，请稍候...", Toast.LENGTH_SHORT);
                mActivity.setResult(100, intent);
                ZWoReader.instance.getWordsdetail(chapterallindex, chapterseno, false);
            } else {
                mActivity.setResult(100, intent);
            }
        }
        if (null != ActionRegistry.getInstance().getDetailAction()) {
            ActionRegistry.getInstance().getDetailAction().complete(cntDetailMessage);
        }
        mActivity.finish();
    }

    /**
     * Builds the package descriptor that matches pkgtype, or null for 0, 1, 4 and unknown types.
     * Its fields mirror userPkgType and setUserFeeMessage. For example, type 5 yields payproduct
     * 1, productnum 0, subproductnum 8 and flag "2", which userPkgType maps back to 5 and
     * setUserFeeMessage maps back to 5.
     */
    public CntdetailProductpkg productpkg(int pkgtype) {
        CntdetailProductpkg productpkg = null;
        switch (pkgtype) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                productpkg = new CntdetailProductpkg();
                productpkg.setPayproduct(1);
                productpkg.setProductnum(0);
                productpkg.setSubproductnum(2);
                productpkg.setProductpkgindex(pkgid);
                productpkg.setProductpkgid(feeid);
                productpkg.setProductpkgname(pkgname);
                productpkg.setpkgflag("6");
                break;
            case 3:
                productpkg = new CntdetailProductpkg();
                productpkg.setPayproduct(1);
                productpkg.setProductnum(1);
                productpkg.setProductpkgindex(pkgid);
                productpkg.setProductpkgid(feeid);
                productpkg.setProductpkgname(pkgname);
                productpkg.setpkgflag("1");
                break;
            case 4:
                break;
            case 5:
                productpkg = new CntdetailProductpkg();
                productpkg.setPayproduct(1);
                productpkg.setProductnum(0);
                productpkg.setSubproductnum(8);
                productpkg.setProductpkgindex(pkgid);
                productpkg.setProductpkgid(feeid);
                productpkg.setProductpkgname(pkgname);
                productpkg.setpkgflag("2");
                break;
            case 10:
                productpkg = new CntdetailProductpkg();
                productpkg.setPayproduct(0);
                productpkg.setProductnum(0);
                productpkg.setSubproductnum(0);
                productpkg.setProductpkgindex(pkgid);
                productpkg.setProductpkgid(feeid);
                productpkg.setProductpkgname(pkgname);
                productpkg.setpkgflag("10");
                break;
            default:
                break;
        }
        return productpkg;
    }

    /**
     * Asks the server to add the content to the package with the given index. The reply is routed
     * to call() with code 1002.
     */
    public void addToPkgReq(String cntidex, int pkgproductindex) {
        V3AddTopgkReq addTopkgReq = new V3AddTopgkReq("V3AddTopgkReq", TAG);
        addTopkgReq.setUserid(Correspond.getUserId());
        addTopkgReq.setToken(Correspond.getToken());
        addTopkgReq.setCntindex(cntidex);
        addTopkgReq.setPkgproductindex(pkgproductindex);
        addTopkgReq.setSource(Correspond.sourceId);
        addTopkgReq.setCurCallBack(mActivity, this);
        requestData(addTopkgReq, this);
    }


    /**
     * Only book_source 2 sends the product package index, and every other source sends "0". This
     * goes through sendReadDownload directly, so no request mark is registered for it.
     */
    public void downloadBookReq(int cntsource, int book_source, String cntindex, String productpkgindex, CntdetailMessage cntdetailMessage) {
        // Sent through sendReadDownload rather than requestData, so this request reports to no
        // callback of this class.
        ReadDownloadReq downloadReq = new ReadDownloadReq();
        downloadReq.setCntsource(cntsource);
        downloadReq.setCnindex(cntindex);
        downloadReq.setSource(Correspond.sourceId);
        if (2 == book_source) {
            downloadReq.setProductpkgindex(productpkgindex);
        } else {
            downloadReq.setProductpkgindex("0");
        }
        downloadReq.setType(0);
        serviceCtrl.sendReadDownload(downloadReq);
    }

    /**
     * Returns silently when nobody is logged in, so the order flow stops without any toast.
     * Otherwise it sends a status check labelled with the account's user code, and the reply
     * arrives as code 102.
     */
    public void requestwostaus() {
        if (null == ServiceCtrl.loginRes) {
            return;
        }
        serviceCtrl.initWithCallback(mActivity, this);
        WoStatusReq wostatusreq = new WoStatusReq();
        wostatusreq.setSource(Correspond.sourceId);
        wostatusreq.setUserid(Correspond.getUserId());
        wostatusreq.setUseridtype("1");
        wostatusreq.setUserlabel(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
        serviceCtrl.sendWoStatus(wostatusreq);
    }

    /**
     * Binding for the phone account: no id type is set and the account flag is false. The reply
     * arrives as code 103 with isPhoneAccount true.
     */
    public void requestPhoneBind() {
        if (null == ServiceCtrl.loginRes) {
            return;
        }
        serviceCtrl.initWithCallback(mActivity, this);
        isPhoneAccount = true;
        WoBindReq woBindReq = new WoBindReq();
        woBindReq.setSource(Correspond.sourceId);
        woBindReq.setUserid(Correspond.getUserId());
        woBindReq.setUserlabel(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
        woBindReq.setwoAccountFlag(false);
        serviceCtrl.sendWoBind(woBindReq);
    }

    /**
     * Used only when the status check reports the account as unregistered. It sets id type "1" and
     * the account flag true, so a successful reply stores default account 2.
     */
    private void requestwobind() {
        if (null == ServiceCtrl.loginRes) {
            return;
        }
        serviceCtrl.initWithCallback(mActivity, this);
        isPhoneAccount = false;
        WoBindReq woBindReq = new WoBindReq();
        woBindReq.setSource(Correspond.sourceId);
        woBindReq.setUserid(Correspond.getUserId());
        woBindReq.setUseridtype("1");
        woBindReq.setUserlabel(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
        woBindReq.setwoAccountFlag(true);
        serviceCtrl.sendWoBind(woBindReq);
    }

    /**
     * Dispatches on reply codes: 103 is a bind result, 102 is a status result, and 1002 is a
     * common request result. Other codes are ignored, and so is any null reply object.
     */
    @Override
    public void call(short code) {
        switch (code) {
            // A "0000" bind code stores the default account (0 for the phone, 2 otherwise) and
            // then sends the fee order. Any other code shows a failure toast and stops the flow.
            case 103:
                WoBindRes woBindRes = serviceCtrl.getWoBindRes();
                if (null != woBindRes) {
                    if (woBindRes.getCode().equals("0000")) {
                        if (!isPhoneAccount) {
                            UserPreferences.setDefaultAccount(mActivity, 2);
                        } else {
                            UserPreferences.setDefaultAccount(mActivity, 0);
                        }
                        openMonthlyOrderReq2(cntindex, orderId);
                    } else {
                        CustomToast.showToastCenter(mActivity, "账户绑定失败，请换另外的支付方式订购", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 102:
                WoStatusRes statusRes = serviceCtrl.getWoStatusRes();
                if (null != statusRes) {
                    if (statusRes.getCode().equals("0000")) {
                        // reg_state "0" means not yet bound, so a bind is requested and its 103
                        // reply continues the order. Any other state stores account 2 and sends
                        // the fee order directly.
                        if (statusRes.getMessage().getReg_state().equals("0")) {//wo+未绑定
                            requestwobind();
                        } else {
                            UserPreferences.setDefaultAccount(mActivity, 2);
                            openMonthlyOrderReq2(cntindex, orderId);
                        }
                    } else {
                        CustomToast.showToastCenter(mActivity, "账户绑定失败，请换另外的支付方式订购", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 1002:
                BaseRes baseRes = serviceCtrl.getBaseRes();
                // Only replies built with this class's TAG are handled. A reply for another page
                // only has its error message shown.
                if (null != baseRes && baseRes.getRequestMark().getRequestPageName().equals(TAG)) {
                    if (baseRes instanceof FeeorderRes) {
                        FeeorderRes feeorderRes = (FeeorderRes) baseRes;
                        // Status 0 means the order succeeded, 4 means the book is already bought,
                        // and 2 means the login has expired, which opens the login screen with
                        // request code 1000. Every other status goes to OrderHelper.
                        if (feeorderRes.getStatus() == 0) {
                            // Order type 3 without a zone entry closes the Activity without
                            // running orderSuccess, so no result is set and nothing is marked as
                            // ordered.
                            if (3 == orderReqType && !mbNeedEnterZone) {
                                mActivity.finish();
                            } else {
                                orderSuccess();
                            }
                        } else if (feeorderRes.getStatus() == 4) {
                            CustomToast.showToastCenter(mActivity, "您已经购买该书，请不要重复购买", Toast.LENGTH_SHORT);
                        } else if (feeorderRes.getStatus() == 2) {//自动登录失效
                            Intent logintent = new Intent(mActivity, ZLoginActivity.class);
                            mActivity.startActivityForResult(logintent, 1000);
                        } else {
                            OrderHelper.getInstance().handleFeeOrderResult(feeorderRes, mActivity, this);
                        }
                    } else if (baseRes instanceof AddTopgkRes) {
                        AddTopgkRes topGkRes = (AddTopgkRes) baseRes;
                        // Success needs both status 0 and a message. Status 2 opens the login
                        // screen with request code 0, and any other status shows the server's
                        // error message.
                        if (topGkRes.getStatus() == 0) {
                            if (topGkRes.getMessage() != null) {
                                addToPkgSuccess();
                            } else {
                                CustomToast.showToastCenter(mActivity, "加入包月失败", Toast.LENGTH_SHORT);
                            }
                        } else if (topGkRes.getStatus() == 2) {
                            Intent logintent = new Intent(mActivity, ZLoginActivity.class);
                            mActivity.startActivityForResult(logintent, 0);
                        } else {
                            CustomToast.showToastCenter(mActivity, topGkRes.getWrongmessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomToast.showToast(mActivity, baseRes.getWrongmessage(), 2000);
                    }
                } else {
                    if (null != baseRes) {
                        CustomToast.showToastCenter(mActivity, baseRes.getWrongmessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据方法
     */
    public void requestData(CommonReq commonReq, ServiceCtrl.UICallback callBack) {
        // Uses initCallbackAdapter rather than initWithCallback, then stores the request's mark in
        // the shared map under its key before sending.
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initCallbackAdapter(mActivity, callBack);
        requestMarkHashMap.put(commonReq.getRequestMark().getKey(), commonReq.getRequestMark());
        serviceCtrl.sendCommon(commonReq);
    }

    /**
     * 跳转页面
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent in = new Intent();
        in.setClass(mActivity, clz);
        // A null bundle is skipped, so the Intent is started without extras.
        if (null != bundle) {
            in.putExtras(bundle);
        }
        mActivity.startActivity(in);
    }
}
