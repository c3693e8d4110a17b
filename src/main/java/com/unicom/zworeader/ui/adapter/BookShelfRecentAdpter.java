/*
 * Lays the recently read books out as rows of `columns` cells and adds one trailing cell for
 * adding a book. getCount turns the list size plus that extra cell into a row count. getItem cuts
 * one row's books out of the list and closes it with a placeholder flagged as the last book.
 * getView binds that row into a three-slot layout cached in ViewHolder. In row 0 it turns the
 * first two cells into the package entry and the all-people-reading entry. The static listener
 * classes read the adapter's activities, deleteCallback, progressDialog and
 * allPeopleReadingListener at click time.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.activity.V5WoTimesActivity;
import com.unicom.zworeader.ui.fragment.BookShelfFragment;
import com.unicom.zworeader.widget.BorderImageView;
import com.unicom.zworeader.widget.bookopen.PerspectiveView.ManimatorListener;
import com.unicom.zworeader.widget.dialog.BookShelfDeleteDialog;
import com.unicom.zworeader.widget.dialog.BookShelfMenuDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookDatabase;
import unnamed.DownloadDao;
import unnamed.ListViewUtil;
import unnamed.ListenBookNavigator;
import unnamed.OfficeFileHandle;
import unnamed.OfficePluginCallback;
import unnamed.StatisticsEntry;

/**
 * <p>
 * Title:最近阅读主界面
 * </p>
 * <p>
 * Description: 负责展示作品信息以及列表元素的维护
 * </p>
 */
public class BookShelfRecentAdpter extends ZBaseAdapter {

	/**
	 * Log tag, used when getView hides the unused slots of a short row.
	 */
	private final String tag = "BookShelfRecentAdpter";
	/**
	 * Books in shelf order; setBookList replaces it, and getItem and getCount read it on every
	 * refresh.
	 */
	private List<AllBookInfo> bookList;
	/**
	 * Shown before opening some online books, but only when it is non-null.
	 */
	ProgressDialog progressDialog;
	private LayoutInflater inflater;
	/**
	 * Cells per row. getCount and getItem divide by it, and getView indexes the holder's
	 * three-slot lists up to it.
	 */
	private int columns;
	/**
	 * Row count, recomputed on every getCount call.
	 */
	private int pageCount = 0;
	/**
	 * Rebuilt on every getItem call; it is the list getItem returns.
	 */
	private List<AllBookInfo> currentItems = new ArrayList<AllBookInfo>();
	/**
	 * Set by loadBooks together with the new list.
	 */
	private boolean hasMore = false;
	/**
	 * Cell index within row 0 that gets the last-read mark. loadBooks sets it to 2, the first cell
	 * after the two fixed entries.
	 */
	private int lastReadPosition = 0;
	/**
	 * Set only when the delete callback is a BookShelfFragment; without it the opening animation
	 * is skipped.
	 */
	private BookShelfFragment fragment;
	/**
	 * The constructor sets this and hostActivity to the same activity.
	 */
	Activity windowActivity;
	Activity hostActivity;
	/**
	 * Passed to the delete dialog on long press, and called again after the office plugin closes.
	 */
	BookUtil.DeleteBookCallBack deleteCallback;
	/**
	 * Cover size in pixels, read once from dimension resources and applied to every cell's icon.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * 建构子
	 * 
	 * @param window
	 *            上下文
	 * @param columns
	 *            每行显示的书本数
	 * @param callback
	 *            删除书本回调
	 */
	public BookShelfRecentAdpter(Activity window, int columns, BookUtil.DeleteBookCallBack callback) {
		// Starts with an empty list so that getCount and getItem give the add-book row before any
		// books are set.
		this.bookList = new ArrayList<AllBookInfo>();
		this.windowActivity = window;
		this.hostActivity = window;
		// One object can act as both delete callback and host fragment; the perspective animation
		// needs the fragment.
		if (callback instanceof BookShelfFragment) {
			fragment = (BookShelfFragment) callback;
		}
		this.columns = columns;
		this.deleteCallback = callback;
		inflater = LayoutInflater.from(window);
		itemWidth = hostActivity.getResources().getDimensionPixelOffset(
				R.dimen.v3_bookshelf_file_view_icon_bookself_icon_width);
		itemHeight = hostActivity.getResources().getDimensionPixelOffset(
				R.dimen.v3_bookshelf_file_view_icon_bookself_icon_hight);

	}

