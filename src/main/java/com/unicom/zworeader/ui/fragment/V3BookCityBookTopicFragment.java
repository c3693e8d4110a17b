/*
 * Tab page with two web tabs, promotions first and topics second; each loads an H5 page from
 * Correspond.h5ServerUrl with clientpage=010.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

public class V3BookCityBookTopicFragment extends V3BaseTabFragment
{
    @Override
    protected void initTab() 
    {
        addTab(Correspond.h5ServerUrl + "/h5/favor_go2bookdiscountpage.action?clientpage=010",
                "促销");
        addTab(Correspond.h5ServerUrl + "/h5/favor_go2Activitypage.action?clientpage=010",
                "专题");
    }
}
