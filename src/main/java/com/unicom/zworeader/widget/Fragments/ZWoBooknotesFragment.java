/*
 * Lists the reading notes saved for the book currently open in the reader, shows an empty-state
 * panel when there are none, and lets the user delete a note or jump to its place in the book.
 * onActivityCreated creates the handler, finds the views, filters the notes and then applies the
 * night theme, in that order. initData keeps only the notes whose book id matches the open book,
 * then posts that list through MyHandler, which hides the loading views and binds the list again.
 * Row clicks go to gotoBookNote; delete clicks remove the note from the shared lists, storage and
 * the reader.
 */
package com.unicom.zworeader.widget.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.util.UIUtil;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.ListPageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.Book;
import unnamed.ListenBookNavigator;

/*******************************************************************************
 * 书摘listView
 ******************************************************************************/
public class ZWoBooknotesFragment extends ZBaseFragment implements
		ListPageView.OnPageLoadListener {
	private ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
	private MenuReadListActivity menuReadListActivity;
	private CntdetailMessage cntdetailMessage;
	private ZLAndroidApplication application;
	private MyHandler mHandler = null;
	/**
	 * Stays null when notes are hidden in the preferences; otherwise it is the same list object
	 * that the adapter shows and the delete listener edits.
	 */
	List<BookNote> myThisBookBooknotes = null;
	ArrayList<BookNote> booknotes = new ArrayList<BookNote>();
	ListPageView zmybooknote_listpageview;
	private BookNoteAdapter mBookNoteAdapter = null;
	/**
	 * Every stored note from BookNote.loadAll(); a delete also removes the note from here.
	 */
	List<BookNote> AllBooksBooknotes;
	LinearLayout bookmark_nomark_ll;
	private ProgressDialog mPDDelete;
	private ImageView bookmark_nomark_iv;
	private TextView bookmark_nomark_tv1;
	private TextView bookmark_nomark_tv2;
	LinearLayout progressbar;	
	/**
	 * The handler must exist before initData posts to it, and initView must run first because
	 * initData and switchTheme use the view fields it sets.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (ZLAndroidApplication) activity.getApplication();
		menuReadListActivity = (MenuReadListActivity) activity;
		mHandler = new MyHandler();
		initView();
		initData();
		switchTheme();
	}

	/**
	 * 切换夜间主题
	 */
	private void switchTheme() {
		// 夜间模式
		if(((ZWoReaderApp) ZWoReaderApp.getInstance()).getThemeName().equals("defaultDark")){
			// Only the theme named "defaultDark" changes these colours; any other theme keeps the
			// layout's own look.
			int zory_number_textcolor = getResources().getColor(R.color.zory_number_textcolor);
			int zory_detial_listitem_time_textcolor = getResources().getColor(R.color.zory_detial_listitem_time_textcolor);
			getView().setBackgroundResource(R.color.zory_overall_background_night);
			zmybooknote_listpageview.setBackgroundResource(R.color.zory_overall_background_night);
			zmybooknote_listpageview.setDivider(getActivity().getResources().getDrawable(R.drawable.divider_line_for_list_night));
			bookmark_nomark_iv.setBackgroundResource(R.drawable.bookmark_nomark);
			bookmark_nomark_tv1.setTextColor(zory_number_textcolor);
			bookmark_nomark_tv2.setTextColor(zory_detial_listitem_time_textcolor);
		}
		
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		
		progressbar = (LinearLayout) getView().findViewById(R.id.progressbar);
		bookmark_nomark_ll = (LinearLayout) getView().findViewById(R.id.bookmark_nomark_ll);
		bookmark_nomark_iv = (ImageView) getView().findViewById(R.id.bookmark_nomark_iv);
		bookmark_nomark_iv.setBackgroundResource(R.drawable.bookmark_nomark);
		bookmark_nomark_tv1 = (TextView) getView().findViewById(R.id.bookmark_nomark_tv1);
		bookmark_nomark_tv1.setText(getResources().getString(R.string.booknote_nomark_text));
		bookmark_nomark_tv2 = (TextView) getView().findViewById(R.id.bookmark_nomark_tv2);
		bookmark_nomark_tv2.setText(getResources().getString(R.string.booknote_go_note));
		zmybooknote_listpageview = (ListPageView) getView().findViewById(R.id.zmybooknote_listpageview);
		mPDDelete = new ProgressDialog(activity);
	}

	/**
	 * 初始化数据，筛选当前书的笔记
	 */
	private void initData() {
		// When notes are turned off, nothing is loaded, the progress bar is hidden and only the
		// empty panel shows.
		if (ScrollingPreferences.getInstance().isShowBooknotes()) {
			myThisBookBooknotes = new LinkedList<BookNote>();
			AllBooksBooknotes = BookNote.loadAll();
			ZWoReaderApp reader = (ZWoReaderApp) ZWoReaderApp.getInstance();
			cntdetailMessage = application.getCntdetailMessage();
			
			// With no book open, nothing is added to the list, so the empty panel is shown.
			if (reader.bookModel != null) {
				long bookId = reader.bookModel.book.getId();
				for (BookNote note : AllBooksBooknotes) {
					// Example: open book id 42 and stored notes with book ids 42, 7 and 42 leave
					// two notes in the list.
					if (note.getBookId() == bookId) {
						myThisBookBooknotes.add(note);
					}
				}
			}
			if (myThisBookBooknotes.size() != 0) {
				// The constructor attaches the adapter to the list view, so no reference to it is
				// kept here.
				new BookNoteAdapter(zmybooknote_listpageview, myThisBookBooknotes);
				zmybooknote_listpageview.setVisibility(View.VISIBLE);
				bookmark_nomark_ll.setVisibility(View.GONE);
			} else {
				bookmark_nomark_ll.setVisibility(View.VISIBLE);
			}
			// The message carries the same list instance and is handled later on the handler's
			// looper, after this method returns.
			Message msg = mHandler.obtainMessage();
			msg.obj = myThisBookBooknotes;
			mHandler.sendMessage(msg);
		} else {
			progressbar.setVisibility(View.GONE);
			bookmark_nomark_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that runs
	 * onActivityCreated.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				// getView() is null once the fragment's view is gone; then nothing is touched. Any
				// exception thrown here, for example from a null list, is caught and only logged
				// as a warning.
				if (getView() != null) {
					View loadView = getView().findViewById(R.id.loading_ll);
					if (loadView.getVisibility() == View.VISIBLE) {
						loadView.setVisibility(View.GONE);
					}
					if (getView() != null) {
						// Unchecked cast; initData always puts a List<BookNote> in msg.obj.
						List<BookNote> mylist = (List<BookNote>) msg.obj;
						if (mylist.size() != 0) {
							progressbar.setVisibility(View.GONE);
							new BookNoteAdapter(
									zmybooknote_listpageview, mylist);
							zmybooknote_listpageview
									.setVisibility(View.VISIBLE);
							bookmark_nomark_ll.setVisibility(View.GONE);
						} else {
							progressbar.setVisibility(View.GONE);
							bookmark_nomark_ll.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.w("lily", "Don't worry, CatalogFragment HandleMessage getView is null");
			}
		}
	}

	/**
	 * Holds the caller's list without copying it, so removals made on myThisBookBooknotes appear
	 * after notifyDataSetChanged.
	 */
	private final class BookNoteAdapter extends BaseAdapter {
		private final List<BookNote> myBooknotes;
		private LayoutInflater inflater;

		BookNoteAdapter(ListPageView listView, List<BookNote> booknotes) {
			myBooknotes = booknotes;
			listView.setAdapter(this);
			inflater = LayoutInflater.from(activity);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			int res=R.layout.light_booknotes_listitem;
			if(isNeedSwitchTheme()){
				res=R.layout.night_booknotes_listitem;
			}
			// A recycled row keeps the layout it was first inflated with; only a new row picks up
			// the current theme layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(res, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.bookname_text);
			TextView chapterName = (TextView) convertView.findViewById(R.id.booknote_tv);
			TextView markHead = (TextView) convertView.findViewById(R.id.chapter_tv);
			
			TextView createTime = (TextView) convertView.findViewById(R.id.createtime_text);
			TextView delete_item = (TextView) convertView.findViewById(R.id.delete_item);

			final BookNote item = this.getItem(position);
			if (item != null) {
				name.setText(item.getBookName());
				chapterName.setText("笔记：" + item.getNoteText());
				// Example: chapter number 3 with title "Intro" shows as "第3章  Intro".
				markHead.setText("第" + item.getChapterSeno() + "章  " + item.getChapterTitle());
				createTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getCreateTime()));
			}
			// A fresh listener is set on every bind, replacing the one from a recycled row so it
			// deletes the item now shown.
			delete_item.setOnClickListener(new View.OnClickListener() {
				private final ZWoReaderApp reader = (ZWoReaderApp) ZWoReaderApp
						.getInstance();

				public void onClick(View v) {
					// The note leaves both in-memory lists, is deleted from storage, then from the
					// reader and its note view; notifyDataSetChanged then redraws with the smaller
					// count.
					myThisBookBooknotes.remove(item);
					AllBooksBooknotes.remove(item);
					item.delete();
					booknotes.clear();
					reader.removeBookNote(item);
					reader.getBookNoteView().removeBookNote(item);
					notifyDataSetChanged();
					// After the last note is deleted the empty panel is shown.
					if (myThisBookBooknotes.size() == 0) {
						bookmark_nomark_ll.setVisibility(View.VISIBLE);
					}
				}

			});
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The item is looked up again at click time from the position captured when
					// the row was bound.
					BookNote itemNote=getItem(position);
					if(itemNote!=null)								
						gotoBookNote(itemNote);
				}
			});
			return convertView;
		}

		public final boolean areAllItemsEnabled() {
			return true;
		}

		public final boolean isEnabled(int position) {
			return true;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final BookNote getItem(int position) {
			// A negative position gives null; a position past the end throws from List.get.
			return position >= 0 ? myBooknotes.get(position) : null;
		}

		public final int getCount() {
			return myBooknotes.size();
		}
	}

	/**
	 * Sets ListenBookNavigator.chapterSeno, calls note.onOpen(), then picks a route to the note.
	 * If the open book has the same id and its file is on the note's chapter, the list activity
	 * closes and the reader jumps within that book. Otherwise the book is loaded by id and opened
	 * at the note; if no book is found an error toast shows and the activity stays open.
	 */
	final void gotoBookNote(final BookNote note) {
		ListenBookNavigator.chapterSeno=note.getChapterSeno();
		note.onOpen();
		ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
		final long bookId = note.getBookId();
		if (app.bookModel != null && app.bookModel.book.getId() == bookId && app.bookModel.book.file.getChapterSeno()==note.getChapterSeno()) {
			menuReadListActivity.finish();
			app.gotoBookNote(note);
		} else {
			final Book book = Book.getById(bookId);
			if (book != null) {
				menuReadListActivity.finish();
				app.openNote(book, note);
			} else {
				UIUtil.showErrorToast(menuReadListActivity, "cannotOpenBook");
			}
		}
	}

	@Override
	public void onPageChanging(int position, int lastPosition) {
		
	}

	@Override
	public boolean canLoadData() {
		// Always false; every note is supplied up front by initData.
		return false;
	}

	/**
	 * True only when the host is a MenuReadListActivity and the theme is "defaultDark"; a null
	 * reader gives false.
	 */
	final boolean isNeedSwitchTheme(){
		boolean res=false;
		ZWoReaderApp reader = (ZWoReaderApp) ZWoReaderApp.getInstance();
		if(reader==null)
			return res;		
		String themename= reader.getThemeName();
		if(activity instanceof MenuReadListActivity && themename.equals("defaultDark")){
			res = true;
		}
		
		return res;
	}
	
}
