/*
 * Lists the signed-in user's bookmarks page by page and opens a chosen bookmark's chapter in the
 * reader. Requests go out through the shared ServiceCtrl, and each answer comes back to
 * call(short) under a type code: 1002 for a bookmark page, 115 for book details and 158 for
 * chapter text. To open a bookmark, DetailRequest stores the ids and asks for book details. Case
 * 115 then either opens an existing cached chapter file or requests the text, and case 158 writes
 * it encrypted to the cache before opening it. Paging state is the ServiceCtrl's comment page 2
 * data, shared by hasMarksList, case 1002, canLoadData and onPageChanging.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZmybookmarkAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.NetworkUtil;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * 我的书签
 */
public class ZmybookmarkActivity extends SwipeBackActivity implements UICallback,OnPageLoadListener,com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener{

	/**
	 * Log tag used when a bookmark response is empty or of another type.
	 */
	String Tag="ZmybookmarkActivity";
	private ListPageView zmybookmark_listpageview;
	private ZmybookmarkAdapter zmybookmarkAdapter;
	/**
	 * Holds every bookmark loaded so far. It is replaced by the first page's list and then
	 * appended to by later pages.
	 */
	private List<BookMarkListMessage> mailmessageList = new ArrayList<BookMarkListMessage>();
	private ServiceCtrl serviceCtrl;
	//没有数据图片
	public LinearLayout no_data_layout;
	public ImageView iv_no_data;
	public TextView  tv_no_data;
	public TextView  tv_no_data_2;
	public Button    button;
	public LinearLayout progressbar;
	private ProgressDialog mDialogDelete;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/**
	 * The bookmark request last sent; its RequestMark is registered so that case 1002 can match
	 * the answer.
	 */
	private BookMarkListReq requeset;
	/**
	 * 书签信息
	 */
	private WordsdetailReq wordsdetailReq;
	/**
	 *  图书信息 
	 */
	private CntdetailMessage cm;
	
