/*
 * Shows a book's chapter catalogue inside the reading menu as an expandable list, with one group
 * per page of chapters. onActivityCreated binds the views and asks the host activity's catalogue
 * object to load. Load events arrive in do4Cataloue, and sendMessage files the current page's
 * chapters into that page's slot in messages, then posts the whole list to MyHandler. The
 * handler's first pass (firstSendMsg true) fills the header, sets up the serial-update reminder
 * row, attaches the adapter and opens the current page; later passes only hand the adapter the
 * updated lists. The sort button and expandList request further pages, and the reminder checkbox
 * sends a request whose result comes back through call.
 */
package com.unicom.zworeader.widget.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.ui.adapter.V3catalogExLisAdapter;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.readercore.server.CatalogueUtil$Do4Cataloue;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import unnamed.StatisticsEntry;

import java.util.List;

public class CatalogFragment extends ZBaseFragment implements UICallback,CatalogueUtil$Do4Cataloue,OnPageLoadListener{
	MenuReadListActivity menuReadListActivity;
	/**
	 * True until MyHandler has handled a non-empty list. While it is true, sendMessage rebuilds
	 * the page groups and the handler rebuilds the header and adapter. The sort button sets it
	 * back to true.
	 */
	boolean firstSendMsg=true;
	/**
	 * Zero-based index of the group last opened, either by expandList or by the handler's first
	 * pass.
	 */
	private int clickPostion;
	LinearLayout progressbar_ll;
	LinearLayout allLayout,relockLayout;
	TextView tx,v3_catalogue_list_head_relock_tv;
	ExpandableListView mExListView;
	/**
	 * Holds one slot per page group, indexed by page number minus one. expandList treats a null
	 * slot as a page not yet loaded.
	 */
	List<List<Charptercontent>> messages;
	List<Integer> groupList;
	ChalistRes mChalistRes;
	V3catalogExLisAdapter mExLisAdapter;
	ImageView lineIV;
	Button Bt;
	/**
	 * Values read by the code: 0 hides the reminder row, 1 shows it unchecked, 2 shows it checked.
	 * The field starts at -1 until the first load.
	 */
	int islockShow=-1;//连载更新标识
	/**
	 * Holds only 0 or 1. With 1 the button reads "正序", otherwise "倒序".
	 */
	int sortType=0;//排序类型 正逆序
	public ProgressDialog dialog;
	CheckBox checkbox;
	/**
	 * Set only while call() puts the checkbox back after a failed request, so the change listener
	 * returns without sending another request.
	 */
	private boolean revertingRemind;

