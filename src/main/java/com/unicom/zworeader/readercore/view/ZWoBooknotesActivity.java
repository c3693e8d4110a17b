/*
 * Lists the notes the user made on the book open in the reader, and lets the user open or delete
 * each one. onCreate loads every stored note with BookNote.loadAll and keeps those whose book id
 * matches the current book in myThisBookBooknotes. It hands that same list to BookNoteAdapter,
 * which binds itself to the paging list view. Deleting a row removes the note from both in-memory
 * lists, from storage and from the reader's note state, then refreshes the list. Tapping a row
 * goes through gotoBookNote, which closes this screen and shows the note in the reader.
 */
package com.unicom.zworeader.readercore.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.util.UIUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.Book;

/**
 * 
 * <br>
 * 类描述: 书籍笔记页<br>
 * 功能详细描述:<br>
 */
public class ZWoBooknotesActivity extends ZBaseActivity implements  OnPageLoadListener {
	private CntdetailMessage cntdetailMessage;
	/**
	 * This is also the adapter's backing list, so removing a note here changes what the list shows
	 * after notifyDataSetChanged.
	 */
	final List<BookNote> myThisBookBooknotes = new LinkedList<BookNote>();
	private Button top_back;
	private TextView top_title;
	private ProgressDialog dialog;
	private ListPageView zmybooknote_listpageview;
	/** progressbar */
	public LinearLayout progressbar;
	/** 无笔记 */
	TextView nobooknote;
	ArrayList<BookNote> booknotes = new ArrayList<BookNote>();
	List<BookNote> AllBooksBooknotes;
	private BookMarkListReq requeset;
	private List<BookMarkListMessage> mailmessageList = new ArrayList<BookMarkListMessage>();
	public static boolean zwobookmarkreadflag = true;
	public static boolean zwobookmarkdeleteflag = true;
	
	private String  productpkgindex;
	private String chapterseno;
	private String chapterallindex;
	private String cntindex;
	private String title;
	private String Tag = "ZmybooknotesActivity";
	private int cntsource = -1;
	/*
	 * 覆写父类的onCreate方法，程序初始化的方法
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zmybooknote);
			progressbar = (LinearLayout) findViewById(R.id.progressbar_liner);
			nobooknote = (TextView) findViewById(R.id.tx_nobooknote);
			// When the reader reports notes as unsupported, no notes are loaded and only the
			// message is shown. The list view is not looked up in this branch.
			if(!ScrollingPreferences.getInstance().supportsNotes()){
				progressbar.setVisibility(View.GONE);
				nobooknote.setVisibility(View.VISIBLE);
				nobooknote.setText("网络图书不支持笔记功能");
			}else{
				//获取所有的书籍
				AllBooksBooknotes = BookNote.loadAll();
				final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp.getInstance();
				cntdetailMessage = ((ZLAndroidApplication) getApplication()).getCntdetailMessage();
				zmybooknote_listpageview = (com.unicom.zworeader.widget.ListPageView) findViewById(R.id.zmybooknote_listpageview);
				
				// Without a current book the title stays null and no note matches, so the
				// empty-list message is shown.
				if (zworeader.currentBook != null) {
					this.title = zworeader.currentBook.getTitle();
				}
				
				if(zworeader.currentBook!=null){
					final long bookid = zworeader.currentBook.getId();
					// Notes are matched by book id. For example, with notes for books 5, 7 and 5
					// and current book 5, two notes are kept, in load order.
					for (final BookNote booknote : AllBooksBooknotes) {
						if(booknote.getBookId()==bookid){
							myThisBookBooknotes.add(booknote);
						}
					}
				}
				if (myThisBookBooknotes.size() != 0) {
						// The constructor attaches the adapter to the list view, so no reference
						// to the new object needs to be kept.
						new BookNoteAdapter(zmybooknote_listpageview, myThisBookBooknotes);
						zmybooknote_listpageview.setVisibility(View.VISIBLE);
						nobooknote.setVisibility(View.GONE);
				} else {
						nobooknote.setVisibility(View.VISIBLE);
						nobooknote.setText("您还没有对此书添加笔记");						
				}
				
				// Both branches above reach this line, so the spinner disappears whether or not
				// notes were found.
				progressbar.setVisibility(View.GONE);
			}		
	}
	
	/*
	 * 书籍笔记BaseAdapter
	 */
	final class BookNoteAdapter  extends BaseAdapter {
		private final List<BookNote> myBooknotes;
		/**
		 * Keeps the list passed in rather than a copy, and registers itself as the adapter of
		 * rows.
		 */
		BookNoteAdapter(ListPageView rows, List pos) {
			myBooknotes = pos;
			rows.setAdapter(this);
		}
		public final boolean areAllItemsEnabled() {
			return true;
		}

