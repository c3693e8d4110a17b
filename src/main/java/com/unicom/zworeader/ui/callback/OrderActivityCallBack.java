/*
 * Builds and sends the order-related requests for the order-detail screen, then routes each reply
 * to that screen, a login screen or a toast. The requests cover single-book fee orders,
 * monthly-package orders, book-token lists and orders, binding checks, downloads, adding a book to
 * a package and virtual-coin payments. Request methods go through a shared ServiceCtrl, or through
 * the inherited requestData for RequestMark-tagged requests. ServiceCtrl calls back into
 * call(short) with a status number. The orderReqType field links the two sides: each order method
 * records its kind before sending, and orderSuccess later reads it to choose the success handling.
 * For the status cases that cast it, the Activity given to initCallBack must be a
 * ZOrderDetailActivity.
 */
package com.unicom.zworeader.ui.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.OrderTimeLimitedPkgRequest;
import com.unicom.zworeader.model.request.ProductListReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.request.VirtualcoinPayRequest;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.model.response.ProductListRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZOrderDetailActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.UserPreferences;

/**
 * A process-wide single instance, reached through Instance(). initCallBack must run before any
 * request method, because those methods pass the stored activity to ServiceCtrl and read it in the
 * replies.
 */
public class OrderActivityCallBack extends BaseCallBack implements ServiceCtrl.UICallback{

    private ZLAndroidApplication application;
    /**
     * The screen that replies are delivered to; most status cases cast it to ZOrderDetailActivity.
     */
    private Activity activity;
    /**
     * The shared ServiceCtrl, fetched again and re-bound to this callback by initServiceCtrl
     * before most requests.
     */
    private ServiceCtrl service;
    private static OrderActivityCallBack instance;
    /**
     * Starts true and is only ever cleared, by status 1002 replies from the discount page or
     * replies that match no known request.
     */
    private boolean timeFlag=true;

    /**
     * While it is still -1, no order method has run yet, and orderSuccess does nothing.
     */
    private int orderReqType=-1;//0表示单本订购，1表示包月订购，2表示书券订购,3 表示减免包月订购
    /**
     * Set by requestPhoneBind (true) and requestwobind (false); status 103 reads it to decide how
     * to order after a successful bind.
     */
    private boolean isPhoneAccount=false;//是否是手机号绑定

