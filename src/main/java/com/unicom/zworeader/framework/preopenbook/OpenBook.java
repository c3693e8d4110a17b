/*
 * Opens an online book as a chain of actions, each of which calls start() again when it completes.
 * start() chooses the next step by the type of the current action. A GetCmState supplies the
 * detail message. continueOpen then either loads the chapter list, fetches chapter content
 * directly, sends a logged-out user to login, or runs an order check. Chapter list, order check
 * and order results lead to HtmlChapterAction, whose book path goes to startWith to launch the
 * reader. While login or ordering is pending, this object is the ActionRegistry's current action;
 * each resumed step clears it.
 */
package com.unicom.zworeader.framework.preopenbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionHandler;
import unnamed.ActionRegistry;
import unnamed.BaseAction;
import unnamed.ChapterListAction;
import unnamed.DbDateUtil;
import unnamed.DetailResultAction;
import unnamed.DownloadInfoDao;
import unnamed.HtmlChapterAction;
import unnamed.OnLineBookReadTimeDao;
import unnamed.OrderCheckAction;
import unnamed.StringUtil;
import unnamed.BookEntry;

/**
 * 负责打开图书业务 <br>
 */
public class OpenBook extends ActionHandler implements LoginSucceedListener {

	private String tag = "OpenBook";
	/**
	 * The map is shared with every action: entries written here, such as "cm" and the chapter
	 * keys, are what later actions read.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private String cntIndex;
	private String chapterAllIndex;
	private String chapterSeno = "1";
	private String catId;
	private String chapterTitle;
	private String productPkgIndex;
	private Activity activity;
	private CntdetailMessage cntMessage;
	private OpenBook$OpenBookObserver observer;
	private Integer cntSource;
	/**
	 * It is unboxed in continueOpen and startWith, so a missing "book_source" throws
	 * NullPointerException there.
	 */
	private Integer bookSource;

	/**
	 * 
	 * @param activity
	 * @param observer
	 *            处理打开书
	 * @param params
	 */
	public OpenBook(Activity activity, OpenBook$OpenBookObserver observer,
			HashMap<String, Object> params) {
		this.activity = activity;
		this.observer = observer;
		this.params = params;
		cntIndex = (String) this.params.get("cntindex");
		chapterAllIndex = (String) this.params.get("chapterallindex");
		// A missing chapterseno defaults to "1", a missing catid to "0", and an empty
		// productpkgindex to "0".
		chapterSeno = (String) this.params.get("chapterseno") == null ? "1"
				: (String) this.params.get("chapterseno");
		chapterTitle = (String) this.params.get("chaptertitle");
		bookSource = (Integer)this.params.get("book_source");
		catId = (String) this.params.get("catid") == null ? "0" : (String) this.params.get("catid");
		productPkgIndex = (String)this.params.get("productpkgindex");
		productPkgIndex = StringUtil.isEmpty(productPkgIndex)?"0":productPkgIndex;
		cntSource = (Integer)this.params.get("cntsource");
		cntMessage = (CntdetailMessage) this.params.get("cm");
	}

	/**
	 * Without an observer, startWith starts the reader activity itself.
	 */
	public OpenBook(Activity activity, HashMap<String, Object> params) {
		this.activity = activity;
		this.params = params;
		cntIndex = (String) this.params.get("cntindex");
		chapterAllIndex = (String) this.params.get("chapterallindex");
		chapterSeno = (String) this.params.get("chapterseno") == null ? "1"
				: (String) this.params.get("chapterseno");
		chapterTitle = (String) this.params.get("chaptertitle");
		bookSource = (Integer) this.params.get("book_source");
		catId = (String) this.params.get("catid") == null ? "0" : (String) this.params.get("catid");
		productPkgIndex = (String) this.params.get("productpkgindex");
		productPkgIndex = StringUtil.isEmpty(productPkgIndex)?"0":productPkgIndex;
		cntSource = (Integer) this.params.get("cntsource");
		cntMessage = (CntdetailMessage)this.params.get("cm");	
	}	

	@Override
	public void start() {
		// Branch order matters: with no "cm" and no action yet, the detail is fetched first. A
		// GetCmState started from finish() also lands in the next branch.
		if ((CntdetailMessage) params.get("cm") == null && action == null) {
			action = new GetCmState(activity, this);
			action.execute(params);
		} else if (action != null && action instanceof GetCmState) {
			// The GetCmState result becomes the "cm" that the following actions read.
			cntMessage = (CntdetailMessage) action.getResult();
			params.put("cm", cntMessage);
			continueOpen();
		} else if ((CntdetailMessage) params.get("cm") != null
				&& action == null ) {
			// A caller-supplied "cm" skips the detail fetch entirely.
			cntMessage = (CntdetailMessage) params.get("cm");
			continueOpen();
		} else if(action instanceof ChapterListAction){
			applyChapterContent();
		} else if (action != null && action instanceof OrderCheckAction) {
			handleCheckResult();
			
		} else if (action != null && action instanceof HtmlChapterAction) {
			handleWordsDetail();
			
		} else if (action != null && action instanceof DetailResultAction) {
			handleOrderResult();
		}
	}