		public final boolean isEnabled(int index) {
			return true;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final BookNote getItem(int position) {
			// A negative position gives null, which getView and the row click both check for. A
			// position past the end throws from List.get.
			return (position >= 0) ? myBooknotes.get(position) : null;
		}
		
		public final int getCount() {
			return myBooknotes.size();
		}

		/**
		 * Views are recycled, so both click listeners are set again on every bind. Each one
		 * captures the note and position of the row currently bound.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_bookchildnote, parent, false);
			}
			final TextView SelectedText = (TextView) convertView.findViewById(R.id.SelectedText);
			final TextView NoteText = (TextView) convertView.findViewById(R.id.NoteText);
			final TextView ChapterName = (TextView) convertView.findViewById(R.id.ChapterName);
			final TextView CreateTime = (TextView) convertView.findViewById(R.id.CreateTime);
			final TextView bookmarkdeleteflag = (TextView) convertView.findViewById(R.id.bookmarkdeleteflag);
			final BookNote item = getItem(position);
			if(item!=null){
				SelectedText.setText(item.getSelectedText());
				NoteText.setText("笔记："+item.getNoteText());
				// For example, chapter number 3 named X shows as 第3章  X, with two spaces before
				// the name.
				ChapterName.setText("第"+item.getChapterNo()+"章"+"  "+item.getChapterName());
				// A two-digit-year-to-minute pattern, created anew for each row.
				SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm");
				CreateTime.setText(df.format(item.getCreateTime()));
			}
			//删除的时候
			bookmarkdeleteflag.setOnClickListener(new OnClickListener() {
				final ZWoReaderApp zWoreader = (ZWoReaderApp) ZWoReaderApp.getInstance();
				public void onClick(View v) {
					//书籍列表中删除
					myThisBookBooknotes.remove(item);
					AllBooksBooknotes.remove(item);
					item.delete();
					booknotes.clear();
					zWoreader.deleteNote(item);
					zWoreader.getNoteManager().removeNote(item);
					notifyDataSetChanged();
					// Only the message is shown; the list view itself is left visible.
					if (myThisBookBooknotes.size() == 0) {
						nobooknote.setVisibility(View.VISIBLE);
						nobooknote.setText("您还没有对此书未添加笔记");
					}
				}
			});
			/**
			 * 点击列表 进入笔记页面
			 */
			convertView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					BookNote clickedbooknote = getItem(position);
					if(clickedbooknote!=null){
						gotoBookNote(clickedbooknote);
					}
				}
			});
			
			return convertView;
		}
		
	}
	/**
	 * 
	 * <br>
	 * 功能简述:开始阅读书籍 <br>
	 * 功能详细描述: <br>
	 * 注意: <br>
	 * @param booknote
	 */
	final void gotoBookNote(BookNote booknote) {
		booknote.markOpened();
		
		final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp.getInstance();
		final long bookid = booknote.getBookId();
		//读书页结束
		if (zworeader.currentBook != null &&
					zworeader.currentBook.getId() == bookid) {
					finish();
					zworeader.showNote(booknote);
					return;
				}
		// Otherwise the book is looked up by id. If no book is found, this screen stays open and
		// an error toast is shown.
		final Book book = Book.getById(bookid);
		if (book != null) {
				finish();
				zworeader.openNote(book, booknote);
		} else {
				UIUtil.showErrorToast(this, "cannotOpenBook");
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * 键盘监听：实现返回功能
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Returning false reports the key as not handled by this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * 分页【未启用】
	 */
	public void onPageChanging(int pageSize, int pageIndex) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * 【未启用】
	 */
	public boolean canLoadData() {
		// Reports that no further page can be loaded, because all notes for the book are already
		// in the adapter.
		return false;
	}
}
