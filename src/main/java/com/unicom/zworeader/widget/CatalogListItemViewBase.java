/*
 * Abstract base for the views in a catalog list. It holds layout and purchase-related fields that
 * callers set and read through plain accessors, and subclasses supply the row view and a
 * bottom-line switch.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.view.View;

public abstract class CatalogListItemViewBase {

	private int mLayoutType ;
	/**
	 * The defaults are source 0 and the string "0" for the package flag, independent package index
	 * and discount index, so getters never return null unless a setter stores null.
	 */
	private int book_source=0;
	private String pkgFlag="0"; //默认为0
	private String IndepPkgIndex="0"; //独立套餐索引
	private String discountindex="0";
	
	public String getIndepPkgIndex() {
		return IndepPkgIndex;
	}
	

	public String getDiscountindex() {
		return discountindex;
	}


	public void setIndepPkgIndex(String indepPkgIndex) {
		IndepPkgIndex = indepPkgIndex;
	}


	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}


	public String getPkgFlag() {
		return pkgFlag;
	}


	public void setPkgFlag(String pkgFlag) {
		this.pkgFlag = pkgFlag;
	}


	public int getBook_source() {
		return book_source;
	}


	public void setBook_source(int bookSource) {
		book_source = bookSource;
	}


	public int getLayoutType() {
		return mLayoutType;
	}

	public void setLayoutType(int layoutType) {
		this.mLayoutType = layoutType;
	}

	/**
	 * Subclasses may ignore position and convertView, and may return a cached view.
	 */
	public abstract View getView(int position,Activity activity,View convertView);
	
	public abstract void showBottomLine(boolean show);
	

}