	/**
	 * Progress dialog shown while a bookmark is being opened; every failure path in call dismisses
	 * it, and openBook dismisses and clears it.
	 */
	private ProgressDialog dialog;
	//书籍Id
	private String cntindex;
	//产品Id
	private String productpkgindex;
	//章节Id
	private String chapterallindex;
	//章节编号
	private String chapterseno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zmybookmark_acticity);
		((ZLAndroidApplication)getApplication()).putExtra(1004, "1");
		no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
		iv_no_data=(ImageView)findViewById(R.id.no_data_img);
		tv_no_data=(TextView)findViewById(R.id.no_data_tv);
		tv_no_data_2=(TextView)findViewById(R.id.no_data_tv_2);
		button=(Button)findViewById(R.id.button_no_data);
		// Registers this activity as the callback and resets paging, so the first request asks for
		// the initial page of a fresh PageControlData.
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initWithCallback(this, this);
		serviceCtrl.setCommentPage2(new PageControlData());
		zmybookmark_listpageview = (ListPageView) findViewById(R.id.listpageview_book_mark);
		progressbar=(LinearLayout) findViewById(R.id.layout_loading);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout)findViewById(R.id.layout_title_bar);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("我的书签");
		zmybookmarkAdapter = new ZmybookmarkAdapter(this);
		zmybookmarkAdapter.setBookmarks(mailmessageList);
		zmybookmark_listpageview.setOnPageLoadListener(this);
		zmybookmark_listpageview.setLoadMessage("数据加载中");
		// The page size is the same ServiceCtrl.defaultTimeout value that hasMarksList sends as
		// pagecount, so both must stay equal.
		zmybookmark_listpageview.setPageSize(ServiceCtrl.defaultTimeout);
		zmybookmark_listpageview.setAdapter(zmybookmarkAdapter);
		mDialogDelete=new ProgressDialog(this);
		// The full-screen loader is shown first; hasMarksList only shows the list's own progress
		// bar when this loader is not visible, and case 1002 hides it.
		progressbar.setVisibility(View.VISIBLE);
		refreshPage();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only on creation.
        WoConfiguration.clientPage = "046";
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Returns false for every key, so no key event is reported as handled here.
		return false;
	
	}
	public void refreshPage() {
		hasMarksList();
	}
	/**
	 * Builds a bookmark-list request from the login's user id and token, the page size and the
	 * current page. When nobody is logged in nothing is sent and the loader stays visible.
	 */
	private void hasMarksList() {
		requeset = new BookMarkListReq("bookMarkListReq", "zmybookmarkActivity", "read/");
		try {
			if (ServiceCtrl.loginRes != null) {
				String userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
				String token = ServiceCtrl.loginRes.getMessage().getToken();
				requeset.setUserid(userid);
				requeset.setToken(token);
				requeset.setPagecount(ServiceCtrl.defaultTimeout);
				requeset.setPagenum(serviceCtrl.getCommentPage2().getCurrentPage());
				// The mark is stored under its key before sending; case 1002 drops any response
				// whose mark does not equal the stored one.
				ZLAndroidApplication.getInstance().getRequestMarks().put(requeset.getRequestMark().getKey(), requeset.getRequestMark());
				serviceCtrl.sendCommon(requeset);
				if(progressbar.getVisibility()!=View.VISIBLE){
					zmybookmark_listpageview.setProggressBarVisible(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending hides the loader and shows a request error
			// toast.
			progressbar.setVisibility(View.GONE);
			CustomToast.showToastCenter(ZmybookmarkActivity.this, "请求出错！",	Toast.LENGTH_SHORT);	
		}
	}
	/**
	 * 网络请求获取书签信息
	 */
	public void requestWordsDetail(WordsdetailReq req){
		// 获取书籍内容信息
		if(NetworkUtil.isAvailable()&&!StoragePaths.hasFreeSpace(StoragePaths.requiredSpace)){
			// The free-space check only runs when the network is available. With too little space
			// the open is abandoned: the dialog closes and the storage-full dialog and a failure
			// toast appear.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			UserPreferences.showStorageFullDialog(ZmybookmarkActivity.this);
			CustomToast.showToastCenter(ZmybookmarkActivity.this,getString(R.string.get_message_fail), Toast.LENGTH_SHORT);
		}else{
			// Clears the previous chapter text so that case 158 reads only the new response.
			serviceCtrl.setWordsDetail(null);
			ServiceCtrl.getOrCreateInstance().sendWordsDetail(req);
		}
	}
	/**
	 *  发送书籍详情请求
	 * @param cntindex 书籍Id
	 * @param productpkgindex 产品Id
	 * @param chapterallindex 章节Id
	 * @param chapterseno 章节编号
	 * @param wordsdetailReq 书签信息
	 */
	public void DetailRequest(String cntindex,String productpkgindex,String chapterallindex,String chapterseno,WordsdetailReq wordsdetailReq){
		// A new dialog is created on every call; it is closed in call or openBook.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在打开书签阅读，请稍候...");
		dialog.show();
		// The ids are kept in fields because the asynchronous cases 115 and 158 and openBook read
		// them later.
		this.cntindex=cntindex;
		this.productpkgindex=productpkgindex;
		this.chapterallindex=chapterallindex;
		this.chapterseno=chapterseno;
		this.wordsdetailReq=wordsdetailReq;
		// Re-registers this activity as the callback so the detail response is delivered here.
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initWithCallback(this, this);
		// Always false, so the detail request is sent without requesting a refresh.
		boolean isSelect = false;
		CntdetailReq req = new CntdetailReq("CntdetailReq","ZmybookmarkActivity");
		req.setCntindex(cntindex);
		req.setDiscountindex(productpkgindex);
		req.setSource(Correspond.sourceId);
		req.setUpdatetype("2");
		// Clears any earlier detail so case 115 sees only this response.
		serviceCtrl.setCntDetail(null);
		serviceCtrl.setNeedRefresh(isSelect);
		// The type 115 passed here is the one handled by case 115 in call.
		serviceCtrl.sendCntDetail(req, (short) 115);
		
	}
	/**
	 * 打开书籍进行阅读
	 * @param bookPath 书籍路径
	 */
	private void openBook(String bookPath){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog=null;
		}
		((ZLAndroidApplication)getApplication()).setLocalBook(false);
		// Turns off the reader's scrolling option before each bookmark is opened.
		ScrollingPreferences.getInstance().scrollOption.setValue(false);
		Bundle b = new Bundle();
		Intent it = new Intent(getApplicationContext(), ZWoReader.class);
		it.setAction(Intent.ACTION_VIEW);
		it.putExtra("BookPath", bookPath);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		b.putString("cntindex", cntindex);
		b.putSerializable("cm", cm);
		b.putString("chapterseno", chapterseno);
		b.putString("productpkgindex", productpkgindex);
		b.putString("chapterallindex", chapterallindex);
		// The title joins the book name and chapter number, e.g. name "X" and chapterseno "3" give
		// "X第3章".
		b.putString("chaptertitle", cm.getCntname() + "第" + chapterseno+ "章");
		b.putString("BookPath", bookPath);
		it.putExtras(b);
		startActivityForResult(it, 120);
		// The flag is set on the shared ServiceCtrl after the reader is started.
		serviceCtrl.setFlagX(true);
	}
	/**
	 * 返回按钮响应
	 * @param view
	 */
	public void toBookShelf(View view){
		((V3SlidingMenuActivity)ZLAndroidApplication.getInstance().getMainActivity()).showContent();
		// Brings the main activity's content to the front, then closes this screen.
		finish();
	}
	
	/**
	 * Dispatches on the response type; any type other than 158, 115 and 1002 is ignored.
	 */
	public void call(short type) {
		switch (type) {
		case 158: {
			WordsdetailRes wordsRes = serviceCtrl.getWordsDetail();						
			// The same key encrypts the chapter and is stored with the download record as its
			// fristTime.
			String fristTime = AesCryptor.key;
			File dir;
			// Uses the same path formula as case 115, so the file counts as cached next time; e.g.
			// cntindex "100" and chapterallindex "7" give the cache dir plus "1007.txt".
			String bookPath = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex+ ".txt";
			if (wordsRes.getStatus() == 0) {
				String wordsTxt = wordsRes.getMessage();
				if(TextUtils.isEmpty(wordsTxt)){
					CustomToast.showToastCenter(ZmybookmarkActivity.this,  "书籍内容为空。",Toast.LENGTH_SHORT);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					return;
				}
				byte[] datas = null;
				try {
					// Bytes use the platform default charset and are encrypted in 1024-byte
					// chunks. If encryption throws, datas keeps the unencrypted bytes.
					datas = wordsTxt.getBytes();
					datas = AesCryptor.encryptChunks(datas, 1024, fristTime);//加密
				} catch (Exception e) {
					e.printStackTrace();
				}
				dir = new File(StoragePaths.getOnlineCacheDir());
				if (!dir.exists()) {
					dir.mkdirs();// 首先检查存放缓存数据的dir存不存在，如果不存在的话，就先建立起来这个dir
				}
				File txtFileCache = new File(bookPath);
				// The resource type comes from Integer.parseInt, so a non-numeric cnttype throws
				// here.
				DownloadInfo downInfo = new DownloadInfo(cntindex, //资源id
						cm.getCntname(),//资源名称
						Integer.parseInt(cm.getCnttype()),//资源类型
						cm.getAuthorname(),//作者名称
						chapterallindex, "0","  "," ", 1, 0, 0,"1");
					downInfo.setFristTime(fristTime);
					// "-1" stands for no logged-in user; the same id is used for both the lookup
					// and the insert.
					String userId = "-1";
					if (null != ServiceCtrl.loginRes) {
						///从登录的信息中获取用户id
						userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();// 当前登录的用户ID
					}
					downInfo.setUserid(userId);
					// 1 保存下载信息到数据表中。
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(txtFileCache);
						fos.write(datas);// 写入内容
						fos.flush();// 写入完成。
						//存入数据库
						if (DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex,
								userId) == null) {
							DownloadInfoDao.insertDownloadInfo(downInfo);// 在数据表中没有找到下载信息时也插入一条数据进去。
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (txtFileCache.exists()) {
							txtFileCache.delete();
						}
						UserPreferences.showStorageFullDialog(ZmybookmarkActivity.this);
						CustomToast.showToastCenter(ZmybookmarkActivity.this,getString(R.string.get_message_fail), Toast.LENGTH_SHORT);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						return;
					} finally {
						// Any failure on close, including a null stream when the file could not be
						// opened, removes the cache file, and the check below then skips the open.
						try {
							fos.close();
						} catch (Exception e) {
							if (txtFileCache.exists()) {
								txtFileCache.delete();
							}
						}
					}
					// Opens the reader only if the file survived the write; otherwise the dialog
					// just closes.
					if (txtFileCache.exists()) {
						openBook(bookPath);
					} else if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
			}else{
				CustomToast.showToastCenter(ZmybookmarkActivity.this,wordsRes.getWrongmessage(), Toast.LENGTH_SHORT);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
		break;
		}
		case 115: {// 获取书籍详情
			CntdetailRes CntdetailRes = serviceCtrl.getCntDetail();
			if(CntdetailRes != null){
				String dsErrorMessage = CntdetailRes.getWrongmessage();
				// Status 1 marks a failed lookup; its error message is shown and the open stops.
				if(CntdetailRes.getStatus() == 1){
					CustomToast.showToastCenter(ZmybookmarkActivity.this, dsErrorMessage,Toast.LENGTH_SHORT);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					return;
				}
				cm = serviceCtrl.getCntDetail().getMessage();
				ZLAndroidApplication app = (ZLAndroidApplication)getApplication();
				app.setCntdetailMessage(cm);
				app.setStringAj(cm.getFee_2g());
				app.setStringAi(cm.getChargetype());
				// Sets the application flag to true when chargetype is "1" or fee_2g is "0", and
				// false otherwise.
				if(cm.getChargetype().equals("1")){
					app.setFlagBe(true);
				}else {
					if("0".equals(cm.getFee_2g())){
						app.setFlagBe(true);
					}else {
						app.setFlagBe(false);
					}
				}
				String bookPath=StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex + ".txt";
				// Acts only on details for the book that was requested, so a detail for another
				// book is ignored.
				if(cntindex !=null && cntindex.equals(cm.getCntindex())){
					// A cached chapter file opens at once; otherwise the chapter text is fetched
					// and handled in case 158.
					if(FileHelper.getFileState(bookPath) == FileHelper.FILE_OK){
						openBook(bookPath);
					}else{
						requestWordsDetail(wordsdetailReq);
					}
				}
			
			}
			
			break;
		}
		case 1002: {
			BaseRes baseRes=serviceCtrl.getBaseRes();
			// Only a bookmark-list response whose mark equals the registered one is used.
			if(baseRes!=null&&baseRes instanceof BookMarkListRes){
				zmybookmark_listpageview.setProggressBarVisible(false);
				RequestMark requestMark = baseRes.getRequestMark();
					RequestMark requestMark2 = ZLAndroidApplication
						.getInstance().getRequestMarks().get(requestMark.getKey());
				if (null != requestMark2 && requestMark.equals(requestMark2)) {
					BookMarkListRes res = (BookMarkListRes) baseRes;
					// A non-empty list means a later page, which is appended. An empty list means
					// the first page: paging is reset, the delete dialog closes and the response
					// list becomes the list.
					if (mailmessageList != null && mailmessageList.size() > 0) {
						mailmessageList.addAll(res.getMessage());
					} else {
						zmybookmarkAdapter.setBookmarks(mailmessageList);
						serviceCtrl.setCommentPage2(new PageControlData());
						mDialogDelete.dismiss();
						mailmessageList = res.getMessage();
					}
					// Builds the next paging state from the current page, the server total, this
					// page's size and the page size; canLoadData reads it.
					PageControlData pageData = PageControlData.getPageControlDataFromReq(serviceCtrl.getCommentPage2().getCurrentPage(), res.getTotal(), res.getMessage().size(),ServiceCtrl.defaultTimeout);
					serviceCtrl.setCommentPage2(pageData);
					zmybookmarkAdapter.setBookmarks(mailmessageList);
				// With no bookmarks at all, the empty-state image and text are shown.
				if(mailmessageList == null || mailmessageList.size() == 0){
					no_data_layout.setVisibility(View.VISIBLE);
					iv_no_data.setImageResource(R.drawable.no_data_book_mark);
					tv_no_data.setText("亲~没有您的书签信息");
					tv_no_data_2.setText("您可以在阅读界面进行添加");
				}
				}
			}else{
				LogUtil.d(Tag, "返回数据为空");
			}
			// The loader is hidden after every type-1002 response, whether it was matched or not.
			progressbar.setVisibility(View.INVISIBLE);
			break;
		}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 means every page has been loaded, so the list stops asking for more.
		return serviceCtrl.getCommentPage2().getNextPage() != -1;
	}

	@Override
	public void onPageChanging(int currentPage, int totalPage) {
		// Advances the current page before calling hasMarksList, which sends that page number.
		serviceCtrl.getCommentPage2().setCurrentPage(
				serviceCtrl.getCommentPage2().getNextPage());
		this.hasMarksList();
	}

	public void finish() {
		super.finish();
	}
	/**
	 * 显示删除书签弹出框
	 */
	public void showProgressDialog(){
		// Uses the same dialog that case 1002 dismisses when a first page arrives.
		mDialogDelete.setIcon(R.drawable.zicon);// 设置标题资源
		mDialogDelete.setTitle("删除提示");// 设置标题显示文本
		mDialogDelete.setMessage("正在删除书签,请稍候...");// 设置ProgressDialog文本
		mDialogDelete.show();
	}

	@Override
	public void onBackButtonClick() {
		// The title bar's back button closes the screen, the same as the back key.
		finish();
	}
}