	public void continueOpen() {
		// Clearing first means a flow resumed after login is no longer registered as the current
		// action.
		clearCurrentOpenBook();
		if (cntMessage == null) {
			// If an action has already run and still no detail exists, the open is cancelled
			// instead of fetching again.
			if (action == null) {
				action = new GetCmState(activity, this);
				action.execute(params);
			} else {
				cancel();
				LogUtil.e(tag, "cm is null in" + tag);
			}
		} else {
			String chargetype = cntMessage.getChargetype();
			String beginchapter = cntMessage.getBeginchapter();
			String isordered = cntMessage.getIsordered();
			String finishflag = cntMessage.getFinishflag();
			String fee_2g = cntMessage.getFee_2g();
			// Example: bookSource 2 with fee_2g "5" becomes 0, and productPkgIndex takes the
			// detail's discountindex, so ordering uses that package; with fee_2g "0" it stays 2.
			if (bookSource == 2 && !"0".equals(fee_2g)) {
				bookSource = 0;
				productPkgIndex = cntMessage.getDiscountindex();
			}
			String lastRead = (String) params.get("lastread");
			// recordDownloadInfo only returns false, after recording the download row, so this
			// block runs whenever it returns.
			if (!recordDownloadInfo()) {
				// With no chapter chosen, the chapter list is fetched first; applyChapterContent
				// then picks the chapter.
				if (TextUtils.isEmpty((String) params.get("chapterallindex"))) {
					action = new ChapterListAction(activity, this);
					action.execute(params);
				} else if ("1".equals(chargetype)
						|| StringUtil.toInt(chapterSeno) 
						< StringUtil.toInt(beginchapter)
						|| (isordered != null && "1".equals(isordered))
						|| "0".equals(fee_2g) || bookSource == 2) {
					// 已订购，先读后付，包月
					action = new HtmlChapterAction(activity, this);
					// Reached without an order check when any of these hold: chargetype is "1",
					// the chapter is before beginchapter (for example chapterSeno 3 and
					// beginchapter 5), isordered is "1", fee_2g is "0", or bookSource is 2.
					action.execute(params);
				} else {
					// lastread "1" also skips the order check.
					if (!TextUtils.isEmpty(lastRead) && "1".equals(lastRead)) {
						action = new HtmlChapterAction(activity, this);
						action.execute(params);
					} else {
						if (ServiceCtrl.loginRes == null) {
							// Registered so loginSucceed can resume this flow; after login it goes
							// to startOrderFlow, not to an order check.
							setCurrentOpenBook(this);
							Intent intent = new Intent();
							intent.setClass(activity, ZLoginActivity.class);
							activity.startActivity(intent);
						} else {
							// The Boolean result is handled in handleCheckResult.
							action = new OrderCheckAction(activity, this);
							action.execute(params);
						}
					}
				}
			}
		}
	}

	
	public void applyChapterContent() {
		// Any other result starts nothing and does not cancel.
		if (action.result instanceof Charptercontent) {
			Charptercontent charptercontent = (Charptercontent) action.result;
			// Written to params so HtmlChapterAction reads the chosen chapter, and kept in fields
			// so startWith passes it to the reader.
			params.put("chapterallindex", charptercontent.getChapterallindex());
			params.put("chapterseno", charptercontent.getChapterseno());
			params.put("chaptertitle", charptercontent.getChaptertitle());
			chapterAllIndex = charptercontent.getChapterallindex();
			chapterTitle = charptercontent.getChaptertitle();
			chapterSeno = charptercontent.getChapterseno();
			action = new HtmlChapterAction(activity, this);
			action.execute(params);
		}
	}
	
	public void handleCheckResult() {
		clearCurrentOpenBook();
		// Unboxing means a null result throws here. False opens the order screen.
		if ((Boolean) action.getResult()) {
			action = new HtmlChapterAction(activity, this);
			action.execute(params);
		} else {
			startOrderFlow();
		}
		
	}
	
	@Override
	public void finish() {
		clearCurrentOpenBook();
		// Fetches the detail again; start() then passes the fresh result through continueOpen.
		action = new GetCmState(activity, this);
		action.execute(params);
	}
	
