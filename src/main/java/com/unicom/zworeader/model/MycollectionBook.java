/*
 * Holds one collected-book record as nine string fields with getters and setters. The no-argument
 * constructor sets seven fields to empty strings but leaves cntType and collectionTime null. The
 * seven-argument constructor and setCollectionBook both assign the same seven fields and leave
 * those two alone. equals and hashCode both use all nine fields with null-safe checks, so two
 * records are equal only when every field matches, and the two methods stay consistent for use as
 * keys in hash-based collections.
 */
package com.unicom.zworeader.model;

/**
 * 描   述：收藏书籍的实体类
 */
public class MycollectionBook{
    /** 书籍ID */
    private String book_index;
    /**产品包ID*/
    private String productpkgindex;
    /**用户ID*/
    private String userid;
    /**书籍名称*/
    private String bookname;
    /**书籍作者*/
    private String bookauthor;
    /**缩略图路径*/
    private String bookiconpath; 
    /**资源是否免费 */
    private String freeflag;
    /**书籍类别*/
    private String cntType;
    /**收藏时间*/
    private String collectionTime;
    
    
	public String getFreeflag() {
		return freeflag;
	}
	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}
	
	public String getCollectionTime() {
		return collectionTime;
	}
	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}
	public String getCntType() {
		return cntType;
	}
	public void setCntType(String cntType) {
		this.cntType = cntType;
	}
	/**
	 * Seven fields start as empty strings so their getters return "" rather than null; cntType and
	 * collectionTime are not set here and stay null until their setters are called.
	 */
	public MycollectionBook(){
    	book_index="";
		productpkgindex="";
		userid="";
		bookname="";
		bookauthor="";
		bookiconpath=""; 
		freeflag="";
    }
    
    /**
     * Takes only seven of the nine fields; cntType and collectionTime remain null on a record
     * built this way.
     */
    public MycollectionBook(String book_index, String productpkgindex,
			String userid, String bookname, String bookauthor,
			String bookiconpath, String freeflag) {
		super();
		this.book_index = book_index;
		this.productpkgindex = productpkgindex;
		this.userid = userid;
		this.bookname = bookname;
		this.bookauthor = bookauthor;
		this.bookiconpath = bookiconpath;
		this.freeflag = freeflag;
	}
	
	/**
	 * Reassigns the same seven fields on an existing record, so one instance can be reused;
	 * cntType and collectionTime keep whatever values they already had.
	 */
	public void setCollectionBook(String book_index, String productpkgindex,
			String userid, String bookname, String bookauthor,
			String bookiconpath, String freeflag) {
		this.book_index = book_index;
		this.productpkgindex = productpkgindex;
		this.userid = userid;
		this.bookname = bookname;
		this.bookauthor = bookauthor;
		this.bookiconpath = bookiconpath;
		this.freeflag = freeflag;
	}
	public String getBook_index() {
		return book_index;
	}
	public void setBook_index(String book_index) {
		this.book_index = book_index;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public String getBookauthor() {
		return bookauthor;
	}
	public void setBookauthor(String bookauthor) {
		this.bookauthor = bookauthor;
	}
	public String getBookiconpath() {
		return bookiconpath;
	}
	public void setBookiconpath(String bookiconpath) {
		this.bookiconpath = bookiconpath;
	}
	@Override
	public int hashCode() {
		// Folds the nine fields in a fixed order, multiplying the running result by 31 before each
		// add and counting null as 0; for example, with book_index null the first step gives 31 *
		// 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((book_index == null) ? 0 : book_index.hashCode());
		result = prime * result
				+ ((bookauthor == null) ? 0 : bookauthor.hashCode());
		result = prime * result
				+ ((bookiconpath == null) ? 0 : bookiconpath.hashCode());
		result = prime * result + ((bookname == null) ? 0 : bookname.hashCode());
		result = prime * result + ((cntType == null) ? 0 : cntType.hashCode());
		result = prime * result
				+ ((collectionTime == null) ? 0 : collectionTime.hashCode());
		result = prime * result
				+ ((freeflag == null) ? 0 : freeflag.hashCode());
		result = prime * result
				+ ((productpkgindex == null) ? 0 : productpkgindex.hashCode());
		result = prime * result + ((userid == null) ? 0 : userid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass is never equal to a plain
		// MycollectionBook, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		MycollectionBook other = (MycollectionBook) obj;
		// Each field check treats null as equal only to null, then falls back to String.equals.
		if (book_index == null) {
			if (other.book_index != null)
				return false;
		} else if (!book_index.equals(other.book_index))
			return false;
		if (bookauthor == null) {
			if (other.bookauthor != null)
				return false;
		} else if (!bookauthor.equals(other.bookauthor))
			return false;
		if (bookiconpath == null) {
			if (other.bookiconpath != null)
				return false;
		} else if (!bookiconpath.equals(other.bookiconpath))
			return false;
		if (bookname == null) {
			if (other.bookname != null)
				return false;
		} else if (!bookname.equals(other.bookname))
			return false;
		if (cntType == null) {
			if (other.cntType != null)
				return false;
		} else if (!cntType.equals(other.cntType))
			return false;
		// Because collectionTime is compared, the same book collected at two different times
		// yields two unequal records.
		if (collectionTime == null) {
			if (other.collectionTime != null)
				return false;
		} else if (!collectionTime.equals(other.collectionTime))
			return false;
		if (freeflag == null) {
			if (other.freeflag != null)
				return false;
		} else if (!freeflag.equals(other.freeflag))
			return false;
		if (productpkgindex == null) {
			if (other.productpkgindex != null)
				return false;
		} else if (!productpkgindex.equals(other.productpkgindex))
			return false;
		if (userid == null) {
			if (other.userid != null)
				return false;
		} else if (!userid.equals(other.userid))
			return false;
		return true;
	}

   
}
