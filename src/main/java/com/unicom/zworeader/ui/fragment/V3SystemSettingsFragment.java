/*
 * Builds the system settings screen from stacked ListView sections, each backed by a
 * ZSettingListAdapter with its own row labels and a section index. findViewById looks up the views
 * that init later fills, so findViewById must run first. The default home page choice lives in the
 * private preferences file named by spname under the key "flag", with "书架" as the default.
 * getHomeFlag reads it without a fragment instance, and notifyData4Adapter2 re-reads it and
 * refreshes the home-page section. A SettingActionTask created with the view is executed whenever
 * the fragment stops.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZSettingListAdapter;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.ListViewUtil;
import unnamed.ReaderColorScheme;
import unnamed.SettingActionTask;

/**
 * content 系统设置
 */

public class V3SystemSettingsFragment extends V3BaseFragment  implements ITitleBarClickListener {

	/**
	 * Sections 0 to 4 are looked up in findViewById. Section 5 is looked up in init.
	 */
	private  ListView cornerListView0,cornerListView1,cornerListView2, cornerListView3, cornerListView4,cornerListView5;
	/**
	 * The two home page choices, filled in init and passed to every section adapter.
	 */
	private List<String> homePages = new ArrayList<String>();
	private String[] array0 = new String[] { "插件管理" };
	private String[] array1 = new String[] { "下载管理" };
	private String[] array2 = new String[] { "默认打开" };
	/**
	 * Row labels for the section built with index 2.
	 */
	private String[] array3 = new String[] { "恢复默认设置" ,"清除阅读缓存 ","章节预下载","接收系统通知"};
	private String[] array4 = new String[] { "检查更新","关于我们","帮助" };
	private String[] array5 = new String[] { "打分评价","回退版本" };
	private ZSettingListAdapter adapter2;
	/**
	 * The stored home page choice, read from preferences in init and again in notifyData4Adapter2.
	 */
	private String homeflag;
	ZWoReaderApp zwoReader;
	ReaderColorScheme profile;
	
	private static String spname="open_flag";
	/**
	 * Null until init or getHomeFlag copies spname into it. It is static so that the static
	 * getHomeFlag can set and use it.
	 */
	private static String Spname;//设置文件名称
	public static boolean manualfalg=false;
	public SettingActionTask settingActionBusiness = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The client page and statistics event are recorded on every view creation, before the
		// layout is inflated.
		WoConfiguration.clientPage = "037";
		StatisticsHelper.logEvent("037","9999");
		mView = inflater.inflate(R.layout.systemsettingsactivity, container, false); 	
		super.onCreateView(inflater, container, savedInstanceState);
		
		settingActionBusiness = new SettingActionTask(mContext);
		return mView;
	}

	@Override
	protected void findViewById() {
		mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.v3_systemsetting_titlebar);
		cornerListView0=(ListView)findViewById(R.id.cornerListView0);
		cornerListView1 = (ListView) findViewById(R.id.cornerListView1);
		cornerListView2 = (ListView) findViewById(R.id.cornerListView2);
		cornerListView3 = (ListView) findViewById(R.id.cornerListView3);
		cornerListView4 = (ListView) findViewById(R.id.cornerListView4);
		ListViewUtil.fixListViewHeight(cornerListView4);
		
	}
	
	@Override
	protected void setListener() {
		
		mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
	}

	@Override
	protected void init() {
		// homePages is cleared before refilling, so repeated init calls keep exactly two entries.
		mCommonTitleBarRelativeLayout.setTitle(getResources().getString(R.string.system_setting));
		homePages.clear();
		homePages.add("书架");
		homePages.add("图书");
		Spname=spname;
		SharedPreferences preferencess=mActivity.getSharedPreferences(Spname, Context.MODE_PRIVATE);
		homeflag = preferencess.getString("flag","书架");
		// Only this adapter is kept in a field, so notifyData4Adapter2 can refresh the
		// default-open section later.
		adapter2 = new ZSettingListAdapter(mActivity,
					homeflag, homePages, array2, 1, this);
		// Section 0 is hidden and gets no adapter.
		cornerListView0.setVisibility(View.GONE);
		// The integer argument gives sections 1 to 5 the indexes 0 to 4, in order. Each
		// fixListViewHeight call comes after its setAdapter call.
		cornerListView1.setAdapter(new ZSettingListAdapter(mActivity,
				homeflag, homePages, array1, 0, this));
		ListViewUtil.fixListViewHeight(cornerListView1);
		cornerListView2.setAdapter(adapter2);
		ListViewUtil.fixListViewHeight(cornerListView2);
		cornerListView3.setAdapter(new ZSettingListAdapter(mActivity,
				homeflag, homePages, array3, 2, this));
		ListViewUtil.fixListViewHeight(cornerListView3);
		cornerListView4.setAdapter(new ZSettingListAdapter(mActivity,
				homeflag, homePages, array4, 3, this));
		ListViewUtil.fixListViewHeight(cornerListView4);
		cornerListView5=(ListView) findViewById(R.id.cornerListView5);
		cornerListView5.setAdapter(new ZSettingListAdapter(mActivity,
				homeflag, homePages, array5, 4, this));
		ListViewUtil.fixListViewHeight(cornerListView5);
		// The network check runs once per init, so section 5 does not appear or disappear while
		// the screen stays open.
		if(NetworkUtil.getActiveNetworkInfo(mActivity)!=null){
			cornerListView5.setVisibility(View.VISIBLE);
		}
		else{
			cornerListView5.setVisibility(View.GONE);
		}
	}
	
	public void notifyData4Adapter2(){
		
		 // Depends on init having run, because both Spname and adapter2 are set there.
		 SharedPreferences preferencess=mActivity.getSharedPreferences(Spname, Context.MODE_PRIVATE);
		 homeflag = preferencess.getString("flag","书架");
		 adapter2.notifyDataSetChanged();
	}
	
	public static String getHomeFlag(Context context){ //得到默认打开的书架or图书
		Spname=spname;
		SharedPreferences preferencess=context.getSharedPreferences(Spname, Context.MODE_PRIVATE);
        // Returns "书架" when nothing has been stored yet.
        return preferencess.getString("flag","书架");
	}
		
	@Override
	public void onStartSearchClick() {
	}
	
	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void onLeftButtonClick() {
		mActivity.finish();
	}
	
	@Override
	public void onStop() {
		// Runs the task created in onCreateView each time the fragment stops, before the base
		// onStop.
		settingActionBusiness.execute();
		super.onStop();
	}
}