	private MyHandler mHandler = null;
	String Tag="CatalogFragment";
    /**
     * The highest page index passed to onPageChanging. It never decreases.
     */
    private int currentpageIndex;
    private LinearLayout llout;
	private RelativeLayout readermenu_catalog;
	private int seekMax;
	
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before loadCatalogue, because loaded data comes back through
        // sendMessage, which posts to it. initView must also run before switchTheme, which
        // recolours the views that initView finds.
        mHandler = new MyHandler();
        // The host must be a MenuReadListActivity, or this cast throws.
        menuReadListActivity=(MenuReadListActivity) activity;
        initView();
        // The progress bar that initView shows stays visible until MyHandler hides it.
        menuReadListActivity.mCatalogue.loadCatalogue();
		switchTheme();
    }

	/**
	 * Only the "defaultDark" theme changes anything here. Any other theme keeps the colours from
	 * the layout.
	 */
	private void switchTheme(){
		ZWoReaderApp readerApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
		String themeName= readerApp.getThemeName();
		 if(themeName.equals("defaultDark"))
		 {
			 int color = getResources().getColor(R.color.skin_text_color_default);
			 readermenu_catalog.setBackgroundResource(R.color.skin_book_name);
			 allLayout.setBackgroundResource(R.color.skin_book_name);
			 Bt.setBackgroundResource(R.drawable.heji_button);
			 Bt.setTextColor(color);
			 tx.setTextColor(color);
			 checkbox.setButtonDrawable(R.drawable.ic_zheng_selector);
			 v3_catalogue_list_head_relock_tv.setTextColor(color);
			 lineIV.setBackgroundResource(R.drawable.v3_dotted_line_pic);
			 mExListView.setBackgroundResource(R.color.skin_book_name);
			 mExListView.setFadingEdgeLength(0);
		 }
		 
	}

    /**
     * Finds the views and builds the adapter with the current sort order. The adapter is not
     * attached to the list here; the handler attaches it on its first pass.
     */
    private void initView(){
		progressbar_ll = (LinearLayout) this.getView().findViewById(R.id.progressbar_ll);
	    progressbar_ll.setVisibility(View.VISIBLE);
	    mExLisAdapter=new V3catalogExLisAdapter(menuReadListActivity,true,menuReadListActivity.mCatalogue,menuReadListActivity.cm,this);
	    mExLisAdapter.setSortOrder(sortType);
	    mExListView=(ExpandableListView)this.getView().findViewById(R.id.reader_menu_catalog_expandlist);
	    readermenu_catalog=(RelativeLayout)this.getView().findViewById(R.id.readermenu_catalog);
	    tx=(TextView)this.getView().findViewById(R.id.v3_catalogue_list_head_title_tv);
	    Bt=(Button)this.getView().findViewById(R.id.v3_catalogue_list_head_title_btn);
	    relockLayout = (LinearLayout) getView().findViewById(R.id.v3_catalogue_list_head_relock_layout);
	    checkbox=(CheckBox)getView().findViewById(R.id.v3_catalogue_list_head_relock_cb);
	    v3_catalogue_list_head_relock_tv=(TextView)getView().findViewById(R.id.v3_catalogue_list_head_relock_tv);
	    allLayout=(LinearLayout)this.getView().findViewById(R.id.v3_catalogue_expand_lay);
	    lineIV=(ImageView)this.getView().findViewById(R.id.v3_catalogue_list_head_lineiv);
	    // Each tap flips the order ((0+1)%2 = 1, (1+1)%2 = 0) and resets firstSendMsg so the reply
	    // rebuilds the groups and the adapter. It then reloads from page 1 and disables the button
	    // until the handler re-enables it on non-empty data.
	    Bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StatisticsHelper.submit(new StatisticsEntry("051","0069"));
				progressbar_ll.setVisibility(View.VISIBLE);
				setSortType((sortType+1)%2);
				menuReadListActivity.mCatalogue.setLoadingFlag(true);
				mExLisAdapter.setSortOrder(sortType);
				firstSendMsg = true;
				menuReadListActivity.mCatalogue.setSortType(sortType);
				menuReadListActivity.mCatalogue.requestChapterList(menuReadListActivity.cntindex, 1, false);
				Bt.setEnabled(false);
			}
		});
 
	    // Sets the starting label to "倒序".
	    setSortType(0);
    }
    
    /**
     * Callers should use this instead of assigning sortType, so the button label stays in step
     * with the field.
     */
    final void setSortType(int sortType){
    	this.sortType = sortType;
    	updateSortBtn();
    }
    private void updateSortBtn(){
    	if(1==sortType)
    		Bt.setText("正序");
    	else
    		Bt.setText("倒序");
    }

    /** 展开所点击的章节目录 */
    public void expandList(int pageNo, boolean flag)
    {
        // pageNo is 1-based and the group index is pageNo-1. Tapping the open group again expands
        // it or collapses it according to flag. clickPostion holds the group opened at first
        // display, so tapping that group takes this branch.
        if (clickPostion == pageNo - 1) {
            if (flag)
                mExListView.collapseGroup(clickPostion);
            else
                mExListView.expandGroup(clickPostion);
        } else {
            // Opens only the target group and collapses the rest, then scrolls to it. This path
            // reads messages, so sendMessage must already have built it. Example: pageNo 3 opens
            // group 2 and checks slot 2.
            clickPostion =pageNo-1;
        	for (int i = 0; i < mExListView.getCount(); i++) {
				if (i == pageNo-1) {
					mExListView.expandGroup(pageNo-1);
				} else {
					mExListView.collapseGroup(i);
				}	
			}
        	mExListView.setSelection(clickPostion);     	
        	// An empty slot means that page's chapters have not arrived. Clicks and the sort
        	// button stay disabled until do4Cataloue re-enables the adapter and the handler
        	// re-enables the button.
        	if (messages.get(pageNo - 1) == null) {
				mExLisAdapter.setClickDisabled(true);
				menuReadListActivity.mCatalogue.requestChapterList(menuReadListActivity.cntindex, pageNo, false);
				Bt.setEnabled(false);
			}

        }
    }
    
	@Override
	public void do4Cataloue(int event) {
		// Event 1 acts on the catalogue's load state: state 0 re-enables clicks and publishes the
		// chapter list, state 1 only refreshes the adapter. Event 3 closes the dialog if it is
		// showing. Any other event does nothing.
		switch (event) {
		case 1:
			switch (menuReadListActivity.mCatalogue.getLoadState()) {
			case 0:
				mExLisAdapter.setClickDisabled(false);
				sendMessage();
				break;
			case 1:
				mExLisAdapter.refresh();
				break;
			default:
				break;
			}
			break;
		case 2:
		default:
			break;
		case 3:
			if (dialog!= null&& dialog.isShowing()) {
				dialog.dismiss();
			}			
			break;
		}
	}
	@Override
	public void onPageChanging(int oldPageIndex, int newPageIndex) {
		// Because currentpageIndex only grows, paging back still loads from the furthest page
		// reached. Example: after 0→3, a change 3→1 still requests with index 3.
		if(currentpageIndex < newPageIndex)
			currentpageIndex = newPageIndex;
		menuReadListActivity.mCatalogue.loadNextPage(CatalogueUtil.pageSize,currentpageIndex);
	}
	@Override
	public boolean canLoadData() {
		// More pages may load only while the catalogue reports its chapter list as incomplete.
		return menuReadListActivity.mCatalogue.isChapterListIncomplete();
	}
	/**
	 * 发送消息通知UI展示数据
	 */
	public void sendMessage() {
		// A message is posted even when the list is empty or null. In that case messages is left
		// as it was, which before the first load is null, and the handler only logs.
		List<Charptercontent> chaterList=menuReadListActivity.mCatalogue.getChapterList();
		if (chaterList!= null&&chaterList.size()>0) {		
			// The page groups are built from the total chapter count, passed as a string, and from
			// the reminder status. One empty slot is created per group.
			if (firstSendMsg) {
				mChalistRes=menuReadListActivity.mCatalogue.getChalistRes();
				islockShow=menuReadListActivity.mCatalogue.getRemindStatus();
				String sTotol = Integer.toString(mChalistRes.getTotal());
				groupList = CatalogueUtil.getInstance().buildPageGroups(sTotol,
						islockShow);
				messages = CatalogueUtil.getInstance().createEmptyGroups(
						groupList.size());
			} 
			// Replaces the slot for the page just loaded. Example: currentPage 2 writes slot 1.
			messages.set(menuReadListActivity.mCatalogue.currentPage-1, chaterList);
		}
		// MyHandler was created without a Looper in onActivityCreated, so it runs on that thread's
		// Looper. The view updates therefore run there and not on the caller's thread.
		Message message = mHandler.obtainMessage();
		message.obj = messages;
		mHandler.sendMessage(message);

	}
    /**
     * 处理目录数据消息并刷新界面
     */
	class MyHandler extends Handler{
 		@Override
 		public void handleMessage(Message msg){
 			try{
 				if (getView()!=null) {
 					// The progress bar is hidden whether or not the message carries data.
 					View progressBarView=getView().findViewById(R.id.progressbar_ll);
 		 			if (progressBarView.getVisibility()==View.VISIBLE) {
 		 				progressBarView.setVisibility(View.GONE);
 					}
 	 				if (getView()!=null) {
 	 					@SuppressWarnings("unchecked")
 						List<List<Charptercontent>> mList=(List<List<Charptercontent>>)msg.obj;
 						if (mList!=null&&!mList.isEmpty()) {
 							Bt.setEnabled(true);
 							progressbar_ll.setVisibility(View.GONE);
 							allLayout.setVisibility(View.VISIBLE);
 							if (firstSendMsg) {
 								//连载更新提示判断
 								if ("2".equals(menuReadListActivity.cm.getFinishflag())) {
 									tx.setText("连载中 （更新至"+menuReadListActivity.cm.getSerialnewestchap()+"章）");
 								}else {
 									tx.setText("共"+mChalistRes.getTotal()+"章");
 								}
 								if (islockShow==0) {
 									relockLayout.setVisibility(View.GONE);
								}else {
									relockLayout.setVisibility(View.VISIBLE);
									// Values other than 1 or 2 leave the checkbox state as it is.
									if (1==islockShow) {
										checkbox.setChecked(false);
									}else if (2==islockShow) {
										checkbox.setChecked(true);
									}
								// The listener is set after the initial setChecked, so showing the
								// stored state does not fire a request. Checked sends opttype 0
								// (open) and unchecked sends 1 (close).
								checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton button,boolean isChecked) {
										if (revertingRemind) {
											return;
										}
										if (isChecked) {
											remindLockReq(1,menuReadListActivity.cntindex,0);
										}else {
											remindLockReq(1,menuReadListActivity.cntindex,1);
										}
									}
								});
							}
 								// From here on, messages take the setChapterLists branch until the
 								// sort button resets the flag.
 								firstSendMsg=false;
 								mExLisAdapter.setGroupData(groupList, messages, mChalistRes.getTotal());
 								mExListView.setAdapter(mExLisAdapter);	
								// chaptersenointent must parse as an integer. If it does not, the
								// NumberFormatException is caught and logged by the catch below.
								mExLisAdapter.setCurrentChapterSeno(Integer.valueOf(menuReadListActivity.chaptersenointent));
								mExListView.expandGroup(menuReadListActivity.mCatalogue.currentPage-1);
								clickPostion = menuReadListActivity.mCatalogue.currentPage-1;
								mExListView.setSelectedGroup(menuReadListActivity.mCatalogue.currentPage-1);
								// The child index is the chapter number minus the chapters in
								// earlier pages, minus one. Example: with a page size of 50,
								// chapter 125 on page 3 gives 125 - 100 - 1 = 24, the 25th row.
								mExListView.setSelectedChild(menuReadListActivity.mCatalogue.currentPage-1, Integer.valueOf(menuReadListActivity.chaptersenointent)-(menuReadListActivity.mCatalogue.currentPage-1)*CatalogueUtil.pageSize-1, true);
							} else {
								mExLisAdapter.setChapterLists(messages);
							}
 						} else {
							 LogUtil.d(Tag, "handle message is null");
						}
 					} 					
 				}
 			}catch (Exception e) {
				LogUtil.w(Tag, "Don't worry, CatalogFragment HandleMessage getView is null");
			}
		}
	}
	@Override
	public void call(short cmdId) {
		// Only command 161, the reminder reply, is handled.
		switch (cmdId) {
		case 161:
			ServiceCtrl serviceCtrl=ServiceCtrl.getOrCreateInstance();
			// On success the checkbox already shows what the user chose, so only the stored status
			// follows it: checked gives 2, unchecked gives 1.
			if((null != serviceCtrl.getSupportOperateAi()) && (serviceCtrl.getSupportOperateAi().getStatus() == 0)){
				
				if(checkbox.isChecked()){
					CustomToast.showToastCenter(menuReadListActivity, "开通连载更新提醒成功", Toast.LENGTH_SHORT);
					islockShow=2;
					
				}else{
					CustomToast.showToastCenter(menuReadListActivity, "关闭连载更新提醒成功", Toast.LENGTH_SHORT);
					islockShow=1;
				}
				menuReadListActivity.mCatalogue.setRemindStatus(islockShow);
			}else{
				if(checkbox.isChecked()){
					CustomToast.showToastCenter(menuReadListActivity, "开通连载更新提醒失败", Toast.LENGTH_SHORT);
					// On failure the checkbox is flipped back with revertingRemind set, so the
					// listener does not send a new request.
					revertingRemind = true;
					checkbox.setChecked(false);
					revertingRemind = false;
				} else {
					CustomToast.showToastCenter(menuReadListActivity, "关闭连载更新提醒失败", Toast.LENGTH_SHORT);
					revertingRemind = true;
					checkbox.setChecked(true);
					revertingRemind = false;
				}
			}
			break;
		}
	}
	/**
	 * 连载更新
	 * 
	 * @param opttype
	 *            0 开通连载更新，1 关闭连载更新
	 */
	public void remindLockReq(int cnttype, String cntindex, int opttype) {
		// This fragment is registered as the callback before the request is sent, so that the
		// reply reaches call().
		ServiceCtrl.getOrCreateInstance().initWithCallback(menuReadListActivity, this);
		GengxinReq gengxinReq = new GengxinReq();
		gengxinReq.setCntindex(cntindex);
		gengxinReq.setCntid(menuReadListActivity.cm.getCntid());
		gengxinReq.setCntname(menuReadListActivity.cm.getCntname());
		gengxinReq.setSource(Correspond.sourceId);
		gengxinReq.setOpttype(opttype);
		gengxinReq.setCntsource(menuReadListActivity.cntsource);
		ServiceCtrl.getOrCreateInstance().sendGengxin(gengxinReq);
	}

}
