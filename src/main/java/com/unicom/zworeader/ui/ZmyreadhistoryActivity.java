/*
 * Shows the user's reading history as a paged list and reopens a chosen book from it. A shared
 * ServiceCtrl performs the requests and reports back through call(short), which branches on a
 * numeric id. The history-list answer either fills the adapter or shows an empty-state panel. The
 * content-detail answer chooses between the audio player, a cached chapter file and a chapter
 * download, and the chapter answer writes the cache file and opens a reader. detailRequest stores
 * the book's indexes in fields that the later callbacks and both open methods read, so it must run
 * before those answers arrive; paging is driven by ListPageView through canLoadData and
 * onPageChanging.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.PersonspaceReadHistoryAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.OnLineListenBookUpdate;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.DbDateUtil;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.NetworkUtil;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * 我的阅读
 * 
 *
 */
public class ZmyreadhistoryActivity extends SwipeBackActivity implements UICallback, OnPageLoadListener,IBackClickListener {
	String Tag = "ZmyreadhistoryActivity";
	private ListPageView zmyreadhistory_listpageview;
	private PersonspaceReadHistoryAdapter lvAdapter;
	private List<ReadhistoryListMessage> readhistorylist;
	ServiceCtrl service;
	private LinearLayout progressbar_ll;
	private ProgressBar current_progressbar;
	private TextView current_action;
	private ImageView imgProgressBarInner;
	private LinearLayout no_data_layout;
	private ImageView iv_no_data;
	private TextView tv_no_data;
	private TextView tv_no_data_2;

	private ServiceCtrl serviceCtrl;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	/**
	 * The book indexes below are stored by detailRequest and read again when the 115 and 158
	 * answers arrive, because call(short) receives only an id.
	 */
	private String cntindex;
	private String productpkgindex;
	private String chapterallindex;
	private String chapterseno;
	/**
	 * Set from the content-detail answer; the chapter branch, openBook and openAudioBook all read
	 * its content type and names from it.
	 */
	private CntdetailMessage cm;
	private WordsdetailReq wordsdetailReq;
	/**
	 * Created by detailRequest and dismissed by whichever path ends the wait: an error, the
	 * storage check, the chapter answer or one of the open methods.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(this, this);
		setContentView(R.layout.zmyreadhistory);
		progressbar_ll=(LinearLayout) findViewById(R.id.progressbar_ll);
		no_data_layout =(LinearLayout) findViewById(R.id.no_data_layout);
		iv_no_data=(ImageView)findViewById(R.id.iv_no_data);
		tv_no_data=(TextView)findViewById(R.id.tv_no_data);
		tv_no_data_2=(TextView)findViewById(R.id.tv_no_data_2);
		current_progressbar=(ProgressBar) findViewById(R.id.current_progressbar);
		current_action=(TextView)findViewById(R.id.current_action);
		imgProgressBarInner=(ImageView)findViewById(R.id.img_inner);
		mBackTitleBarRelativeLayout	= (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.rl_common_title_bar);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("我的阅读");
		((ZLAndroidApplication) this.getApplication()).addActivity(ZmyreadhistoryActivity.this);
		zmyreadhistory_listpageview = (ListPageView) findViewById(R.id.zmyreadhistory_listpageview);
		lvAdapter = new PersonspaceReadHistoryAdapter(this);
		zmyreadhistory_listpageview.setOnPageLoadListener(this);
		zmyreadhistory_listpageview.setLoadMessage("数据加载中...");
		zmyreadhistory_listpageview.setPageSize(ServiceCtrl.defaultPageSize);
		zmyreadhistory_listpageview.setAdapter(lvAdapter);

		// A fresh PageControlData resets paging before the first request, so canLoadData starts
		// from the new first page rather than a previous visit's position.
		service.setCommentPage3(new PageControlData());
		requestReadhistorylist();
		service.setReadHistoryList(null);
	}

	/**
	 * Shows the full-screen loading panel and asks for the first page. The RequestMark is
	 * registered under its key, and call(180) updates the view only when the result carries the
	 * mark currently registered for that key.
	 */
	public void requestReadhistorylist() {
		progressbar_ll.setVisibility(View.VISIBLE);
		current_progressbar.setVisibility(View.VISIBLE);
		current_action.setText("数据加载中");
		RequestMark mark = new RequestMark("readhistory", "ZmyreadhistoryActivity");
		ZLAndroidApplication.getInstance().getRequestMarks().put(mark.getKey(), mark);
		service.sendCommentPage(mark, this);// 我的阅读
	}

