/*
 * Expands a plugin row's detail when its info area is tapped: the detail text becomes visible and
 * the description layout is hidden. Once the text is visible, further taps change nothing.
 */
package com.unicom.zworeader.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 插件详情点击后显示详情（不支持再次点击收起详情）
 */
class PluginDetailClickListener implements View.OnClickListener {

    final PluginAdapter adapter;
    /* 详情内容 */
    final TextView tvPluginDetail;
    /* 收起 */
    final LinearLayout llDesc;

    PluginDetailClickListener(PluginAdapter pluginAdapter, TextView detail, LinearLayout llDesc) {
        this.adapter = pluginAdapter;
        this.tvPluginDetail = detail;
        this.llDesc = llDesc;
    }

    @Override
    public void onClick(View view) {

        if (tvPluginDetail.getVisibility() == View.GONE) {
            tvPluginDetail.setVisibility(View.VISIBLE);
            llDesc.setVisibility(View.GONE);
        }
    }
}
