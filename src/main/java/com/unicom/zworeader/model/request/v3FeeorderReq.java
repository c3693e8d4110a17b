/*
 * Holds the fields of a fee order request and turns them into a GET URL. Callers set the order
 * fields through the setters and then call generUrl. generUrl puts the service path, source id,
 * user id and token into the path, and adds every order field plus a network type code taken from
 * ScrollingPreferences as query parameters. getResClass tells the caller to read the reply as
 * FeeorderRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences.NetworkType;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.UrlBuilder;

/**
 *
 * 订单生成的类
 *
 */
public class v3FeeorderReq extends CommonReq
{
    /**
     * 卖品包订单号
     */
    private int orderindex;
    /**
     * 是否是连载包月0:否; 1:是
     */
    private String serialchargeflag;
    /**
     * book token id
     */
    private String booktokenid = "";
    /**
     * 探针id,生成订单接口返回
     */
    private String dstnumber = "";
    /**
     * Starts as "0". generUrl treats "0" or null as not set and fills it in from the application's
     * string map.
     */
    private String catid = "0";

    /**
     * 卖品包订单号
     * 
     * @return Returns the orderindex.
     */
    public int getOrderindex()
    {
        return orderindex;
    }

    /**
     * 卖品包订单号
     * 
     * @param orderindex
     *            The orderindex to set.
     */
    public void setOrderindex(int orderindex)
    {
        this.orderindex = orderindex;
    }

    /**
     * 是否是连载包月0:否; 1:是
     * 
     * @return Returns the serialchargeflag.
     */
    public String getSerialchargeflag()
    {
        return serialchargeflag;
    }

    /**
     * 是否是连载包月0:否; 1:是
     * 
     * @param serialchargeflag
     *            The serialchargeflag to set.
     */
    public void setSerialchargeflag(String serialchargeflag)
    {
        this.serialchargeflag = serialchargeflag;
    }

    /**
     * Returns the feeorderRes field.
     */
    @Override
    public BaseRes getResBean()
    {
        return feeorderRes;
    }

    /**
     * Returns the type field. Inside generUrl the local variable type refers to the network type
     * instead.
     */
    @Override
    public int getType()
    {
        return type;
    }

    /**
     * The reply is parsed into FeeorderRes.
     */
    @Override
    public Class getResClass()
    {
        return FeeorderRes.class;
    }

    @Override
    public String generUrl()
    {
        // Path layout: activeRestUrl, then "read/fee/order/", then sourceId, "/", userid, "/" and
        // token. For example, with sourceId s, user u1 and token t1, the path ends
        // "read/fee/order/s/u1/t1".
        StringBuffer tempBuffer = new StringBuffer(Correspond.activeRestUrl);
        tempBuffer.append("read/fee/order/");
        tempBuffer.append(Correspond.sourceId).append("/");
        // The enum value is mapped to the numeric code the server takes: none 0, wap 1, net 2,
        // wifi 3. A value that matches no case keeps 0.
        int networkType = 0; // 0为无网络；1为WAP网络；2为net网络；3为wifi网络
        // Read from the shared ScrollingPreferences each time generUrl runs, so the code follows
        // the current setting.
        final NetworkType type = ScrollingPreferences.getInstance().networkTypeOption.getValue();
        switch (type)
        {
        case none:
            networkType = 0;
            break;
        case wap:
            networkType = 1;
            break;
        case net:
            networkType = 2;
            break;
        case wifi:
            networkType = 3;
            break;
        }

        tempBuffer.append(getUserid()).append("/").append(getToken());
        UrlBuilder urlBuilder = new UrlBuilder(tempBuffer.toString());
        // orderType goes out under the key "type". It is an int, so it is never null and is sent
        // as "0" when not set.
        urlBuilder.addParam("type", orderType + "");
        urlBuilder.addParam("discountindex", discountindex);
        // paytype is an int, so it is always sent and defaults to "0".
        urlBuilder.addParam("paytype", paytype + "");
        urlBuilder.addParam("cntindex", cntindex);
        urlBuilder.addParam("chapterallindex", chapterallindex);
        urlBuilder.addParam("orderid", orderid);
        // The looked-up value is written back into catid, so later calls reuse it unless it is
        // again null or "0". cntindex must be set before generUrl, because it is the lookup key.
        if (null == catid || catid.equals("0")) {
            catid = ZLAndroidApplication.getInstance().getStringMapValue(cntindex);
        }
        urlBuilder.addParam("catid", catid);
        urlBuilder.addParam("channelid", channelid);
        urlBuilder.addParam("chapterseno", chapterseno);
        urlBuilder.addParam("serialchargeflag", serialchargeflag);
        urlBuilder.addParam("srcipaddr", srcipaddr);
        urlBuilder.addParam("booktokenid", booktokenid);
        // The network code is passed as a string, for example wifi becomes "3".
        urlBuilder.addParam("networktype", networkType + "");
        urlBuilder.addParam("dstnumber", dstnumber);
        return urlBuilder.toString();
    }

