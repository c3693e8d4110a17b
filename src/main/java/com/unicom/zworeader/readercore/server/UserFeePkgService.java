/*
 * Fetches the user's monthly package list and the independent reading package list from the
 * server. It merges both into one list of UserFeeMessage entries and reports progress to a
 * registered Do4UserFeePkgService listener. A caller first registers a host and a listener with
 * one of the init methods, then starts a request. The reply arrives in call(), which dispatches on
 * the page name stored in the request mark. A package-list reply is normalised by
 * handlePkgResponse and filterOrderablePkgs; when a subscribe type was given, call() then requests
 * the independent list, whose reply is appended to the same list. The list, isOrder and orderType
 * are shared singleton state read through getters, and filterByType slices the list by subscribe
 * type.
 */
package com.unicom.zworeader.readercore.server;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.GetIndepPkgSpecialzoneListReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.widget.Fragments.ZBaseFragmentActivity;
import com.unicom.zworeader.widget.dialog.ConformDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BookMarkUtil;
import unnamed.OrderHelper;
import unnamed.UserPreferences;

/**
 * Serves both as the ServiceCtrl reply callback and as the order-result receiver passed to Order,
 * so one instance sees both request replies and order outcomes.
 */
public class UserFeePkgService implements ServiceCtrl.UICallback, Order$Do4Order {

    /**
     * One instance is shared by every caller, so each init or request call overwrites the host,
     * listener and list left by the previous caller.
     */
    private static UserFeePkgService instance;

    /**
     * Set by initWithFragmentActivity and requestUserFeePkg, and cleared to null at the end of
     * every 1002 callback, whichever branch handled it.
     */
    private ZBaseFragmentActivity fragmentActivity;
    /**
     * When non-null, requests go through this fragment's requestData instead of being sent
     * directly through ServiceCtrl; it is set only by initWithFragment and never cleared here.
     */
    private V3BaseFragment v3BaseFragment;


    /**
     * Receives 0 for an unexpected reply, 1 after independent packages are merged, 2 when the
     * default check leaves isOrder at "0", 3 after an order result, 5 after detail packages are
     * saved, or a UserFeeMessage object for an unordered default package.
     */
    private Do4UserFeePkgService do4UserFeePkgService;
    /**
     * call() reads the reply that triggered the callback from this controller's getBaseRes.
     */
    private ServiceCtrl s= ServiceCtrl.getOrCreateInstance();
    private Context context;
    /**
     * Application-wide map of pending request marks; requests sent directly through ServiceCtrl
     * register their mark here under its key before sending.
     */
    private HashMap<String, RequestMark> requestMarks = null;
    /**
     * Reset to an empty list by each package request, filled by handlePkgResponse, replaced by
     * filterOrderablePkgs, and then appended to by handleIndepPkgResponse.
     */
    private List<UserFeeMessage> userFeeMessages = null;
    /**
     * Holds the last reply handled by handleIndepPkgResponse.
     */
    private IndepPkgSpecialzoneListRes indepPkgSpecialzoneListRes;
    private List<IndepPkgSpecialzoneMessage> indepPkgSpecialzoneMessages;

    /**
     * Holds the isorder value of the last entry with pkgflag 1 or 8 seen by checkDefaultPkg;
     * requestUserFeePkgInfo resets it to null.
     */
    private String isOrder;
    /**
     * Set to "1" when do4Order gets status 1 and to "0" for status 2; orderPackage clears it to
     * null when a new order starts.
     */
    private String orderType;

    /**
     * When null, call() runs the default package check on a package-list reply; otherwise it
     * chains into requestIndepPkgList.
     */
    private String subscribeType;
    private String userId;
    private String token;

    private boolean needsToLoad = true;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static UserFeePkgService getInstance(){
        if (instance == null){
            instance = new UserFeePkgService();
        }
        return instance;
    }



    /**
     * Sets only the context and the listener; fragmentActivity and v3BaseFragment keep whatever
     * earlier calls left in them.
     */
    public void initWithActivity(ZBaseActivity activity, Do4UserFeePkgService do4UserFeePkgService){
        this.context = activity;
        this.do4UserFeePkgService = do4UserFeePkgService;
    }


