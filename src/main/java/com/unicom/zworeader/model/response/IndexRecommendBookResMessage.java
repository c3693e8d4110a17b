/*
 * Groups two lists of IndexRecommendBookInfo for an index page: category books and recommended
 * books. Each list is kept as the reference passed to its setter and is null until set.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.IndexRecommendBookInfo;

import java.util.List;

public class IndexRecommendBookResMessage {
	private List<IndexRecommendBookInfo> categoryBooks;
	private List<IndexRecommendBookInfo> recommBooks;
	public List<IndexRecommendBookInfo> getCategoryBooks() {
		return categoryBooks;
	}
	public void setCategoryBooks(List<IndexRecommendBookInfo> categoryBooks) {
		this.categoryBooks = categoryBooks;
	}
	public List<IndexRecommendBookInfo> getRecommBooks() {
		return recommBooks;
	}
	public void setRecommBooks(List<IndexRecommendBookInfo> recommBooks) {
		this.recommBooks = recommBooks;
	}
	@Override
	public String toString() {
		// Each list prints through its own toString, so the output depends on how
		// IndexRecommendBookInfo renders itself; an unset list prints as null.
		return "IndexRecommendBookResMessage [categoryBooks=" + categoryBooks
				+ ", recommBooks=" + recommBooks + "]";
	}
	
}