	public void handleWordsDetail(){
		clearCurrentOpenBook();
		// HtmlChapterAction's result is the book path; null cancels the open.
		String bookpath = (String) action.getResult();
		if (bookpath != null) {
			startWith(bookpath);
		} else
		{
			cancel();
			LogUtil.e("openBook", "getwordsdetail error");
		}
	}
	
	public void handleOrderResult() {
		clearCurrentOpenBook();
		if ((Boolean) action.getResult()) {
			DetailResultAction detailAction = (DetailResultAction) action;
			// On success the refreshed detail from the order flow replaces cntMessage before the
			// content is fetched.
			cntMessage = detailAction.getCntDetail();
			action = new HtmlChapterAction(activity, this);
			action.execute(params);
		} else {
			cancel();
		}
	}	
	

	public BaseAction getState() {
		return action;
	}

	/**
	 * 记录当前打开书
	 * 
	 * @param openBook
	 */
	public void setCurrentOpenBook(OpenBook openBook) {
		ActionRegistry.getInstance().setCurrentAction(openBook);
	}

	/**
	 * 清除从登陆到成功打开书的当前状态记录
	 */
	private void clearCurrentOpenBook() {
		setCurrentOpenBook(null);
	}
	

	/**
	 * 启动订购流程
	 */
	private void startOrderFlow() {
		setCurrentOpenBook(this);
		// This local variable hides the inherited action field, which keeps the previous action;
		// the new DetailResultAction is reachable only through ActionRegistry.
		DetailResultAction action = new DetailResultAction(activity, this);
		ActionRegistry.getInstance().setDetailAction(action);
		startBookOrder(activity, cntMessage, productPkgIndex, bookSource, chapterTitle, chapterAllIndex, chapterSeno);					
	}
	
	/**
	 *  存储图书下载信息
	 */
	private boolean recordDownloadInfo(){
		// Integer.parseInt throws if cnttype is not numeric.
		DownloadInfo downloadInfo = new DownloadInfo(cntIndex, 
				cntMessage.getCntname(), 
				Integer.parseInt(cntMessage.getCnttype()), 
				cntMessage.getAuthorname(), chapterAllIndex,"0", "  ", " ", 1,0,0,"1");
		// "-1" marks a logged-out user in the download row.
		String userId = "-1";
		if (ServiceCtrl.loginRes != null)
			userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		downloadInfo.setUserid(userId);
		// The row is keyed by book, chapter and user, so a repeat open inserts nothing.
		if (DownloadInfoDao.findDownloadInfo(cntIndex, chapterAllIndex,userId) == null)
			DownloadInfoDao.insertDownloadInfo(downloadInfo);
		return false;
		
	}	
	
	@Override
	public void cancel(){
		// Only notifies the callback; the current action and params are left as they are.
		if (callback != null) {
			callback.fail();
		}
	}
	
	@Override
	public void loginSucceed(boolean isLogin) {
		// A failed login leaves the flow waiting, and nothing is called.
		if (isLogin) {
			startOrderFlow();
		}
	}
	