    public void initWithFragmentActivity(ZBaseFragmentActivity fragmentActivity, Do4UserFeePkgService do4UserFeePkgService){
        this.fragmentActivity = fragmentActivity;
        this.context = fragmentActivity;
        this.do4UserFeePkgService = do4UserFeePkgService;
    }


    /**
     * Leaves context unchanged, so a request method that takes a Context must still supply one.
     */
    public void initWithFragment(V3BaseFragment v3BaseFragment, Do4UserFeePkgService do4UserFeePkgService){
        this.v3BaseFragment = v3BaseFragment;
        this.do4UserFeePkgService = do4UserFeePkgService;
    }


    /**
     * 请求包月套餐列表数据
     *
     * @param fragmentActivity
     * @param subscribeTypeStr
     */
    public void requestUserFeePkg(ZBaseFragmentActivity fragmentActivity, String subscribeTypeStr, String userId, String token) {
        // The subscribe type and credentials are stored so that call() can chain into
        // requestIndepPkgList with the same userId and token.
        this.fragmentActivity = fragmentActivity;
        this.context = fragmentActivity;
        s.initWithCallback(fragmentActivity, this);
        subscribeType = subscribeTypeStr;
        this.userId = userId;
        this.token = token;
        // Resetting here means handlePkgResponse appends to an empty list rather than to the
        // result of a previous reply.
        userFeeMessages = new LinkedList<>();
        // call() matches the page name "DiscountOrderFragment" to route the reply to
        // handlePkgResponse.
        UserFeePkgRequest userFeePkgRequest = new UserFeePkgRequest(subscribeTypeStr,
                "DiscountOrderFragment");
        userFeePkgRequest.setUserid(userId);
        userFeePkgRequest.setToken(token);
        userFeePkgRequest.setCurCallBack(fragmentActivity, this);
        fragmentActivity.requestData(userFeePkgRequest, this);
    }


    /**
     * 请求所有数据
     *
     * @param context
     * @param subscribe
     */
    public void requestUserFeePkgForContext(Context context, String subscribe, String userId, String token) {
        this.context = context;
        s.initWithCallback(context, this);
        userFeeMessages = new LinkedList<>();
        UserFeePkgRequest userFeePkgRequest = new UserFeePkgRequest(subscribe, "DiscountOrderFragment");
        userFeePkgRequest.setUserid(userId);
        userFeePkgRequest.setToken(token);
        userFeePkgRequest.setCurCallBack(context, this);
        // With a fragment registered, the fragment sends the request. Otherwise the request mark
        // is put in the application's mark map under its key, and the request is sent directly
        // through ServiceCtrl.
        if (v3BaseFragment != null) {
            v3BaseFragment.requestData(userFeePkgRequest, this);
        } else {
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            requestMarks = ZLAndroidApplication.getInstance().getRequestMarks();
            requestMarks.put(userFeePkgRequest.getRequestMark().getKey(), userFeePkgRequest.getRequestMark());
            serviceCtrl.sendCommon(userFeePkgRequest);
        }
        // These are stored after sending but before any reply is handled; call() reads them when
        // the reply arrives.
        subscribeType = subscribe;
        this.userId = userId;
        this.token = token;
    }



    /**
     * 重新获取套餐数据
     *
     * @param context
     */
    public void requestUserFeePkgInfo(Context context) {
        // Clearing subscribeType makes call() run checkDefaultPkg instead of requesting
        // independent packages. Clearing isOrder drops the state left by the previous check.
        subscribeType = null;
        this.context = context;
        isOrder = null;
        this.context = context;
        s.initWithCallback(context, this);
        userFeeMessages = new LinkedList<>();
        // Sends an empty subscribe type, with credentials taken from ServiceCtrl.loginRes, so a
        // logged-in account must exist before this is called.
        UserFeePkgRequest userFeePkgRequest = new UserFeePkgRequest("", "DiscountOrderFragment");
        userFeePkgRequest.setUserid(s.loginRes.getMessage().getAccountinfo().getUserid());
        userFeePkgRequest.setToken(s.loginRes.getMessage().getToken());
        userFeePkgRequest.setCurCallBack(context, this);
        ((ZBaseActivity) context).requestData(userFeePkgRequest, this);
    }


