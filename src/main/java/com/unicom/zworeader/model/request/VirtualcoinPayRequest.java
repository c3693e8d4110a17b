/*
 * Posts a virtual coin payment. The @RequestParam fields hold the order values, and getSign
 * computes a signature over them together with the notify URL, the key version and a decrypted app
 * key. generUrl takes user id and token from the current login response in ServiceCtrl rather than
 * from the constructor arguments. getKeyversion, getServernotifyurl and getSign return values
 * worked out at call time instead of the stored fields.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.base.BasePostReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.VirtualcoinPayResponse;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.AppKeyLoader;
import unnamed.DigestUtil;
import unnamed.UrlBuilder;

/**
 * 虚拟金币支付接口
 */
public class VirtualcoinPayRequest extends BasePostReqWithAnnotation {

    @RequestParam
    private String v_i_usernumber;
    @RequestParam
    private String v_i_productid;
    @RequestParam
    private String v_i_fee;
    @RequestParam
    private String v_i_cpid;
    @RequestParam
    private String v_i_partyorderid;
    @RequestParam
    private String v_i_subregtype;
    private String bookType;

    /**
     * Starts as "1", and getKeyversion resets it to "1" on every call.
     */
    @RequestParam
    private String keyversion = "1";
    @RequestParam
    private String servernotifyurl;
    @RequestParam
    private String sign;

    private String key;


    public VirtualcoinPayRequest(String userid, String token) {
        super(userid, token);
    }


    public String getV_i_usernumber() {
        return v_i_usernumber;
    }

    public void setV_i_usernumber(String v_i_usernumber) {
        this.v_i_usernumber = v_i_usernumber;
    }

    public String getV_i_productid() {
        return v_i_productid;
    }

    public void setV_i_productid(String v_i_productid) {
        this.v_i_productid = v_i_productid;
    }

    public String getV_i_fee() {
        return v_i_fee;
    }

    public void setV_i_fee(String v_i_fee) {
        this.v_i_fee = v_i_fee;
    }

    public String getV_i_cpid() {
        return v_i_cpid;
    }

    public void setV_i_cpid(String v_i_cpid) {
        this.v_i_cpid = v_i_cpid;
    }

    public String getV_i_partyorderid() {
        return v_i_partyorderid;
    }

    public void setV_i_partyorderid(String v_i_partyorderid) {
        this.v_i_partyorderid = v_i_partyorderid;
    }

    public String getV_i_subregtype() {
        return v_i_subregtype;
    }

    public void setV_i_subregtype(String v_i_subregtype) {
        this.v_i_subregtype = v_i_subregtype;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    @Override
    public BaseRes getResBean() {
        return new VirtualcoinPayResponse();
    }

    @Override
    public Class<?> getResClass() {
        return VirtualcoinPayResponse.class;
    }

    @Override
    public String generUrl() {
        // Reads the static login response, so a login must be present; if loginRes or its message
        // is null, this throws NullPointerException.
        String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        String token = ServiceCtrl.loginRes.getMessage().getToken();

        UrlBuilder ub = new UrlBuilder(Correspond.unipayHost + "unipay/rest/virtualcoin/pay/" + Correspond.sourceId + "/" + userid + "/" + token);

        return ub.toString();
    }

    /**
     * Always returns "1" and overwrites any value given to setKeyversion. The signature uses "1"
     * once this getter has run, but uses a value from setKeyversion if signing happens before
     * that.
     */
    public String getKeyversion() {
        keyversion = "1";
        return "1";
    }

    public void setKeyversion(String keyversion) {
        this.keyversion = keyversion;
    }

    /**
     * Returns Correspond.wopayNotifyUrl; a value passed to setServernotifyurl is not returned
     * here.
     */
    public String getServernotifyurl() {
        return Correspond.wopayNotifyUrl;
    }

    public void setServernotifyurl(String servernotifyurl) {
        this.servernotifyurl = servernotifyurl;
    }

    /**
     * Recomputes the signature on each call from the current field values; setSign does not change
     * what this returns.
     */
    public String getSign() {
        return getReSign();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    // 拼接请求参数、回调地址、密钥版本和密钥后计算签名
    private String getReSign() {

        // The decrypted result is kept in the key field, so getKey returns it after signing.
        key = AppKeyLoader.decrypt(ZLAndroidApplication.getInstance().getCachedStringB(), -1);
        // Joins the values by plain concatenation in a fixed order with no separators. A null
        // field enters the digested string as the text "null".
        String sign = v_i_usernumber + v_i_productid + v_i_fee + v_i_cpid + v_i_partyorderid + v_i_subregtype + Correspond.wopayNotifyUrl + keyversion + key;

        return DigestUtil.digestHex(sign);
    }

    /**
     * Returns the key from the last signature computation, or whatever setKey stored after it; it
     * is null before either.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
