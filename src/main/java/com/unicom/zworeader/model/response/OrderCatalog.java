/*
 * Describes one catalogue column with its index, name, content type code and sort position; the
 * two int fields read as 0 when a reply omits them, and the strings read as null.
 */
package com.unicom.zworeader.model.response;

public class OrderCatalog {
	private String catalogindex;// 栏目ID
	private String catalogname;// 栏目名
	private int cnttype;// 内容类型
	private int seqno;// 栏目排序

	public String getCatalogindex() {
		return catalogindex;
	}

	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}

	public String getCatalogname() {
		return catalogname;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public int getCnttype() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}

	public int getSeqno() {
		return seqno;
	}

	public void setSeqno(int seqno) {
		this.seqno = seqno;
	}

}