    /**
     * 发起订购请求
     *
     * @param context
     * @param subscribeType
     * @param messageVal
     */
    public void orderPackage(Context context, String subscribeType, String messageVal) {
        // orderType stays null until do4Order reports the result of this order.
        orderType = null;
        Order order = new Order(context, this);
        // Order reports back through do4Order on this instance; the subscribe type and message
        // value are passed through with the payment type bound in OrderHelper.
        order.submitOrder(subscribeType, messageVal, "", 4 , OrderHelper.getInstance().getBindPayType());
    }



    /**
     * 包月套餐订购提示信息
     *
     * @param context
     */
    public void showOrderDialog(final Context context) {
        // Pay type 1 for non-mobile accounts and 2 otherwise selects which short description
        // OrderHelper returns for key "1".
        int payType = UserPreferences.isNotMobileAccount() ? 1 : 2;
        final String messageVal = OrderHelper.getInstance().getShortDescription("1", payType);
        final ConformDialog dialog = new ConformDialog(context, false);
        dialog.title.setText("包月订购信息");
        // The description is formatted by BookMarkUtil and then rendered as HTML.
        dialog.message.setText(Html.fromHtml(BookMarkUtil.formatHtml(messageVal)));
        dialog.m_buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming orders with subscribe type "0" and message value "1"; the dialog
                // closes on either button.
                orderPackage(context, "0", "1");
                dialog.dismiss();
            }
        });

        dialog.m_buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 独立套餐订购提示信息
     *
     * @param context
     * @param messageVal
     * @param indepPkgIndex
     */
    public void showOrderConfirmDialog(final Context context, String messageVal, final String indepPkgIndex) {
        final ConformDialog dialog = new ConformDialog(context, false);
        dialog.title.setText("包月订购信息");
        // Unlike showOrderDialog, the message is shown as plain text, without HTML formatting.
        dialog.message.setText(messageVal);
        dialog.m_buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The independent package index is passed to the order as its message value.
                orderPackage(context, "0", indepPkgIndex);
                dialog.dismiss();
            }
        });

        dialog.m_buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Only status 1002 is handled; any other value is ignored.
     */
    @Override
    public void call(short s) {
        switch (s) {
            case 1002:
                LogUtil.d("UserFeePkgService", "UserFeePkgService call back");
                BaseRes retMsg = this.s.getBaseRes();
                // Replies are routed by request page name: "DiscountOrderFragment" for the package
                // list, "DiscountOrderFragmentForIndependent" for the independent list and
                // "V3PaymentMonthZoneDetailFragment" for detail. Any other page name reports 0.
                if (retMsg.getRequestMark().getRequestPageName().equals("DiscountOrderFragment")) {
                    needsToLoad = false;
                    if (retMsg != null && retMsg instanceof UserFeePkgRes) {
                        LogUtil.d("UserFeePkgService", "UserFeePkgService call back correct");
                        // handlePkgResponse appends slot entries to userFeeMessages, then
                        // filterOrderablePkgs replaces the list with its filtered copy.
                        handlePkgResponse((UserFeePkgRes) retMsg);
                        List<UserFeeMessage> pkgMsg = new LinkedList<UserFeeMessage>();
                        this.userFeeMessages = filterOrderablePkgs(this.userFeeMessages);
                        // After requestUserFeePkgInfo, subscribeType is null, so the default check
                        // runs and the listener gets 2 only if isOrder ends as "0". After
                        // requestUserFeePkg with "1", the independent list is requested, and the
                        // listener hears 1 later from handleIndepPkgResponse.
                        if (subscribeType == null) {
                            checkDefaultPkg(this.userFeeMessages);
                            if (isOrder.equals("0")) {
                                do4UserFeePkgService.success4UserFeePkgService(2);
                            }
                        } else {
                            requestIndepPkgList(context, userId, token);
                        }
                    } else {
                        do4UserFeePkgService.success4UserFeePkgService(0);
                    }
                } else if (retMsg.getRequestMark().getRequestPageName().equals("DiscountOrderFragmentForIndependent")) {
                    LogUtil.d("UserFeePkgService", "独立阅读包 call back");
                    if (retMsg != null && retMsg instanceof IndepPkgSpecialzoneListRes) {
                        // Merges the independent packages into the same list and reports 1 to the
                        // listener.
                        handleIndepPkgResponse(retMsg);
                    } else {
                        do4UserFeePkgService.success4UserFeePkgService(0);
                    }
                } else if (retMsg.getRequestMark().getRequestPageName().equals("V3PaymentMonthZoneDetailFragment")) {
                    if (retMsg != null && retMsg instanceof IndepPkgSpecialzoneListRes) {
                        LogUtil.d("UserFeePkgService", "独立阅读包详情 call back");
                        IndepPkgSpecialzoneListRes indepPkgSpecialzoneListRes = (IndepPkgSpecialzoneListRes)retMsg;
                        // Only writes preferences and leaves the list unchanged; the listener gets
                        // 5 even when the reply list is empty.
                        if(indepPkgSpecialzoneListRes.getList() != null && indepPkgSpecialzoneListRes.getList().size() > 0) {
                            saveIndepPkgs(indepPkgSpecialzoneListRes.getList());
                        }
                        do4UserFeePkgService.success4UserFeePkgService(5);
                    } else {
                        do4UserFeePkgService.success4UserFeePkgService(0);
                    }
                } else {
                    do4UserFeePkgService.success4UserFeePkgService(0);
                }
                // Cleared after every handled reply, so a later request must pass its host again.
                fragmentActivity = null;
                break;
            default:
                break;
        }
    }


    /**
     * 过滤不可以订购的产品包
     * @param userFeeMessages
     * @return
     */
    private List<UserFeeMessage> filterOrderablePkgs(List<UserFeeMessage> userFeeMessages) {
        List<UserFeeMessage> newUserFeeMessages = new LinkedList<>();
        if(userFeeMessages != null && !userFeeMessages.isEmpty()){
            for(UserFeeMessage userFeeMessage : userFeeMessages){
                // Each entry's isorder must be non-null here because equals is called on it.
                if(userFeeMessage.getIsorder().equals("0")){
                    if(userFeeMessage.getStatus() != null && (userFeeMessage.getStatus().equals("2") || userFeeMessage.getStatus().equals("3"))){
                        newUserFeeMessages.add(userFeeMessage);
                    }else{
                        // Changes the entry object itself, so any other holder of the same object
                        // sees isorder "1".
                        userFeeMessage.setIsorder("1");
                        newUserFeeMessages.add(userFeeMessage);
                    }
                }else{
                    newUserFeeMessages.add(userFeeMessage);
                }
            }
        }
        return newUserFeeMessages;
    }


    /**
     * 处理返回结果
     * @param response
     */
    private void handlePkgResponse(UserFeePkgRes response) {
        // Fresh placeholders; each is replaced by a matching reply item or filled with defaults
        // after the loop.
        UserFeeMessage threeMessage = new UserFeeMessage();
        UserFeeMessage goldMessageYuan = new UserFeeMessage();
        UserFeeMessage silverMessage = new UserFeeMessage();
        UserFeeMessage goldMessageJiao = new UserFeeMessage();
        UserFeeMessage silverMessageJiao = new UserFeeMessage();

        // The *Flag values record that a slot received a real item. The isInserted* values record
        // that an ordered item filled it, which stops later items from replacing it.
        boolean goldFlag = false, silverFlag = false, goldFlagJiao = false, silverFlagJiao = false, threeFlag = false;
        if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {

            boolean isInserted = false;
            boolean isInsertedGold = false;
            boolean isInsertedSilver = false;
            for (UserFeeMessage item : response.getMessage()) {

                // Each item's cnttype must be non-null because equals is called on it.
                if(item.getCnttype().equals("5") && "10".equals(item.getPkgflag())){
                    if(userFeeMessages != null){
                        userFeeMessages.add(item);
                    }else{
                        userFeeMessages = new LinkedList<>();
                        userFeeMessages.add(item);
                    }
                } else {
                    // Only items with payproduct "1" are considered for slots, so payproduct must
                    // be non-null for the rest.
                    if(item.getPayproduct().equals("1")){
                        //防止同一个类型返回两个套餐展示
                        if(!isInserted && !item.getProductnum().equals("0") && ("1".equals(item.getPkgflag()) || "8".equals(item.getPkgflag()))) {
                            if (isOrdered(item)) {
                                threeFlag = true;
                                isInserted = true;
                                // The server name is overwritten so the slot always shows this
                                // fixed title.
                                item.setProductpkgname(null);
                                item.setProductpkgname("三元包专区");
                                threeMessage = item;
                            } else {
                                if ("1".equals(item.getPkgflag())) {
                                    threeFlag = true;
                                    item.setProductpkgname(null);
                                    item.setProductpkgname("三元包专区");
                                    threeMessage = item;
                                }
                            }
                        }

                        // Same rule for flags 2 and 4: an ordered item locks the slot, and only an
                        // unordered flag 2 item may fill it.
                        if(!isInsertedGold && ("2".equals(item.getPkgflag()) || "4".equals(item.getPkgflag()))) {
                            if (isOrdered(item)) {
                                goldFlag = true;
                                isInsertedGold = true;
                                item.setProductpkgname("高级会员图书包月");
                                goldMessageYuan = item;
                            } else {
                                if ("2".equals(item.getPkgflag())) {
                                    goldFlag = true;
                                    item.setProductpkgname("高级会员图书包月");
                                    goldMessageYuan = item;
                                }
                            }
                        }

                        // Same rule for flags 3 and 5: only an unordered flag 3 item may fill the
                        // slot without locking it.
                        if(!isInsertedSilver && ("3".equals(item.getPkgflag()) || "5".equals(item.getPkgflag()))) {
                            if (isOrdered(item)) {
                                silverFlag = true;
                                isInsertedSilver = true;
                                item.setProductpkgname("高级会员杂志包月");
                                silverMessage = item;
                            } else {
                                if ("3".equals(item.getPkgflag())) {
                                    silverFlag = true;
                                    item.setProductpkgname("高级会员杂志包月");
                                    silverMessage = item;
                                }
                            }
                        }

                        boolean twoYuanOpen = UserPreferences.getTwoYuanOpenState(context) != 0;


                        //普通会员图书包月
                        if(item.getPkgflag().equals("6") && isOrdered(item)){
                            goldFlagJiao = true;
                            item.setProductpkgname("普通会员图书包月");
                            goldMessageJiao = item;
                        }

                        if(item.getPkgflag().equals("7") && isOrdered(item)){
                            silverFlagJiao = true;
                            item.setProductpkgname("普通会员杂志包月");
                            silverMessageJiao = item;
                        }

                    }
                }
            }


        }
        // The placeholder gets pkgflag "1", isorder "1" and productpkgid "1"; checkDefaultPkg then
        // passes exactly such an entry to the listener.
        if (!threeFlag) {
            threeMessage.setProductpkgname("三元包专区");
            threeMessage.setPkgflag("1");
            threeMessage.setIsorder("1");
            threeMessage.setProductpkgid("1");
        }
        // Relies on userFeeMessages having been reset by the request method, unless the loop above
        // created it.
        this.userFeeMessages.add(threeMessage);
        // Unlike the pkgflag 1 placeholder, this one gets no productpkgid.
        if (!goldFlag) {
            goldMessageYuan.setProductpkgname("高级会员图书包月");
            goldMessageYuan.setPkgflag("2");
            goldMessageYuan.setIsorder("1");
        }
        this.userFeeMessages.add(goldMessageYuan);
        // Append order is: flag 6 entry, then flag 3/5 entry, then flag 7 entry, each only when
        // found.
        if (goldFlagJiao) {
            this.userFeeMessages.add(goldMessageJiao);

        }
        if (silverFlag) {
            this.userFeeMessages.add(silverMessage);

        }

        if(silverFlagJiao){
            this.userFeeMessages.add(silverMessageJiao);
        }

    }

    /**
     * True only for isorder exactly "0"; null or any other value counts as not ordered.
     */
    private boolean isOrdered(UserFeeMessage userFeeMessage) {
        if (userFeeMessage.getIsorder() != null && userFeeMessage.getIsorder().equals("0")) {
            return true;
        }
        return false;
    }

    public List<UserFeeMessage> getUserFeeMessages() {
        return userFeeMessages;
    }

    /**
     * Copies the elements into a new list so later appends here leave the caller's list unchanged;
     * a null argument throws from addAll.
     */
    public void setUserFeeMessages(List<UserFeeMessage> userFeeMessages) {
        this.userFeeMessages = new LinkedList<UserFeeMessage>();
        this.userFeeMessages.addAll(userFeeMessages);
    }

    /**
     * Resets to an empty list rather than null, so later appends and iteration keep working.
     */
    public void clearUserFeeMessages(){
        this.userFeeMessages = new LinkedList<>();
    }


    /**
     * 根据套餐类型过滤
     * @param userFeeMessages
     * @param subscribeType
     * @return
     */
    public List<UserFeeMessage> filterByType(List<UserFeeMessage> userFeeMessages, String subscribeType){
        if(userFeeMessages == null || userFeeMessages.size() == 0)return null;

        List<UserFeeMessage> resultUserFeeMessages = new ArrayList<>();
        // For type "1", flags 1, 2, 4, 6 and 8 are kept in input order. Then come independent
        // packages (flag 10, pkgcnttype "1"): first those with other indeptypes, then the
        // indeptype "7" group and then the "8" group, each of these two behind a title-only header
        // entry.
        if("1".equals(subscribeType)){
            List<UserFeeMessage> myMoreList_first = new ArrayList<>();//原创图书
            List<UserFeeMessage> myMoreList_second = new ArrayList<>();//出版图书
            List<UserFeeMessage> myMoreList_third = new ArrayList<>();//其他图书
            UserFeeMessage tempMessage = new UserFeeMessage();
            tempMessage.setProductpkgname("原创图书包月套餐");
            myMoreList_first.add(tempMessage);
            tempMessage = new UserFeeMessage();
            tempMessage.setProductpkgname("出版图书包月套餐");
            myMoreList_second.add(tempMessage);

            for (UserFeeMessage userFeeMessage : userFeeMessages) {
                if("1".equals(userFeeMessage.getPkgflag()) ||
                        "2".equals(userFeeMessage.getPkgflag()) ||
                        "4".equals(userFeeMessage.getPkgflag()) ||
                        "6".equals(userFeeMessage.getPkgflag())

                        || "8".equals(userFeeMessage.getPkgflag())

                        ){
                    resultUserFeeMessages.add(userFeeMessage);
                }
                //处理独立阅读包
                if("10".equals(userFeeMessage.getPkgflag())){//独立阅读包
                    if("1".equals(userFeeMessage.getpkgcnttype())){
                        if("7".equals(userFeeMessage.getindeptype())){
                            myMoreList_first.add(userFeeMessage);
                        }else if("8".equals(userFeeMessage.getindeptype())){
                            myMoreList_second.add(userFeeMessage);
                        }else{
                            myMoreList_third.add(userFeeMessage);
                        }
                    }
                }
            }

            if(myMoreList_third.size() > 0){
                resultUserFeeMessages.addAll(myMoreList_third);
            }
            // The header is already at index 0, so size > 1 means at least one real package. For
            // example, a single indeptype 7 package gives a header plus that package, and no
            // indeptype 8 header appears.
            if(myMoreList_first.size() > 1){//除标题项外还需有独立阅读包
                resultUserFeeMessages.addAll(myMoreList_first);
            }
            if(myMoreList_second.size() > 1){//除标题项外还需有独立阅读包
                resultUserFeeMessages.addAll(myMoreList_second);
            }
        }else if("3".equals(subscribeType)){//杂志包月
            List<UserFeeMessage> myMoreList_first = new ArrayList<>();
            for (UserFeeMessage userFeeMessage : userFeeMessages) {
                if("3".equals(userFeeMessage.getPkgflag()) ||
                        "5".equals(userFeeMessage.getPkgflag()) ||
                        "7".equals(userFeeMessage.getPkgflag())
                        ){
                    resultUserFeeMessages.add(userFeeMessage);
                }
                if("10".equals(userFeeMessage.getPkgflag())){//独立阅读包
                    if("3".equals(userFeeMessage.getindeptype())){
                        myMoreList_first.add(userFeeMessage);
                    }
                }
            }
            resultUserFeeMessages.addAll(myMoreList_first);
        }else if("5".equals(subscribeType)){
            List<UserFeeMessage> myMoreList_second = new ArrayList<>();
            for (UserFeeMessage userFeeMessage : userFeeMessages) {
                if("10".equals(userFeeMessage.getPkgflag())){//独立阅读包
                    if("5".equals(userFeeMessage.getindeptype())){
                        myMoreList_second.add(userFeeMessage);
                    }
                    continue;
                }
                if(!TextUtils.isEmpty(userFeeMessage.getCnttype()) && userFeeMessage.getCnttype().equals("5")){
                    resultUserFeeMessages.add(userFeeMessage);
                }
            }
            resultUserFeeMessages.addAll(myMoreList_second);
        }
        return resultUserFeeMessages;
    }

    public String getIsOrder() {
        return isOrder;
    }


    /**
     * 确认订购接口
     * @param status
     */
    @Override
    public void do4Order(int status) {
        switch (status) {
            case 1:
                orderType = "1";
                break;
            case 2:
                orderType = "0";
                break;
        }
        do4UserFeePkgService.success4UserFeePkgService(3);
    }


    /**
     * 默认套餐检查
     * @param userFeeMessages
     */
    private void checkDefaultPkg(List<UserFeeMessage> userFeeMessages) {
        if(userFeeMessages == null || userFeeMessages.size() == 0)return;

        for (UserFeeMessage userFeeMessage : userFeeMessages) {
            if ("1".equals(userFeeMessage.getPkgflag()) || "8".equals(userFeeMessage.getPkgflag())) {
                isOrder = userFeeMessage.getIsorder();
                // An entry with isorder "1" must have a non-null productpkgid; the placeholder
                // sets it to "1".
                if(isOrder.equals("1") && userFeeMessage.getProductpkgid().equals("1")){
                    do4UserFeePkgService.success4UserFeePkgService(userFeeMessage);
                }
            }
        }
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * The single method receives either Integer codes or a UserFeeMessage, so implementations must
     * check the runtime type.
     */
    public interface Do4UserFeePkgService {
        void success4UserFeePkgService(Object obj);
    }

    /**
     * 独立阅读包列表请求
     * @param context
     * @param userId
     * @param token
     */
    public void requestIndepPkgList(Context context, String userId, String token) {
        this.context = context;
        this.s.initWithCallback(context, this);
        GetIndepPkgSpecialzoneListReq getIndepPkgSpecialzoneListReq = null;
        if(context instanceof V3PaymentMonthZoneDetailFragment){
            getIndepPkgSpecialzoneListReq = new GetIndepPkgSpecialzoneListReq("independentReadPkgRequst", "V3PaymentMonthZoneDetailFragment");
        }else{
            getIndepPkgSpecialzoneListReq = new GetIndepPkgSpecialzoneListReq("independentReadPkgRequst", "DiscountOrderFragmentForIndependent");
        }
        getIndepPkgSpecialzoneListReq.setuserid(userId);
        getIndepPkgSpecialzoneListReq.settoken(token);
        // Uses the province index of the logged-in account, or an empty string when there is no
        // login.
        getIndepPkgSpecialzoneListReq.setprovindex(getProvIndex());
        getIndepPkgSpecialzoneListReq.setCurCallBack(context, this);
        // Uses the same routing as requestUserFeePkgForContext: the registered fragment if
        // present, otherwise the request-mark map plus a direct send.
        if (this.v3BaseFragment != null) {
            this.v3BaseFragment.requestData(getIndepPkgSpecialzoneListReq, this);
        } else {
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            this.requestMarks = ZLAndroidApplication.getInstance().getRequestMarks();
            this.requestMarks.put(getIndepPkgSpecialzoneListReq.getRequestMark().getKey(),
                    getIndepPkgSpecialzoneListReq.getRequestMark());
            serviceCtrl.sendCommon(getIndepPkgSpecialzoneListReq);
        }
        this.userId = userId;
        this.token = token;
    }



    /**
     * Returns an empty string when no login response exists; otherwise it reads the value from the
     * account info.
     */
    private String getProvIndex(){
        if(ServiceCtrl.loginRes == null){
            return "";
        }
        return ServiceCtrl.loginRes.getMessage().getAccountinfo().getprovindex();
    }


    /**
     * 独立阅读包返回处理
     * @param retMsg
     */
    private void handleIndepPkgResponse(BaseRes retMsg) {
        indepPkgSpecialzoneListRes = (IndepPkgSpecialzoneListRes)retMsg;
        if(indepPkgSpecialzoneListRes.getList() != null && indepPkgSpecialzoneListRes.getList().size() > 0){
            for (IndepPkgSpecialzoneMessage indepPkgSpecialzoneMessage : indepPkgSpecialzoneListRes.getList()) {
                UserPreferences.saveIndepInfo(context, indepPkgSpecialzoneMessage.getpkgid(), indepPkgSpecialzoneMessage.getindepname(), indepPkgSpecialzoneMessage.getindepdesc());
                UserFeeMessage userFeeMessage = new UserFeeMessage();
                userFeeMessage.setisordered(indepPkgSpecialzoneMessage.getisordered());
                userFeeMessage.setPkgflag("10");
                userFeeMessage.setindepname(indepPkgSpecialzoneMessage.getindepname());
                userFeeMessage.setpkgid(indepPkgSpecialzoneMessage.getpkgid());
                userFeeMessage.setindepdesc(indepPkgSpecialzoneMessage.getindepdesc());
                userFeeMessage.setpkgimageurl(indepPkgSpecialzoneMessage.getpkgimageurl());
                userFeeMessage.setpkgfee2g(indepPkgSpecialzoneMessage.getpkgfee2g());
                userFeeMessage.setpkgfee3g(indepPkgSpecialzoneMessage.getpkgfee3g());
                userFeeMessage.setStatus(indepPkgSpecialzoneMessage.getStatus());
                userFeeMessage.setindeptype(indepPkgSpecialzoneMessage.getindeptype());
                userFeeMessage.setindepindex(indepPkgSpecialzoneMessage.getindepindex());
                userFeeMessage.setpkgcnttype(indepPkgSpecialzoneMessage.getpkgcnttype());
                userFeeMessage.setindeppageindex(indepPkgSpecialzoneMessage.getindeppageindex());
                // Creates the list if it is null, so merging also works without a prior
                // package-list request.
                if(userFeeMessages != null){
                    userFeeMessages.add(userFeeMessage);
                }else{
                    userFeeMessages = new LinkedList<>();
                    userFeeMessages.add(userFeeMessage);
                }
            }
        }
        do4UserFeePkgService.success4UserFeePkgService(1);
    }


    /**
     * 保存独立阅读包信息
     * @param indepPkgSpecialzoneLists
     */
    private void saveIndepPkgs(List<IndepPkgSpecialzoneMessage> indepPkgSpecialzoneLists) {
        for (IndepPkgSpecialzoneMessage indepPkgSpecialzoneMessage : indepPkgSpecialzoneLists) {
            UserPreferences.saveIndepInfo(context, indepPkgSpecialzoneMessage.getpkgid(), indepPkgSpecialzoneMessage.getindepname(), indepPkgSpecialzoneMessage.getindepdesc());
        }
    }
}
