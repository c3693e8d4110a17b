/*
 * Shows a list of recommended apps. init starts a WonderfulAppTask, sets the title and attaches an
 * empty WonderfulAppAdapter to the ListView. The task hands its WonderfulAppRes to updateDate,
 * which fills the adapter and hides the progress view. The back key and the top_back button both
 * close the screen through back().
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.WonderfulAppRes;
import com.unicom.zworeader.ui.adapter.WonderfulAppAdapter;

import unnamed.WonderfulAppTask;

public class WonderfulAppActivity extends V3BaseActivity{
    private static final String TAG = "WonderfulAppActivity" ;
    private ListView wonderfullapp_listview = null;
    private Button top_back;
    private TextView top_title;
    private View progressbar_ll;

    private WonderfulAppTask wonderfulAppBusiness = null;
    private WonderfulAppAdapter wonderfulAppAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v5_wonderfulapp_item);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        wonderfullapp_listview = (ListView) this.findViewById(R.id.v5_wonderfulapp_listview);
        top_back = (Button) findViewById(R.id.top_back);
        top_title = (TextView) findViewById(R.id.common_top_title);
        progressbar_ll = findViewById(R.id.include_layout_progressbar_ll);
    }

    @Override
    protected void setListener() {
        top_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WonderfulAppActivity.this.back();
            }
        });
    }

    @Override
    protected void init() {
        requestWonderfulAppBusiness();

        top_title.setText("精彩应用推荐");

        wonderfulAppAdapter = new WonderfulAppAdapter(WonderfulAppActivity.this);
        wonderfullapp_listview.setAdapter(wonderfulAppAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            back();
        }
        return false;
    }

    /**
     * Both the back key and the top_back button end here, so any extra work needed on leaving
     * belongs only in this method.
     */
    final void back() {
        finish();
    }

    /**
     * 请求精彩应用列表，结果回调到 updateDate 方法
     */
    public void requestWonderfulAppBusiness() {
        // The string must stay equal to the name of updateDate below, which the Javadoc names as
        // the receiver of the result.
        wonderfulAppBusiness = new WonderfulAppTask(WonderfulAppActivity.this, "updateDate",
                WonderfulAppActivity.this);
        wonderfulAppBusiness.execute();
    }

    /**
     * Relies on the adapter created in init. The response's message list replaces the adapter's
     * app list, and then the progress view is hidden.
     */
    public void updateDate( WonderfulAppRes wonderfulAppRes ) {
        wonderfulAppAdapter.setAppList(wonderfulAppRes.getMessage());
        progressbar_ll.setVisibility(View.GONE);
        LogUtil.i(TAG, wonderfulAppRes.toString());
    }
}
