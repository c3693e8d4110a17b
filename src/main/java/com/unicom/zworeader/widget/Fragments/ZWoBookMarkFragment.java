/*
 * Shows the bookmarks of the book open in the reader, inside MenuReadListActivity, in one of four
 * states: a local list filtered from all stored bookmarks, a paged online list fetched from the
 * server, a login prompt, or a loading view. onActivityCreated binds the views, creates MyHandler
 * and then picks the local or online path from ScrollingPreferences. Each path ends by posting the
 * shared mBookMarkInfo to MyHandler, whose bookIndex (1 local, 2 online, 3 login, 4 loading)
 * decides which views are visible. Online pages and chapter downloads are sent through ServiceCtrl
 * and answered through call, which caches a downloaded chapter as an encrypted file and opens it
 * in ZWoReader.
 */
package com.unicom.zworeader.widget.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.ZWoBookmarkAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.util.UIUtil;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.Book;
import unnamed.DownloadInfoDao;
import unnamed.FileHelper;
import unnamed.AesCryptor;
import unnamed.ListenBookNavigator;
import unnamed.StoragePaths;
import unnamed.NetworkUtil;
import unnamed.UserPreferences;

/**
 * Registered as the ServiceCtrl callback before each request, as the list's page-load listener and
 * as the click listener of the login prompt views.
 */