    /**
     * Returned by getResBean. No method in this class assigns it.
     */
    private FeeorderRes feeorderRes;

    /**
     * userId and token are passed to CommonReq and read back through getUserid and getToken when
     * the path is built.
     */
    public v3FeeorderReq(String userId, String token)
    {
        super(userId, token);
    }

    /**
     * 是否由于附带优惠券字段，若有优惠券码需要填写
     */
    private int paytype;

    /**
     * paytype has a setter but no getter in this class.
     */
    public void setPaytype(int paytype)
    {
        this.paytype = paytype;
    }

    /**
     * 书的索引
     */
    private String cntindex;

    public String getCntindex()
    {
        return cntindex;
    }

    /**
     * Also used as the key for the catid lookup in generUrl.
     */
    public void setCntindex(String cntindex)
    {
        this.cntindex = cntindex;
    }

    /**
     * 购买方式索引
     */
    private String discountindex;

    public String getDiscountindex()
    {
        return discountindex;
    }

    public void setDiscountindex(String discountindex)
    {
        this.discountindex = discountindex;
    }

    /**
     * 内容ID
     */
    private String cntid;

    /**
     * 内容ID
     * 
     * @return Returns the cntid.
     */
    public String getCntid()
    {
        return cntid;
    }

    /**
     * 内容ID
     * 
     * @param cntid
     *            The cntid to set.
     */
    public void setCntid(String cntid)
    {
        this.cntid = cntid;
    }

    private String orderid;

    /**
     * @return Returns the orderid.
     */
    public String getOrderid()
    {
        return orderid;
    }

    /**
     * @param orderid
     *            The orderid to set.
     */
    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    /**
     * 订购的渠道索引,用于统计
     */
    private String channelid;

    public String getChannelid()
    {
        return channelid;
    }

    public void setChannelid(String channelid)
    {
        this.channelid = channelid;
    }

    /**
     * 章节顺序号 按需或连载包月 不填 整本不传
     */
    private String chapterseno;

    public String getChapterseno()
    {
        return chapterseno;
    }

    public void setChapterseno(String chapterseno)
    {
        this.chapterseno = chapterseno;
    }

    /**
     * Sent as the chapterallindex query parameter.
     */
    public String getChapterallindex()
    {
        return chapterallindex;
    }

    public void setChapterallindex(String chapterallindex)
    {
        this.chapterallindex = chapterallindex;
    }

    /**
     * 章节索引,购买的时候使用
     */
    private String chapterallindex;

    /**
     * Sent as "type", not as "orderType".
     */
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private String srcipaddr = "127.0.0.1";


    /**
     * 来源IP地址
     * @return the srcipaddr
     */
    public String getSrcipaddr() {
        return srcipaddr;
    }

    /**
     * 来源IP地址
     * @param srcipaddr
     */
    public void setSrcipaddr(String srcipaddr) {
        this.srcipaddr = srcipaddr;
    }
    
    /**
     * @return the booktokenid
     */
    public String getBooktokenid() {
        return booktokenid;
    }

    /**
     * @param booktokenid the booktokenid to set
     */
    public void setBooktokenid(String booktokenid) {
        // booktokenid and dstnumber start as empty strings, not null.
        this.booktokenid = booktokenid;
    }
    
    /**
     * @return the dstnumber
     */
    public String getDstnumber() {
        return dstnumber;
    }

    /**
     * @param dstnumber the dstnumber to set
     */
    public void setDstnumber(String dstnumber) {
        this.dstnumber = dstnumber;
    }
    
    /**
     * catid
     * @return the catid
     */
    public String getCatid() {
        return catid;
    }
    /**
     * catid
     * @param catid the catid to set
     */
    public void setCatid(String catid) {
        // Setting "0" or null here makes generUrl replace it with the looked-up value.
        this.catid = catid;
    }
}
