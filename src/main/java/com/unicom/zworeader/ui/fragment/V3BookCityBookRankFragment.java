/*
 * Builds a two-tab ranking page; both tabs load the same ranking action with different cnttype and
 * clientpage values.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

public class V3BookCityBookRankFragment extends V3BaseTabFragment{

	@Override
	protected void initTab(){
		addTab(Correspond.h5ServerUrl + "/rankNationalDayVersion.action?cnttype=8&clientpage=007", "原创");
		addTab(Correspond.h5ServerUrl + "/rankNationalDayVersion.action?cnttype=7&clientpage=008", "出版");
	}
}
