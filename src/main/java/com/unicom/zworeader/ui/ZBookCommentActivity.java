/*
 * Shows a paged list of comments for one content item and lets a logged-in user post a new
 * comment. onCreate reads the intent extras, picks one of two header layouts and wires the
 * listeners. onResume registers this activity as the callback of the shared ServiceCtrl singleton,
 * resets its paging state and requests the first page. ServiceCtrl reports back through
 * call(short): 118 after a post and 119 after a list page. Later pages are fetched when
 * ListPageView calls canLoadData and onPageChanging. The comment list, page control and post
 * result are all kept on ServiceCtrl rather than in this class.
 */
package com.unicom.zworeader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.CommentlistAdapter;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.model.response.CommentListMessage;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3ListenBookSendCommentActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.List;

public class ZBookCommentActivity extends SwipeBackActivity implements com.unicom.zworeader.framework.ServiceCtrl.UICallback,
ListPageView.OnPageLoadListener {

	private LinearLayout back;
	private RelativeLayout add_comments;
	private RelativeLayout read_comment_head;
	ServiceCtrl service;
	EditText dtsend;
	Button send;
	String cntindex;
	private RelativeLayout topbar;
	private TextView top_title;
	private ListPageView pageView;
	private List<CommentListMessage> CntdetailBeans;
	private CommentlistAdapter commentAdapter; 
	private LinearLayout llout;
	private boolean isBookDetail = true;
	private LinearLayout topbackView;
	private LinearLayout topRightLlayout;
	int cntsource;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
		// setContentView, or the platform throws.
		requestWindowFeature(1);

		setContentView(R.layout.read_comment_list_show);
		super.onCreate(savedInstanceState);
		
		// Without extras, cntindex stays null, cntsource stays 0 and isBookDetail keeps its
		// default of true. The "isbookdetail" key also defaults to true when it is absent.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			cntindex = extras.getString("cntindex");
			cntsource = extras.getInt("cntsource");	
			isBookDetail = extras.getBoolean("isbookdetail", true);
		}
		// Only the non-book-detail mode runs fullscreen. That mode hides the top bar and shows
		// read_comment_head with its own back button instead.
		if(!isBookDetail){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		ZLAndroidApplication.getInstance().addActivity(this);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		read_comment_head = (RelativeLayout) findViewById(R.id.read_comment_head);
		add_comments = (RelativeLayout) findViewById(R.id.add_comments);
		
		back = (LinearLayout) findViewById(R.id.back);
		pageView = (ListPageView) findViewById(R.id.commentlist);
		pageView.setShowBackground(false);
		dtsend = (EditText) findViewById(R.id.dtsend);
		send = (Button) findViewById(R.id.send);

		top_title  = (TextView) findViewById(R.id.top_title);
		top_title.setText("更多评论");

		if (isBookDetail) {
			topbar.setVisibility(View.VISIBLE);
			read_comment_head.setVisibility(View.GONE);
		} else {
			topbar.setVisibility(View.GONE);
			read_comment_head.setVisibility(View.VISIBLE);
			back.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		// The same ServiceCtrl instance is reused in onResume, the paging methods and call(). All
		// list and posting state lives there.
		service = ServiceCtrl.getOrCreateInstance();	
		
		llout = (LinearLayout) findViewById(R.id.load_page);
		llout.setVisibility(View.VISIBLE);
		topbackView = (LinearLayout) findViewById(R.id.top_layout_first);
		topRightLlayout = (LinearLayout) findViewById(R.id.top_layout_right);
		commentAdapter = new CommentlistAdapter(ZBookCommentActivity.this);
		pageView.setProggressBarVisible(true);
		pageView.setOnPageLoadListener(this);
		pageView.setLoadMessage("数据加载中...");
		pageView.setAdapter(commentAdapter);
		
		topbackView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The top-right button opens a separate send-comment screen. It passes only cntindex, not
		// cntsource.
		topRightLlayout.setOnClickListener(new OpenSendCommentListener());
		dtsend.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus opens the login screen while no one is logged in.
				if (hasFocus && ServiceCtrl.loginRes == null) {
					Intent intent = new Intent(
							ZBookCommentActivity.this,
							com.unicom.zworeader.ui.ZLoginActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
		send.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ServiceCtrl.loginRes == null) {
					Intent intent = new Intent(ZBookCommentActivity.this,ZLoginActivity.class);
					startActivityForResult(intent, 0);
				} else {
					// Whitespace-only input is rejected by trimming. The untrimmed text is what
					// gets sent.
					if (dtsend.getText().toString().trim().equals("")) {
						Toast.makeText(ZBookCommentActivity.this,"您好，评论内容不能为空",Toast.LENGTH_SHORT).show();
					} else {
						// The soft keyboard is hidden only when a view currently holds focus,
						// since its window token comes from that view.
						if (getCurrentFocus() != null) {
							InputMethodManager imm = (InputMethodManager) ZBookCommentActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						// The callback is registered again before posting so that the 118 result
						// is delivered to call() on this activity.
						ServiceCtrl.getOrCreateInstance().initWithCallback(
								ZBookCommentActivity.this,ZBookCommentActivity.this);
						OptcommentReq req = new OptcommentReq();
						req.setCntsource(cntsource);
						req.setOptype("0");						
						req.setMessage(dtsend.getText().toString());
						// A missing content index is sent as "0". Comment index and comment type
						// are also "0" for a new top-level post.
						if(cntindex!=null){
							req.setCntindex(cntindex);
						}else{
							req.setCntindex("0");
						}
						req.setCmtindex("0");
						req.setSource(Correspond.sourceId);
						req.setComtype("0");
						// 118: result code delivered to call() once the comment is posted
						service.sendOptComment(req, (short) 118);
						// The button stays disabled until call() receives 118, which re-enables it
						// whatever the outcome.
						send.setEnabled(false);
					}
				}
			}
		});
		
		
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the return from login or from the send-comment
		// screen. Clearing the page control and cached list makes the view reload from the first
		// page instead of appending to stale data.
		service.initWithCallback(this, this);
		service.setCommentPageControl(new PageControlData());
		service.setCommentList((CommentListRes) null);
		requestComment_list(this.cntindex);
	}

	public boolean canLoadData() {
		// A next page of -1 means the server has no more pages. The PageControlData installed in
		// onResume gives the starting value.
		return service.getCommentPageInfo().getNextPage() != -1;
	}

	public void onPageChanging(int pageIndex, int itemCount) {
		pageView.setProggressBarVisible(true);
		if (this.cntindex != null) {
			requestComment_listDown(this.cntindex);
		} else {
			// With no index passed, paging sends no index either, matching the first page request.
			requestComment_listDown(this.cntindex);
		}
		
	}

	/**
	 * Requests the first page through sendCommentList. Its result arrives in call() as 119.
	 */
	public void requestComment_list(String cntIndex) {
		CommentListReq req = new CommentListReq("CommentListReq",
				"ZBookCommentActivity");
		req.setCntsource(cntsource);
		req.setCntindex(cntIndex);
		service.sendCommentList(req);
	}

	/**
	 * Same request as requestComment_list, but loadNextCommentList lets ServiceCtrl fetch the page
	 * after the current one.
	 */
	public void requestComment_listDown(String cntIndex) {
		CommentListReq req = new CommentListReq("CommentListReq",
				"ZBookCommentActivity");
		req.setCntsource(cntsource);
		req.setCntindex(cntIndex);
		service.loadNextCommentList(req);
	}

	public void call(short endcode) {
		CommentListRes commentListRes;
		// Every callback hides the loading panel. Outside book-detail mode it also reveals the
		// add-comment area.
		llout.setVisibility(View.GONE);		
		if(!isBookDetail) {
			add_comments.setVisibility(View.VISIBLE);
		}
		switch (endcode) {
		
		// comment posted
		case 118:
			send.setEnabled(true);			
			if (service.getOptComment() != null) {
				// "0000" is the success code. Any other code shows the server's wrongmessage
				// instead.
				if (service.getOptComment().getCode().equals("0000")) {
					CustomToast.showToastCenter(
							ZBookCommentActivity.this, "评论发表成功！",
							0);
					
					if (service.getCntDetail() != null) {
						// The cached detail keeps its comment count as a string, so it is parsed,
						// incremented and stored back. For example, "12" becomes "13".
						int comcount = Integer.parseInt(service
								.getCntDetail().getMessage().getComcount()) + 1;
						service.getCntDetail().getMessage()
								.setComcount(comcount + "");
					}

					// After a successful post, the input is cleared and paging is reset, then the
					// first page is fetched again so the new comment shows.
					service.setCommentList((CommentListRes) null);
					dtsend.setText("");
					service.setCommentPageControl(new PageControlData());
					requestComment_list(cntindex);
				} else {
					CustomToast.showToastCenter(ZBookCommentActivity.this,
							service.getOptComment().getWrongmessage() + "",
							0);
				}
			}
			break;
		// comment list loaded
		case 119:
			
			commentListRes = service.getCommentList();
			if (commentListRes != null) {
				CntdetailBeans = commentListRes.getMessage();
				// Status 0 is success. Status 2 sends the user to the login screen. Any other
				// status only shows the server's message.
				if (commentListRes.getStatus() == 0) {
					if (CntdetailBeans != null && CntdetailBeans.size() > 0) {
						pageView.setVisibility(View.VISIBLE);
						((ZLAndroidApplication)getApplication()).setAdapterP(commentAdapter);
						commentAdapter.setComments(CntdetailBeans);
						pageView.setProggressBarVisible(false);
					} else {
						CustomToast.showToastCenter(
								ZBookCommentActivity.this, "暂无评论，请输入您的精彩评论！",
								0);
					}	
									
				} else if (commentListRes.getStatus() == 2) {
					Intent intent = new Intent(ZBookCommentActivity.this,
							com.unicom.zworeader.ui.ZLoginActivity.class);
					startActivityForResult(intent, 0);
					CustomToast.showToastCenter(ZBookCommentActivity.this,
							service.getCommentList().getWrongmessage(), 0);
				} else {
					CustomToast.showToastCenter(ZBookCommentActivity.this,
							service.getCommentList().getWrongmessage(), 0);
					pageView.setProggressBarVisible(false);
				}
			}
			break;		
		default:
			break;
		}		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the screen. The method returns false for every key.
		if(keyCode==event.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	/**
	 * Click handler for the top-right button that opens the send-comment screen for the same
	 * cntindex.
	 */
	class OpenSendCommentListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ZBookCommentActivity.this,V3ListenBookSendCommentActivity.class);
			intent.putExtra("cntindex",cntindex);
			startActivity(intent);
		}
		
	}
}
