/*
 * Lets the user manage their own list of subscribed catalog columns. A draggable grid shows the
 * current subscriptions, which are stored per user through LanMuOrderDao. A list shows catalogs of
 * the selected type that are not yet subscribed. Tabs set showingType and ask CatalogListManager
 * for that type: a cached list is shown at once, otherwise a load is started and the result comes
 * back through RequestBack. Tapping a grid cell deletes that subscription, and dragging renumbers
 * positions 1..n. Every read of the subscription list goes through getCatalogList, which seeds
 * defaults when the list is empty.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.model.entity.CatalogBean;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.ui.adapter.AddMyOrderLanMuWaitAdapter;
import com.unicom.zworeader.ui.fragment.AnimationFinish;
import com.unicom.zworeader.ui.fragment.V3MyOrderLanMuFragment;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.draggablegrid.DraggableGridTextView;
import com.unicom.zworeader.widget.draggablegrid.DraggableGridView;
import com.unicom.zworeader.widget.draggablegrid.OnRearrangeListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CatalogCallback;
import unnamed.CatalogListManager;
import unnamed.LanMuOrderDao;
import unnamed.OrderLanMuSyncTask;
import unnamed.UserPreferences;

public class AddMyOrderLanMuActivity extends SwipeBackActivity implements CatalogCallback {

	Context context = null;
	DraggableGridView draggableGridView;
	private ListView wait_add_message_listview;
	private AddMyOrderLanMuWaitAdapter addMyOrderLanMuWaitAdapter = null;
	private TextView yuanchuan_Type_title, chuban_Type_title, zazhi_Type_title,
			tingshu_Type_title;
	View yuanchuan_Type_iv, chuban_Type_iv, zazhi_Type_iv, tingshu_Type_iv;
	View progressbar;
    private Button top_back;
    private TextView top_title;

	/**
	 * The type codes in these comments ("8", "7", "3", "5") are the same strings used for
	 * showingType and getLanMuType.
	 */
	private List<CatalogBean> yuanChangCatalogList;// 原创 8
	private List<CatalogBean> chuBanCatalogList;// 出版 7
	private List<CatalogBean> zaZhiCatalogList;// 期刊 3
	private List<CatalogBean> tingShuCatalogList;// 听书 5

	/**
	 * Only RequestBack results whose type equals this value are shown, so a late load for another
	 * tab is dropped.
	 */
	String showingType = "8";//默认显示原创
	/**
	 * Re-read from the DAO before each grid event, so grid indexes are assumed to match the DAO's
	 * list order.
	 */
	List<MyOrderLanMu> myOrderLanMuList;
	private CatalogListManager business;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and userId are set before super.onCreate, so they already exist when the
		// overridden hooks below run; those hooks are not called anywhere in this file.
		context = this;
		setContentView(R.layout.v3_add_myorder_lanmu);
		
		// Requires a completed login: any null link in this chain throws here.
		userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		super.onCreate(savedInstanceState);
		 WoConfiguration.clientPage ="022";
	}

	@Override
	protected void findViewById() {
         draggableGridView = (DraggableGridView) findViewById(R.id.draggbelistview);
         wait_add_message_listview = (ListView)findViewById(R.id.wait_add_message_listview);
         yuanchuan_Type_title =(TextView)findViewById(R.id.yuanchuan_Type_title);
         chuban_Type_title=(TextView)findViewById(R.id.chuban_Type_title);
         zazhi_Type_title=(TextView)findViewById(R.id.zazhi_Type_title);
         tingshu_Type_title=(TextView)findViewById(R.id.tingshu_Type_title);
         yuanchuan_Type_iv =findViewById(R.id.yuanchuan_Type_iv);
         chuban_Type_iv =findViewById(R.id.chuban_Type_iv);
         zazhi_Type_iv =findViewById(R.id.zazhi_Type_iv);
         tingshu_Type_iv =findViewById(R.id.tingshu_Type_iv);
         progressbar = findViewById(R.id.progressbar_include);
         top_back = (Button)findViewById(R.id.top_back);
         top_title = (TextView)findViewById(R.id.main_top_title);
         // The manager is a shared instance, and this activity registers as its single callback
         // target.
         business = CatalogListManager.getInstance(this);
         business.setCallback(this);
	}

	@Override
	protected void setListener() {
		
		// The help overlay appears only when the preference check returns true, and tapping it
		// hands dismissal to AnimationFinish.
		if(UserPreferences.isHelpShownCompat(context, "AddMyOrderLanMuActivity")){
    		final RelativeLayout v3add_help3 = (RelativeLayout) (findViewById(R.id.add_help_rl));
    		v3add_help3.setVisibility(View.VISIBLE);
    		v3add_help3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AnimationFinish.finishHelp(context, v3add_help3 ,"AddMyOrderLanMuActivity");
				}
			});
		}
		top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		yuanchuan_Type_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab shows the spinner, requests its type, shows only its own indicator, and
				// records its code in showingType.
				progressbar.setVisibility(View.VISIBLE);
				requestYuanChuan();
				yuanchuan_Type_iv.setVisibility(View.VISIBLE);
				chuban_Type_iv.setVisibility(View.GONE);
				zazhi_Type_iv.setVisibility(View.GONE);
				tingshu_Type_iv.setVisibility(View.GONE);
				showingType = "8";
			}
		});
		chuban_Type_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setVisibility(View.VISIBLE);
				requestChuBan();
				yuanchuan_Type_iv.setVisibility(View.GONE);
				chuban_Type_iv.setVisibility(View.VISIBLE);
				zazhi_Type_iv.setVisibility(View.GONE);
				tingshu_Type_iv.setVisibility(View.GONE);
				showingType = "7";
			}
		});
		zazhi_Type_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setVisibility(View.VISIBLE);
				requestZaZhi();
				yuanchuan_Type_iv.setVisibility(View.GONE);
				chuban_Type_iv.setVisibility(View.GONE);
				zazhi_Type_iv.setVisibility(View.VISIBLE);
				tingshu_Type_iv.setVisibility(View.GONE);
				showingType = "3";
			}
		});
		tingshu_Type_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setVisibility(View.VISIBLE);
				requestTingShu();
				yuanchuan_Type_iv.setVisibility(View.GONE);
				chuban_Type_iv.setVisibility(View.GONE);
				zazhi_Type_iv.setVisibility(View.GONE);
				tingshu_Type_iv.setVisibility(View.VISIBLE);
				showingType = "5";
			}
		});
		draggableGridView.setOnRearrangeListener(new OnRearrangeListener() {
			@Override
			public void onRearrange(int oldIndex, int newIndex) {
				Log.i("draggableGridView setOnRearrangeListener", "oldIndex:"+oldIndex);
				// The item is looked up at oldIndex before the move, so the stored order must
				// still match the grid's order from before the drag.
				myOrderLanMuList = getCatalogList(userId);
				MyOrderLanMu myOrderLanMu = myOrderLanMuList.get(oldIndex);
				changeLanMuPostion(myOrderLanMu.getCatalogindex(),newIndex);
				V3MyOrderLanMuFragment.needFlash = true;
			}
		});
		draggableGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				myOrderLanMuList = getCatalogList(userId);
				// Deletion needs at least 4 entries, so at least 3 always remain; otherwise a
				// toast is shown instead.
				if(myOrderLanMuList.size() > 3){
					V3MyOrderLanMuFragment.needFlash = true;
					// The view is removed before the DAO delete, and both use the same position.
					draggableGridView.removeViewAt(position);
					MyOrderLanMu myOrderLanMu = myOrderLanMuList.get(position);
					LanMuOrderDao.deleteLanMu(myOrderLanMu.getCatalogindex(), userId);
					// The wait list is refreshed only when the deleted item belongs to the tab
					// being shown, so the freed catalog reappears there.
					if(myOrderLanMu.getLanMuType().equals(showingType)){
						if(showingType.equals("8")){
							requestYuanChuan();
						}else if(showingType.equals("3")){
							requestZaZhi();
						}else if(showingType.equals("7")){
							requestChuBan();
						}else if(showingType.equals("5")){
							requestTingShu();
						}
					}
				}else{
					CustomToast.showToastCenter(context, "您至少需添加3个自选栏目。", 0);
				}
			}
		});
	}

	public void requestTingShu() {
		// A null list means this type has never been loaded: loadType5 fetches it and the result
		// arrives later through RequestBack.
		if (business.type5Catalogs == null) {
			business.loadType5();
		} else {
			showData(business.type5Catalogs);
		}
	}

	public void requestZaZhi() {
		if (business.type3Catalogs == null) {
			business.loadType3();
		} else {
			showData(business.type3Catalogs);
		}
	}

	 final void requestChuBan() {
		if (business.type7Catalogs == null) {
			business.loadType7();
		} else {
			showData(business.type7Catalogs);
		}
	}

	 final void requestYuanChuan() {
		if (business.type8Catalogs == null) {
			business.loadType8();
		} else {
			showData(business.type8Catalogs);
		}
	}

	@Override
	protected void init() {
        // Mirrors a tap on the "8" tab, which is showingType's default.
        top_title.setText("添加订阅");
        yuanchuan_Type_iv.setVisibility(View.VISIBLE);
        chuban_Type_iv.setVisibility(View.GONE);
        zazhi_Type_iv.setVisibility(View.GONE);
        tingshu_Type_iv.setVisibility(View.GONE);
		addMyOrderLanMuWaitAdapter = new AddMyOrderLanMuWaitAdapter(this,this);
		progressbar.setVisibility(View.VISIBLE);
		if (CatalogListManager.getInstance(this).type8Catalogs == null) {
			CatalogListManager.getInstance(this).loadType8();
		} else {
			showData(CatalogListManager.getInstance(this).type8Catalogs);
		}
		// The grid is filled from the DAO while the catalog load may still be running.
		initAddFeiLie();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key syncs and closes; every key returns false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			back();
		return false;
	}
	
	final void back(){
		// The subscription list is synced before finishing.
		new OrderLanMuSyncTask(this).syncOrderLanMu();
		finish();
	}

	private void showData(List<CatalogBean> catalogs) {
		progressbar.setVisibility(View.GONE);
		// The beans belong to the manager's cached lists, so the hide flags set by earlier
		// filtering are cleared first; otherwise a catalog that was unsubscribed would stay
		// hidden.
		for (CatalogBean catalogBean : catalogs) {
			catalogBean.setShow(true);
		}
		
		List<CatalogBean> add_catalogs = isShowData(
				getCatalogList(userId), catalogs);
		
		wait_add_message_listview.setAdapter(addMyOrderLanMuWaitAdapter);
		
		addMyOrderLanMuWaitAdapter.setCatalogs(add_catalogs);
	}

	/**
	 * Example: a user with no rows gets entries 239, 241 and 204 at positions 1, 2 and 3, and the
	 * list is then read again so the caller sees the stored entries.
	 */
	final List<MyOrderLanMu> getCatalogList(String userid){
		List<MyOrderLanMu> myOrderLanMuList = LanMuOrderDao.listLanMus(userid);
		if(myOrderLanMuList == null || myOrderLanMuList.size() == 0){
			addLanMu("239", "都  市", "8", 1);
			addLanMu("241", "穿  越", "8", 2);
			addLanMu("204", "言  情", "7", 3);
			V3MyOrderLanMuFragment.needFlash = true;
			myOrderLanMuList = LanMuOrderDao.listLanMus(userid);
		}
		return myOrderLanMuList;
	}
	
	public void addLanMu(String catalogIndex, String LanmuName, String LanMuType, int postion){
		MyOrderLanMu myOrderLanMu = new MyOrderLanMu();
		myOrderLanMu.setCatalogindex(catalogIndex);
		myOrderLanMu.setLanMuType(LanMuType);
		myOrderLanMu.setName(LanmuName);
		myOrderLanMu.setPostion(postion);
		myOrderLanMu.setUserId(userId);
		LanMuOrderDao.insertLanMu(myOrderLanMu);
	}
	
	/**
	 * Returns the catalogs whose id matches no subscription's catalogindex, in their original
	 * order; an empty subscription list returns them all.
	 */
	private List<CatalogBean> isShowData(List<MyOrderLanMu> MyOrderLanMuList, List<CatalogBean> CatalogBeanList) {
		List<CatalogBean> add_CatalogBeanList = new ArrayList<CatalogBean>();

		for (CatalogBean catalogBean : CatalogBeanList) {
			for (MyOrderLanMu myOrderLanMu : MyOrderLanMuList) {
				if(catalogBean.getCatalogid().equals(myOrderLanMu.getCatalogindex())){
					catalogBean.setShow(false);
				}
			}
		}
		
		for (CatalogBean catalogBean : CatalogBeanList) {
			if(catalogBean.isShow()){
				add_CatalogBeanList.add(catalogBean);
			}
		}
		return add_CatalogBeanList;
	}

	@Override
	public void RequestBack(List<CatalogBean> catalogs, String type) {
		if (!showingType.equals(type)) {
			return;
		}
		showData(catalogs);
	}

	/**
	 * Appends a grid cell only; the DAO is not written here.
	 */
	public void refreshAddFeilei(CatalogBean addCatalogBean){
		DraggableGridTextView myOrderLanMuTextView = getMyOrderLanMuTextView(addCatalogBean.getCatalogname(), addCatalogBean.getShowType());
        draggableGridView.addView(myOrderLanMuTextView);
	}
	
	public void  initAddFeiLie(){
		myOrderLanMuList = getCatalogList(userId);
		for (MyOrderLanMu myOrderLanMu : myOrderLanMuList) {
			DraggableGridTextView myOrderLanMuTextView = getMyOrderLanMuTextView(myOrderLanMu.getName(),myOrderLanMu.getLanMuType());
	        draggableGridView.addView(myOrderLanMuTextView);
		}
	}
	
	
	public DraggableGridTextView getMyOrderLanMuTextView(String LanMuName, String LanmuType) {
		DraggableGridTextView myOrderLanMuTextView = new DraggableGridTextView(this);
		myOrderLanMuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		myOrderLanMuTextView.setTextContext(LanMuName);
		// Any unknown type gets the same border as "8".
		if(LanmuType.equals("8")){
			myOrderLanMuTextView.setBackgroundResource(R.drawable.v3_border_ffb400);
		}else if(LanmuType.equals("3")){
			myOrderLanMuTextView.setBackgroundResource(R.drawable.v3_border_74ce1c);
		}else if(LanmuType.equals("7")){
			myOrderLanMuTextView.setBackgroundResource(R.drawable.v3_border_00c7c4);
		}else if(LanmuType.equals("5")){
			myOrderLanMuTextView.setBackgroundResource(R.drawable.v3_border_d70cff);
		}else{
			myOrderLanMuTextView.setBackgroundResource(R.drawable.v3_border_ffb400);
		}
		return myOrderLanMuTextView;
	}
	
	/**
	 * Moves the entry to index postion, then writes 1-based positions only where they changed.
	 * Example: A,B,C,D at 1..4, moving A to index 2 gives B,C,A,D, so B, C and A are rewritten as
	 * 1, 2 and 3, while D keeps 4. A missing entry or a negative index skips the move but still
	 * renumbers.
	 */
	public void changeLanMuPostion(String catalogIndex, int postion){
		List<MyOrderLanMu> list = LanMuOrderDao.listLanMus(userId);
		MyOrderLanMu lanMu = null;
		for(MyOrderLanMu list1 : list){
			if(list1.getCatalogindex().equals(catalogIndex)){
				lanMu = list1;
				break;
			}
		}
		if (lanMu != null && postion >= 0) {
			list.remove(lanMu);
			list.add(postion, lanMu);
		}
		for (int i = 0; i < list.size(); i++) {
			MyOrderLanMu orderLanMu = list.get(i);
			if (orderLanMu.getPostion()!=i+1) {
				orderLanMu.setPostion(i+1);
				LanMuOrderDao.updatePosition(orderLanMu.getCatalogindex(), i+1, userId);
			}
		}
	}
}
