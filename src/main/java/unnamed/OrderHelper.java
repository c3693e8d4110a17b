/*
 * Collects order and subscription helpers for a reading client behind one lazily created shared
 * instance. It opens confirmation dialogs keyed by an order-type code, and turns server order
 * responses into a failure dialog, a toast or a success callback on the caller. It filters product
 * lists into what the user may order, and maps payment-account codes and package flags to display
 * text. It also launches login or order screens with the matching extras. The productList field is
 * rebuilt and returned by the list methods, cntDetail must be set before getOrderableProducts
 * reaches shouldShowOrderable, and several methods read the static ServiceCtrl.loginRes and assume
 * a logged-in user.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.readercore.server.Order$Do4Order;
import com.unicom.zworeader.ui.ZBookBuy_singlechaActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZOrderDetailActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.callback.OrderActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.FailOrderView;
import com.unicom.zworeader.widget.dialog.ConformDialog;
import com.unicom.zworeader.widget.dialog.OrderConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderHelper implements Order$Do4Order {
    private static final String TAG = "OrderUtil";
    private static final String insufficientBalanceTip = "当前账户余额不足，可以在个人中心重新选择扣费账户";
    /**
     * These descriptions are public and not final, so any reassignment changes what
     * getProductDescription and getShortDescription return from then on.
     */
    public static String threeYuanMonthlyDesc = "三元包月，专区内书籍免费阅读，每月月底更新。";
    public static String bestValueMonthlyDesc = "最经济包月，每月任选2本全本或连载完结图书。";
    public static String superValueEightBooksDesc = "超高性价比，每月任选8本全本或连载完结图书。";
    public static String twoForTwoBooksDesc = "2元2本，轻松订购，畅快享受。自选方式，精品阅读，整合您的碎片化时间！";
    public static String superValueEightMagazinesDesc = "超高性价比，每月任选8本杂志。";
    // 该常量代表沃账号已绑定
    private static String woPayTip = "当前状态为沃支付付费，您可以在个人中心选择手机通信账户支付方式，通过手机通信账户付费";
    // 该常量代表沃账号未绑定
    private static String phoneBillPayTip = "当前状态为手机通信账户付费，您可以在个人中心选择沃支付方式，通过沃支付方式付费";
    /**
     * Created on the first getInstance call and then reused, so context, cntDetail and productList
     * persist between callers.
     */
    private static OrderHelper instance = null;
    private ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
    private Context context;
    private int payTypeFlag;
    private int payTypeCode;
    /**
     * Read by shouldShowOrderable through getFinishflag, so it must be set via setCntDetail before
     * getOrderableProducts filters ordered products.
     */
    private CntdetailMessage cntDetail;
    /**
     * Replaced with a new list at the start of getOrderableProducts and getChargeProducts and
     * returned by them, so a caller's list is this field until the next call swaps it out.
     */
    private List<ProductListMessage> productList = null;

    /**
     * Returns the single shared helper, creating it on the first call.
     */
    public static OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCntDetail(CntdetailMessage cntDetail) {
        this.cntDetail = cntDetail;
    }

    public Context getContext() {
        return context;
    }


    /**
     * The orderType code decides what obj must hold: 0 takes an empty string, 1 and 2 a
     * CntdetailMessage, 3 a ProductListMessage, and 4 and 5 a type string.
     */
    private void showOrderConfirmDialog(Activity act, int orderType, Object obj) {
        OrderConfirmDialog orderConfirmDialog = new OrderConfirmDialog(act, 2131492871, orderType, obj);
        orderConfirmDialog.show();
    }

    /**
     * 默认下单订阅流程，不需要params参数
     */
    private void showDefaultOrderDialog(Activity act) {
        showOrderConfirmDialog(act, 0, "");
    }

    /**
     * 单笔下单弹框，params参数为CntdetailMessage类型
     */
    public void showBookOrderDialog(Activity act, CntdetailMessage cnt) {
        showOrderConfirmDialog(act, 1, cnt);
    }

    /**
     * 沃支付下单弹框，params参数为CntdetailMessage类型
     */
    public void showWoOrderDialog(Activity act, CntdetailMessage cnt) {
        showOrderConfirmDialog(act, 2, cnt);
    }

    /**
     * 普通订阅弹框，params参数为ProductListMessage类型
     */
    public void showProductOrderDialog(Activity act, ProductListMessage msg) {
        showOrderConfirmDialog(act, 3, msg);
    }

    /**
     * 账户管理，包括普通订阅，params参数为String，isBook为true时是包本包刊，否则是普通包月
     */
    public void showOrderDialogByType(Activity act, String type, boolean isBook) {
        // Book or magazine packages use order type 4 and plain monthly packages use 5, both
        // passing the type string through as the dialog payload.
        if (isBook) {
            showOrderConfirmDialog(act, 4, type);
        } else {
            showOrderConfirmDialog(act, 5, type);
        }
    }

    @Override
    public void do4Order(int payType) {

    }

    /**
     * 处理FeeorderRes类型结果，并弹框提示用户
     */
    public void handleFeeOrderResult(FeeorderRes res, final Activity act, Object ob) {
        // Any of these five inner codes is treated as an insufficient-balance failure and gets a
        // dialog instead of a toast.
        if (res.getInnercode() != null && (res.getInnercode().equals("1506") || res.getInnercode().equals("1034") || res.getInnercode().equals("1060") || res.getInnercode().equals("1070") || res.getInnercode().equals("9179"))) {
            // Uses getPayType, which maps a stored 0 to 3 for mobile accounts, so the label below
            // follows the effective account.
            int defaultAccount = OrderHelper.getInstance().getPayType(act);
            String account = "手机话费";
            // Only code 2 changes the label, choosing by whether the account is a mobile one; 4
            // and every other code, including 3, keep the phone-bill label.
            if (defaultAccount == 2) {
                account = UserPreferences.isNotMobileAccount() ? "沃账户" : "沃支付";
            } else if (defaultAccount == 4) {
                account = "手机话费";
            }
            String accountContent = "非常抱歉，您的" + account + "账户余额不足，本次购买失败，您还可以通过选择其他支付方式进行购买";

            // The dialog has one OK button, and its listener only dismisses the dialog.
            final ConformDialog dialog = new ConformDialog(act, true);
            dialog.title.setText("购买失败");
            dialog.message.setText(accountContent);
            dialog.m_buttomOkOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (res.getInnercode() != null && (res.getInnercode().equals("9014") || res.getInnercode().equals("9070"))) {
            // Success codes notify ob, and the checks run in this order, so an object that
            // implements both Order$Do4Order and OrderActivityCallBack only gets do4Order(1); an
            // ob matching none of the three types is ignored.
            if (ob instanceof Order$Do4Order) {
                Order$Do4Order d4o = (Order$Do4Order) ob;
                d4o.do4Order(1);
            } else if (ob instanceof OrderActivityCallBack) {
                OrderActivityCallBack d4o = (OrderActivityCallBack) ob;
                d4o.orderSuccess();
            } else if (ob instanceof ZBookBuy_singlechaActivity) {
                ZBookBuy_singlechaActivity d4o = (ZBookBuy_singlechaActivity) ob;
                d4o.orderSuccess();
            }
        } else {
            // Every other code shows the server's wrong message as a short centred toast.
            CustomToast.showToastCenter(act, res.getWrongmessage(), Toast.LENGTH_SHORT);
        }
    }

    public void handleBaseOrderResult(BaseRes res, final Activity act, Object ob) {
        // Unlike the fee variant, the last code here is compared against getCode instead of
        // getInnercode.
        if (res.getInnercode() != null
                && (res.getInnercode().equals("1506") || res.getInnercode().equals("1034") || res.getInnercode().equals("1060")
                || res.getInnercode().equals("1070") || res.getCode().equals("9179"))) {
            // On this failure path ob must be the current account name as a String, since it is
            // cast directly and handed to FailOrderView.
            String currentAccount = (String) ob;
            final ConformDialog dialog = new ConformDialog(act, true);
            dialog.title.setText("购买失败");
            // The failure view receives the dialog itself, and its view replaces the plain message
            // body.
            FailOrderView faileRecharge = new FailOrderView(act, currentAccount, "1", dialog);
            View view = faileRecharge.getView();
            dialog.setView(view);
            dialog.m_buttomOkOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (res.getInnercode() != null && (res.getInnercode().equals("9014") || res.getInnercode().equals("9070"))) {
            // Success dispatch follows the same order as in handleFeeOrderResult, so only the
            // first matching callback type is notified.
            if (ob instanceof Order$Do4Order) {
                Order$Do4Order d4o = (Order$Do4Order) ob;
                d4o.do4Order(1);
            } else if (ob instanceof OrderActivityCallBack) {
                OrderActivityCallBack d4o = (OrderActivityCallBack) ob;
                d4o.orderSuccess();
            } else if (ob instanceof ZBookBuy_singlechaActivity) {
                ZBookBuy_singlechaActivity d4o = (ZBookBuy_singlechaActivity) ob;
                d4o.orderSuccess();
            }
        } else {
            // A null wrong message is replaced with a generic retry text before the toast is
            // shown.
            if (res.getWrongmessage() == null) {
                res.setWrongmessage("订购失败，请稍候再试");
            }
            CustomToast.showToastCenter(act, res.getWrongmessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 包本传入productlist 找出三元包月产品
     */
    public int findDefaultProductIndex(List<ProductListMessage> products) {
        // Stays -1 when the list is empty or when no product matches.
        int defaultIndex = -1;
        // The first product with a product number other than "0", payproduct "1" and pkgflag "1"
        // wins; later matches are ignored.
        for (int i = 0; i < products.size(); i++) {
            ProductListMessage pro = products.get(i);
            if (!"0".equals(pro.getProductnum())) {
                if ("1".equals(pro.getPayproduct()) && "1".equals(pro.getpkgflag())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * @param contexts
     * @param productListMessage
     * @param dialogType         为3且存在三元包月产品时，只返回该产品
     */
    public List<ProductListMessage> getOrderableProducts(Context contexts, List<ProductListMessage> productListMessage, int dialogType, String cntIndex, String appClient) {
        // Starts a fresh list before collectFiveProducts adds to it, so free five-package products
        // come first in the result.
        productList = new ArrayList<ProductListMessage>();
        int defaultIndex = findDefaultProductIndex(productListMessage);
        // For dialog type 3 with a matching product, the result holds only that product, with its
        // charge name split.
        if (defaultIndex != -1 && dialogType == 3) {
            ProductListMessage defaultProduct = productListMessage.get(findDefaultProductIndex(productListMessage));
            productList.add(splitChargeName(defaultProduct));
        } else {
            // Local reading record for the content index, whose package flag and independent
            // package index drive the pkgflag 10 case below.
            BookEntry bookEntry = OnLineBookReadTimeDao.getReadRecordWithoutState(cntIndex);
            String type = bookEntry.getPkgFlag() == null ? "" : bookEntry.getPkgFlag();
            String feeindex = bookEntry.getIndepPkgIndex() == null ? "" : bookEntry.getIndepPkgIndex();
            // Adds every free pkgflag 4 or 5 product to this.productList and reports which of the
            // two kinds exist.
            HashMap<String, Boolean> map = collectFiveProducts(productListMessage);
            for (int i = 0; i < productListMessage.size(); i++) {
                if (i != defaultIndex) {
                    // This local shadows the productList field, so this.productList is the result
                    // list and productList is the current product.
                    ProductListMessage productList = productListMessage.get(i);
                    // When appClient is "2", or the pkgflag is 1, 4, 5, 8 or 10, the product never
                    // reaches the type checks below. Only an ordered pkgflag 10 product can still
                    // be added, and only when the record's flag is also 10, its fee index matches
                    // and a stored name exists.
                    if (TextUtils.equals("2", appClient) || "4".equals(productList.getpkgflag())
                            || "5".equals(productList.getpkgflag()) || "8".equals(productList.getpkgflag())
                            || "1".equals(productList.getpkgflag()) || "10".equals(productList.getpkgflag())) {
                        if ("10".equals(productList.getpkgflag()) && "10".equals(type) && "1".equals(productList.getIsordered())) {
                            String name = UserPreferences.getIndepName(contexts, feeindex);
                            if (feeindex != null && feeindex.equals(productList.getFeeindex()) && !TextUtils.isEmpty(name)) {
                                productList = splitChargeName(productList);
                                productList.setChargename(name);
                                this.productList.add(productList);
                            }
                        }
                        // Skips the type-based rules for every product in this group, whether or
                        // not it was added above.
                        continue;
                    }
                    // Only type "0" products are considered here. Unordered ones are always
                    // listed, and ordered ones only when shouldShowOrderable allows them.
                    if ("0".equals(productList.getType())) {
                        if ("0".equals(productList.getIsordered())) {
                            productList = splitChargeName(productList);
                            this.productList.add(productList);
                        } else {
                            if (shouldShowOrderable(productList, map)) {
                                productList = splitChargeName(productList);
                                this.productList.add(productList);
                            }
                        }
                    }
                }
            }
        }
        return productList;
    }

    public List<ProductListMessage> getChargeProducts(Context contexts, List<ProductListMessage> productListMessage, String cntIndex) {

        // Resets the shared result list, so a list returned by an earlier getOrderableProducts
        // call is no longer the field.
        productList = new ArrayList<ProductListMessage>();
        int length = productListMessage.size();
        for (int i = 0; i < length; i++) {
            ProductListMessage productList = productListMessage.get(i);
            // Keeps only ordered pkgflag 10 products whose fee index is one of three fixed values.
            if ("10".equals(productList.getpkgflag()) && "1".equals(productList.getIsordered())) {
                String feeIndex = productList.getFeeindex();
                // The stored independent-package name, when non-empty, overrides the split charge
                // name; otherwise the split name stays.
                if (TextUtils.equals("563", feeIndex) || TextUtils.equals("564", feeIndex) || TextUtils.equals("565", feeIndex)) {
                    String name = UserPreferences.getIndepName(contexts, feeIndex);
                    productList = splitChargeName(productList);
                    if (!TextUtils.isEmpty(name)) {
                        productList.setChargename(name);
                    }
                    this.productList.add(productList);
                }
            }
        }
        return productList;
    }

    private HashMap<String, Boolean> collectFiveProducts(List<ProductListMessage> productListMessage) {
        // Both flags start false, so shouldShowOrderable can read them without null checks.
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        map.put("fiveBook", false);
        map.put("fiveMag", false);
        for (ProductListMessage productList : productListMessage) {
            String pkgflag = productList.getpkgflag();

            // 免费的五本包产品直接加入列表，并记录是否存在
            if ("4".equals(pkgflag) && ("1".equals(productList.getFivePkgFree()))) {
                // Adds the product, after splitting its charge name, straight to the shared result
                // list, which getOrderableProducts has just reset.
                this.productList.add(splitChargeName(productList));
                map.put("fiveBook", true);
            }
            if ("5".equals(pkgflag) && ("1".equals(productList.getFivePkgFree()))) {
                this.productList.add(splitChargeName(productList));
                map.put("fiveMag", true);
            }
        }
        return map;
    }

    private ProductListMessage splitChargeName(ProductListMessage productList) {
        String chargeName = productList.getChargename();
        // Splits the charge name at the first "@". For example, "Pack@2 yuan" becomes charge name
        // "Pack" and fee case "2 yuan".
        int index = chargeName.indexOf("@");
        // An "@" at position 0 is not treated as a separator, so the name is kept whole and the
        // fee case is left unchanged.
        if (index > 0) {
            chargeName = chargeName.substring(0, index++);
            productList.setFeecase(productList.getChargename().substring(index));
        }
        productList.setChargename(chargeName);
        return productList;
    }

    private boolean shouldShowOrderable(ProductListMessage productList, HashMap<String, Boolean> map) {
        boolean shouldShow = false;
        // Ordered pkgflag 2 products are shown only when there is no free five-book product and
        // the content's finish flag is not "3". Ordered pkgflag 3 products are shown only when
        // there is no free five-magazine product.
        if ("1".equals(productList.getIsordered()) && ("2".equals(productList.getpkgflag())) && !map.get("fiveBook") && !TextUtils.equals("3", this.cntDetail.getFinishflag())) {
            shouldShow = true;
        } else if ("1".equals(productList.getIsordered()) && ("3".equals(productList.getpkgflag())) && !map.get("fiveMag")) {
            shouldShow = true;
        }
        return shouldShow;
    }

    public String getPayAccountName() {
        ServiceCtrl.getOrCreateInstance();
        // Reads the static login response, so this needs a completed login; a bind flag of "1"
        // gives the bound-pay label, anything else gives the user code.
        String isBind = ServiceCtrl.loginRes.getMessage().getAccountinfo().getWoBindFlag();
        String payAccount;
        if (isBind != null && isBind.equals("1")) {
            payAccount = "沃支付";
        } else {
            ServiceCtrl.getOrCreateInstance();
            payAccount = "账户 " + ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode();
        }
        return payAccount;
    }


    /**
     * 获取支付类型的方法（文字描述）<br>
     *
     */
    public String getPayTypeNameByContext(Context context) {
        // 获取默认支付方式 PayTypeFlag
        int payTypeFlag = UserPreferences.getDefaultAccount(context);
        // Delegates to getPayTypeNameByCode with the raw stored account, without the 0-to-3
        // remapping that getPayType applies.
        return getPayTypeNameByCode(payTypeFlag);
    }

    /**
     * 获取支付类型的方法（文字描述）<br>
     */
    public String getPayTypeName(int defaultAccount) {
        String payTypeFlagName = getPayTypeNameByCode(defaultAccount);
        return payTypeFlagName;
    }

    /**
     * 获取支付类型的方法（文字描述）<br>
     */
    public String getPayTypeNameByCode(int defaultAccount) {
        String payTypeFlagName = null;
        // Code 0 shows the user code for non-mobile accounts and the points label otherwise. Code
        // 1 and code 3 have fixed labels, and code 2 depends on the account kind.
        switch (defaultAccount) {
            case 0:
                if (UserPreferences.isNotMobileAccount()) {
                    ServiceCtrl.getOrCreateInstance();
                    payTypeFlagName = "账户" + ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode();
                } else {
                    payTypeFlagName = "阅点";
                }
                break;
            case 1:
                payTypeFlagName = "支付宝";
                break;
            case 2:
                payTypeFlagName = UserPreferences.isNotMobileAccount() ? "沃账户" : "沃支付";
                break;
            case 3:
                payTypeFlagName = "阅点";
                break;
            // Any other code, such as 4, returns null.
            default:
                break;
        }
        return payTypeFlagName;
    }

    public String getPayTipText() {
        ServiceCtrl.getOrCreateInstance();
        // A bind flag of "1" selects woPayTip; anything else, including null, selects
        // phoneBillPayTip.
        String isBind = ServiceCtrl.loginRes.getMessage().getAccountinfo().getWoBindFlag();
        String payTip;
        if (isBind != null && isBind.equals("1")) {
            payTip = woPayTip;
        } else {
            payTip = phoneBillPayTip;
        }
        return payTip;
    }

    public String getProductDescription(String pkgflag, String chargeName, String feeIndex, Context context, int consumetype) {
        // A null flag returns the no-description text before the parse; a non-numeric flag makes
        // Integer.valueOf throw NumberFormatException.
        if (pkgflag == null) {
            return "暂无介绍";
        }
        String description;
        consumeType(consumetype);
        // Most flags prefix the shared description with the charge name. For example, flag "2"
        // with charge name "X" gives "开通X," followed by superValueEightBooksDesc.
        switch (Integer.valueOf(pkgflag)) {
            case 1:
            case 8:
                description = threeYuanMonthlyDesc;
                break;
            case 2:
            case 4:
                description = "开通" + chargeName + "," + superValueEightBooksDesc;
                break;
            case 3:
            case 5:
                description = "开通" + chargeName + "," + superValueEightMagazinesDesc;
                break;
            case 6:
                description = "开通" + chargeName + "," + bestValueMonthlyDesc;
                break;
            case 7:
                description = "开通" + chargeName + "," + twoForTwoBooksDesc;
                break;
            // Independent packages read their name and description from preferences by fee index.
            // A missing description becomes empty and a missing name falls back to chargeName.
            case 10:
                String indepdes = UserPreferences.getIndepDes(context, feeIndex);
                indepdes = indepdes == null ? "" : indepdes;
                String indepname = UserPreferences.getIndepName(context, feeIndex);
                indepname = indepname == null ? chargeName : indepname;
                description = "您未开通" + indepname + "，" + indepdes;
                break;
            default:
                description = "暂无介绍";
                break;
        }
        return description;
    }

    public String getShortDescription(String pkgflag, int consumetype) {
        if (pkgflag == null) {
            return "暂无介绍";
        }
        String shortDescription;
        consumeType(consumetype);
        // Uses the same flag groups as getProductDescription but without the charge-name prefix.
        // Flag 10 has no case here and gets the no-description text.
        switch (Integer.valueOf(pkgflag)) {
            case 1:
            case 8:
                shortDescription = threeYuanMonthlyDesc;
                break;
            case 2:
            case 4:
                shortDescription = superValueEightBooksDesc;
                break;
            case 3:
            case 5:
                shortDescription = superValueEightMagazinesDesc;
                break;
            case 6:
                shortDescription = bestValueMonthlyDesc;
                break;
            case 7:
                shortDescription = twoForTwoBooksDesc;
                break;
            default:
                shortDescription = "暂无介绍";
                break;
        }
        return shortDescription;
    }

    private void consumeType(int consumetype) {
    }

    public void openBookBuyActivity(Activity act, CntdetailMessage cntDetail, String chapterindex, String  chapterallindex, String chapterseno) {
        // Builds the same keys as buildBookBundle, but the result comes back with request code 0.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cntDetail.getCntindex());
        bundle.putString("productid", cntDetail.getProductid());
        bundle.putString("cntname", cntDetail.getCntname());
        // The chapter index is stored under the "chaptersetitle" key, and the receiving screen
        // reads it from there.
        bundle.putString("chaptersetitle", chapterindex);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putSerializable("data", cntDetail);
        intent.putExtras(bundle);
        intent.setClass(act, ZBookBuy_singlechaActivity.class);
        act.startActivityForResult(intent, 0);
    }

    public void openOrderDetail(Activity act, CntdetailMessage msgbook, Bundle bundle) {
        Intent intent = new Intent();
        ServiceCtrl.getOrCreateInstance();
        // A null login response sends the user to login with request code FLAG_ON; the bundle is
        // not attached in that case.
        if (ServiceCtrl.loginRes == null) {
            intent.setClass(act, ZLoginActivity.class);
            act.startActivityForResult(intent, Constants.FLAG_ON);
        } else {
            intent.putExtras(bundle);
            // Finish flag "2" goes to the single-chapter buy screen with THRESHOLD_HIGH. Any other
            // flag, including null, goes to order detail with THRESHOLD_LOW, so onActivityResult
            // can tell which screen returned.
            if (!"2".equals(msgbook.getFinishflag())) {
                intent.setClass(act, ZOrderDetailActivity.class);
                act.startActivityForResult(intent, Constants.THRESHOLD_LOW);
            } else {
                intent.setClass(act, ZBookBuy_singlechaActivity.class);
                act.startActivityForResult(intent, Constants.THRESHOLD_HIGH);
            }
        }
    }

    public void openBookOrderActivity(Activity act, CntdetailMessage cntDetail, String cntindex, int book_source, String chapterindex, String  chapterallindex, String chapterseno) {
        Intent intent = new Intent();
        String finishFlag = cntDetail.getFinishflag();
        ServiceCtrl.getOrCreateInstance();
        if (ServiceCtrl.loginRes == null) {
            intent.setClass(act, ZLoginActivity.class);
            act.startActivityForResult(intent, Constants.FLAG_ON);
        } else {
            // Writes the content index into the caller's CntdetailMessage before it is serialized,
            // so the "data" extra carries it.
            cntDetail.setProductpkgindex(cntindex);
            // Both branches open BookOrderActivity. The finish flag only decides which bundle is
            // sent and whether the request code is THRESHOLD_LOW or THRESHOLD_HIGH.
            if (!"2".equals(finishFlag)) {
                Bundle bundle = buildOrderBundle(cntDetail, cntindex, book_source, chapterindex, chapterallindex, chapterseno);
                intent.putExtras(bundle);
                intent.setClass(act, BookOrderActivity.class);
                act.startActivityForResult(intent, Constants.THRESHOLD_LOW);

            } else {
                Bundle bundle = buildBookBundle(cntDetail, chapterindex,  chapterallindex, chapterseno);
                intent.putExtras(bundle);
                intent.setClass(act, BookOrderActivity.class);
                act.startActivityForResult(intent, Constants.THRESHOLD_HIGH);
            }

        }
    }

    private Bundle buildBookBundle(CntdetailMessage data, String chapterindex, String  chapterallindex, String chapterseno) {
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", data.getCntindex());
        bundle.putString("productid", data.getProductid());
        bundle.putString("cntname", data.getCntname());
        bundle.putString("chaptersetitle", chapterindex);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putSerializable("data", data);
        return bundle;
    }

    /**
     * Extends the book bundle's keys with book_source and productpkgindex.
     */
    private Bundle buildOrderBundle(CntdetailMessage orderDetail, String productpkgindex, int book_source, String chapterindex, String  chapterallindex, String chapterseno) {
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", orderDetail.getCntindex());
        bundle.putString("productid", orderDetail.getProductid());
        bundle.putString("cntname", orderDetail.getCntname());
        bundle.putString("chaptersetitle", chapterindex);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putInt("book_source", book_source);
        bundle.putString("productpkgindex", productpkgindex);
        bundle.putSerializable("data", orderDetail);
        return bundle;
    }

    /**
     * 获得沃支付支付类型<br>
     */
    public int getBindPayType() {
        ServiceCtrl.getOrCreateInstance();
        String isBind = ServiceCtrl.loginRes.getMessage().getAccountinfo().getWoBindFlag();
        // Returns 3 when the bind flag is "1" and 1 otherwise; this reads loginRes without a null
        // check.
        return (isBind != null && isBind.equals("1")) ? 3
                : 1;
    }

    public int getPayType(Context context) {
        int jumpType = UserPreferences.getDefaultAccount(context);
        // A stored 0 stays 0 for non-mobile accounts and becomes 3 for mobile ones. For example, a
        // mobile user with stored 0 gets 3, while other stored codes pass through unchanged.
        if (jumpType == 0) {
            if (UserPreferences.isNotMobileAccount()) {
                jumpType = 0;
            } else {
                jumpType = 3;
            }
        }
        return jumpType;
    }
}
