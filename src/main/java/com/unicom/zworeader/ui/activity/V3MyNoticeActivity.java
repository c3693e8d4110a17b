/*
 * Lists the user's notices read from NoticeMessageDao and reloads them on every resume, so the
 * list matches the stored notices each time the screen returns. init finds the views and attaches
 * an adapter with no data. onResume then fills the adapter or, when nothing is stored, shows the
 * no-data layout with a message and an empty list.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.MynoticeAdapter;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.NoticeMessageDao;

/**我的消息*/
public class V3MyNoticeActivity  extends SwipeBackActivity  implements IBackClickListener{
	private MynoticeAdapter noticeadapter;
	private ListView notice_listview;
	private List<NoticeMessage> noticemessage;
	private LinearLayout progressbar;
	private LinearLayout no_data_layout;
	private TextView tv_no_data;
	/**标题布局*/
	private 	V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_book_shelf_notice);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void init(){
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.mynotice_titlay);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(getResources().getString(R.string.v3_mynoticetitle));
		
		notice_listview=(ListView) findViewById(R.id.notice_listview);
		progressbar=(LinearLayout) findViewById(R.id.v3wait_progress_ll);
		noticeadapter=new MynoticeAdapter(V3MyNoticeActivity.this);
		notice_listview.setAdapter(noticeadapter);
		no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
		tv_no_data=(TextView)findViewById(R.id.tv_no_data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A null or empty result takes the no-data branch.
		noticemessage = NoticeMessageDao.queryPopupNotices();
		if (noticemessage != null && noticemessage.size() != 0) {
			no_data_layout.setVisibility(View.GONE);
			noticeadapter.setNoticeList(noticemessage);
		} else {
			no_data_layout.setVisibility(View.VISIBLE);
			// The empty list replaces any notices shown earlier, so no old rows are left.
			noticeadapter.setNoticeList(new ArrayList<NoticeMessage>());
			tv_no_data.setText("亲~目前没有您的消息记录");
		}
		// The waiting indicator is hidden once either branch has run.
		progressbar.setVisibility(View.GONE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} 
		// Unlike the other screens here, back also goes on to super.onKeyDown after finishing.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackButtonClick() {
		finish();
	}
}