	/**
	 * Keeps the caller's list object itself, and notifyDataSetChanged makes the list view ask
	 * again for getCount and getView.
	 */
	public void setBookList(List<AllBookInfo> infos) {
		this.bookList = infos;
		notifyDataSetChanged();
		
	}

	/**
	 * lastReadPosition must be set before setBookList, because the refresh that setBookList
	 * triggers already reads it.
	 */
	public void loadBooks(List<AllBookInfo> infos, boolean hasMore) {
		this.hasMore = hasMore;
		lastReadPosition = 2;
		this.setBookList(infos);
	}

	public void setAllPeopleReadingListener(IClickAllPeopleReadingListener l) {
		this.allPeopleReadingListener = l;
	}

	/**
	 * Read when the all-people-reading cell is clicked, so a listener set after binding still
	 * takes effect.
	 */
	IClickAllPeopleReadingListener allPeopleReadingListener;

	/**
	 * Example: 7 books with 3 columns gives 8 cells, (7+1)/3 = 2 with remainder 2, so 3 rows. 6
	 * books give 7/3 = 2 with remainder 1, so 3 rows, and the last row holds only the add cell. A
	 * null or empty list gives 1 row.
	 */
	@Override
	public int getCount() {
		if (bookList == null || bookList.size() == 0) {
			pageCount = 1;
		} else {
			// one extra cell for the "add book" entry
			pageCount = (bookList.size() + 1) / columns;
			if ((bookList.size() + 1) % columns > 0) {
				pageCount = pageCount + 1;
			}
		}
		return pageCount;
	}

	/**
	 * Walks from index columns*position for at most columns cells. At the first index past the end
	 * it adds a placeholder with islastBook set and stops. Example: 7 books, 3 columns, row 2
	 * takes book 6, then index 7 adds the placeholder, so 2 items. A null entry is skipped, which
	 * shortens the row. A null list returns an empty row.
	 */
	@Override
	public Object getItem(int position) {
		currentItems = new ArrayList<AllBookInfo>();
		if (bookList != null && bookList.size() > 0) {
			for (int i = 0; i < columns; i++) {
				if (bookList.size() <= columns * position + i) {
					AllBookInfo allbook = new AllBookInfo();
					allbook.setIslastBook(true);
					currentItems.add(allbook);
					break;
				} else {
					AllBookInfo allbook = bookList.get(columns * position + i);
					if (allbook != null) {
						currentItems.add(allbook);
					}
				}

			}
		} else if (bookList != null && bookList.size() == 0) {
			AllBookInfo allbook = new AllBookInfo();
			allbook.setIslastBook(true);
			currentItems.add(allbook);

		}
		return currentItems;
	}

	/**
	 * The row index doubles as the id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Finds the tapped cover by resource name, adds up the left and top of every ancestor
	 * ViewGroup to get its place in the window, and hands that rectangle and the cover bitmap to
	 * the fragment for the opening animation.
	 */
	final void startPerspectiveAnimation(View view, int index, AllBookInfo info,
			ManimatorListener animatorListener) {
		int y = 0;
		Rect frame = new Rect();
		windowActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// Index 0 gives "v3_bookself_adpter_ImageView01", which matches the three icon ids
		// inflated in getView for slots 0 to 2.
		String imgvId = "v3_bookself_adpter_ImageView0" + (index + 1);
		int viewId = windowActivity.getResources().getIdentifier(imgvId, "id",
				WoConfiguration.getInstance().getUiPackage());
		BorderImageView bookIconView = (BorderImageView) view.findViewById(viewId);
		int x = 0;
		// The walk starts at the icon's parent, so the icon's own left and top are added
		// separately when addPerspectiveView is called.
		ViewParent current = bookIconView.getParent();
		while (current instanceof ViewGroup) {
			x += ((View) current).getLeft();
			current = current.getParent();
		}
		current = bookIconView.getParent();
		while (current instanceof ViewGroup) {
			y += ((View) current).getTop();
			current = current.getParent();
		}
		Rect coverRect = bookIconView.getInnerCoverRect();
		int coverLeft = x + coverRect.left;
		// The visible frame's top is the status bar height; subtracting it measures the cover from
		// below the status bar.
		int coverTop = y - statusBarHeight + coverRect.top;
		int objWidth = coverRect.width();
		int objHeight = coverRect.height();
		// Without a host fragment nothing is animated, but the book has already been opened by the
		// caller.
		if (fragment != null) {
			fragment.addPerspectiveView(bookIconView, bookIconView.getLeft() + coverLeft,
					bookIconView.getTop() + coverTop, objWidth, objHeight,
					MyImageUtil.getBitmap(info.getBookiconpath()), null,
					animatorListener);
		}

	}

