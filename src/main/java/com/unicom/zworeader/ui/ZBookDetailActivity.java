/*
 * Shows one book's detail page and runs the actions offered on it. init reads the extras into
 * fields, registers the page with the application and sends the detail request. The service
 * answers through call(code), and the activity then reads the stored reply back from the service.
 * cm is the state that the taps, spans and dialog listeners all read, so onClick does nothing
 * until a detail reply has arrived. Each nested static helper holds the activity and reads or
 * changes its fields directly. Actions that need a login open ZLoginActivity with LOGIN, and a
 * successful return loads the detail again.
 */
package com.unicom.zworeader.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.OtherlikeReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.OtherMessage;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.CpAndbookmarkCntlistActivity;
import com.unicom.zworeader.ui.activity.V3AuthorDetailActivity;
import com.unicom.zworeader.ui.activity.V3FeedbackActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionResultCallback;
import unnamed.BookDatabase;
import unnamed.BookDownloadHelper;
import unnamed.BookMonthOrderDao;
import unnamed.DbDateUtil;
import unnamed.DownloadInfoDao;
import unnamed.NoticeMessageDao;
import unnamed.NoticeReadTask;
import unnamed.StatisticsEntry;

/**
 * A book's detail page: cover, name, authors, category, price, description, publisher and tag
 * links, and the entries to read, download, the catalogue, the comments, the gift dialog and 收藏,
 * then the books other readers liked. The detail (CntdetailReq, code 115) is requested from init;
 * call() binds the reply and asks for the liked books (OtherlikeReq, code 120).
 */
public class ZBookDetailActivity extends SwipeBackActivity implements UICallback, IBackClickListener, View.OnClickListener {

	/**
	 * Log tag used by the span and listener classes through their activity reference.
	 */
	public String TAG = "ZBookDetailActivity";
	/** Request code of the login started by the service link. */
	public int LOGIN = 100;
	/** Statistics page index of this page; the action codes are 0033 to 0038. */
	private static final String DETAIL_PAGE_INDEX = "034";
	/** Book source of the page last opened, reported with the download statistics. */
	public static int BOOK_SOURCE = 0;
	/** Package the page last opened was entered from; "0" when none. */
	public static String productpkgindex = "0";

	/**
	 * Obtained in init; every request and every reply read in call goes through it.
	 */
	ServiceCtrl service;
	/**
	 * The detail last bound in call(115); null until then, and onClick returns early while it is
	 * null.
	 */
	CntdetailMessage cm;
	/**
	 * Package of the book from the detail; download() only offers the delete-first path when it is
	 * non-null.
	 */
	CntdetailProductpkg productpkg;
	/**
	 * Read from the extras in init (0 when absent) and sent with the detail, liked-books,
	 * catalogue, comment and download requests.
	 */
	int cntsource;
	/**
	 * Book index from the extras; used only for the detail request, while later requests use
	 * cm.getCntindex().
	 */
	String cntindex;
	/**
	 * Defaults to "0" when the extra is missing; passed on to the catalogue, the player, the gift
	 * dialog and the liked-books adapter.
	 */
	String catid;
	/**
	 * Defaults to "" when the extra is missing; sent only with the detail request.
	 */
	String catindex;
	/**
	 * Defaults to "2" when the extra is missing; sent only with the detail request.
	 */
	String updatetype;
	/** Name of the book whose downloaded copy is to be deleted; cleared by DeleteConfirmListener and DeleteCancelListener. */
	String delbookname = "";
	/** Cntindexes already deleted from the download list in this page; null until a delete ran. */
	List<String> cntindexInReaderDownloadDeleted;
	/**
	 * Shown by openBook and cancelled by OpenBookCallback on either result; null before the first
	 * open.
	 */
	ProgressDialog mDialog;

	/**
	 * Holds the trimmed description. Its line count is read only after layout, by
	 * LongdescMeasureRunnable.
	 */
	TextView longdesc;
	/**
	 * Hidden by showDetail. Shown only when the description takes more than 6 lines, with the text
	 * 展开 or 收起.
	 */
	TextView longdesc_expand_btn;
	/**
	 * The line count measured after layout; the expanded state uses it as the maximum line count.
	 */
	int longdescLines;
	/**
	 * Whether the description is shown in full. LongdescExpandClickListener flips it, and a new
	 * measure keeps the state it finds.
	 */
	boolean isLongdescButtonExpand = false;

