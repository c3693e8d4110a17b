/*
 * Reports a third-party payment result to the server. The setters fill in payment type, channel,
 * column, page, fee and the content and product ids. generUrl writes all of them into one query
 * string after the user id and token path segments. The response bean is created lazily and
 * reused.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.EpayBy3rdRes;

/**
 * 支付方付款结果通知
 * 
 */
public class EpayBy3rdReq extends CommonReq {


	private int paytype;// 支付方式 
	private String channelid;// 渠道id 
	private String catid;
	private int pageid;
	private String fee_2g;
	private String cntindex;
	private String cntid;
	private String productid;
	
	private EpayBy3rdRes epayBy3rdRes;


	public EpayBy3rdReq(String tag, String uuid) {
		super(tag, uuid);
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public int getPageid() {
		return pageid;
	}

	public void setPageid(int pageid) {
		this.pageid = pageid;
	}

	public String getFee_2g() {
		return fee_2g;
	}

	public void setFee_2g(String fee_2g) {
		this.fee_2g = fee_2g;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	@Override
	public String generUrl() {
		// Values are appended as they are: unset strings appear as null and unset ints as 0. The
		// query order is paytype, channelid, catid, pageid, fee_2g, cntindex, cntid, productid.
		return (new StringBuffer(Correspond.activeRestUrl)).append(
				"read/fee/todatabase/").append(Correspond.sourceId).append("/")
				.append(getUserid()).append("/").append(getToken()).append("?paytype=")
				.append(paytype).append("&channelid=").append(channelid)
				.append("&catid=").append(catid).append("&pageid=").append(pageid)
				.append("&fee_2g=").append(fee_2g).append("&cntindex=").append(cntindex)
				.append("&cntid=").append(cntid).append("&productid=").append(productid).toString();
	}

	@Override
	public BaseRes getResBean() {
		// The first call creates the response; later calls return the same object.
		if (epayBy3rdRes == null) {
			epayBy3rdRes = new EpayBy3rdRes();
		}
		return epayBy3rdRes;
	}

	@Override
	public Class getResClass() {
		return EpayBy3rdRes.class;
	}


}