	/**
	 * A recycled row keeps its ViewHolder in the tag. Each holder list stores the views for slots
	 * 01, 02 and 03 in that order, so index i always matches cell i of the row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.v3_bookshelf_file_view_icon, null);
			holder = new ViewHolder(this);
			holder.RelativeLayout01.add((RelativeLayout) convertView.findViewById(R.id.RelativeLayout01));
			holder.RelativeLayout01.add((RelativeLayout) convertView.findViewById(R.id.RelativeLayout02));
			holder.RelativeLayout01.add((RelativeLayout) convertView.findViewById(R.id.RelativeLayout03));
			holder.bookIconView.add((BorderImageView) convertView.findViewById(R.id.v3_bookself_adpter_ImageView01));
			holder.bookIconView.add((BorderImageView) convertView.findViewById(R.id.v3_bookself_adpter_ImageView02));
			holder.bookIconView.add((BorderImageView) convertView.findViewById(R.id.v3_bookself_adpter_ImageView03));
			holder.lastReadImageView.add((ImageView) convertView.findViewById(R.id.last_read_book01));
			holder.lastReadImageView.add((ImageView) convertView.findViewById(R.id.last_read_book02));
			holder.lastReadImageView.add((ImageView) convertView.findViewById(R.id.last_read_book03));
			holder.listenImageView.add((ImageView) convertView.findViewById(R.id.is_listen_book01));
			holder.listenImageView.add((ImageView) convertView.findViewById(R.id.is_listen_book02));
			holder.listenImageView.add((ImageView) convertView.findViewById(R.id.is_listen_book03));
			holder.itemList.add((RelativeLayout) convertView.findViewById(R.id.v3_bookself_list_item_itemlist01));
			holder.itemList.add((RelativeLayout) convertView.findViewById(R.id.v3_bookself_list_item_itemlist02));
			holder.itemList.add((RelativeLayout) convertView.findViewById(R.id.v3_bookself_list_item_itemlist03));
			
			holder.selectedImageView.add((ImageView) convertView.findViewById(R.id.selected_book01));
			holder.selectedImageView.add((ImageView) convertView.findViewById(R.id.selected_book02));
			holder.selectedImageView.add((ImageView) convertView.findViewById(R.id.selected_book03));

			holder.updateImageView.add((ImageView) convertView.findViewById(R.id.update_book01));
			holder.updateImageView.add((ImageView) convertView.findViewById(R.id.update_book02));
			holder.updateImageView.add((ImageView) convertView.findViewById(R.id.update_book03));
			holder.localBookName.add((TextView) convertView.findViewById(R.id.wz_book_name01));
			holder.localBookName.add((TextView) convertView.findViewById(R.id.wz_book_name02));
			holder.localBookName.add((TextView) convertView.findViewById(R.id.wz_book_name03));
			
			holder.localBookType.add((TextView) convertView.findViewById(R.id.v3_bookself_list_item_txt_book_type01));
			holder.localBookType.add((TextView) convertView.findViewById(R.id.v3_bookself_list_item_txt_book_type02));
			holder.localBookType.add((TextView) convertView.findViewById(R.id.v3_bookself_list_item_txt_book_type03));
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The row's cells as built by getItem; its last entry may be the add-book placeholder.
		List<AllBookInfo> infos = (List<AllBookInfo>) getItem(position);
		for (int i = 0; i < infos.size(); i++) {
			AllBookInfo info = infos.get(i);
			final int isShowNew = info.getIsShowNew();
			final int downType = info.getDownType();
			// Every slot is reset first because recycled rows still carry the marks, text, padding
			// and images of the row they last showed.
			holder.RelativeLayout01.get(i).setVisibility(View.VISIBLE);
			holder.itemList.get(i).setVisibility(View.VISIBLE);
			holder.RelativeLayout01.get(i).setClickable(true);
			holder.RelativeLayout01.get(i).setLongClickable(true);
			holder.bookIconView.get(i).setBorderWidth(0);
			holder.bookIconView.get(i).setImageDrawable(null);
			holder.bookIconView.get(i).setPadding(0, 0, 0, 0);
			holder.lastReadImageView.get(i).setVisibility(View.GONE);
			holder.listenImageView.get(i).setVisibility(View.GONE);
			holder.selectedImageView.get(i).setVisibility(View.INVISIBLE);
			holder.updateImageView.get(i).setVisibility(View.GONE);
			holder.localBookName.get(i).setVisibility(View.GONE);
			holder.localBookName.get(i).setText("");
			holder.localBookType.get(i).setVisibility(View.GONE);
			// Real books get a cover and listeners; the placeholder branch below draws the
			// add-book cell.
			if(!info.isIslastBook()){
			RelativeLayout.LayoutParams book_icon_param = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
			holder.bookIconView.get(i).setLayoutParams(book_icon_param);
			holder.bookIconView.get(i).setBorderWidth(5);
			holder.bookIconView.get(i).setBorderById(R.drawable.v3_frame_for_local_book);
			String imgUrl = info.getBookiconpath();
			if (imgUrl != null) {
				// Loads the cover from its path at the fixed cell size, with the default shelf
				// drawable as fallback.
				MyImageUtil.displayImage(hostActivity, holder.bookIconView.get(i), imgUrl, itemWidth,itemHeight, 
						new MyImageUtil.MyImageConfig(R.drawable.bookshelf_style_img_default,
						"", holder.localBookName.get(i), info.getBookname()));
			} else {
				holder.bookIconView.get(i).setBackgroundResource(R.drawable.bookshelf_style_img_default);
			}
			final int catid = info.getCatid();
			final int cnttype = info.getCnttype();
			// Only row 0 can show the last-read mark, and only at lastReadPosition. A book whose
			// last-read time equals the fixed timestamp string gets no mark.
			if (position == 0 && lastReadPosition == i) {
				if (TextUtils.equals("2010-04-02   10:30:13", info
						.getLasttime())) {
					holder.lastReadImageView.get(i).setVisibility(View.GONE);
				} else {
					// 标识出最后一本看的书的图标,只显示1本
					holder.lastReadImageView.get(i).setVisibility(View.VISIBLE);
				}
			} else {
				holder.lastReadImageView.get(i).setVisibility(View.GONE);
			}

			// The listen icon appears when either the content type or the category is 5, the same
			// test getBaseBookId uses.
			if (5 == cnttype
					|| 5 == catid) {
				holder.listenImageView.get(i).setVisibility(View.VISIBLE);
			}
			if (1 == isShowNew) {
				holder.updateImageView.get(i).setVisibility(View.VISIBLE);
			}
			// local book: show its name and file type on the default cover
			if (2 == downType) {
				holder.bookIconView.get(i).setBackgroundResource(R.drawable.bookshelf_style_img_default);
				holder.localBookName.get(i).setVisibility(View.VISIBLE);
				holder.localBookType.get(i).setVisibility(View.VISIBLE);
				holder.localBookName.get(i).setText(info.getBookname());
				// A path without a '.' gives an empty suffix. The suffix keeps the dot, as
				// in ".epub".
				String filePath = info.getFilePath();
				// Example: "/sd/a.b.EPUB" gives ".EPUB", which is lowercased to ".epub" and
				// labelled "EPUB". "/sd/notes" gives "" and an empty label.
				String fileSuffix = filePath.lastIndexOf(".") >= 0
						? filePath.substring(filePath.lastIndexOf("."), filePath.length()) : "";
				Typeface typeface = Typeface.create("Times New Roman",Typeface.NORMAL);
				holder.localBookType.get(i).setTypeface(typeface);
				holder.localBookType.get(i).setText(getFileTypeLabel(fileSuffix.toLowerCase()));
				holder.localBookType.get(i).setCompoundDrawablesWithIntrinsicBounds(R.drawable.book_file_type_icon, 0, R.drawable.book_file_type_icon, 0);
				// The category stored here is what BookClickListener later reads to choose between
				// the reader and the office plugin, so it is only set once the cell has been
				// bound.
				info.setFileCategory(OfficeFileHandle.getFileType(fileSuffix.toLowerCase()));
			}
			ZLAndroidApplication app = ((ZLAndroidApplication) hostActivity.getApplication());
			// Row 0, cell 0 is the package entry. An empty book id shows the purchase background
			// and, on click, a web page; otherwise it shows the framed background and opens the
			// package screen.
			if (position == 0 && i == 0) {
				// first cell: monthly package entry
				final String indepPageIndex = info.getBook_id();
				holder.RelativeLayout01.get(i).setLongClickable(false);
				if(TextUtils.isEmpty(indepPageIndex)){
					holder.bookIconView.get(i).setBorderWidth(3);
					holder.bookIconView.get(i).setBorderById(R.color.touming);
					holder.bookIconView.get(i).setBackgroundResource(R.drawable.buy_time);
				}else{
					holder.bookIconView.get(i).setBorderWidth(5);
					holder.bookIconView.get(i).setBorderById(R.drawable.v3_frame_for_local_book);
					holder.bookIconView.get(i).setBackgroundResource(R.drawable.buaninde);
				}
				
				holder.localBookName.get(i).setVisibility(View.GONE);
				holder.RelativeLayout01.get(i)
						.setOnClickListener(new PackageClickListener(this, indepPageIndex, info));
			} else if (position == 0 && 1 == i) {
				// second cell: all people reading entry
				holder.RelativeLayout01.get(i).setLongClickable(false);
				// Row 0, cell 1 shows a bitmap carried by the info, with 30 px of bottom padding,
				// and hands clicks to allPeopleReadingListener.
				RelativeLayout.LayoutParams allPeopleParam = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
				holder.bookIconView.get(i).setLayoutParams(allPeopleParam);
				holder.bookIconView.get(i).setPadding(0, 0, 0, 30);
				holder.bookIconView.get(i).setBorderWidth(5);
				holder.bookIconView.get(i).setBorderById(R.drawable.v3_frame_for_book_cover);
				holder.bookIconView.get(i).setImageBitmap(info.getAllPeopleReadingIcon());
				holder.localBookName.get(i).setVisibility(View.GONE);
				holder.RelativeLayout01.get(i).setOnClickListener(new AllPeopleReadingClickListener(this));
			} else {
				holder.RelativeLayout01.get(i).setLongClickable(true);
				// The slot index i goes into the listener so the click can find this cell's cover
				// view for the animation.
				holder.RelativeLayout01.get(i).setOnClickListener(
						new BookClickListener(this, info, i, catid, cnttype, app));
				holder.RelativeLayout01.get(i).setOnLongClickListener(
						new MyLongClickListener(this, info, holder.selectedImageView.get(i)));
			}
		} else {
			// trailing "add book" cell
			holder.RelativeLayout01.get(i).setClickable(true);
			// The add-book cell takes clicks but no long press, so it cannot open the delete
			// dialog.
			holder.RelativeLayout01.get(i).setLongClickable(false);
			holder.itemList.get(i).setVisibility(View.VISIBLE);
			holder.RelativeLayout01.get(i).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams book_icon_param = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
			holder.bookIconView.get(i).setLayoutParams(book_icon_param);
			holder.bookIconView.get(i).setBackgroundResource(R.drawable.add_book_to_shelf_bg);
			holder.RelativeLayout01.get(i).setOnClickListener(new AddBookClickListener(this));
			// The placeholder is always the last entry getItem returns, so the loop ends here.
			break;
		}

		}
		// Leftover slots become INVISIBLE rather than GONE, so they keep their width and the shown
		// cells stay in their columns. Example: row 2 of 7 books with 3 columns hides slot 2.
		if (infos.size() < columns) {
			for (int i = infos.size(); i < columns; i++) {
				Log.i(tag, i + "");
				holder.RelativeLayout01.get(i).setVisibility(View.INVISIBLE);
				holder.RelativeLayout01.get(i).setClickable(false);
				holder.RelativeLayout01.get(i).setLongClickable(false);
			}
		}
		return convertView;
	}

	/**
	 * 提交统计信息
	 * 
	 */
	void reportStatistics(String siteId) {

		// Sends an entry with the fixed code "011" and the caller's site id.
		StatisticsEntry iimeasureInfo = new StatisticsEntry("011", siteId);

		StatisticsHelper.submit(iimeasureInfo);
	}
	