    /**
     * Records itself as the instance, so the object built by Instance() is the one stored in the
     * static field.
     */
    private OrderActivityCallBack(){
        instance = this;
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object whatever
     * activity it was last bound to.
     */
    public static OrderActivityCallBack Instance() {
        if (instance == null) {
            instance = new OrderActivityCallBack();
        }
        return instance;
    }
    /**
     * Stores both the base-class context and the local activity, then binds the service, so
     * replies reach this activity.
     */
    public void initCallBack(Activity act, ZLAndroidApplication application){
        super.initCallBack(act);
        this.application = application;
        activity = act;
        initServiceCtrl();
    }
    /**
     * Binds the shared ServiceCtrl to the current activity and this callback, so the next reply is
     * delivered here and not to whatever was bound before.
     */
    private void initServiceCtrl(){
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(activity,this);
    }
    /**
     * The reply comes back as status 1002 with the page name "DiscountOrderFragment"; that branch
     * only clears timeFlag.
     */
    public void userFeePkgRequest(String cntid) {
        initServiceCtrl();
        UserFeePkgRequest userfreq = new UserFeePkgRequest(cntid,"DiscountOrderFragment");
        userfreq.setUserid(getUserId());
        userfreq.setToken(getToken());
        this.requestData(userfreq,this);
    }
    /**
     * 请求包月活动订购信息
     */
    public void requestFeeOrder(UserFeeMessage userfreq) {
        // Type 3 makes a later orderSuccess show the "package opened" toast and then re-request
        // the user's fee packages.
        orderReqType = 3;
        initServiceCtrl();
        FeeorderReq feereq = new FeeorderReq();
        feereq.setSource(Correspond.sourceId);//渠道
        // Type 4 with empty content fields orders a package by its id alone, the same shape
        // openMonthOrderReq uses, but with pay type fixed at 1 and no catid.
        feereq.setType(4);
        feereq.setDiscountindex("");
        feereq.setPaytype(1);
        feereq.setCntindex("");
        feereq.setChapterallindex("");
        feereq.setOrderid(userfreq.getProductpkgid());
        feereq.setChannelid(NetworkUtil.getChannelId(activity));
        feereq.setChapterseno("");
        feereq.setSerialchargeflag("");
        service.sendFeeOrder(feereq);
    }

    /**
     * 根据上行或者下行的内容信息获取单本计费的包月信息
     * @param cntDetailMessage 图书内容信息
     */
    public void productListReq(CntdetailMessage cntDetailMessage, String productpkgindex){
        // The reply arrives as status 139, which hands the message list to displayOrderSort.
        initServiceCtrl();
        ProductListReq productListReq =new ProductListReq();
        productListReq.setSource(Correspond.sourceId);
        productListReq.setCntindex(cntDetailMessage.getCntindex());
        // cnttype is held as a string and parsed here; a non-numeric value throws
        // NumberFormatException before anything is sent.
        productListReq.setCnttype(Integer.parseInt(cntDetailMessage.getCnttype()));
        productListReq.setPagenum(1);
        productListReq.setPagecount(service.defaultPageSize);
        productListReq.setProductpkgindex(productpkgindex);
        // The mark is stored in the inherited map under its key before sending, so it can be
        // matched to its reply.
        RequestMark   requestMark = new RequestMark("ProductListReq", "OrderActivityCallBack");
        requestMarkHashMap.put(requestMark.getKey(), requestMark);
        productListReq.setRequestMark(requestMark);
        service.sendProductListWithMark(productListReq,requestMark);
    }


    /**
     * 单本书普通处理，单本计费
     */
    public void singleBookOrderReq(CntdetailMessage cntDetailMessage,int paytype){
        // Marks the order as single-book (0), so success leads to orderSuccess4SingleBook; the
        // status 137 reply carries the result.
        initServiceCtrl();
        orderReqType=0;
        FeeorderReq feereq = new FeeorderReq();
        feereq.setSource(Correspond.sourceId);//渠道
        // Type 1 with chapter sequence "1" orders the whole book as one item; paytype comes from
        // the caller, and the status 102 and 103 handlers pass 1 or 3.
        feereq.setType(1);
        feereq.setDiscountindex(cntDetailMessage.getProductpkgindex());
        feereq.setPaytype(paytype);
        feereq.setCntindex(cntDetailMessage.getCntindex());//内容INDEX
        feereq.setChapterallindex("");
        feereq.setOrderid(cntDetailMessage.getProductid());
        feereq.setChannelid(NetworkUtil.getChannelId(activity));
        feereq.setChapterseno("1");
        feereq.setSerialchargeflag("0");//“0”点播
        // The catid is looked up from the content index; see getcatid for the empty-index
        // fallback.
        feereq.setCatid(getcatid(cntDetailMessage.getCntindex()));
        service.sendFeeOrder(feereq);
    }
    /**
     * An empty index falls back to the application's current content-detail index, and the result
     * is that index's value in the application string map. For example, openMonthOrderReq passes
     * "", so it always uses the current book.
     */
    private String getcatid(String cntindex){
        // 内容索引为空时取当前内容的索引
        String toCatalogIndex = "".equals(cntindex) ? ZLAndroidApplication.getInstance()
                .getCntdetailMessage().getCntindex() : cntindex;
        return ZLAndroidApplication.getInstance()
                .getStringMapValue(toCatalogIndex);
    }



    /**
     *限时免费单本书的订购处理
     */
    private void orderTimeLimitedPkg(String productPkgIndex){
        // Shares type 0 with the other single-book orders, so its success also goes through
        // orderSuccess4SingleBook.
        orderReqType=0;
        // Reads the login result directly without a null check, so the user must already be logged
        // in; the only shown caller is the phone-bind branch of status 103.
        String userId=ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        String token=ServiceCtrl.loginRes.getMessage().getToken();
        OrderTimeLimitedPkgRequest req=new OrderTimeLimitedPkgRequest("OrderTimeLimitedPkgRequest","OrderActivityCallBack");
        req.setOrderid(productPkgIndex);
        req.setUserid(userId);
        req.setToken(token);
        // Sent through requestData and not ServiceCtrl; the reply comes back as status 1002 with
        // request name "OrderTimeLimitedPkgRequest", which the third branch there handles.
        requestData(req,this);
    }

    /**
     * 请求书券列表
     */
    public void bookTokenListReq() {
        initServiceCtrl();
        BookTokenListReq bookTokenListReq = new BookTokenListReq(this);
        bookTokenListReq.setSource(Correspond.sourceId);
        // This mark is registered in the application-wide mark map, not in the inherited
        // requestMarkHashMap that productListReq uses.
        RequestMark requestMark = new RequestMark("BookTokenForOrder", "BookTokenForFee");
        bookTokenListReq.setRequestMark(requestMark);
        ZLAndroidApplication.getInstance().getRequestMarkMap().put(requestMark.getKey(), requestMark);
        // Clears the service's stored book-token result before sending, as openMonthOrderReq does
        // for the fee-order result; status 164 does nothing when the stored result is null.
        service.setBookTokenList((BookTokenListRes)null);
        service.sendBookTokenList(bookTokenListReq, requestMark);

    }


    /**
     * 书券订单
     */
    public void bookTokenOrderReq(BookTokenListMessage bookTokenListMessage,CntdetailMessage cntDetailMessage){
        initServiceCtrl();
        // Type 2 goes to the same single-book success path as type 0.
        orderReqType=2;
        FeeorderReq feereq = new FeeorderReq();
        feereq.setSource(Correspond.sourceId);//渠道
        feereq.setType(1);
        feereq.setDiscountindex(cntDetailMessage.getProductpkgindex());
        // Otherwise matches singleBookOrderReq, plus the chosen token's id below.
        feereq.setPaytype(4);//4 书券订购
        feereq.setCntindex(cntDetailMessage.getCntindex());
        feereq.setChapterallindex("");
        feereq.setOrderid(cntDetailMessage.getProductid());
        feereq.setChannelid(NetworkUtil.getChannelId(activity));
        feereq.setChapterseno("1");
        feereq.setBooktokenid(bookTokenListMessage.getBooktokenid());
        feereq.setSerialchargeflag("0");//“0”点播
        feereq.setCatid(getcatid(cntDetailMessage.getCntindex()));
        service.sendFeeOrder(feereq);
    }

    /**
     * 请求下载服务
     */
    public void downloadBookReq(int cntsource, int productpkgtype, String cntindex, String productpkgindex, CntdetailMessage cntDetailMessage) {
        // Only productpkgtype 2 sends the given package index; every other type sends "0". The
        // cntDetailMessage argument is not read.
        initServiceCtrl();
        ReadDownloadReq req = new ReadDownloadReq();
        req.setCntsource(cntsource);
        req.setCnindex(cntindex);
        req.setSource(Correspond.sourceId);
        if (2 == productpkgtype) {
            req.setProductpkgindex(productpkgindex);
        } else {
            req.setProductpkgindex("0");
        }
        req.setType(0);
        service.sendReadDownload(req);

    }

    /**
     * 给单本书增加包月请求
     */
    public void addToPkgReq(String cntindex, int productpkgindex) {
        // The reply arrives as status 145, which reports success through successOrder on the
        // screen.
        initServiceCtrl();
        AddTopgkReq req = new AddTopgkReq();
        req.setCntindex(cntindex);
        req.setPkgproductindex(productpkgindex);
        req.setSource(Correspond.sourceId);
        service.sendAddTopgk(req);

    }

    /**
     * 订购包月
     */
    public void openMonthOrderReq(String productpkgid,int paytype){
        // Type 1 makes success branch on the screen's userPkgprice in orderSuccess4OpenMonth.
        initServiceCtrl();
        orderReqType=1;
        FeeorderReq feereq = new FeeorderReq();
        feereq.setSource(Correspond.sourceId);//渠道
        feereq.setType(4);
        feereq.setDiscountindex("");
        feereq.setPaytype(paytype);
        feereq.setCntindex("");
        feereq.setChapterallindex("");
        feereq.setOrderid(productpkgid);
        feereq.setChannelid(NetworkUtil.getChannelId(activity));
        feereq.setChapterseno("");
        feereq.setSerialchargeflag("");
        // Passing "" makes getcatid use the application's current content index.
        feereq.setCatid(getcatid(""));
        // Clears the previous fee-order result so that status 137, which toasts "request failed"
        // on null, does not reuse an earlier reply.
        service.setFeeOrder((FeeorderRes)null);
        service.sendFeeOrder(feereq);
    }

    /**
     * Asks for page "2" with at most 4 entries and books included; the page name differs from
     * "OrderActivityCallBack", so its 1002 reply lands in the final branch and only clears
     * timeFlag.
     */
    public void requestCatalogAndContentt(){
        initServiceCtrl();
        CatalogAndContenttReq catalogAndContenttReq = new CatalogAndContenttReq("catalogAndContenttReq","ZBookOrderActivity");
        catalogAndContenttReq.setPageindex("2");
        catalogAndContenttReq.setLimitnum(4);
        catalogAndContenttReq.setContainbook(1);
        requestData(catalogAndContenttReq,this);
    }
    /**
     * Called by ServiceCtrl with a status number that identifies which reply is ready; each case
     * reads the matching result back from the service. Status numbers not listed here are ignored.
     */
    @Override
    public void call(short status) {
        switch (status)
        {
            case 164://书券
            {
                List<BookTokenListMessage> bookTokenList = new ArrayList<>();
                List<BookTokenListMessage> validationBookTokenList = new ArrayList<>();
                // Status 164 handling: a status of 0 shows the token with the earliest end time
                // and the sum of all token counts, 2 opens the login screen, and any other status
                // shows the server's error text.
                BookTokenListRes bookTokenListRes = service.getBookTokenList();
                BookTokenListMessage bookTokenListMessage = null;
                int bookTokenNum=0;
                int canuse;
                // Cast before the null check, so a non-order-detail activity throws here even when
                // there is no result.
                ZOrderDetailActivity mZZOrderDetailActivity = (ZOrderDetailActivity)activity;
                if (bookTokenListRes != null) {
                    canuse = bookTokenListRes.getStatus();
                    if (canuse == 0) {
                        if (validationBookTokenList != null)
                            validationBookTokenList.clear();//清楚有效书券列表数据
                        bookTokenList = bookTokenListRes.getMessage();//书券实体类集合
                        // An empty or missing list shows the screen with no token and a count of
                        // 0.
                        if (bookTokenList != null && bookTokenList.size() > 0) {
                            for (int i = 0; i < bookTokenList.size(); i++) {
                                validationBookTokenList.add(bookTokenList.get(i));
                            }
                            if (validationBookTokenList.size() > 0) {
                                // Seeds the scan with the first token, so a list of one token
                                // returns that token.
                                bookTokenListMessage = validationBookTokenList.get(0);
                                for (int i = 0; i < validationBookTokenList.size(); i++) {
                                    try {
                                        // Keeps whichever has the smaller end time, and a tie
                                        // moves to the later entry. End times 5, 3, 7 go 5, then 3
                                        // at index 1, and 3 stays against 7, so the token ending
                                        // at 3 wins.
                                        bookTokenListMessage = Integer.parseInt(bookTokenListMessage.getToken_endtime()) >= Integer.parseInt(validationBookTokenList.get(i).getToken_endtime()) ? validationBookTokenList.get(i) : bookTokenListMessage;
                                    } catch (Exception e) {
                                        CustomToast.showToastCenter(activity, "数据异常", Toast.LENGTH_SHORT);
                                    }
                                }
                                // The total adds every token's count from the original list, not
                                // only the selected token's.
                                for(BookTokenListMessage bookToken:bookTokenList){
                                    bookTokenNum+=Integer.valueOf(bookToken.getBooktokennum());
                                }
                                mZZOrderDetailActivity.displayViewAfterGetBookTokenList(bookTokenListMessage, bookTokenNum);

                            } else {
                                mZZOrderDetailActivity.displayViewAfterGetBookTokenList(null, 0);
                            }
                        } else {
                            mZZOrderDetailActivity.displayViewAfterGetBookTokenList(null, 0);
                        }
                    } else if (canuse == 2) {
                        // Status 2 from the token service means the user is sent to log in.
                        Intent intent = new Intent(activity, ZLoginActivity.class);
                        activity.startActivityForResult(intent, 0);
                    } else {
                        CustomToast.showToastCenter(activity, bookTokenListRes.getWrongmessage(), Toast.LENGTH_SHORT);
                    }
                }
            } break;
            // Status 137 is the fee-order reply shared by single-book, token and package orders;
            // success is dispatched through orderReqType.
            case 137:
            {
                FeeorderRes feeorderRes = service.getFeeOrder();
                if (feeorderRes == null) {
                    CustomToast.showToastCenter(activity, "数据请求失败",Toast.LENGTH_SHORT);
                }
                else {
                    // Status 0 succeeds, 4 means already bought, 2 needs login, and every other
                    // status goes to OrderHelper along with this callback.
                    if (feeorderRes.getStatus() == 0) {
                        orderSuccess();
                    }
                    //已经订购过该书
                    else if (feeorderRes.getStatus() == 4) {
                        CustomToast.showToastCenter(activity, "您已经购买该书，请不要重复购买",Toast.LENGTH_SHORT);

                    } else if (feeorderRes.getStatus() == 2) {
                        Intent intent = new Intent(activity, ZLoginActivity.class);
                        activity.startActivityForResult(intent, 1000);
                    } else {
                        OrderHelper.getInstance().handleFeeOrderResult(feeorderRes,activity,this);
                    }
                }
            }

            break;
            // Status 102 is the binding-status reply asked for by requestwostaus.
            case 102:
            {
                WoStatusRes woStatus = service.getWoStatusRes();
                ZOrderDetailActivity mZZOrderDetailActivity = (ZOrderDetailActivity)activity;
                if(woStatus!=null){
                    // A "0000" code with reg_state "0" triggers a bind first; any other reg_state
                    // orders at once with paytype 1 and saves default account 2.
                    if (woStatus.getCode().equals("0000")) {
                        if (woStatus.getMessage().getReg_state().equals("0")) {
                            requestwobind();
                        } else {
                            //订购单本
                            singleBookOrderReq(mZZOrderDetailActivity.cm,1);
                            UserPreferences.setDefaultAccount(activity,2);
                        }
                    } else {
                        // A non-"0000" code orders with paytype 3, and the default account is left
                        // alone.
                        singleBookOrderReq(mZZOrderDetailActivity.cm, 3);
                    }
                }

            }break;
            // Status 103 is the bind reply; a non-"0000" code asks the user to pick another
            // payment method.
            case 103://wo+绑定
            {
                WoBindRes woBind = service.getWoBindRes();
                ZOrderDetailActivity mZZOrderDetailActivity = (ZOrderDetailActivity)activity;
                if(woBind!=null){
                    if (woBind.getCode().equals("0000")) {
                        // For a wo+ bind (isPhoneAccount false), the order goes out with paytype 1
                        // and default account 2, the same as an already-registered status 102.
                        if(!isPhoneAccount){//wo+绑定
                            singleBookOrderReq(mZZOrderDetailActivity.cm, 1);
                            UserPreferences.setDefaultAccount(activity, 2);
                        }else{//手机号绑定
                            //订购单本
                            if(mZZOrderDetailActivity.cm.getActivetype()==-1){//限时免费
                                // An activetype of -1 takes the time-limited route through
                                // requestData; any other activetype places a paytype-3 single
                                // order. Both then save default account 0.
                                orderTimeLimitedPkg(mZZOrderDetailActivity.cm.getProductpkgindex());
                            }else{
                                singleBookOrderReq(mZZOrderDetailActivity.cm, 3);
                            }
                            UserPreferences.setDefaultAccount(activity,0);
                        }
                    } else {
                        CustomToast.showToastCenter(activity, "账户绑定失败，请换另外的支付方式订购",Toast.LENGTH_SHORT);
                    }
                }
            }break;
            // Status 145 answers addToPkgReq; a status of 0 with a null message still counts as
            // failure.
            case 145://增加包月
            {
                ZOrderDetailActivity mZZOrderDetailActivity = (ZOrderDetailActivity)activity;
                AddTopgkRes addTopgkRes = service.getAddTopgkRes();
                if (addTopgkRes == null) {
                    CustomToast.showToastCenter(activity,"数据请求失败",Toast.LENGTH_SHORT);
                } else {
                    if (addTopgkRes.getStatus() == 0) {
                        if (addTopgkRes.getMessage() != null) {
                            // The toast text depends on the screen: its download field equal to
                            // "download" gives the downloading text, and a source of "ZWoReader"
                            // gives the online-chapter text. Otherwise no toast appears, but
                            // successOrder still runs.
                            if (mZZOrderDetailActivity.download.equals("download")) {
                                CustomToast.showToastCenter(activity,"加入包月成功，正在下载，请稍候...",Toast.LENGTH_SHORT);
                            } else {
                                if (mZZOrderDetailActivity.source != null && "ZWoReader".equals(mZZOrderDetailActivity.source)) {
                                    CustomToast.showToastCenter(activity,"加入包月成功，正在加载在线章节，请稍候...",Toast.LENGTH_SHORT);
                                }
                            }
                            mZZOrderDetailActivity.successOrder();


                        } else {
                            CustomToast.showToastCenter(activity,"加入包月失败",Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Status 2 sends the user to log in; other non-zero statuses show the
                        // server's error text.
                        if (addTopgkRes.getStatus() == 2) {
                            Intent intent = new Intent(activity, ZLoginActivity.class);
                            activity.startActivityForResult(intent, 0);
                        } else {
                            // 请求错误，给出提示
                            CustomToast.showToastCenter(activity,addTopgkRes.getWrongmessage(),Toast.LENGTH_SHORT);
                        }
                    }
                }
            }break;
            // Status 139 answers productListReq.
            case 139://ProductListRes
            {
                ZOrderDetailActivity mZZOrderDetailActivity = (ZOrderDetailActivity)activity;
                // Hides the screen's llout view and bumps its flag counter before the result is
                // checked, so this happens on failure too.
                mZZOrderDetailActivity.llout.setVisibility(View.GONE);
                mZZOrderDetailActivity.flag++;
                ProductListRes productList=service.getProductList();
                if (productList==null){
                    CustomToast.showToastCenter(activity,"请求数据失败，请稍候再试",Toast.LENGTH_SHORT);
                }else{
                    // Only status 0 with a message list updates the screen; status 2 opens login,
                    // and any other status is ignored without a toast.
                    if ((productList.getStatus()) == 0) {
                        List<ProductListMessage> productLisMessage = productList.getMessage();
                        if (productLisMessage != null){
                            mZZOrderDetailActivity.displayOrderSort(productLisMessage);
                        }
                    } else {
                        if (productList.getStatus() == 2) {
                            Intent intent = new Intent(activity, ZLoginActivity.class);
                            activity.startActivityForResult(intent, 0);
                        }
                    }

                }
            }break;
            // Status 1002 serves every requestData reply; the branches are told apart by the page
            // name and request name of the reply's RequestMark.
            case 1002://有登录操作的请求网络数据之后调用的action
            {
                BaseRes baseRes = service.getBaseRes();
                // The branches are checked in order. The discount page comes first. Then the
                // OrderActivityCallBack page with any request name other than the time-limited
                // one, which covers virtual-coin payments. Then the time-limited request itself.
                // Anything else falls to the last branch.
                if (baseRes.getRequestMark().getRequestPageName().equals("DiscountOrderFragment")) {
                    timeFlag = false;

                    if (baseRes!=null && baseRes instanceof UserFeePkgRes){
                        UserFeePkgRes userFeePkgRes = (UserFeePkgRes)baseRes;
                    }
                } else if (baseRes.getRequestMark().getRequestPageName().equals("OrderActivityCallBack")
                        && !baseRes.getRequestMark().getRequestName().equals("OrderTimeLimitedPkgRequest")) {
                    // A "0000" code counts as success here, and success depends on orderReqType.
                    // For example, virtualcoinPayForPKGRequest sets 1, so a "0000" reply runs
                    // orderSuccess4OpenMonth.
                    if (baseRes.getCode().equals("0000")) {
                        orderSuccess();
                    } else {
                        OrderHelper.getInstance().handleBaseOrderResult(baseRes,activity,this);
                    }

                } else if (baseRes.getRequestMark().getRequestName().equals("OrderTimeLimitedPkgRequest")) {//针对限时免费的包月
                    // The time-limited reply is handled only when it is a FeeorderRes, using the
                    // same status rules as case 137, though with different duplicate-order
                    // wording; any other reply type shows a failure toast.
                    if (baseRes instanceof FeeorderRes) {
                        FeeorderRes feereq= (FeeorderRes) baseRes;
                        if (feereq.getStatus() == 0) {
                            orderSuccess();
                        }
                        //已经订购过该书
                        else if (feereq.getStatus() == 4) {
                            CustomToast.showToastCenter(activity, "您已经订购，请不要重复购买",Toast.LENGTH_SHORT);

                        } else if (feereq.getStatus() == 2) {
                            Intent intent = new Intent(activity, ZLoginActivity.class);
                            activity.startActivityForResult(intent, 1000);
                        } else {
                            OrderHelper.getInstance().handleFeeOrderResult(feereq,activity,this);
                        }
                    }else{
                        CustomToast.showToastCenter(activity,"数据请求失败",Toast.LENGTH_SHORT);
                    }

                } else {
                    // Replies from other pages, such as requestCatalogAndContentt, only clear
                    // timeFlag.
                    if (timeFlag) {
                        timeFlag = false;
                    }
                }
            }break;
        }

    }

    /**
     * Left empty; nothing shown calls it.
     */
    public void dofail() {

    }
    /**
     * Dispatches on the last order type recorded. Types 0 and 2 use the screen's current content
     * message (cm), 1 uses the package flow and 3 uses the activity flow, while -1 or any other
     * value does nothing.
     */
    public void orderSuccess(){
        if (orderReqType==0 || orderReqType==2){
            orderSuccess4SingleBook((ZOrderDetailActivity)activity,((ZOrderDetailActivity)activity).cm);
        }else if(1==orderReqType){
            orderSuccess4OpenMonth((ZOrderDetailActivity)activity);
        }else if(3==orderReqType){
            orderSuccess4Activity();
        }
    }

    /**
     * The purchase toast is skipped for time-limited content (activetype -1), but successOrder
     * runs in every case.
     */
    private void orderSuccess4SingleBook(ZOrderDetailActivity activity, CntdetailMessage cntMessage) {
        // The activity parameter here hides the field, so the toasts below use this.activity for
        // the context.
        if (-1 != cntMessage.getActivetype()){//限时免费的测试
            if (activity.download.equals("download")) {
                CustomToast.showToastCenter(this.activity, "您已成功购买" + cntMessage.getCntname() + "，正在下载中",Toast.LENGTH_SHORT);
            } else {
                CustomToast.showToastCenter(this.activity, "您已成功购买" + cntMessage.getCntname(),Toast.LENGTH_SHORT);
            }
        }
        /**
         * 成功订购图书后调用的方法
         */
        activity.successOrder();
    }

    /**
     * The branch depends only on the screen's userPkgprice: exactly 300 takes the three-package
     * process, and any other price takes the other one.
     */
    private void orderSuccess4OpenMonth(ZOrderDetailActivity activity) {
        /**
         * 购买包月流程处理，分三包月与非三包月
         */
        if (activity.userPkgprice == 300) {
            activity.handleProcess4ThreePkg();
        }else{
            activity.handleProcess4NonThreePkg();
        }
    }
    /**
     * Re-requests the user's fee packages with "refresh" as the content id; the reply reaches the
     * DiscountOrderFragment branch of status 1002.
     */
    private void orderSuccess4Activity(){
        CustomToast.showToastCenter(activity,"开通包月成功",Toast.LENGTH_SHORT);
        userFeePkgRequest("refresh");
    }

    /**
     * Reads the login result through the service without a null check, unlike the two bind
     * methods; the reply arrives as status 102.
     */
    public void requestwostaus() {
        initServiceCtrl();
        WoStatusReq req = new WoStatusReq();
        req.setSource(Correspond.sourceId);
        req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
        req.setUseridtype("1");
        req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
        service.sendWoStatus(req);
    }
    /**
     * Does nothing when no login result exists. Otherwise it records a phone-number bind, so the
     * status 103 reply takes the phone branch.
     */
    public void requestPhoneBind(){
        if(service.loginRes!=null){
            initServiceCtrl();
            isPhoneAccount=true;
            WoBindReq req = new WoBindReq();
            req.setSource(Correspond.sourceId);
            req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
            req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
            // The false flag separates this request from requestwobind, which also sends user id
            // type "1".
            req.setwoAccountFlag(false);
            service.sendWoBind(req);
        }
    }
    /**
     * Called by status 102 when reg_state is "0"; its 103 reply orders with paytype 1 through the
     * wo+ branch.
     */
    public void requestwobind() {
        if(service.loginRes!=null){
            initServiceCtrl();
            isPhoneAccount=false;
            WoBindReq req = new WoBindReq();
            req.setSource(Correspond.sourceId);
            req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
            req.setUseridtype("1");
            req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
            req.setwoAccountFlag(true);
            service.sendWoBind(req);
        }
    }
    /**
     * The reply returns as status 1002 under page name "OrderActivityCallBack", and a "0000" code
     * goes through orderSuccess, so callers set orderReqType before calling it.
     */
    private void virtualcoinPayRequest(String cntid,String productid,String subRegType,String fee){
        VirtualcoinPayRequest virtualReq=new VirtualcoinPayRequest("virtualcoinPayRequest","OrderActivityCallBack");
        // The cp id is always "0", and the user number comes from the stored phone number in
        // preferences.
        virtualReq.setV_i_cpid("0");
        virtualReq.setV_i_fee(fee);
        virtualReq.setV_i_partyorderid(cntid);
        virtualReq.setV_i_productid( productid);
        virtualReq.setV_i_subregtype(subRegType); // 1表示点播；2表示包月
        virtualReq.setV_i_usernumber(UserPreferences.getUserPhoneNumber(activity));
        requestData(virtualReq,this);
    }

    /**
     * Pays for one book, using the content id as the party order id and the book's fee_2g as the
     * amount; success takes the single-book path.
     */
    public void virtualcoinPayForSingleRequest(CntdetailMessage cntDetailMessage){
        orderReqType=0;
        virtualcoinPayRequest(cntDetailMessage.getCntid(),cntDetailMessage.getProductid(),"1", cntDetailMessage.getFee_2g());
    }
    /**
     * Package payment with an empty party order id; success takes the open-month path.
     */
    public void virtualcoinPayForPKGRequest(String productid,String fee){
        orderReqType=1;
        virtualcoinPayRequest("",productid,"2",fee);
    }
    /**
     * The same request as the package form, but type 3 makes success show the activity toast and
     * refresh the fee packages.
     */
    public void virtualcoinPayForDetailRequest(String productid,String fee){
        orderReqType=3;
        virtualcoinPayRequest("",productid,"2",fee);
    }
}
