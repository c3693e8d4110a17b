/*
 * Holds the fields of a fee order: payment type, order index and id, content and chapter ids,
 * discount and charge settings, channel, source IP, book token, destination number and column id.
 * It builds no URL itself. Its only logic is getCatid, which turns the default column id into an
 * empty string.
 */
package com.unicom.zworeader.model.request;

public class FeeorderReq extends BaseReq{

	private int type;

	private int paytype;//付款方式 	1 	是 

	/**
	 * An int, separate from the string orderid below; the class ties the two together nowhere.
	 */
	private int orderindex;//订单索引 	1 	是 

	private String cntindex;// 	2313178 	否	产品编号 

	private String chapterallindex;// 	8025699-8025699 	否	章节索引：可以是多个 chapterallindex-chapterallindex 

	private String discountindex;//否	优惠编号 

	private String cntid;//	否	主产品编号 

	private String orderid;// 	987 	否	原有的订单编号 

	private String channelid;//码分内容渠道ID 	否	
	
	private String chapterseno;//章节序列号 	否	
	
	private String serialchargeflag;//优惠方式 	否	
	
	/**
	 * Stays the loopback address unless setSrcipaddr replaces it.
	 */
	private String srcipaddr = "127.0.0.1";//IP地址 	否	
	
	/**
	 * booktokenid and dstnumber start empty rather than null, so their getters return "" until
	 * they are set.
	 */
	private String booktokenid = "";//图书TOKENID
	
	private String dstnumber = "";

	/**
	 * Defaults to "0", which getCatid reports as empty.
	 */
	private String catid = "0";//	2256478 	否	栏目索引

	public String getCatid() {
		// "0" means no column and is sent as empty
		return "0".equals(catid) ? "" : catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getDstnumber() {
		return dstnumber;
	}
	
	public void setDstnumber(String dstnumber) {
		this.dstnumber = dstnumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public int getOrderindex() {
		return orderindex;
	}

	public void setOrderindex(int orderindex) {
		this.orderindex = orderindex;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getDiscountindex() {
		return discountindex;
	}

	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}

	public String getSerialchargeflag() {
		return serialchargeflag;
	}

	public void setSerialchargeflag(String serialchargeflag) {
		this.serialchargeflag = serialchargeflag;
	}

	public String getSrcipaddr() {
		return srcipaddr;
	}

	public void setSrcipaddr(String srcipaddr) {
		this.srcipaddr = srcipaddr;
	}

	public String getBooktokenid() {
		return booktokenid;
	}

	public void setBooktokenid(String booktokenid) {
		this.booktokenid = booktokenid;
	}

}