	/**
	 * Matches by substring in a fixed order, so ".docx" gives "WORD", ".xlsx" gives "EXCEL" and
	 * ".pptx" gives "PPT". Any other suffix, including "", gives an empty label.
	 */
	private String getFileTypeLabel(String fileSuffix) {
		String typeLabel = "";
		if (fileSuffix.contains("txt")) {
			typeLabel = "TXT";
		} else if (fileSuffix.contains("pdf")) {
			typeLabel = "PDF";
		} else if (fileSuffix.contains("epub")) {
			typeLabel = "EPUB";
		} else if (fileSuffix.contains("doc")) {
			typeLabel = "WORD";
		} else if (fileSuffix.contains("xls")) {
			typeLabel = "EXCEL";
		} else if (fileSuffix.contains("ppt")) {
			typeLabel = "PPT";
		}
		return typeLabel;
	}

	/**
	 * For audio content the id is trimmed and cut at its first "_": "123_4" gives "123", and an id
	 * without "_" is kept whole. Other ids are only trimmed.
	 */
	private String getBaseBookId(AllBookInfo cbi) {
		String indepageindex = "";
		int catid = cbi.getCatid();
		if ((5 == cbi.getCnttype())
				|| (5 == catid)) {
			// audio book ids carry a suffix after "_"
			indepageindex = cbi.getBook_id().trim();
			int loindex = indepageindex.indexOf("_");
			if (loindex >= 0) {
				indepageindex = indepageindex.substring(0, loindex);
			}
		} else {
			indepageindex = cbi.getBook_id().trim();
		}
		return indepageindex;
	}

