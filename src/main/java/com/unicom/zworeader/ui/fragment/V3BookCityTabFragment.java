/*
 * Fills the book-city tab bar with five tabs, added in call order: two built from fragment
 * instances and three from H5 page URLs under Correspond.h5ServerUrl.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 书城视图-分组所对应的Fragment
 *
 */
public class V3BookCityTabFragment extends V3BaseTabFragment{

	@Override
	protected void initTab(){
		String url ="";
		url=Correspond.h5ServerUrl + "/h5/myRecommend_getRecommendPublish.action";
		addTab(new V3BookCityBookRecommendBackgroundTheadFragment41(), "推荐");
		// Each url value is read only by the addTab call that follows it.
		url=Correspond.h5ServerUrl	+ "/firstLevelCategory.action?cnttype=7&clientpage=008&isShowTab=0&isShowSecondSort=0";
		addTab(url, "分类");
		url=Correspond.h5ServerUrl	+ "/rankPublishVersion.action?&clientpage=007";
		addTab(url, "排行");
		url=Correspond.h5ServerUrl	+ "/h5/favor_go2ActivitypagePub33.action?clientpage=010";
		addTab(url, "专题");
		addTab(new V3BookCityBookOrderFragment(), "包月");
	}

}