	private V3CommonBackTitleBarRelativeLayout titleBar;
	private View progress;
	private ImageView cover;
	private TextView bookname;
	private TextView author;
	private TextView catalogname;
	private TextView price;
	private TextView moreInfo;
	private ViewGroup tags;
	private View readBtn;
	private TextView readText;
	private View downloadBtn;
	private View catalogueBtn;
	private View commentBtn;
	private View giftBtn;
	private View collectBtn;
	private LinearLayout otherLike;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set before super.onCreate so that its views can be found when the base
		// class runs.
		setContentView(R.layout.zbook_detail_show);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		titleBar = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_bkrl);
		progress = findViewById(R.id.activity_progress);
		cover = (ImageView) findViewById(R.id.book_cover);
		bookname = (TextView) findViewById(R.id.book_name);
		author = (TextView) findViewById(R.id.book_author);
		catalogname = (TextView) findViewById(R.id.catalogname);
		price = (TextView) findViewById(R.id.book_price);
		longdesc = (TextView) findViewById(R.id.cnt_desc);
		longdesc_expand_btn = (TextView) findViewById(R.id.expand_btn_layout);
		moreInfo = (TextView) findViewById(R.id.moreInfo);
		tags = (ViewGroup) findViewById(R.id.bookmarks_rl);
		readBtn = findViewById(R.id.rl_book_read);
		readText = (TextView) findViewById(R.id.book_read_tv);
		downloadBtn = findViewById(R.id.title_download_bt);
		catalogueBtn = findViewById(R.id.display_mulu_rl);
		commentBtn = findViewById(R.id.checkcomment_tv);
		giftBtn = findViewById(R.id.send);
		collectBtn = findViewById(R.id.add_favorite);
		otherLike = (LinearLayout) findViewById(R.id.otherlike_ll);
	}

	@Override
	protected void setListener() {
		titleBar.setBackClickListener(this);
		readBtn.setOnClickListener(this);
		downloadBtn.setOnClickListener(this);
		catalogueBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		giftBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		// The author and publisher lines hold ClickableSpans, which receive taps only with
		// LinkMovementMethod set.
		author.setMovementMethod(LinkMovementMethod.getInstance());
		moreInfo.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void init() {
		titleBar.setTitle("书籍详情");
		// Registers this page as the application's detail page; onDestroy clears it only if it
		// still points here.
		ZLAndroidApplication.getInstance().setBookDetailActivity(this);
		service = ServiceCtrl.getOrCreateInstance();
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		cntindex = bundle.getString("cntindex");
		// Missing extras fall back to defaults so the request never carries nulls for these
		// fields: catid "0", catindex "", updatetype "2".
		catid = bundle.getString("catid") == null ? "0" : bundle.getString("catid");
		catindex = bundle.getString("catindex") == null ? "" : bundle.getString("catindex");
		updatetype = bundle.getString("updatetype") == null ? "2" : bundle.getString("updatetype");
		// An empty or missing package index becomes "0". It is static, so a detail page opened
		// later (for example through the freebie link) replaces it for every instance.
		productpkgindex = TextUtils.isEmpty(bundle.getString("productpkgindex")) ? "0" : bundle.getString("productpkgindex");
		// Callers name the source "booksource" (per item) or "book_source" (per list).
		BOOK_SOURCE = bundle.getInt("booksource", bundle.getInt("book_source", 0));
		// Unlike BOOK_SOURCE, this field belongs to the instance.
		cntsource = bundle.getInt("cntsource", 0);
		// A book opened from a notice marks the notice read, here and on the server.
		if ("1".equals(bundle.getString("fromnotice"))) {
			// A missing notice index is sent as "0".
			String noticeindex = bundle.getString("noticeindex") == null ? "0" : bundle.getString("noticeindex");
			NoticeMessageDao.markReadByNoticeIndex(noticeindex);
			// The server report runs in a background task; the local mark just before it takes
			// effect at once.
			new NoticeReadTask(this, noticeindex, getUserId_2()).execute();
		}
		requestDetail();
	}

	/** Asks the server for the book's detail; the reply comes to call(115), a failure to call(215). */
	public void requestDetail() {
		// Hidden again by call(115) or call(215).
		progress.setVisibility(View.VISIBLE);
		// Makes this activity the receiver of the service's call(code). Without it, replies would
		// go to whatever page registered last.
		service.initWithCallback(this, this);
		// Clears the previous reply, so a failed request reads null in call(115) instead of an
		// older book's detail.
		service.setCntDetail((CntdetailRes) null);
		CntdetailReq req = new CntdetailReq("CntdetailReq", "ZBookDetailActivity");
		req.setCntsource(cntsource);
		req.setCntindex(cntindex);
		req.setDiscountindex(productpkgindex);
		req.setSource(Correspond.sourceId);
		req.setUpdatetype(updatetype);
		req.setCatid(catid);
		req.setCatindex(catindex);
		service.sendCntDetail(req, (short) 115);
	}

	@Override
	public void call(short code) {
		// Replies are told apart only by their code; the reply object is read back from the
		// service, which holds the latest one for each kind.
		switch (code) {
		case 115:
			CntdetailRes res = service.getCntDetail();
			progress.setVisibility(View.GONE);
			// Only status 0 with a message binds the page. Any other reply leaves the last bound
			// detail in place and shows the server's text, if there is one.
			if (res != null && res.getStatus() == 0 && res.getMessage() != null) {
				cm = res.getMessage();
				// The reader and its menu read the open book's details from the application.
				ZLAndroidApplication.getInstance().setCntdetailMessage(cm);
				showDetail();
				// Sent only after cm is set, because the request takes the book index from cm.
				requestOtherLike();
			} else if (res != null && res.getWrongmessage() != null) {
				CustomToast.showToastCenter(this, res.getWrongmessage(), 0);
			}
			break;
		case 120:
			showOtherLike(service.getOtherLike());
			break;
		case 114:
			showFavmagResult(service.getSupportOperateAh());
			break;
		case 122:
			// A download reply is shown only when it fails, that is a non-zero status with a
			// message; success was already announced by DownloadConfirmListener.
			ReadDownloadRes download = service.getReadDownload();
			if (download != null && download.getStatus() != 0 && download.getWrongmessage() != null) {
				CustomToast.showToastCenter(this, download.getWrongmessage(), 0);
			}
			break;
		case 215:
			progress.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** Fills the page from cm. */
	private void showDetail() {
		// Kept for download(), which decides on productpkg whether to offer deleting the copy
		// first.
		productpkg = cm.getProductpkg();
		bookname.setText(cm.getCntname());
		titleBar.setTitle(cm.getCntname());
		// A missing category shows an empty line rather than the text "null".
		catalogname.setText(cm.getCatname() == null ? "" : cm.getCatname());
		// An audio book (cnttype 5) opens in the player.
		readText.setText("5".equals(cm.getCnttype()) ? "收听" : "阅读");
		// fee_2g counts 阅点, 100 to the yuan: "300" shows "3.0元".
		price.setText("1".equals(cm.getChargetype()) || "0".equals(cm.getFee_2g()) ? "免费" : Float.parseFloat(cm.getFee_2g()) / 100 + "元");
		// The cover is drawn only when the icon list reaches the MODE_ALTERNATE index; otherwise
		// the layout's own image stays.
		if (cm.getIcon_file() != null && MyImageUtil.MODE_ALTERNATE <= cm.getIcon_file().size() - 1) {
			String url = cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE).getFileurl();
			MyImageUtil.displayImage(this, cover, url, 0, 0);
		}
		showAuthors();
		showMoreInfo();
		showTags();
		// A missing description becomes "", so the measure step always has text to count.
		String desc = cm.getLongdesc() == null ? "" : cm.getLongdesc().trim();
		longdesc.setText(desc);
		// Hidden until the measure shows the text needs more than 6 lines; this also resets the
		// button when the page is bound again after a login.
		longdesc_expand_btn.setVisibility(View.GONE);
		// The line count is known only after layout, so LongdescMeasureRunnable runs then.
		longdesc.post(new LongdescMeasureRunnable(this));
	}

	/** Asks for the books that readers of this one also liked; the reply comes to call(120). */
	private void requestOtherLike() {
		// Clears the last reply, so call(120) does not show the liked books of a book shown
		// earlier.
		service.setOtherLike((OtherlikeRes) null);
		OtherlikeReq req = new OtherlikeReq();
		req.setSource(Correspond.sourceId);
		req.setCntsource(cntsource);
		req.setCntindex(cm.getCntindex());
		// Asks for page 1 with 5 books, so the list below the detail shows at most five rows.
		req.setRecomtype("2");
		req.setPageno(1);
		req.setPagesize(5);
		service.sendObjectWithCodeB(req, (short) 120);
	}

	/** One book city row per liked book; a tap opens its detail page. */
	private void showOtherLike(OtherlikeRes res) {
		// Old rows go first, because the detail can be bound again after a login and rows would
		// otherwise repeat.
		otherLike.removeAllViews();
		if (res == null || res.getStatus() != 0 || res.getMessage() == null) {
			return;
		}
		List<CategorycntlistMessage> books = new ArrayList<CategorycntlistMessage>();
		// Each liked book is copied into the message type that the book city adapter lists; only
		// index, name, author, type and package carry over.
		for (OtherMessage m : res.getMessage()) {
			CategorycntlistMessage book = new CategorycntlistMessage();
			book.setCntindex(m.getCntindex());
			book.setCntname(m.getCntname());
			book.setAuthorname(m.getAuthorname());
			book.setCnttype(m.getCnttype());
			book.setProductpkgindex(m.getProductpkgindex());
			books.add(book);
		}
		ZBookCity_Recommend_ListViewAdapter adapter = new ZBookCity_Recommend_ListViewAdapter(this, BOOK_SOURCE);
		adapter.replaceMessages(books, catid);
		// The rows go into a plain LinearLayout, so each one is built once by the adapter with no
		// view to reuse.
		for (int i = 0; i < adapter.getCount(); i++) {
			otherLike.addView(adapter.getView(i, null, otherLike));
		}
	}

	/** Adds the book to the user's favourites on the server; the reply comes to call(114). */
	private void addFavorite() {
		// Without a login the favourite is not sent; after the login onActivityResult reloads the
		// detail but does not repeat the tap.
		if (ServiceCtrl.loginRes == null) {
			startActivityForResult(new Intent(this, ZLoginActivity.class), LOGIN);
			return;
		}
		FavmagReq req = new FavmagReq();
		req.setCntindex(cm.getCntindex());
		req.setProductpkgindex(productpkgindex);
		req.setSource(Correspond.sourceId);
		// Operation type 1 is the one this page sends for adding.
		req.setOpttype(1);
		// Registers again so the reply reaches call(114), even if another page took the callback
		// in between.
		service.initWithCallback(this, this);
		service.sendFavMag(req);
	}

	/** Status 0 keeps the book in the local collection; 2 asks for a login; else the server's word. */
	private void showFavmagResult(SupportOperateRes res) {
		if (res == null) {
			return;
		}
		// The book is saved locally only once the server accepts it, stamped with the current time
		// and the user.
		if (res.getStatus() == 0) {
			String icon = "";
			if (cm.getIcon_file() != null && cm.getIcon_file().size() > 1) {
				icon = cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE).getFileurl();
			}
			MycollectionBook book = new MycollectionBook();
			book.setBook_index(cm.getCntindex());
			book.setBookauthor(cm.getAuthorname());
			book.setBookiconpath(icon);
			book.setBookname(cm.getCntname());
			book.setCntType(cm.getCnttype());
			book.setCollectionTime(DbDateUtil.formatDateTime(new Date()));
			book.setProductpkgindex(productpkgindex);
			book.setUserid(getUserId_2());
			BookDatabase.getInstance().saveMycollectionBook(book);
			CustomToast.showToastCenter(this, "收藏成功", 0);
		} else if (res.getStatus() == 2) {
			startActivityForResult(new Intent(this, ZLoginActivity.class), LOGIN);
		} else if (res.getWrongmessage() != null) {
			CustomToast.showToastCenter(this, res.getWrongmessage(), 0);
		}
	}

	/** "作者：A/B", each name a link to its author page. */
	private void showAuthors() {
		// A blank or missing author name shows 佚名.
		String names = cm.getAuthorname() == null || cm.getAuthorname().trim().length() == 0 ? "佚名" : cm.getAuthorname();
		SpannableStringBuilder text = new SpannableStringBuilder("作者：");
		String[] parts = names.split("/");
		// At most two names become links: "A/B/C" shows "作者：A/B". Link i opens the i-th entry of
		// the author index list.
		for (int i = 0; i < parts.length && i < 2; i++) {
			if (i > 0) {
				text.append("/");
			}
			int start = text.length();
			text.append(parts[i]);
			text.setSpan(new MySpannableClickableSpan(this, i), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		author.setText(text);
	}

	/** The publisher link (when the book has one) and the customer service link. */
	private void showMoreInfo() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// The publisher link needs both a name and an index, since the link opens the list by
		// index and titles it by name.
		if (!TextUtils.isEmpty(cm.getCpCompanyName()) && !TextUtils.isEmpty(cm.getCpIndex())) {
			text.append("出版方：");
			int start = text.length();
			text.append(cm.getCpCompanyName());
			text.setSpan(new CPClickableSpan(this, cm.getCpIndex(), cm.getCpCompanyName()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.append("  ");
		}
		// The 赠品 link appears only when the detail has a serial number; FreebieClickableSpan opens
		// that number as a book.
		if (!TextUtils.isEmpty(cm.getSerialno())) {
			int start = text.length();
			text.append("赠品");
			text.setSpan(new FreebieClickableSpan(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.append("  ");
		}
		// The customer service link is always present; its span asks for a login before opening
		// feedback.
		int start = text.length();
		text.append("联系客服");
		text.setSpan(new ServiceClickableSpan(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moreInfo.setText(text);
	}

	/** One item per tag of the book's cntmark (separated by commas); each opens its book list. */
	private void showTags() {
		tags.removeAllViews();
		if (TextUtils.isEmpty(cm.getCntmark())) {
			return;
		}
		LayoutInflater inflater = getLayoutInflater();
		// Splits on both the ASCII and the full-width comma: "言情，都市,," gives two tags, and the
		// blank pieces are skipped.
		for (String mark : cm.getCntmark().split("[,，]")) {
			if (mark.trim().length() == 0) {
				continue;
			}
			View item = inflater.inflate(R.layout.bookdetail_activity_book_tag_item_sub, tags, false);
			TextView tv = (TextView) item.findViewById(R.id.bookmarktv);
			tv.setText(mark.trim());
			// The trimmed tag is both the list key and the title of the page it opens.
			item.setOnClickListener(new OnClickCntMarkListener(this, mark.trim()));
			tags.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail arrives, or after a failed request, do nothing, since every
		// action reads cm.
		if (cm == null) {
			return;
		}
		if (v == readBtn) {
			addDetailStatistics("0034");
			// An audio book (cnttype 5) opens in the player at chapter "1" as the free trial;
			// other books open in the reader.
			if ("5".equals(cm.getCnttype())) {
				openRingBookByChapterSeno("1", true);
			} else {
				openBook();
			}
		} else if (v == downloadBtn) {
			addDetailStatistics("0035");
			download();
		} else if (v == catalogueBtn) {
			addDetailStatistics("0036");
			Bundle bundle = new Bundle();
			bundle.putString("cntname", cm.getCntname());
			bundle.putString("cntindex", cm.getCntindex());
			bundle.putString("productpkgindex", productpkgindex);
			bundle.putString("productid", cm.getProductid());
			bundle.putInt("cntsource", cntsource);
			bundle.putInt("book_source", BOOK_SOURCE);
			bundle.putString("catid", catid);
			// The package index goes under both productpkgindex and discountindex, as in the
			// player bundle.
			bundle.putString("discountindex", productpkgindex);
			bundle.putSerializable("cm", cm);
			// The catalogue opens as a screen of its own, with its title bar.
			bundle.putBoolean("readcataflag", true);
			Intent intent = new Intent(this, ZBookCatalogueActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == commentBtn) {
			// The comment page gets no statistics entry, unlike read, download and catalogue.
			Intent intent = new Intent(this, ZBookCommentActivity.class);
			intent.putExtra("cntindex", cm.getCntindex());
			intent.putExtra("cntsource", cntsource);
			intent.putExtra("isbookdetail", true);
			startActivity(intent);
		} else if (v == giftBtn) {
			// Type "1" with no chapter message; a contact picked from the dialog comes back to
			// onActivityResult as PICK_CONTACT.
			new ZBookGiftDialog(this, "1", cm, null, catid).show();
		} else if (v == collectBtn) {
			addFavorite();
		}
	}

	/** Opens the book at its first chapter; mDialog shows until OpenBook reports through OpenBookCallback. */
	private void openBook() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cntindex", cm.getCntindex());
		// Opening always starts at chapter "1".
		params.put("chapterseno", "1");
		params.put("book_source", BOOK_SOURCE);
		params.put("catid", catid);
		params.put("productpkgindex", productpkgindex);
		params.put("cntsource", cntsource);
		params.put("cm", cm);
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it before OpenBook reports.
		mDialog = ProgressDialog.show(this, null, "正在打开图书，请稍候...", true, true);
		OpenBook openBook = new OpenBook(this, params);
		openBook.setCallback(new OpenBookCallback(this));
		// Opening runs apart from this call; the page stays interactive behind the dialog.
		openBook.start();
	}

	/** Opens an audio book in the player at the given chapter; isFree plays the free trial. */
	public void openRingBookByChapterSeno(String chapterseno, boolean isFree) {
		Bundle bundle = new Bundle();
		bundle.putString("cntname", cm.getCntname());
		bundle.putString("cntindex", cm.getCntindex());
		bundle.putString("chapternum", cm.getChapternum());
		bundle.putString("beginchapter", cm.getBeginchapter());
		bundle.putString("productid", cm.getProductid());
		bundle.putString("productpkgindex", productpkgindex);
		bundle.putString("catid", catid);
		bundle.putString("discountindex", productpkgindex);
		bundle.putInt("book_source", BOOK_SOURCE);
		bundle.putSerializable("cm", cm);
		bundle.putInt("curpage", 1);
		bundle.putString("chapterseno", chapterseno);
		if (isFree) {
			bundle.putString("free4listen", "free4listen");
		}
		// A blank author is passed as 佚名, matching the author line.
		bundle.putString("authorname", TextUtils.isEmpty(cm.getAuthorname()) ? "佚名" : cm.getAuthorname());
		bundle.putInt("cntsource", cntsource);
		bundle.putString("downorlisten", "listen");
		Intent intent = new Intent(this, ZAudioBookActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * After a login: a book of a package that is downloaded already is deleted first (DeleteConfirmListener, or kept
	 * with DeleteCancelListener); otherwise the download is confirmed at once.
	 */
	private void download() {
		// Downloads belong to a user: without a login the login screen comes first.
		if (ServiceCtrl.loginRes == null) {
			startActivityForResult(new Intent(this, ZLoginActivity.class), LOGIN);
			return;
		}
		// The local download record is looked up by book index; state 1 means a copy is kept.
		DownloadInfo down = DownloadInfoDao.findDownloadInfo(cm.getCntindex());
		// Deleting first applies only to a package book; any other book goes straight to the
		// download question.
		if (productpkg != null && down != null && down.getDownloadstate() == 1) {
			delbookname = cm.getCntname();
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("《" + delbookname + "》已下载，删除后重新下载？")
					.setPositiveButton("确定", new DeleteConfirmListener(this, 3))
					.setNegativeButton("取消", new DeleteCancelListener(this)).show();
			// Nothing is downloaded yet: the confirm listener deletes and then asks again through
			// handleDownoadRequset.
			return;
		}
		handleDownoadRequset();
	}

	/** Asks to download the book; DownloadConfirmListener sends the request. */
	void handleDownoadRequset() {
		// The list is created on the first download question. DeleteConfirmListener lists the
		// pending ids only while it is still null, so that happens only before the first question
		// in this page.
		if (cntindexInReaderDownloadDeleted == null) {
			cntindexInReaderDownloadDeleted = new ArrayList<String>();
		}
		new AlertDialog.Builder(this).setTitle("下载")
				.setMessage("下载《" + cm.getCntname() + "》？")
				.setPositiveButton("确定", new DownloadConfirmListener(this))
				.setNegativeButton("取消", new DownloadCancelListener(this)).show();
	}

	/** Reports an action of this page. */
	final void addDetailStatistics(String action) {
		// Every entry carries this page's index "034" with its action code.
		StatisticsHelper.submit(new StatisticsEntry(DETAIL_PAGE_INDEX, action));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked contact comes back from the gift dialog's pick. One number is sent at once,
		// several are offered in a list, and none does nothing.
		if (requestCode == ZBookGiftDialog.PICK_CONTACT && resultCode == RESULT_OK && data != null) {
			String[] phones = readPhones(data.getData());
			if (phones.length == 1) {
				// A single number is sent through the same listener as a list choice, as item 0
				// with no dialog.
				new PhoneChosenListener(this, phones).onClick(null, 0);
			} else if (phones.length > 1) {
				new AlertDialog.Builder(this).setTitle("选择号码").setItems(phones, new PhoneChosenListener(this, phones)).show();
			}
		} else if (requestCode == LOGIN && ServiceCtrl.loginRes != null) {
			// Logged in: the order state of the book may differ now.
			requestDetail();
		}
	}

	/** The phone numbers of the picked contact. */
	private String[] readPhones(Uri contact) {
		List<String> phones = new ArrayList<String>();
		// Two queries: first the contact's id from the picked URI, then every phone number stored
		// under that id.
		Cursor c = getContentResolver().query(contact, new String[] { ContactsContract.Contacts._ID }, null, null, null);
		if (c == null) {
			// A contact that cannot be queried yields no numbers, so onActivityResult shows
			// nothing.
			return new String[0];
		}
		try {
			if (c.moveToFirst()) {
				String id = c.getString(0);
				Cursor p = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
				if (p != null) {
					while (p.moveToNext()) {
						phones.add(p.getString(0));
					}
					// Both cursors are closed: the inner one here, the outer one in finally, even
					// when the inner query throws.
					p.close();
				}
			}
		} finally {
			c.close();
		}
		return phones.toArray(new String[phones.size()]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another detail page may have registered itself since this one did; only this page's own
		// reference is cleared.
		if (ZLAndroidApplication.getInstance().getBookDetailActivity() == this) {
			ZLAndroidApplication.getInstance().setBookDetailActivity(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the page directly, the same as the title bar's back button.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	static class PhoneChosenListener
		implements DialogInterface.OnClickListener
	{
		final ZBookDetailActivity activity;
		final String[] phones;

		PhoneChosenListener(ZBookDetailActivity activity, String[] phones)
		{
			this.activity = activity;
			this.phones = phones;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Spaces and dashes are stripped, so "138 1234-5678" is sent as "13812345678"; the
			// array entry itself is changed.
			this.phones[which] = this.phones[which].replace(" ", "");
			this.phones[which] = this.phones[which].replace("-", "");
			// The number is broadcast rather than returned; whoever listens for this action
			// receives it in phoneNumber.
			Intent intent = new Intent("com.unicom.zworeader.ui.ZBookDetailActivity.receivePhoneNumber");
			intent.putExtra("phoneNumber", this.phones[which]);
			this.activity.sendBroadcast(intent);
		}
	}

	static class LongdescMeasureRunnable
		implements Runnable
	{
		final ZBookDetailActivity activity;

		LongdescMeasureRunnable(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			// Runs after layout, so getLineCount counts the full text as laid out.
			this.activity.longdescLines = this.activity.longdesc.getLineCount();
			// Only a description over 6 lines gets the toggle; one of 6 or fewer stays whole and
			// the button stays hidden.
			if (this.activity.longdescLines > 6)
			{
				// When the description is already expanded it stays so, and only the click
				// listener is set again.
				if (!this.activity.isLongdescButtonExpand)
				{
					this.activity.longdesc.setMaxLines(6);
					// The text is set again after setMaxLines, so that the 6-line limit is applied
					// to it.
					this.activity.longdesc.setText(this.activity.cm.getLongdesc().trim());
					this.activity.longdesc_expand_btn.setVisibility(View.VISIBLE);
					this.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_longdesc_arrow_down, 0);
					this.activity.longdesc_expand_btn.setText("展开");
				}
				// The listener reads the activity through this runnable, so the two share one view
				// of the page's state.
				this.activity.longdesc_expand_btn.setOnClickListener(new LongdescExpandClickListener(this));
			}
		}
	}

	static class LongdescExpandClickListener
		implements View.OnClickListener
	{
		final LongdescMeasureRunnable runnable;

		LongdescExpandClickListener(LongdescMeasureRunnable runnable)
		{
			this.runnable = runnable;
		}

		@Override
		public void onClick(View view)
		{
			// Expanded state: collapse back to 6 lines with the down arrow and 展开.
			if (this.runnable.activity.isLongdescButtonExpand)
			{
				this.runnable.activity.longdesc.setMaxLines(6);
				this.runnable.activity.longdesc.setText(this.runnable.activity.cm.getLongdesc().trim());
				this.runnable.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_longdesc_arrow_down, 0);
				this.runnable.activity.longdesc_expand_btn.setText("展开");
				this.runnable.activity.isLongdescButtonExpand = false;
				return;
			}
			// Collapsed state: open to the measured line count, so a 10-line text shows all 10
			// lines, with the up arrow and 收起.
			this.runnable.activity.longdesc.setMaxLines(this.runnable.activity.longdescLines);
			this.runnable.activity.longdesc.setText(this.runnable.activity.cm.getLongdesc().trim());
			this.runnable.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.read_cata_up, 0);
			this.runnable.activity.longdesc_expand_btn.setText("收起");
			this.runnable.activity.isLongdescButtonExpand = true;
		}
	}

	static class DeleteConfirmListener
		implements DialogInterface.OnClickListener
	{
		final ZBookDetailActivity activity;
		/**
		 * Chooses the toast: 3, as passed by download(), names the deleted book, and any other
		 * value shows just 删除成功.
		 */
		final int re;

		DeleteConfirmListener(ZBookDetailActivity activity, int re)
		{
			this.activity = activity;
			this.re = re;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Pending ids are listed only before the first download question in this page, while
			// the deleted-list is still null.
			if (this.activity.cntindexInReaderDownloadDeleted == null)
				ServiceCtrl.pendingUrls = BookMonthOrderDao.listPendingCntIds(this.activity.productpkg.getProductpkgindex());
			// Deletes the downloaded books and cancels the running downloads of the whole package,
			// not just this book.
			BookDownloadHelper.deleteBooksOfCategory(this.activity.productpkg.getProductpkgindex());
			BookDownloadHelper.cancelDownloadingTasks(this.activity.productpkg.getProductpkgindex());
			String message = "《" + this.activity.delbookname + "》删除成功";
			if (this.re != 3)
				message = "删除成功";
			CustomToast.showToastCenter(this.activity, message, 0);
			// The name is cleared once used; DeleteCancelListener clears it too, so it never
			// outlives its dialog.
			this.activity.delbookname = "";
			// After the delete the normal download question follows.
			this.activity.handleDownoadRequset();
		}
	}

	static class DeleteCancelListener
		implements DialogInterface.OnClickListener
	{
		final ZBookDetailActivity activity;

		DeleteCancelListener(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			this.activity.delbookname = "";
		}
	}

	static class DownloadConfirmListener
		implements DialogInterface.OnClickListener
	{
		final ZBookDetailActivity activity;

		DownloadConfirmListener(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The toast appears before the request is sent; only a failure comes back, through
			// call(122).
			CustomToast.showToastCenter(this.activity, "已加入下载列表正在下载，请稍候...", 0);
			ReadDownloadReq req = new ReadDownloadReq();
			req.setCntsource(this.activity.cntsource);
			req.setCnindex(this.activity.cm.getCntindex());
			req.setSource(Correspond.sourceId);
			// Reads the static package index, that is the one of the detail page initialized last.
			req.setProductpkgindex(ZBookDetailActivity.productpkgindex);
			// Type 0 is the value this page sends for a download.
			req.setType(0);
			this.activity.service.sendReadDownload(req);
		}
	}

	static class DownloadCancelListener
		implements DialogInterface.OnClickListener
	{
		final ZBookDetailActivity activity;

		DownloadCancelListener(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	}

	static class OpenBookCallback
		implements ActionResultCallback
	{
		final ZBookDetailActivity activity;

		OpenBookCallback(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void fail()
		{
			// Both results only close the progress dialog; what comes next is up to OpenBook.
			this.activity.mDialog.cancel();
		}

		@Override
		public void success()
		{
			this.activity.mDialog.cancel();
		}
	}

	public static class CPClickableSpan extends ClickableSpan
	{
		final ZBookDetailActivity activity;
		String strCpIndex;
		String strCpName;

		public CPClickableSpan(ZBookDetailActivity activity, String strCpIndex, String strCpName)
		{
			this.activity = activity;
			this.strCpIndex = strCpIndex;
			this.strCpName = strCpName;
		}

		@Override
		public void onClick(View view)
		{
			LogUtil.d(this.activity.TAG, "go CpDedail");
			// Action 0038 is the publisher link.
			this.activity.addDetailStatistics("0038");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("cpindex", this.strCpIndex);
			bundle.putString("title", this.strCpName);
			intent.putExtras(bundle);
			intent.setClass(this.activity, CpAndbookmarkCntlistActivity.class);
			this.activity.startActivity(intent);
		}
	}

	public static class FreebieClickableSpan extends ClickableSpan
	{
		final ZBookDetailActivity activity;

		public FreebieClickableSpan(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View view)
		{
			// The serial number is opened as a new detail page. No other extras are passed, so
			// that page falls back to its defaults.
			String serialno = this.activity.cm.getSerialno();
			if (!TextUtils.isEmpty(serialno))
			{
				Intent intent = new Intent(this.activity, ZBookDetailActivity.class);
				intent.putExtra("cntindex", serialno);
				this.activity.startActivity(intent);
			}
		}
	}

	static class MySpannableClickableSpan extends ClickableSpan
	{
		final ZBookDetailActivity activity;
		private int tag = 0;

		public MySpannableClickableSpan(ZBookDetailActivity activity, int tag)
		{
			this.activity = activity;
			this.tag = tag;
		}

		@Override
		public void onClick(View view)
		{
			// Nothing opens when the book has no author indexes.
			if (this.activity.cm.getStrauthorindex().length() > 0)
			{
				Intent intent = new Intent(this.activity, V3AuthorDetailActivity.class);
				String authorIndex = this.activity.cm.getStrauthorindex();
				String[] authorIndexes = null;
				// With a "/" the split keeps empty parts, so "12/" gives "12" and "": the second
				// link then opens nothing.
				if (authorIndex.contains("/"))
					authorIndexes = authorIndex.split("/", -1);
				else
					// a single author index serves both author links
					authorIndexes = new String[] { authorIndex, authorIndex };
				switch (this.tag)
				{
				// Tag 0, the first name, falls here; tag 1 takes the second index.
				default:
					if (!TextUtils.isEmpty(authorIndexes[0]))
					{
						intent.putExtra("authorindex", authorIndexes[0]);
						this.activity.startActivity(intent);
					}
					break;
				case 1:
					if (!TextUtils.isEmpty(authorIndexes[1]))
					{
						intent.putExtra("authorindex", authorIndexes[1]);
						this.activity.startActivity(intent);
					}
					break;
				}
			}
		}

		@Override
		public void updateDrawState(TextPaint paint)
		{
			paint.setColor(-14516798);
			// The link keeps no underline, unlike a ClickableSpan's default look.
			paint.setUnderlineText(false);
		}
	}

	public static class OnClickCntMarkListener
		implements View.OnClickListener
	{
		final ZBookDetailActivity activity;
		private String strCntMark;

		public OnClickCntMarkListener(ZBookDetailActivity activity, String strCntMark)
		{
			this.activity = activity;
			this.strCntMark = strCntMark;
		}

		@Override
		public void onClick(View view)
		{
			LogUtil.d(this.activity.TAG, "go CntMarkDedail");
			// Action 0033 is a tag tap.
			this.activity.addDetailStatistics("0033");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("cntmark", this.strCntMark);
			bundle.putString("title", this.strCntMark);
			intent.putExtras(bundle);
			intent.setClass(this.activity, CpAndbookmarkCntlistActivity.class);
			this.activity.startActivity(intent);
		}
	}

	public static class ServiceClickableSpan extends ClickableSpan
	{
		final ZBookDetailActivity activity;

		public ServiceClickableSpan(ZBookDetailActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View view)
		{
			LogUtil.d(this.activity.TAG, "go Service");
			// Without a login the login screen opens, and a successful return reloads the detail
			// instead of opening feedback.
			if (ServiceCtrl.loginRes == null)
			{
				Intent loginIntent = new Intent(this.activity, ZLoginActivity.class);
				this.activity.startActivityForResult(loginIntent, this.activity.LOGIN);
				return;
			}
			// Action 0037 is counted only when the feedback page actually opens.
			this.activity.addDetailStatistics("0037");
			Intent intent = new Intent();
			intent.setClass(this.activity, V3FeedbackActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