	/**
	 * The nested listener classes are static and reach the adapter through an explicit reference
	 * passed in at bind time.
	 */
	static class AddBookClickListener
		implements View.OnClickListener
	{
		final BookShelfRecentAdpter adapter;

		AddBookClickListener(BookShelfRecentAdpter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view)
		{
			// Opens the add-book menu over the host activity; a touch outside closes it.
			BookShelfMenuDialog dialog = new BookShelfMenuDialog(this.adapter.hostActivity);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	static class PackageClickListener
		implements View.OnClickListener
	{
		final BookShelfRecentAdpter adapter;
		/**
		 * Book id of the first cell at bind time; empty means no package is attached.
		 */
		final String indepPageIndex;
		final AllBookInfo allBookInfo;

		PackageClickListener(BookShelfRecentAdpter adapter, String indepPageIndex, AllBookInfo allBookInfo)
		{
			this.adapter = adapter;
			this.indepPageIndex = indepPageIndex;
			this.allBookInfo = allBookInfo;
		}

		@Override
		public void onClick(View view)
		{
			// With no id the click is counted under site id "9999" and opens the package list page
			// built from the H5 server base URL.
			if (TextUtils.isEmpty(indepPageIndex))
			{
				this.adapter.reportStatistics("9999");
				Intent measureIntent = new Intent(this.adapter.windowActivity, H5CommonWebActivity.class);
				measureIntent.putExtra("url", Correspond.h5ServerUrl + "/h5/bookbaoyue_getAllbaoyue_public_33.action");
				measureIntent.putExtra("title", "包月");
				this.adapter.windowActivity.startActivity(measureIntent);
			}
			else
			{
				// With an id, the package screen gets both the id and the info's product package
				// index.
				Intent intent = new Intent(this.adapter.windowActivity, V5WoTimesActivity.class);
				intent.putExtra("indeppageindex", indepPageIndex);
				intent.putExtra("pkgid", allBookInfo.getProductpkgindex());
				this.adapter.windowActivity.startActivity(intent);
			}
		}
	}

	static class AllPeopleReadingClickListener
		implements View.OnClickListener
	{
		final BookShelfRecentAdpter adapter;

		AllPeopleReadingClickListener(BookShelfRecentAdpter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view)
		{
			// The listener is optional, so a click with none registered does nothing.
			if (this.adapter.allPeopleReadingListener != null)
				this.adapter.allPeopleReadingListener.onClickAllPeopleReading();
		}
	}

	static class BookClickListener
		implements View.OnClickListener
	{
		final BookShelfRecentAdpter adapter;
		final AllBookInfo allBookInfo;
		/**
		 * Slot index within the row, passed on to startPerspectiveAnimation to find the cover
		 * view.
		 */
		final int pos;
		final int catalog;
		final int cntType;
		final ZLAndroidApplication application;

		BookClickListener(BookShelfRecentAdpter adapter, AllBookInfo allBookInfo, int pos, int catalog, int cntType, ZLAndroidApplication application)
		{
			this.adapter = adapter;
			this.allBookInfo = allBookInfo;
			this.pos = pos;
			this.catalog = catalog;
			this.cntType = cntType;
			this.application = application;
		}

		@Override
		public void onClick(View view)
		{
			// An open reader is finished first, and this runs even when the click is then dropped
			// as too quick.
			if (ZLAndroidApplication.getInstance().getReaderActivity() != null)
				ZLAndroidApplication.getInstance().getReaderActivity().finish();
			// ignore repeated quick clicks
			if (!ListViewUtil.isQuickClick(2))
			{
				ListenBookNavigator navigator = ListenBookNavigator.getInstance();
				navigator.setActivity(this.adapter.hostActivity);
				String cntName = allBookInfo.getBookname();
				// Looked up by book name; only the generic online branch passes it to openReader.
				String cntIndex = DownloadDao.getCntIndex(cntName);
				CntdetailMessage cntDetailMsg = new CntdetailMessage();
				cntDetailMsg.setCntname(cntName);
				// Local files go by the category set in getView: office and pdf open in the
				// plugin, txt and epub open in the reader with the animation, and any other
				// category does nothing.
				if (2 == allBookInfo.getDownType())
				{
					// local book
					if (!TextUtils.equals(allBookInfo.getFileCategory(), "office") && !TextUtils.equals(allBookInfo.getFileCategory(), "pdf"))
					{
						if ((TextUtils.equals(allBookInfo.getFileCategory(), "txt")) || (TextUtils.equals(allBookInfo.getFileCategory(), "epub")))
						{
							navigator.openReader(allBookInfo, "", false);
							this.adapter.startPerspectiveAnimation(view, pos, allBookInfo, navigator);
						}
					}
					else
					{
						OfficeFileHandle.openFile(this.adapter.windowActivity, allBookInfo.getFilePath(), new OfficePluginClosedListener(this.adapter, allBookInfo));
					}
				}
				else if (allBookInfo.getFlag().equals("0"))
				{
					// Category 4 first clears the book's new mark in the database. Content type 5
					// opens as audio; otherwise the book is animated only when openBook reports
					// success.
					if (4 == catalog)
					{
						BookDao.updateShowNew(allBookInfo.getBook_id(), 0);
						if (5 == cntType)
						{
							navigator.openAudioBook(allBookInfo);
						}
						else
						{
							if (this.adapter.progressDialog != null)
								this.adapter.progressDialog.show();
							if (navigator.openBook(allBookInfo, application, false))
								this.adapter.startPerspectiveAnimation(view, pos, allBookInfo, navigator);
						}
					}
					else if (5 == catalog)
					{
						navigator.openAudioBook(allBookInfo);
					}
					else
					{
						if (this.adapter.progressDialog != null)
							this.adapter.progressDialog.show();
						// The reader is opened before the animation starts, and the detail
						// message, which carries only the name, is stored on the application last.
						navigator.openReader(allBookInfo, cntIndex, false);
						this.adapter.startPerspectiveAnimation(view, pos, allBookInfo, navigator);
						application.setCntdetailMessage(cntDetailMsg);
					}
				}
				else
				{
					// 下架
					navigator.openBookDetail(allBookInfo);
				}
			}
		}
	}

	/**
	 * Implemented by the shelf's owner and registered through setAllPeopleReadingListener.
	 */
	public interface IClickAllPeopleReadingListener
	{
		void onClickAllPeopleReading();
	}

	static class MyLongClickListener
		implements View.OnLongClickListener
	{
		final BookShelfRecentAdpter adapter;
		AllBookInfo allBookInfo = null;
		/**
		 * The cell's selection mark, shown while the delete dialog is open.
		 */
		ImageView imgView;

		public MyLongClickListener(BookShelfRecentAdpter adapter, AllBookInfo allBookInfo, ImageView imgView)
		{
			this.adapter = adapter;
			this.allBookInfo = allBookInfo;
			this.imgView = imgView;
		}

		/**
		 * Returning true consumes the long press, so no click follows.
		 */
		@Override
		public boolean onLongClick(View view)
		{
			// The mark is shown before the dialog opens. The key and cancel listeners set after
			// show() both hide it again through this object.
			if (this.imgView != null)
				this.imgView.setVisibility(View.VISIBLE);
			BookShelfDeleteDialog dialog = new BookShelfDeleteDialog(this.adapter.windowActivity, this.allBookInfo, this.adapter.deleteCallback);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setOnKeyListener(new DeleteDialogKeyListener(this));
			dialog.setOnCancelListener(new DeleteDialogCancelListener(this));
			return true;
		}
	}

	static class DeleteDialogKeyListener
		implements DialogInterface.OnKeyListener
	{
		/**
		 * Keeps the long-click listener so it can reach the mark view it holds.
		 */
		final MyLongClickListener listener;

		DeleteDialogKeyListener(MyLongClickListener listener)
		{
			this.listener = listener;
		}

		/**
		 * The mark is hidden (INVISIBLE), and returning false lets
		 * the dialog still handle the key.
		 */
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			// back key hides the selection mark
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.listener.imgView != null))
				this.listener.imgView.setVisibility(View.INVISIBLE);
			return false;
		}
	}

	static class DeleteDialogCancelListener
		implements DialogInterface.OnCancelListener
	{
		/**
		 * Shares the long-click listener's mark view in the same way.
		 */
		final MyLongClickListener listener;

		DeleteDialogCancelListener(MyLongClickListener listener)
		{
			this.listener = listener;
		}

		/**
		 * Hides the selection mark (INVISIBLE) when the dialog is cancelled, including by a touch
		 * outside it.
		 */
		@Override
		public void onCancel(DialogInterface dialog)
		{
			if (this.listener.imgView != null)
				this.listener.imgView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets the book's record and refreshes the shelf once the office plugin is closed.
	 */
	public static class OfficePluginClosedListener extends OfficePluginCallback
	{
		final BookShelfRecentAdpter adapter;

		public OfficePluginClosedListener(BookShelfRecentAdpter adapter, AllBookInfo info)
		{
			super(info);
			this.adapter = adapter;
		}

		@Override
		public void pluginClosed(String filePath, AllBookInfo allBookInfo)
		{
			// The book id is parsed as a long, so a non-numeric id throws NumberFormatException
			// here before the callback runs. The progress fields are reset to zeros and "0.0".
			BookDatabase.getInstance().updateReadingProgress(Long.parseLong(allBookInfo.getBook_id()), 0, 0, 0, "0.0", 0);
			// The callback is optional; when it is set, it is called with fixed arguments.
			if (this.adapter.deleteCallback != null)
				this.adapter.deleteCallback.doiCall((short)0, false, null, null);
		}
	}

	/**
	 * Caches the views of one inflated row. Each list holds exactly the three views getView adds,
	 * in slot order.
	 */
	public static final class ViewHolder
	{
		final BookShelfRecentAdpter adapter;
		public List<BorderImageView> bookIconView;
		public List<ImageView> lastReadImageView;
		public List<TextView> localBookName;
		public List<TextView> localBookType;
		public List<ImageView> listenImageView;
		public List<RelativeLayout> itemList;
		public List<RelativeLayout> RelativeLayout01;
		public List<ImageView> updateImageView;
		public List<ImageView> selectedImageView;

		public ViewHolder(BookShelfRecentAdpter adapter)
		{
			this.adapter = adapter;
			this.bookIconView = new ArrayList<BorderImageView>();
			this.RelativeLayout01 = new ArrayList<RelativeLayout>();
			this.lastReadImageView = new ArrayList<ImageView>();
			this.listenImageView = new ArrayList<ImageView>();
			this.selectedImageView = new ArrayList<ImageView>();
			this.itemList = new ArrayList<RelativeLayout>();
			this.updateImageView = new ArrayList<ImageView>();
			this.localBookName = new ArrayList<TextView>();
			this.localBookType = new ArrayList<TextView>();
		}
	}
}
