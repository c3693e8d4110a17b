/*
 * Shows the magazine category H5 page through the recommend fragment's web view, with its own
 * title and a fixed URL.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 杂志分类
 */
public class V3BookCityMagazineSortFragment extends V3BookCityBookRecommendFragment{
	/**
	 * Built once when the fragment is constructed, so this URL keeps the h5ServerUrl value from
	 * that moment.
	 */
	private String orderbookListUrl = Correspond.h5ServerUrl + "/"
			+ "firstLevelCategory.action"+"?cnttype="+"3"+"&clientpage="+"014";
	@Override
	public void setTitle() {
		if(mApplication.getTitleBarB()!=null){
			mApplication.getTitleBarB().setTitle("杂志分类");
		}
	}

	@Override
	public String getUrl() {
		return orderbookListUrl;
	}

}
