/*
 * Bundles a CntdetailMessage with extra data kept beside it (two int source codes, a discount
 * index and a column id), each set and read independently with no logic linking them.
 */
package com.unicom.zworeader.model.entity;

import com.unicom.zworeader.model.response.CntdetailMessage;

/**
 * 扩展的书籍详情
 */
public class ExBookinfo {

	private CntdetailMessage cm;
	/**
	 * Being an int, this reads 0 until set, so callers cannot tell an unset value from a stored 0;
	 * book_source behaves the same way.
	 */
	private int cntsource;// 书来自什么地方

	private int book_source;
	private String discountindex;
	private String catId; // 保存栏目id

	public ExBookinfo() {
	}

	public void setCntdetailMessage(CntdetailMessage cm) {
		this.cm = cm;
	}

	public CntdetailMessage getCntdetailMessage() {
		return cm;
	}

	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}

	public int getCntsource() {
		return cntsource;
	}

	public void setBook_source(int book_source) {
		this.book_source = book_source;
	}

	public int getBook_source() {
		return book_source;
	}

	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}

	public String getDiscountindex() {
		return discountindex;
	}

	/**
	 * 设置栏目id
	 */
	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCatId() {
		return catId;
	}
}