	/**
	 * Registers a new mark under the same key and requests the next page without the full-screen
	 * panel; onPageChanging shows the list's own progress bar instead.
	 */
	public void requestReadhistorylistdown() {
		RequestMark mark = new RequestMark("readhistory", "ZmyreadhistoryActivity");
		ZLAndroidApplication.getInstance().getRequestMarks().put(mark.getKey(), mark);
		service.loadNextCommentPage3(mark, this);// 我的阅读
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Sends the content-detail request with id 115, so its answer comes back through call(115).
	 * The earlier detail is cleared first so that branch does not read a previous book's result.
	 */
	public void detailRequest(String cntindex, String productpkgindex, String chapterallindex, String chapterseno,
			WordsdetailReq wordsdetailReq) {
		dialog = new ProgressDialog(ZmyreadhistoryActivity.this);
		dialog.setMessage("正在打开书籍阅读，请稍候...");
		dialog.show();
		this.cntindex = cntindex;
		this.productpkgindex = productpkgindex;
		this.chapterallindex = chapterallindex;
		this.chapterseno = chapterseno;
		this.wordsdetailReq = wordsdetailReq;
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initWithCallback(this, this);
		CntdetailReq cntdetailReq = new CntdetailReq("CntdetailReq", Tag);
		cntdetailReq.setCntindex(cntindex);
		cntdetailReq.setDiscountindex(productpkgindex);
		cntdetailReq.setSource(Correspond.sourceId);
		cntdetailReq.setUpdatetype("2");
		serviceCtrl.setCntDetail(null);
		serviceCtrl.setNeedRefresh(false);
		serviceCtrl.sendCntDetail(cntdetailReq, (short) 115);
	}

	/**
	 * The request is blocked only when the network is available and free space is below
	 * StoragePaths.requiredSpace; in that case the wait dialog is closed and a storage-full dialog
	 * and toast are shown. Otherwise, including when there is no network, the old chapter result
	 * is cleared and the request is sent.
	 */
	public void requestWordsDetail(final WordsdetailReq wordsdetailReq) {
		if (NetworkUtil.isAvailable() && !StoragePaths.hasFreeSpace(StoragePaths.requiredSpace)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			UserPreferences.showStorageFullDialog(this);
			CustomToast.showToastCenter(this, getString(R.string.store_is_full), Toast.LENGTH_SHORT);
		} else {
			serviceCtrl.setWordsDetail(null);
			ServiceCtrl.getOrCreateInstance().sendWordsDetail(wordsdetailReq);
		}
	}

	@Override
	public void call(final short what) {
		if (what == 180) {// 我的阅读
			ReadHistoryListRes result = service.getReadHistoryList();
			if (result != null) {

				RequestMark requestMark = result.getRequestMark();
				RequestMark requestMark_current = ZLAndroidApplication.getInstance().getRequestMarks().get(requestMark.getKey());
				// An answer whose mark is no longer the registered one for its key is ignored, so
				// an older list or page response cannot overwrite a newer request's view.
				if (requestMark.equals(requestMark_current)) {
					progressbar_ll.setVisibility(View.GONE);
					no_data_layout.setVisibility(View.GONE);
					
					zmyreadhistory_listpageview.setVisibility(View.VISIBLE);
					zmyreadhistory_listpageview.setProggressBarVisible(false);
					// Only code "0000" counts as success; any other code shows the same
					// empty-state panel as an empty list.
					if (result != null && result.getCode().equals("0000")) {
						readhistorylist = result.getMessage();
						if (readhistorylist != null && readhistorylist.size() > 0) {
							((ZLAndroidApplication) ZmyreadhistoryActivity.this.getApplication()).setZBaseAdapter(lvAdapter);
							if(readhistorylist.size()>30){
								List<ReadhistoryListMessage> subList = readhistorylist.subList(0, 30);
							}else{
								List<ReadhistoryListMessage> subList = readhistorylist;
							}
							
							
							
							lvAdapter.setHistoryList(readhistorylist);
						}else{
							zmyreadhistory_listpageview.setVisibility(View.GONE);
							progressbar_ll.setVisibility(View.VISIBLE);
							current_progressbar.setVisibility(View.GONE);
							imgProgressBarInner.setVisibility(View.GONE);
							current_action.setText("亲，您还没用阅读记录，赶快去书城挑书阅读吧！");
							no_data_layout.setVisibility(View.VISIBLE);
							iv_no_data.setImageResource(R.drawable.icon_no_bookrack);
							tv_no_data.setText("亲~没有您的阅读记录");
							tv_no_data_2.setText("赶快去书城挑书阅读吧");
						}
					}else{
						zmyreadhistory_listpageview.setVisibility(View.GONE);
						progressbar_ll.setVisibility(View.VISIBLE);
						current_progressbar.setVisibility(View.GONE);
						imgProgressBarInner.setVisibility(View.GONE);
						current_action.setText("亲，您还没用阅读记录，赶快去书城挑书阅读吧！");
						no_data_layout.setVisibility(View.VISIBLE);
						iv_no_data.setImageResource(R.drawable.icon_no_bookrack);
						tv_no_data.setText("亲~没有您的阅读记录");
						tv_no_data_2.setText("赶快去书城挑书阅读吧");
					}
					
				}
			}else{
				// A null result only hides the loading panel and leaves the list as it was.
				progressbar_ll.setVisibility(View.GONE);
			}
			

		}else if (what == 115) {
			CntdetailRes rs = serviceCtrl.getCntDetail();
			if (rs != null) {
				String wrongMessage = rs.getWrongmessage();
				int status = rs.getStatus();
				// Status 1 ends the wait and shows the server's message; no book state is stored.
				if (status == 1) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					CustomToast.showToastCenter(this, wrongMessage, 0);
				} else {
					cm = serviceCtrl.getCntDetail().getMessage();// 根据cntindex来获取书籍的状态
					// Type "5" goes straight to the audio player before anything is stored on the
					// application.
					if (cm.getCnttype().equals("5")) {// 如果是听书作品
						openAudioBook();
						return;
					}
					ZLAndroidApplication application = (ZLAndroidApplication) getApplication();
					application.setCntdetailMessage(cm);
					application.setStringAj(cm.getFee_2g());
					application.setStringAi(cm.getChargetype());
					// The flag is true when the charge type is "1" or the 2G fee is "0", and false
					// otherwise; for example, charge type "2" with fee "0" gives true, and with
					// fee "3" gives false.
					if (cm.getChargetype().equals("1")) {
						application.setFlagBe(true);

					} else {
						if ("0".equals(cm.getFee_2g())) {
							application.setFlagBe(true);
						} else {
							application.setFlagBe(false);
						}
					}
					// The cache name joins cntindex and chapterallindex, so "A" and "B" give
					// "<cache dir>AB.html" for type "3" and "<cache dir>AB.txt" otherwise. An
					// existing .html copy is deleted before the file check below.
					String filepath = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex;
					if (cm.getCnttype().equals("3")) {
						filepath = filepath + ".html";
						File file = new File(filepath);
						if (file.exists()) {
							file.delete();
						} 
					} else {
						filepath = filepath + ".txt";
					}
					// The cached file is used only when the answer is for the book stored by
					// detailRequest; a detail for a different book goes no further.
					if (cntindex != null && cntindex.equals(cm.getCntindex())) {
						if (FileHelper.checkFile(filepath) == FileHelper.FILE_OK) {
							openBook(filepath);
						} else {
							// 章节信息
							requestWordsDetail(wordsdetailReq);
						}
					}
				}
			}
		} else if (what == 158) {// 阅读时获取文章内容
			// The chapter answer ends the wait, whether the chapter is then opened or not.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The cache path is rebuilt exactly as in the 115 branch, so the file written here is
			// the one that branch checks on the next open.
			WordsdetailRes result = this.serviceCtrl.getWordsDetail();
			String key = AesCryptor.key;
			String filepath = StoragePaths.getOnlineCacheDir() + cntindex + chapterallindex;
			if (cm.getCnttype().equals("3")) {
				filepath = filepath + ".html";
				File file = new File(filepath);
				if (file.exists()) {
					file.delete();
				}
			} else {
				filepath = filepath + ".txt";
			}

			// Status 0 means the chapter body is in the message; any other status shows the
			// server's message.
			if (result.getStatus() == 0) {

				String body = result.getMessage();
				// 章节内容为空时算章节下载失败
				if (TextUtils.isEmpty(body)) {
					CustomToast.showToastCenter(this, "书籍内容为空。", Toast.LENGTH_SHORT);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					byte[] encryptByte = null;
					FileOutputStream fos = null;
					// Type "1" text is AES-encrypted in 1024-byte chunks with AesCryptor.key and
					// written below; other types are wrapped as HTML by BookUtil and written to
					// the path right away.
					if (cm.getCnttype().equals("1")) {
						try {
							byte[] buf = body.getBytes();
							encryptByte = AesCryptor.encryptChunks(buf, 1024, key);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						String bookContent = BookUtil.buildBookHtml(body, this);
						BookUtil.writeStringToFile(bookContent, filepath);
					}
					File file = new File(StoragePaths.getOnlineCacheDir());
					if (!file.exists()) {
						file.mkdirs();
					}
					File bookFile = new File(filepath);
					// 保存书籍信息
					DownloadInfo downloadInfo = new DownloadInfo(cntindex, cm.getCntname(), Integer.parseInt(cm.getCnttype()),
							cm.getAuthorname(), chapterallindex, "0", "  ", " ", 1, 0, 0, "1");
					downloadInfo.setFristTime(key);
					// "-1" stands for the user when no login response is held.
					String userId = "-1";
					if (ServiceCtrl.loginRes != null) {
						userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
					}
					downloadInfo.setUserid(userId);
					try {
						if (cm.getCnttype().equals("1")) {
							fos = new FileOutputStream(bookFile);
							fos.write(encryptByte);
							fos.flush();
						}
						// 数据库中没有记录时保存
						if (DownloadInfoDao.findDownloadInfo(cntindex, chapterallindex, userId) == null) {
							DownloadInfoDao.saveDownloadInfo(downloadInfo);
						}
					} catch (IOException ioe) {
						ioe.printStackTrace();
						if (bookFile.exists()) {
							bookFile.delete();
						}
						UserPreferences.showStorageFullDialog(this);
						CustomToast.showToastCenter(this, getString(R.string.store_is_full), Toast.LENGTH_SHORT);
						return;
					} finally {
						try {
							if (cm.getCnttype().equals("1")) {
								fos.close();
							}
						} catch (Exception e) {
							if (bookFile.exists()) {
								bookFile.delete();
							}
						}
					}
					// The reader opens only if the chapter file is actually on disk.
					if (bookFile.exists()) {
						openBook(filepath);
					}
				}
			} else {
				CustomToast.showToastCenter(this, result.getWrongmessage(), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public boolean flushView() {
		return false;
	}

	@Override
	public boolean canLoadData() {
		// A next page of -1 marks the last page, so the list stops asking for more.
		if (service.getCommentPage3().getNextPage() != -1) {
			return true;
		}
		return false;
	}

	@Override
	public void onPageChanging(int shouldLoadPageIndex, int totalCount) {
		// Shows the list's own loading bar, because requestReadhistorylistdown does not show the
		// full-screen panel.
		zmyreadhistory_listpageview.setProggressBarVisible(true);
		requestReadhistorylistdown();
	}

	private void openBook(String filepath) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		String title = "";
		Class newClass = null;
		// Type "3" opens the HTML reader with a title of just the chapter number; other types use
		// ZWoReader and prefix the book name, e.g. name "X" and chapter "12" give "X第12章".
		if (cm.getCnttype().equals("3")) {
			title = "第" + chapterseno + "章";
			newClass = HtmlReaderActivity.class;
		} else {
			title = cm.getCntname() + "第" + chapterseno + "章";
			newClass = ZWoReader.class;
		}

		((ZLAndroidApplication) this.getApplication()).setLocalBook(false);
		ScrollingPreferences.getInstance().scrollOption.setValue(false);
		Bundle b = new Bundle();
		// The path is passed both as an intent extra and inside the bundle, and the reader is
		// started for result with request code 120.
		Intent intent = new Intent(ZmyreadhistoryActivity.this.getApplicationContext(), newClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("BookPath", filepath);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		b.putString("cntindex", cntindex);
		b.putSerializable("cm", cm);
		b.putString("chapterseno", chapterseno);
		b.putString("productpkgindex", productpkgindex);
		b.putString("chapterallindex", chapterallindex);
		b.putString("chaptertitle", title);
		b.putString("BookPath", filepath);
		intent.putExtras(b);
		this.startActivityForResult(intent, 120);
		serviceCtrl.setFlagX(true);
	}

	public void toBookMarket(View view) {
		((V3SlidingMenuActivity) ZLAndroidApplication.getInstance().getMainActivity()).showBookCityContent(false);
		finish();
	}

	private void openAudioBook() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		ListenBookData data = new ListenBookData();
		data.setCntIndex(cntindex);
		data.setChapterseno(chapterseno);
		// The file URL comes from the first icon_file entry, so the detail must list at least one.
		data.setFileUrl(cm.getIcon_file().get(0).getFileurl());
		data.setBookName(cm.getCntname());
		data.setAuthorName(cm.getAuthorname());
		data.setBookCata(cm.getCatname());
		data.setChapterName(cm.getCntname() + "第" + chapterseno + "章");
		data.setListenDownloadInfo(DownloadManagerForAsyncTask.getInstance().getDownloadedBooks(cntindex));
		String time = DbDateUtil.formatDate(new Date());
		// The update record starts the chapter from position 0, matching the curpage of 0 passed
		// in the bundle.
		OnLineListenBookUpdate po = new OnLineListenBookUpdate(time, cntindex, productpkgindex, chapterallindex, 0, 0, 1, cm.getVolumeSeno() + "",
				chapterseno, 0, 0, 0, 0, cm.getCntname() + "第" + chapterseno + "章");
		data.setOnLineListenBookUpdate(po);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("chapterseno", chapterseno);
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putSerializable("listenbookdata", data);
		bundle.putString("cntname", cm.getCntname());
		bundle.putString("cntindex", cntindex);
		bundle.putInt("curpage", 0);
		intent.putExtras(bundle);
		intent.setClass(ZmyreadhistoryActivity.this, ZAudioBookActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
