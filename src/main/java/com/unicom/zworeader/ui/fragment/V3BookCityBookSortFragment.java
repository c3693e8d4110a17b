/*
 * Builds a two-tab category screen loading first-level category H5 pages with cnttype 8 and 7,
 * titled 原创 and 出版.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 书库分类Fragment
 */

public class V3BookCityBookSortFragment extends V3BaseTabFragment {
    @Override
    protected void initTab() {
        addTab(Correspond.h5ServerUrl + "/firstLevelCategory.action?cnttype=8&clientpage=007&isShowTab=0","原创");
        addTab(Correspond.h5ServerUrl + "/firstLevelCategory.action?cnttype=7&clientpage=008&isShowTab=0", "出版");
    }
}
