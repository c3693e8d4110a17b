/*
 * Shows a book's multi-level table of contents from a network request and opens the chosen entry
 * in the EPUB reader, downloading the EPUB first when it is not yet on disk. init reads the "cm"
 * content details and "catid" from the intent extras, builds the local EPUB path from the content
 * name and starts the catalogue task, whose result reaches responseData. Missing extras, a null
 * result or a failure response go to fail, which shows a toast and closes the screen. A row click
 * goes through onCataItemClick to downloadEPubBook, which saves the position in mClickPosition so
 * that onDownloadFinish can open that row once the download manager reports status 2.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.BookSelfTextCatalogueAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadFinishListener;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.MultiLevelCataMessage;
import com.unicom.zworeader.model.response.MultiLevelCataRes;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.ChapterNavigator;
import unnamed.DownloadInfoDao;
import unnamed.DownloadRecorder;
import unnamed.ListenBookNavigator;
import unnamed.MultiLevelCataTask;

public class MultiLevelCatalogueActivity extends V3BaseActivity implements BaseBusiness.IBaseBusinessFailCall, 
BookSelfTextCatalogueAdapter.ILocalBookCataClickListener, DownloadManagerForAsyncTask$DownloadFinishListener, 
V3CommonBackTitleBarRelativeLayout.IBackClickListener
{
	private static final String TAG = "MultiLevelCatalogueActivity";

	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRL;
	private LinearLayout mLoadingLL;			//正在加载中LinearLayout
	private ListView mCataLV;					//目录ListView
	
	private BookSelfTextCatalogueAdapter mAdapter;
	private String mCatid;
	private String mCntindex;
	private CntdetailMessage mCm;
	/**
	 * Local EPUB location, set once in init; the existence check, the delete before a re-download,
	 * the reader and the offprint record all use this same path.
	 */
	private String mFilePath;
	/**
	 * Row waiting for its download to finish; a later click overwrites it, so onDownloadFinish
	 * opens the row clicked last.
	 */
	private int mClickPosition;
	
	/**
	 * requestWindowFeature has to run before setContentView, or Android rejects the feature
	 * request once content has been added.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.multi_level_catalogue_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		mBackTitleBarRL = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.back_titlebar_rl);
		mLoadingLL = (LinearLayout) findViewById(R.id.loading_bg_ll);
		mCataLV = (ListView) findViewById(R.id.chapter_listview);
	}

	@Override
	protected void setListener()
	{
		mBackTitleBarRL.setBackClickListener(this);
	}

	@Override
	protected void init()
	{
		mAdapter = new BookSelfTextCatalogueAdapter(this);
		mAdapter.setListener(this);
		mBackTitleBarRL.setTitle("目   录");
		
		Bundle bundle = getIntent().getExtras();
		if(null != bundle)
		{
			mCm = (CntdetailMessage) bundle.getSerializable("cm");
			mCatid = bundle.getString("catid");
			// Only content details with a non-empty cntindex start the request; every other case
			// falls through to fail(null).
			if(mCm != null && !TextUtils.isEmpty(mCm.getCntindex()))
			{
				mCntindex = mCm.getCntindex(); 
				String epubName = mCm.getCntname();
				// Example: content name "Book" gives the file directory plus "/Book.epub".
				mFilePath = AppPaths.getFileDir() + "/" + epubName + ".epub";
				MultiLevelCataTask task = new MultiLevelCataTask(this, "responseData", this, mCntindex);
				task.execute();
				// Returning here means the fail(null) below runs only when no request could be
				// started.
				return;
			}
		}
		fail(null);
	}

	/* 下载暂停或完成后由DownloadManagerForAsyncTask回调
	 * @param
	 * int status:回调时的下载状态
	 */
	@Override
	public void onDownloadFinish(int status)
	{
		LogUtil.d(TAG, "onDownloadFinish: iStatus = " + status);
		// Only status 2 opens the book, and any other status is just logged; isFinishing() stops
		// the reader from opening from a screen that is already closing.
		if(2 == status && !isFinishing())
		{
			openEpubBook(mClickPosition);
		}
	}
	
	@Override
	public void onBackButtonClick()
	{
		finish();
	}
	
	/**
	 * 接收多级目录数据
	 *
	 * @param multiLevelCataRes
	 */
	public void responseData(MultiLevelCataRes multiLevelCataRes) 
	{
		// Hidden before the check, so the loading view is gone whether the list is shown or the
		// screen closes.
		mLoadingLL.setVisibility(View.GONE);
		// The parameter already has this type, so the test is false only for null, and a null
		// result closes the screen.
		if(multiLevelCataRes instanceof MultiLevelCataRes)
		{
			mCataLV.setVisibility(View.VISIBLE);
			mCataLV.setAdapter(mAdapter);
			
			List<MultiLevelCataMessage> message = multiLevelCataRes.message;
			ArrayList<NCXReader.NavPoint> navpoints = new ArrayList<NCXReader.NavPoint>();
			
			int index = 0;
			for(MultiLevelCataMessage cata : message)
			{
				// The first argument is the entry's order in the response, counting from 0; the
				// level and chapter index come from the entry, and the title and segment name are
				// set just after.
				NCXReader.NavPoint navPoint = new NCXReader.NavPoint(index, cata.LEVEL, cata.CHAPTERALLINDEX);
				navPoint.Text = cata.CHAPTERTITLE;
				navPoint.ContentHRef = cata.SEGMENTNAME;
			    navpoints.add(navPoint);	
			    index++;
			}
			mAdapter.setNavPoints(navpoints);
		}
		else
		{
			fail(null);
		}
	}

	/**
	 * Uses errorinfo when it is not empty, otherwise the default string resource, and then always
	 * finishes, so every failure path leaves this screen.
	 */
	private void fail(String errorinfo) 
	{
		if (!TextUtils.isEmpty(errorinfo)) 
		{
			showShortToast(errorinfo);
		} 
		else 
		{
			showShortToast(R.string.progress_dialog_message);
		}
		finish();
	}

	/* 
	 * 重写onKeyDown(int keyCode, KeyEvent event)方法，按返回键时关闭当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is consumed, by finishing; every other key returns false without
		// calling super.onKeyDown.
		boolean isProcessed = false;
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
		{
			finish();
			isProcessed = true;
			break;
		}
		}
		return isProcessed;
	}
	
	/**
	 * 已下载则打开Epub文件，否则加入下载
	 */
	public void downloadEPubBook(final int clickPosition)
	{
		LogUtil.d(TAG, "downloadEPubBook");
		mClickPosition = clickPosition;
		// Three cases, based on the stored record and the file: state 1 with the file present
		// opens the book at once; state 0 with the file present only warns about repeated clicks;
		// anything else (no record, another state, or no file) clears the old record and file and
		// queues a new download.
		DownloadInfo downloadInfo = DownloadInfoDao.findDownloadInfo(mCm.getCntindex());
		String epubName = mCm.getCntname();
		File file = new File(mFilePath);
		if(downloadInfo != null && downloadInfo.getDownloadstate() == 1 && file != null && file.exists())
		{
			openEpubBook(clickPosition);
		}
		else 
		{
			if(downloadInfo != null && downloadInfo.getDownloadstate() == 0 && file != null && file.exists())
			{
				CustomToast.showToastCenter(this, "此书正在下载中，请勿重复点击", 0);
			}
			else
			{
				// Removing the old record and file first keeps an earlier attempt from being found
				// for this content.
				if(downloadInfo != null)
				{
					DownloadInfoDao.deleteByDownloadId(downloadInfo.getDownload_id());
				}
				if(file != null && file.exists())
				{
					file.delete();
				}
				String filePath = AppPaths.getFileDir();
				String downloadUrl = mCm.getEpubAddrUrl();
				//拼装DownloadInfo实例，加入下载任务执行队列中
				int filesize = 0;
				// A missing or non-numeric size leaves filesize at 0 instead of stopping the
				// download.
				try
				{
					filesize = Integer.parseInt(mCm.getCentsize());
				}
				catch(Exception e)
				{
				}
				// The last argument is "1" only when the charge type is exactly "1", otherwise
				// "0".
				DownloadInfo info = new DownloadInfo(mCm.getCntindex(), epubName, Integer.parseInt(mCm.getCnttype()),
						mCm.getAuthorname(), "-1", filePath, downloadUrl, mCm.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl(),
						0, 1, filesize,
						mCm.getChargetype().equals("1") ? "1" : "0");
				LoginRes loginRes = ServiceCtrl.loginRes;
				// The user id falls back to "-1" when there is no login response or its status is
				// not 0.
				info.setUserid(loginRes != null && loginRes.getStatus() == 0 ? loginRes.getMessage().getAccountinfo().getUserid() : "-1");//设置UserID 
				
				String transID = "";
				if(!TextUtils.isEmpty(downloadUrl)){//设置TransID 
					// TransID is the 20 characters after "TransID=". Example: with the marker at
					// index 10, the URL must be at least 38 characters long and characters 18 to
					// 37 are taken; otherwise TransID stays empty.
					int start = downloadUrl.indexOf("TransID=");
					if(start >= 0 && downloadUrl.length() >= start + "TransID=".length() + 20)
						transID = downloadUrl.substring(start + "TransID=".length(), start + "TransID=".length() + 20);
				}
				info.setTransID(transID);
				info.setPropgressTextData(new ProgressTextData(null, null, info));
				// This links the queued download back to onDownloadFinish on this activity.
				info.setDownloadFinishListener(this);//设置完成后的监听
				DownloadRecorder.getInstance().addRecord(this.getApplicationContext(), mCm.getCntindex(), epubName);//记录下载信息
				DownloadManagerForAsyncTask.getInstance().addDownload(info);//加入下载执行队列
				showShortToast("已加入下载列表正在下载，请稍候...");
				// The offprint record is saved as soon as the download is queued and points at
				// mFilePath before the file exists.
				addOffprintInfoForEpub(mCm, mFilePath, mCatid);
			}
		}
	}
	
	/**
	 * 添加Epub单行本信息
	 * @param cm
	 * @param localpath
	 * @param catid
	 */
	private void addOffprintInfoForEpub(CntdetailMessage cm, String localpath, String catid) {
		// The record is filled from the content details and saved; when isordered is "1", the
		// order state for the same local path is then set to 1.
		OffprintsDao.OffprintInfo info = new OffprintsDao.OffprintInfo();
		info.cntindex = cm.getCntindex();
		info.productpkgindex = cm.getProductpkgindex();
		info.cntname = cm.getCntname();
		info.cnttype = Integer.valueOf(cm.getCnttype());
		info.author = cm.getAuthorname();
		info.iconurl = cm.getIcon_file().get(1).getFileurl();
		info.localpath = localpath;
		info.catid = catid;
		info.beginchapter = Integer.valueOf(cm.getBeginchapter());
		info.catname = cm.getCatalogname();
		info.extension = "epub";
		OffprintsDao.saveOffprint(info);
		if (TextUtils.equals("1", cm.getIsordered())) {
			OffprintsDao.updateOrderState(info.localpath, 1);
		}
	}
	
	/**
	 * 打开EPub阅读器
	 * @param clickPosition
	 */
	private void openEpubBook(int clickPosition)
	{
		// The book opens only if ChapterNavigator supports the file, and the same navigator turns
		// the clicked row into the chapter number the reader starts at.
		if(ChapterNavigator.getInstance().isSupportedBy(mFilePath))
		{
			AllBookInfo bookinfo = new AllBookInfo();
			bookinfo.setFilePath(mFilePath);
			int chapterIndex = ChapterNavigator.getInstance().chapterNumberAt(clickPosition);
			bookinfo.setDownloadedBookChapterseno(chapterIndex);
			bookinfo.setRecentbook("0");
			ListenBookNavigator navigator = ListenBookNavigator.getInstance();
			navigator.setActivity(this);
			navigator.openReader(bookinfo, mCntindex, true);
			
			ZLAndroidApplication.getInstance().setCntdetailMessage(mCm);//设置ZLAndroidApplication的内容详情信息
		}
		else
		{
			showShortToast(R.string.load_fail);
		}
	}

	/* 点击列表条目，下载或打开条目引用的epub文件
	 */
	@Override
	public void onCataItemClick(int clickPosition)
	{
		downloadEPubBook(clickPosition);
	}

	@Override
	public void businessFailCall(BaseRes res) 
	{
		// A null response is ignored, so the screen stays open with the loading view still
		// showing.
		if(res != null)
		{
			fail(res.getWrongmessage());
		}
	}
	
}