public class ZWoBookMarkFragment
  extends ZBaseFragment
  implements View.OnClickListener, ServiceCtrl.UICallback, ListPageView.OnPageLoadListener
{
  /**
   * Static, so the value is shared by every instance; openBook sets it to true before launching
   * the reader.
   */
  public static boolean zwobookmarkdeleteflag = true;
  public static boolean zwobookmarkreadflag = true;
  /**
   * Every stored bookmark of every book, sorted by time in intDate; delete clicks remove entries
   * from it along with myThisBookBookmarks.
   */
  List<Bookmark> AllBooksBookmarks;
  private ZLAndroidApplication application;
  private ImageView bookmark_nomark_iv;
  LinearLayout bookmark_nomark_ll;
  private TextView bookmark_nomark_tv1;
  private TextView bookmark_nomark_tv2;
  private String chapterallindex;
  private String chapterseno;
  private CntdetailMessage cntdetailMessage;
  private String cntindex;
  private ProgressDialog dialog;
  /**
   * Built by MyHandler for the local state; its constructor attaches it to
   * zmybookmark_listpageview.
   */
  ZWoBookMarkFragment.BookmarksAdapter mBookmarksAdapter;
  private ProgressDialog mPDDelete;
  private MenuReadListActivity menuReadListActivity;
  RelativeLayout menulistfragment_login;
  private TextView meunlist_shuqi_no_login_chakan;
  private TextView meunlist_shuqi_no_login_dianji;
  private ImageButton meunlist_shuqi_no_login_hand;
  private LinearLayout meunlist_shuqi_no_login_quxu;
  private Button mlogin;
  private String productpkgindex;
  LinearLayout progressbar;
  private BookMarkListReq requeset;
  ZWoBookmarkAdapter zWoBookmarkAdapter;
  ListPageView zmybookmark_listpageview;
  private ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
  /**
   * Created in onActivityCreated before intDate runs, because the local and online paths post
   * their results through it.
   */
  private ZWoBookMarkFragment.MyHandler mHandler = null;
  /**
   * The local book's bookmarks; this same list object goes through mBookMarkInfo into
   * BookmarksAdapter, so removals in the delete handlers show up in the adapter.
   */
  final List<Bookmark> myThisBookBookmarks = new LinkedList<>();
  /**
   * Accumulates online bookmark pages; emptied by refreshPage and replaced or appended to in call.
   */
  List<BookMarkListMessage> mailmessageList = new ArrayList<>();
  ArrayList<Bookmark> bookmarks = new ArrayList<>();
  private String Tag = "ZmybookmarkActivity";
  /**
   * Decides between the "read/" and "enread/" request paths in hasMarksList; initData4OnlineBook
   * copies it from the host activity.
   */
  int cntsource = -1;
  private int book_source = -1;
  private boolean localBook = true;
  /**
   * A single instance reused for every message, so MyHandler reads its fields as they stand when
   * the message is handled, not when it was sent.
   */
  private BookMarkInfo mBookMarkInfo = new BookMarkInfo();

  /**
   * Builds a bookmark-list request for the current page in ServiceCtrl's page control and sends
   * it; the answer arrives in call. The request is sent only when a login response exists, and an
   * exception while building it hides the progress bar and shows an error toast.
   */
  private void hasMarksList()
  {
    this.progressbar.setVisibility(0);
    // Source values 1 and 2 take the enterprise path and need the enterprise login response to
    // supply the enterprise index.
    if ((this.cntsource != 1) && (this.cntsource != 2))
    {
      this.requeset = new BookMarkListReq("bookMarkListReq", "zwobookmarkActivity", "read/");
      this.requeset.setCallBack(this);
    }
    else
    {
      // Enterprise books are listed under a separate path
      this.requeset = new BookMarkListReq("bookMarkListReq", "zwobookmarkActivity", "enread/");
      this.requeset.setEnterpriseindex(ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex());
      this.requeset.setCallBack(this);
    }
    try
    {
      LoginRes loginRes = ServiceCtrl.loginRes;
      if (loginRes != null)
      {
        LoginMessage loginMessage = loginRes.getMessage();
        String userid = loginMessage.getAccountinfo().getUserid();
        String token = loginMessage.getToken();
        this.requeset.setUserid(userid);
        this.requeset.setToken(token);
        this.requeset.setCntindex(this.cntindex);
        this.requeset.setPagecount(ServiceCtrl.defaultPageSize);
        this.requeset.setPagenum(this.service.getCommentPage2().getCurrentPage());
        this.requeset.setCallBack(this);
        // Saving the request mark under its key lets call match the response to this request and
        // ignore responses to others.
        ZLAndroidApplication.getInstance().getRequestMarks().put(this.requeset.getRequestMark().getKey(), this.requeset.getRequestMark());
        this.service.sendCommon(this.requeset);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      this.progressbar.setVisibility(8);
      CustomToast.showToastCenter(this.activity, "请求出错！", 0);
    }
  }

  /**
   * Filters AllBooksBookmarks by the id of the book in the reader's model and posts the result; if
   * no book model is loaded, no message is posted.
   */
  private void initData4LocalBook()
  {
    ZWoReaderApp readerApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
    if (readerApp.bookModel != null)
    {
      long bookId = readerApp.bookModel.book.getId();
      for (Bookmark bookmark : this.AllBooksBookmarks)
      {
        if (bookmark.getBookId() == bookId)
          this.myThisBookBookmarks.add(bookmark);
      }
      // Hands over the live list, not a copy, which keeps BookmarksAdapter and the delete handlers
      // on one list.
      this.mBookMarkInfo.setLoalBook(this.myThisBookBookmarks);
      Message message = this.mHandler.obtainMessage();
      message.obj = this.mBookMarkInfo;
      this.mHandler.sendMessage(message);
    }
  }

  /**
   * Needs getView() to be non-null, so it can run only after the fragment's view is created.
   */
  private void initView()
  {
    this.progressbar = ((LinearLayout)getView().findViewById(R.id.progressbar));
    this.bookmark_nomark_ll = ((LinearLayout)getView().findViewById(R.id.bookmark_nomark_ll));
    this.bookmark_nomark_iv = ((ImageView)getView().findViewById(R.id.bookmark_nomark_iv));
    this.bookmark_nomark_tv1 = ((TextView)getView().findViewById(R.id.bookmark_nomark_tv1));
    this.bookmark_nomark_tv2 = ((TextView)getView().findViewById(R.id.bookmark_nomark_tv2));
    this.zmybookmark_listpageview = ((ListPageView)getView().findViewById(R.id.zmybookmark_listpageview));
    this.mPDDelete = new ProgressDialog(this.activity);
    this.zmybookmark_listpageview.setOnPageLoadListener(this);
    this.menulistfragment_login = ((RelativeLayout)getView().findViewById(R.id.menulistfragment_login));
    this.meunlist_shuqi_no_login_quxu = ((LinearLayout)getView().findViewById(R.id.meunlist_shuqi_no_login_quxu));
    this.meunlist_shuqi_no_login_hand = ((ImageButton)getView().findViewById(R.id.meunlist_shuqi_no_login_hand));
    this.meunlist_shuqi_no_login_dianji = ((TextView)getView().findViewById(R.id.meunlist_shuqi_no_login_dianji));
    this.meunlist_shuqi_no_login_chakan = ((TextView)getView().findViewById(R.id.meunlist_shuqi_no_login_chakan));
    this.meunlist_shuqi_no_login_quxu.setOnClickListener(this);
    this.meunlist_shuqi_no_login_hand.setOnClickListener(this);
    this.meunlist_shuqi_no_login_dianji.setOnClickListener(this);
    this.meunlist_shuqi_no_login_chakan.setOnClickListener(this);
    // Replace the quoted part of the hint text with an icon
    SpannableString spannableString = new SpannableString(getResources().getString(2131427518));
    // The span runs from the character after the first quote up to, but not including, the last
    // quote: for a"bc"d the start is 1+1 = 2 and the end is 4, covering bc. The string must hold
    // at least two quote characters, or the end falls before the start and setSpan throws.
    spannableString.setSpan(new ImageSpan(getActivity(), 2130838007), 1 + spannableString.toString().indexOf("\""), spannableString.toString().lastIndexOf("\""), 33);
    this.bookmark_nomark_tv2.setText(spannableString);
  }

  /**
   * When logged in, sets up a fresh adapter and page control and requests the first page;
   * otherwise posts state 3 so the handler shows the login prompt.
   */
  public void initData4OnlineBook()
  {
    if (ServiceCtrl.loginRes != null)
    {
      this.progressbar.setVisibility(0);
      this.bookmark_nomark_ll.setVisibility(8);
      this.menulistfragment_login.setVisibility(8);
      this.cntindex = this.cntdetailMessage.getCntindex();
      // The online adapter receives this fragment, and the adapter is replaced on each call, so it
      // starts from mailmessageList as it is now.
      this.zWoBookmarkAdapter = new ZWoBookmarkAdapter(this.activity, this);
      this.zWoBookmarkAdapter.setMessageList(this.mailmessageList, this.cntsource);
      this.zmybookmark_listpageview.setAdapter(this.zWoBookmarkAdapter);
      // The service reports back through this fragment's call, so this must happen before
      // hasMarksList sends anything.
      this.service.initWithCallback(this.activity, this);
      this.service.setCommentPage2(new PageControlData());
      this.bookmark_nomark_ll.setVisibility(8);
      // Assigned before hasMarksList because that method reads cntsource to choose the request
      // path; the adapter above was still given the earlier value.
      this.cntsource = this.menuReadListActivity.cntsource;
      hasMarksList();
      return;
    }
    // Not logged in: show the login prompt
    this.mBookMarkInfo.setbookIndex(3);
    Message message = this.mHandler.obtainMessage();
    message.obj = this.mBookMarkInfo;
    this.mHandler.sendMessage(message);
  }

  /**
   * Loads and sorts all bookmarks and the current content details, then branches on whether the
   * reader holds a local book; both branches set bookIndex before their data step.
   */
  private void intDate()
  {
    this.AllBooksBookmarks = Bookmark.loadAll();
    Collections.sort(this.AllBooksBookmarks, new Bookmark.ByTimeComparator());
    this.cntdetailMessage = this.application.getCntdetailMessage();
    if (ScrollingPreferences.getInstance().isLocalBook())
    {
      this.mBookMarkInfo.setbookIndex(1);
      initData4LocalBook();
      return;
    }
    this.mBookMarkInfo.setbookIndex(2);
    initData4OnlineBook();
  }

  /**
   * Launches ZWoReader on a cached chapter file, passing the content details and the chapter
   * fields that requestWordsDetail stored beforehand.
   */
  private void openBook(String bookPath)
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
    {
      this.dialog.dismiss();
      this.dialog = null;
    }
    zwobookmarkdeleteflag = true;
    // Both the application and the scrolling preference are switched off the local-book mode, so
    // the reader opens the file as an online chapter.
    this.application.setLocalBook(false);
    ScrollingPreferences.getInstance().localBookOption.setValue(false);
    Bundle bundle = new Bundle();
    Intent intent = new Intent(this.activity, ZWoReader.class);
    intent.setAction("android.intent.action.VIEW");
    intent.putExtra("BookPath", bookPath);
    intent.addFlags(67108864);
    bundle.putString("cntindex", this.cntindex);
    bundle.putSerializable("cm", this.cntdetailMessage);
    bundle.putString("chapterseno", this.chapterseno);
    bundle.putString("productpkgindex", this.productpkgindex);
    bundle.putString("chapterallindex", this.chapterallindex);
    bundle.putInt("book_source", this.book_source);
    bundle.putString("BookPath", bookPath);
    // Joins the content name with the chapter number: name X and chapterseno 3 give X第3章.
    bundle.putString("chaptertitle", this.cntdetailMessage.getCntname() + "第" + this.chapterseno + "章");
    intent.putExtras(bundle);
    startActivity(intent);
    this.service.setFlagX(true);
  }

  /**
   * Changes only the dark theme, re-coloring the views and swapping the icon inside the hint span;
   * in other themes the views keep the look set by initView.
   */
  private void switchTheme()
  {
    if (((ZWoReaderApp)ZWoReaderApp.getInstance()).getThemeName().equals("defaultDark"))
    {
      int textColor = getResources().getColor(2131296297);
      int hintColor = getResources().getColor(2131296295);
      getView().setBackgroundResource(2131296288);
      this.zmybookmark_listpageview.setBackgroundResource(2131296288);
      this.zmybookmark_listpageview.setDivider(getActivity().getResources().getDrawable(2130837804));
      this.bookmark_nomark_iv.setBackgroundResource(2130838010);
      this.bookmark_nomark_tv1.setTextColor(textColor);
      SpannableString spannableString = new SpannableString(getResources().getString(2131427518));
      spannableString.setSpan(new ImageSpan(getActivity(), 2130838008), 1 + spannableString.toString().indexOf("\""), spannableString.toString().lastIndexOf("\""), 33);
      this.bookmark_nomark_tv2.setText(spannableString);
      this.bookmark_nomark_tv2.setTextColor(hintColor);
      this.meunlist_shuqi_no_login_hand.setBackgroundResource(2130837691);
      this.meunlist_shuqi_no_login_dianji.setTextColor(textColor);
      this.meunlist_shuqi_no_login_chakan.setTextColor(textColor);
    }
  }

  /**
   * Service callback; the code picks the branch, and codes other than these two are ignored.
   */
  @Override
  public void call(short code)
  {
    switch (code)
    {
      // Handles the chapter-text response requested by requestWordsDetail: on status 0 it encrypts
      // the text, writes it to the cache file and opens it, and any other status dismisses the
      // dialog and shows the server's error message.
      case 158:
      {
        WordsdetailRes wordsdetailRes = this.service.getWordsDetail();
        // Must build the same path as requestWordsDetail so a later call finds the cached file:
        // cache dir, then cntindex, then chapterallindex, then .txt.
        String filePath = StoragePaths.getOnlineCacheDir() + this.cntindex + this.chapterallindex + ".txt";
        if (wordsdetailRes.getStatus() == 0)
        {
          String content = wordsdetailRes.getMessage();
          if (TextUtils.isEmpty(content))
          {
            CustomToast.showToastCenter(this.activity, "书籍内容为空。", 0);
            if ((this.dialog != null) && (this.dialog.isShowing()))
              this.dialog.dismiss();
            break;
          }
          byte[] bytes = null;
          try {
            bytes = content.getBytes();
            // Encrypts in blocks of 1024 bytes; if encryption throws, bytes keeps the plain text
            // from getBytes.
            bytes = AesCryptor.encryptChunks(bytes, 1024, AesCryptor.key);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          File cacheDir = new File(StoragePaths.getOnlineCacheDir());
          if (!cacheDir.exists())
            cacheDir.mkdirs();
          File chapterFile = new File(filePath);
          // Describes the downloaded chapter for the download table, keyed below by cntindex,
          // chapterallindex and userid.
          DownloadInfo downloadInfo = new DownloadInfo(this.cntindex, this.cntdetailMessage.getCntname(), Integer.parseInt(this.cntdetailMessage.getCnttype()), this.cntdetailMessage.getAuthorname(), this.chapterallindex, "0", "  ", " ", 1, 0, 0, "1");
          // A logged-out user is stored as "-1", so their downloads share that id.
          String userid = "-1";
          if (ServiceCtrl.loginRes != null)
            userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
          downloadInfo.setUserid(userid);
          FileOutputStream outputStream = null;
          try {
            outputStream = new FileOutputStream(chapterFile);
            outputStream.write(bytes);
            outputStream.flush();
            // Inserted only when no record exists for this content, chapter and user, so a
            // repeated download adds no duplicate row.
            if (DownloadInfoDao.findDownloadInfo(this.cntindex, this.chapterallindex, userid) == null)
              DownloadInfoDao.insertDownloadInfo(downloadInfo);
          } catch (IOException ioException) {
            // A failed write deletes the partial file so that the cache check in
            // requestWordsDetail does not treat it as a valid chapter.
            ioException.printStackTrace();
            if (chapterFile.exists())
              chapterFile.delete();
            UserPreferences.showStorageFullDialog(this.activity);
            CustomToast.showToastCenter(this.activity, getString(2131427377), 0);
            if ((this.dialog != null) && (this.dialog.isShowing()))
              this.dialog.dismiss();
            break;
          } finally {
            try {
              outputStream.close();
            } catch (Exception closeException) {
              if (chapterFile.exists())
                chapterFile.delete();
            }
          }
          // Opens the reader only if the file survived the write and close; otherwise just the
          // dialog is dismissed.
          if (chapterFile.exists())
            openBook(filePath);
          else if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
          break;
        }
        if ((this.dialog != null) && (this.dialog.isShowing()))
          this.dialog.dismiss();
        CustomToast.showToastCenter(this.activity, wordsdetailRes.getWrongmessage(), 0);
        break;
      }
      // Handles a bookmark-list page: matches it to the saved request mark, merges it into
      // mailmessageList, recomputes the page control and posts state 2.
      case 1002:
      {
        BaseRes baseRes = this.service.getBaseRes();
        if ((baseRes != null) && ((baseRes instanceof BookMarkListRes)))
        {
          RequestMark requestMark = baseRes.getRequestMark();
          RequestMark savedMark = ZLAndroidApplication.getInstance().getRequestMarks().get(requestMark.getKey());
          // Only handle the response to the request this fragment sent
          if ((savedMark != null) && (requestMark.equals(savedMark)))
          {
            BookMarkListRes markRes = (BookMarkListRes) baseRes;
            List<BookMarkListMessage> messages = markRes.getMessage();
            // The page just received is also stored on the application, replacing what was there.
            ZLAndroidApplication.getInstance().setBookMarkList(messages);
            if ((messages != null) && (messages.size() > 0)) {
              this.zmybookmark_listpageview.setVisibility(0);
              this.bookmark_nomark_ll.setVisibility(8);
            } else
              this.bookmark_nomark_ll.setVisibility(0);
            // A non-empty list (a later page) gets the new messages appended; an empty one (first
            // load, or after refreshPage) is replaced by the response list and the page control is
            // reset.
            if ((this.mailmessageList != null) && (this.mailmessageList.size() > 0))
            {
              this.mailmessageList.addAll(messages);
            }
            else
            {
              this.zWoBookmarkAdapter.setMessageList(this.mailmessageList, this.cntsource);
              this.service.setCommentPage2(new PageControlData());
              this.mPDDelete.dismiss();
              this.mailmessageList = messages;
            }
            // Reached when the list is empty and the response carried no list; this break leaves
            // the switch, so the progress-bar line at the end of the case does not run on this
            // path.
            if (this.mailmessageList == null)
            {
              View loadingView = getView().findViewById(R.id.ebook_loading);
              if (loadingView.getVisibility() == 0)
                loadingView.setVisibility(8);
              break;
            }
            // Replaces the reset page control with one built from the request's page number, the
            // server total, this page's size and the page size; canLoadData and onPageChanging
            // read its next page.
            this.service.setCommentPage2(PageControlData.getPageControlDataFromReq(this.requeset.getPagenum(), markRes.getTotal(), messages.size(), ServiceCtrl.defaultPageSize));
            this.mBookMarkInfo.setbookIndex(2);
            this.mBookMarkInfo.setOnlineBook(this.mailmessageList);
            Message message = this.mHandler.obtainMessage();
            message.obj = this.mBookMarkInfo;
            this.mHandler.sendMessage(message);
          }
        }
        else
        {
          LogUtil.d(this.Tag, "返回数据为空");
        }
        this.progressbar.setVisibility(8);
        break;
      }
      default:
        break;
    }
  }

  /**
   * True only when the host is MenuReadListActivity and the theme is defaultDark; false when the
   * reader app instance is null.
   */
  final boolean isNeedSwitchTheme()
  {
    ZWoReaderApp readerApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
    boolean needSwitch;
    if (readerApp == null)
    {
      needSwitch = false;
    }
    else
    {
      String themeName = readerApp.getThemeName();
      needSwitch = (this.activity instanceof MenuReadListActivity) && themeName.equals("defaultDark");
    }
    return needSwitch;
  }

  /**
   * Sets the navigator's chapter and the application's read progress, marks the bookmark accessed
   * and opens its book; a browse-type bookmark opens the book without the bookmark position.
   */
  final void gotoBookmark(Bookmark bookmark, int chapterSeno, float progress, boolean isBrowseAction)
  {
    ZWoReaderApp readerApp = (ZWoReaderApp)ZWoReaderApp.getInstance();
    ListenBookNavigator.chapterSeno = chapterSeno;
    this.application.setReadProgress(progress);
    bookmark.markAccessed();
    // The bookmark may refer to a book no longer in the store; then the activity stays open and an
    // error toast appears.
    Book book = Book.getById(bookmark.getBookId());
    if (book != null)
    {
      this.activity.finish();
      readerApp.openBook(book, isBrowseAction ? null : bookmark);
      return;
    }
    UIUtil.showErrorToast(this.activity, "cannotOpenBook");
  }

  /**
   * Order matters: views must exist before the handler and data steps use them, and mHandler must
   * exist before intDate posts to it.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.application = ((ZLAndroidApplication)this.activity.getApplication());
    this.menuReadListActivity = (MenuReadListActivity)this.activity;
    initView();
    this.mHandler = new ZWoBookMarkFragment.MyHandler();
    intDate();
    switchTheme();
  }

  /**
   * Every part of the login prompt opens ZLoginActivity through the host activity, so the result
   * is returned to that activity with request code 101.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.meunlist_shuqi_no_login_quxu:
    case R.id.meunlist_shuqi_no_login_hand:
    case R.id.meunlist_shuqi_no_login_dianji:
    case R.id.meunlist_shuqi_no_login_chakan:
    {
      Intent intent = new Intent(this.menuReadListActivity, ZLoginActivity.class);
      this.menuReadListActivity.startActivityForResult(intent, 101);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Ignores the listener's page numbers and advances ServiceCtrl's page control to its own next
   * page before requesting.
   */
  @Override
  public void onPageChanging(int currentPage, int nextPage)
  {
    this.service.getCommentPage2().setCurrentPage(this.service.getCommentPage2().getNextPage());
    hasMarksList();
  }

  /**
   * A next page of -1 in the page control means no further pages, which stops the list from
   * loading more.
   */
  @Override
  public boolean canLoadData()
  {
    return this.service.getCommentPage2().getNextPage() != -1;
  }

  /**
   * Clears the collected list and page control, so the next response goes through the first-page
   * branch in call.
   */
  public void refreshPage()
  {
    this.mailmessageList.clear();
    this.service.setCommentPage2(new PageControlData());
    hasMarksList();
  }

  /**
   * Stores the chapter fields used by openBook, then opens a cached chapter file directly or
   * requests the text, whose answer arrives in call.
   */
  public void requestWordsDetail(WordsdetailReq req, String chapterseno, String productpkgindex, String chapterallindex)
  {
    this.dialog = new ProgressDialog(this.menuReadListActivity);
    this.dialog.setMessage("正在打开书签阅读，请稍候...");
    this.dialog.show();
    // A null chapter number falls back to "1" both here and in ZWoReader.
    if (chapterseno == null)
    {
      this.chapterseno = "1";
      ZWoReader.setChapterseno("1");
    }
    else
    {
      this.chapterseno = chapterseno;
      ZWoReader.setChapterseno(chapterseno);
    }
    this.productpkgindex = productpkgindex;
    this.chapterallindex = chapterallindex;
    String filePath = StoragePaths.getOnlineCacheDir() + this.cntindex + chapterallindex + ".txt";
    // A cached chapter that passes the file check is opened without any network request.
    if (FileHelper.checkFile(filePath) == FileHelper.FILE_OK)
    {
      openBook(filePath);
    }
    else if ((NetworkUtil.isNetworkAvailable()) && (!StoragePaths.hasFreeSpace(StoragePaths.requiredSpace)))
    {
      // This branch runs only when the network is up and free space is short; the progress dialog
      // shown above stays open on it.
      UserPreferences.showStorageFullDialog(this.activity);
      CustomToast.showToastCenter(this.menuReadListActivity, getString(2131427377), 0);
    }
    else
    {
      this.service.initWithCallback(this.menuReadListActivity, this);
      // Clearing the stored response first means call reads the new response rather than an older
      // one.
      this.service.setWordsDetail((WordsdetailRes) null);
      ServiceCtrl.getOrCreateInstance().sendWordsDetail(req);
    }
  }

  /**
   * Shows the delete dialog; call dismisses it when a bookmark list arrives with mailmessageList
   * empty.
   */
  public void showProgressDialog()
  {
    this.mPDDelete.setMessage("正在删除书签，请稍候...");
    this.mPDDelete.show();
  }

  /**
   * Posts state 4, which shows the progress bar and hides the empty and login views.
   */
  public void showScreen()
  {
    this.mBookMarkInfo.setbookIndex(4);
    Message message = this.mHandler.obtainMessage();
    message.obj = this.mBookMarkInfo;
    this.mHandler.sendMessage(message);
  }

  /**
   * Carries the state code and the list for MyHandler; only the list matching the state is read.
   */
  class BookMarkInfo
  {
    private int bookIndex;
    private List<Bookmark> myThisBookBookmarks;
    private List<BookMarkListMessage> mailmessageList;

    public BookMarkInfo()
    {
      this.bookIndex = 0;
      this.myThisBookBookmarks = new LinkedList<>();
      this.mailmessageList = new ArrayList<>();
    }

    public void setLoalBook(List<Bookmark> myThisBookBookmarks)
    {
      this.myThisBookBookmarks = myThisBookBookmarks;
    }

    public List<Bookmark> getLoalBook()
    {
      return this.myThisBookBookmarks;
    }

    public void setOnlineBook(List<BookMarkListMessage> mailmessageList)
    {
      this.mailmessageList = mailmessageList;
    }

    public List<BookMarkListMessage> getOnlineBook()
    {
      return this.mailmessageList;
    }

    public void setbookIndex(int bookIndex)
    {
      this.bookIndex = bookIndex;
    }

    public int getbookIndex()
    {
      return this.bookIndex;
    }
  }

  /**
   * Made with Handler's no-argument constructor, which ties it to the looper of the creating
   * thread; onActivityCreated creates it.
   */
  class MyHandler extends Handler
  {
    MyHandler()
    {
      super();
    }

    /**
     * Hides the loading view, then sets the visibility of list, empty view, progress bar and login
     * prompt by bookIndex; a null view skips all of it and any exception is logged and dropped.
     */
    @Override
    public void handleMessage(Message message)
    {
      try
      {
        if (getView() != null)
        {
          View loadingView = getView().findViewById(R.id.ebook_loading);
          if (loadingView.getVisibility() == 0)
            loadingView.setVisibility(8);
          if (getView() != null)
          {
            BookMarkInfo bookMarkInfo = (BookMarkInfo)message.obj;
            switch (bookMarkInfo.getbookIndex())
            {
            case 1:
            {
              // Local book
              ZWoBookMarkFragment.this.menulistfragment_login.setVisibility(8);
              List<Bookmark> localBookmarks = bookMarkInfo.getLoalBook();
              if ((localBookmarks != null) && (localBookmarks.size() != 0))
              {
                ZWoBookMarkFragment.this.progressbar.setVisibility(8);
                // The adapter's constructor sets itself on the list view, so no separate
                // setAdapter call is needed here.
                ZWoBookMarkFragment.this.mBookmarksAdapter = new ZWoBookMarkFragment.BookmarksAdapter(ZWoBookMarkFragment.this.zmybookmark_listpageview, localBookmarks);
                ZWoBookMarkFragment.this.zmybookmark_listpageview.setVisibility(0);
                ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(8);
                break;
              }
              ZWoBookMarkFragment.this.progressbar.setVisibility(8);
              ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(0);
              break;
            }
            case 2:
            {
              // Online book
              ZWoBookMarkFragment.this.menulistfragment_login.setVisibility(8);
              List<BookMarkListMessage> onlineBookmarks = bookMarkInfo.getOnlineBook();
              if ((onlineBookmarks != null) && (!onlineBookmarks.isEmpty()))
              {
                // Binds the adapter to mailmessageList, the fragment field, rather than the list
                // carried in the message.
                ZWoBookMarkFragment.this.zWoBookmarkAdapter.setMessageList(ZWoBookMarkFragment.this.mailmessageList, ZWoBookMarkFragment.this.cntsource);
                ZWoBookMarkFragment.this.zmybookmark_listpageview.setVisibility(0);
                ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(8);
                break;
              }
              ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(0);
              break;
            }
            case 3:
              // Login required
              ZWoBookMarkFragment.this.progressbar.setVisibility(8);
              ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(8);
              ZWoBookMarkFragment.this.menulistfragment_login.setVisibility(0);
              break;
            case 4:
              // Loading
              ZWoBookMarkFragment.this.progressbar.setVisibility(0);
              ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(8);
              ZWoBookMarkFragment.this.menulistfragment_login.setVisibility(8);
              break;
            default:
              break;
            }
          }
        }
      }
      catch (Exception exception)
      {
        LogUtil.w("dev_reader", "Don't worry, CatalogFragment HandleMessage getView is null");
      }
    }
  }

  /**
   * Lists local bookmarks using the view-holder pattern; its list is the fragment's
   * myThisBookBookmarks, so deletions through the fragment's lists reach it.
   */
  final class BookmarksAdapter extends BaseAdapter
  {
    private final List<Bookmark> myBookmarks;
    private LayoutInflater inflater;

    BookmarksAdapter(ListPageView listPageView, List<Bookmark> myBookmarks)
    {
      this.myBookmarks = myBookmarks;
      listPageView.setAdapter(this);
      this.inflater = LayoutInflater.from(ZWoBookMarkFragment.this.activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
      ViewHolder holder;
      if (convertView == null)
      {
        // Dark-theme rows use their own layout; recycled rows keep the layout they were first
        // inflated with.
        int layoutId = isNeedSwitchTheme() ? 2130903287 : 2130903286;
        convertView = this.inflater.inflate(layoutId, null);
        holder = new ViewHolder();
        holder.bookmark_item_text = ((TextView)convertView.findViewById(R.id.bookmark_item_text));
        holder.bookmark_item_bookprecent = ((TextView)convertView.findViewById(R.id.bookmark_item_bookprecent));
        holder.bookmark_time_item_text = ((TextView)convertView.findViewById(R.id.bookmark_time_item_text));
        holder.deletell = ((LinearLayout)convertView.findViewById(R.id.deletell));
        holder.delete = ((TextView)convertView.findViewById(R.id.delete));
        holder.bookmarks_rl = ((RelativeLayout)convertView.findViewById(R.id.bookmarks_rl));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder)convertView.getTag();
      }
      final Bookmark bookmark = getItem(position);
      final int chapterSeno = bookmark.getChapterSeno();
      // Type 1 marks a browse action, which gotoBookmark opens without jumping to the bookmark.
      final boolean isBrowseAction = bookmark.getType() == 1;
      String percent = bookmark.getPercent();
      // The percent text ends with "%"
      final float offSet = Float.parseFloat(percent.substring(0, percent.length() - 1)) / 100.0F;
      if (bookmark != null)
      {
        holder.bookmark_item_text.setText(bookmark.getText());
        holder.bookmark_item_bookprecent.setText("第" + chapterSeno + "章 " + percent);
        // Shows the creation time in the form 2020-01-31 13:05:09 pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.bookmark_time_item_text.setText(dateFormat.format(bookmark.getCreationTime()));
      }
      // Removes the bookmark from both fragment lists and from storage, refreshes the rows, shows
      // the empty view when none remain, and informs the application and reader.
      holder.delete.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ZWoBookMarkFragment.this.myThisBookBookmarks.remove(bookmark);
          ZWoBookMarkFragment.this.AllBooksBookmarks.remove(bookmark);
          bookmark.delete();
          ZWoBookMarkFragment.this.bookmarks.clear();
          ZWoBookMarkFragment.BookmarksAdapter.this.notifyDataSetChanged();
          if (ZWoBookMarkFragment.this.myThisBookBookmarks.size() == 0)
            ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(0);
          ZLAndroidApplication.getInstance().setBookmarks(ZWoBookMarkFragment.this.myThisBookBookmarks);
          if (ZWoReaderApp.getInstance() != null)
            ((ZWoReaderApp)ZWoReaderApp.getInstance()).onBookmarksChanged();
        }
      });
      // The row's wider delete area runs the same steps as the delete text.
      holder.deletell.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ZWoBookMarkFragment.this.myThisBookBookmarks.remove(bookmark);
          ZWoBookMarkFragment.this.AllBooksBookmarks.remove(bookmark);
          bookmark.delete();
          ZWoBookMarkFragment.this.bookmarks.clear();
          ZWoBookMarkFragment.BookmarksAdapter.this.notifyDataSetChanged();
          if (ZWoBookMarkFragment.this.myThisBookBookmarks.size() == 0)
            ZWoBookMarkFragment.this.bookmark_nomark_ll.setVisibility(0);
          ZLAndroidApplication.getInstance().setBookmarks(ZWoBookMarkFragment.this.myThisBookBookmarks);
          if (ZWoReaderApp.getInstance() != null)
            ((ZWoReaderApp)ZWoReaderApp.getInstance()).onBookmarksChanged();
        }
      });
      // Looks up the item by position at click time, while chapter and progress are the values
      // captured when the row was bound.
      holder.bookmarks_rl.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          Bookmark item = ZWoBookMarkFragment.BookmarksAdapter.this.getItem(position);
          if (item != null)
            ZWoBookMarkFragment.this.gotoBookmark(item, chapterSeno, offSet, isBrowseAction);
        }
      });
      return convertView;
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
      return true;
    }

    @Override
    public final boolean isEnabled(int position)
    {
      return true;
    }

    @Override
    public final long getItemId(int position)
    {
      return position;
    }

    @Override
    public final Bookmark getItem(int position)
    {
      // A negative position gives null; a position past the end throws from the list.
      return position >= 0 ? this.myBookmarks.get(position) : null;
    }

    @Override
    public final int getCount()
    {
      return this.myBookmarks.size();
    }

    /**
     * Caches a row's subviews in its tag so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder
    {
      public TextView bookmark_item_bookprecent;
      public TextView bookmark_item_text;
      public TextView bookmark_time_item_text;
      public RelativeLayout bookmarks_rl;
      public TextView delete;
      public LinearLayout deletell;
    }
  }
}
