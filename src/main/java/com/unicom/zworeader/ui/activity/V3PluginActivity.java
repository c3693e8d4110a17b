/*
 * Plugin management screen: a list backed by PluginAdapter under a titled header, with the loading
 * indicator hidden from the start. The adapter is created in init and again on each resume, and
 * both the header back button and the back key end the activity through back().
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.ui.adapter.PluginAdapter;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

public class V3PluginActivity extends SwipeBackActivity{
	@SuppressWarnings("unused")
	private static final String TAG = V3PluginActivity.class.getSimpleName();
	
	private ListView lvPlugin = null;
	private PluginAdapter pluginAdapter = null;
	private View pb_ll;
	private Button btnBack;
	private TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.v3_plugin_manager);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		lvPlugin = (ListView) this.findViewById(R.id.lv_plugin);
		btnBack = (Button) this.findViewById(R.id.title_back);
		tvTitle = (TextView) this.findViewById(R.id.title_txt);
		pb_ll = findViewById(R.id.pb_ll);
		// The indicator is hidden at once, and nothing in this class shows it again.
		pb_ll.setVisibility(View.GONE);

	}
	
	@Override
	protected void setListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	
	@Override
	protected void init() {
		tvTitle.setText("插件管理");
		pluginAdapter = new PluginAdapter(this);
		lvPlugin.setAdapter(pluginAdapter);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}	
		// False is returned for every key, and super.onKeyDown is never called.
		return false;
	}
	
	final void back(){
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter on each resume rebuilds the list; the null check skips this when the
		// list view was never assigned.
		if(lvPlugin != null){
			pluginAdapter = new PluginAdapter(this);
			lvPlugin.setAdapter(pluginAdapter);
		}
		WoConfiguration.clientPage = "038";
		// Besides marking the page as "038", each resume also logs a statistics event for it.
		StatisticsHelper.logEvent("038", "9999");
	}
	
}