	/**
	 * 打开整本购买页面
	 */
	public void startBookOrder(Activity activity,
			CntdetailMessage CM, String productPkgIndex, 
			int bookSource, String chaptersetitle,
			String chapterallindex, String chapterseno) {
		Intent intent = new Intent();
		String finishflag = CM.getFinishflag();
		// The detail object itself is changed, so the chosen package travels with the serialized
		// "data".
		CM.setProductpkgindex(productPkgIndex);
		// Books whose finishflag is "2" get a bundle without book_source and productpkgindex.
		if (!"2".equals(finishflag)) {
			Bundle bundle = buildOrderBundleWithSource(CM, 
					productPkgIndex, bookSource, chaptersetitle,
					chapterallindex, chapterseno);
			intent.putExtras(bundle);
			intent.setClass(activity, BookOrderActivity.class);
			activity.startActivity(intent);
		} else {
			Bundle bundle = buildOrderBundle(CM, chaptersetitle,
					chapterallindex, chapterseno);
			intent.putExtras(bundle);
			intent.setClass(activity, BookOrderActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 构建Bundle对象 方便订购时获取参数
	 */
	private Bundle buildOrderBundle(CntdetailMessage cm, String chaptersetitle,
			String chapterallindex, String chapterseno) {
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", cm.getCntindex()); // 书籍索引
		bundle.putString("productid", cm.getProductid()); // 订购包索引ID
		bundle.putString("cntname", cm.getCntname()); // 书名名称
		bundle.putString("chaptersetitle", chaptersetitle); // 章节名称
		bundle.putString("chapterseno", chapterseno); // 订购的章节当前序号
		bundle.putString("chapterallindex", chapterallindex);

		bundle.putSerializable("data", cm);
		return bundle;
	}

	/**
	 * 构建Bundle对象 方便订购时获取参数
	 */
	private Bundle buildOrderBundleWithSource(CntdetailMessage cm,
			String  productPkgIndex, int bookSource, String chaptersetitle,
			String chapterallindex, String chapterseno) {
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", cm.getCntindex()); // 书籍索引
		bundle.putString("productid", cm.getProductid()); // 订购包索引ID

		bundle.putString("cntname", cm.getCntname()); // 书名名称
		bundle.putString("chaptersetitle", chaptersetitle); // 章节名称
		bundle.putString("chapterseno", chapterseno); // 订购的章节当前序号
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putInt("book_source", bookSource);
		bundle.putString("productpkgindex", productPkgIndex);

		bundle.putSerializable("data", cm);
		return bundle;
	}
	
	/**
	 * 打开图书：cnttype为3时跳转到HtmlReaderActivity，其余到ZWoReader
	 * @param bookPath
	 */
	@Override
	public void startWith(String bookPath) {
		// Success is reported before the reader is launched.
		if (callback != null) {
			callback.success();
		}
		ZLAndroidApplication.getInstance().setLocalBook(false);
		Intent intent;
		Bundle bundle = new Bundle();
        Class<?> readerClass = ZWoReader.class;
		// Type "3" closes any open ZWoReader and uses HtmlReaderActivity. Other types turn off the
		// scrolling option and close any HtmlReaderActivity, so only one reader stays open.
		if(cntMessage.getCnttype().equals("3")){
			if (ZWoReader.instance != null	) {
				ZWoReader.instance.finish();
			}
            readerClass = HtmlReaderActivity.class;
		} else {
			ScrollingPreferences.getInstance().scrollOption.setValue(false);
			if(HtmlReaderActivity.instance!=null)
				HtmlReaderActivity.instance.finish();
		}

		// A reading record is saved only for a book with no existing record that has at least one
		// icon.
		if (OnLineBookReadTimeDao.getCountByCntIndex(cntIndex) == 0
				&& cntMessage.getIcon_file() != null && cntMessage.getIcon_file().size() > 0) {// 之前没有阅读记录，先把该图书的状态记录下
			BookEntry bookEntry = OnLineBookReadTimeDao.getReadRecordWithoutState(cntIndex);
			// Nulls become "", so the check below passes whenever bookEntry is returned.
			String certaincatid = bookEntry.getCertainCatid() == null?"":bookEntry.getCertainCatid();
			String cata =  bookEntry.getCata() == null?"":bookEntry.getCata();
			if (certaincatid != null && cata != null) {
				List<Cntdetail_Icon_file> icon_files = cntMessage.getIcon_file();
				String iconurl = "";
				// The alternate icon is used only when there is more than one; with a single icon,
				// iconurl stays "".
				if (icon_files.size() > 1) {
					iconurl = icon_files.get(MyImageUtil.MODE_ALTERNATE).getFileurl();
				}
				 String nowTime=DbDateUtil.formatDate(new Date()); 	
				OnLineBookReadTimeDao.saveBookIfAbsent(nowTime, cntMessage.getCntname(),
						cntMessage.getAuthorname(), iconurl, cntIndex, productPkgIndex, null,
						Integer.parseInt(cntMessage.getCnttype()), cntSource ,bookSource , cntMessage.getFinishflag(),certaincatid, cata);// 存储正在读
				OnLineBookReadTimeDao.updatePackageFlag(cntMessage.getCntindex(), certaincatid, cata);
			}
		}
		intent = new Intent(activity.getApplicationContext(), readerClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("BookPath", bookPath);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The bundle repeats the fields, so the reader gets the chapter chosen by
		// applyChapterContent.
		bundle.putString("cntindex", cntIndex);
		bundle.putSerializable("cm", cntMessage);
		bundle.putString("chapterseno", chapterSeno);
		bundle.putInt("book_source", bookSource);
		bundle.putString("productpkgindex", productPkgIndex);
		bundle.putString("chapterallindex", chapterAllIndex);
		bundle.putString("chaptertitle", chapterTitle);
		bundle.putString("catid", catId);
		bundle.putString("BookPath", bookPath);
		intent.putExtras(bundle);
		
		// When an observer is set it launches the intent, and setFlagX is not called.
		if (observer != null) {
			observer.handleOpenBook(intent);
		} else {
			activity.startActivity(intent);
			ServiceCtrl.getOrCreateInstance().setFlagX(true);
		}
	}

}
