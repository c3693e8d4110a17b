/*
 * Turns one of three kinds of server list (category entries, package books, ranking entries) into
 * Catalogcontent rows, then builds one catalog item view per row and keeps them in items for the
 * list to show. Each setData or setItems call copies the shared fields through content(), then
 * hands the rows to bind(), which picks each row's view class from layoutStyle and the row's
 * position. bind() also passes the package values the call received to every view. getView only
 * returns the view a row already built, so the list shows whatever the most recent call bound.
 */
package com.unicom.zworeader.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.model.response.BookMessage;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.widget.CatalogListItemViewBase;
import com.unicom.zworeader.widget.H515CatalogListFifthStyleCoverItemView;
import com.unicom.zworeader.widget.H515CatalogListFirstStyleItemView;
import com.unicom.zworeader.widget.H515CatalogListForthStyleCoverItemView;
import com.unicom.zworeader.widget.H515CatalogListForthStyleNarrowItemView;
import com.unicom.zworeader.widget.H515CatalogListSecondStyleItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A book list drawn in one of the H5 catalog layout styles (category lists, rankings, package
 * books): each row is a catalog item view of the style, which opens the book's detail page.
 * Styles 2 and 6 use the second style, 4 starts with a large row, 5 with two; others the first.
 */
public class H515BookListCommonStyleAdapter extends ZBaseAdapter {

	/**
	 * Used twice: itemView() picks the view class by it, and bind() also hands it to every view
	 * through setLayoutType.
	 */
	private final int layoutStyle;
	private final Activity activity;
	private final int bookSource;
	/**
	 * Rebuilt from scratch on every bind(), so getCount, getItem and getView only see the rows of
	 * the most recent setData or setItems call.
	 */
	private final List<CatalogListItemViewBase> items = new ArrayList<CatalogListItemViewBase>();

	public H515BookListCommonStyleAdapter(int layoutStyle, Activity activity, int bookSource) {
		this.layoutStyle = layoutStyle;
		this.activity = activity;
		this.bookSource = bookSource;
	}

	/** Rows of a category list; the pkg values go with each detail page opened. */
	public void setData(List<CategorycntlistMessage> messages, String catindex, String indepPkgIndex, String pkgFlag, String productpkgindex) {
		// The last four arguments pass unchanged to bind(). catindex goes into each view's
		// constructor; indepPkgIndex, pkgFlag and productpkgindex go to setIndepPkgIndex,
		// setPkgFlag and setDiscountindex.
		List<Catalogcontent> contents = new ArrayList<Catalogcontent>();
		for (CategorycntlistMessage m : messages) {
			contents.add(content(m.getCntindex(), m.getCntname(), m.getAuthorname(), m.getShortdesc(), m.getDownloadurl(),
					m.getCatalogname(), m.getCnttype(), m.getFinishflag(), m.getSerialNewestChapterTitle(), m.getAuditTime(), m.getCreateTime()));
		}
		bind(contents, catindex, indepPkgIndex, pkgFlag, productpkgindex);
	}

	/** Rows of a package's books. */
	public void setData(List<BookMessage> messages, String pkgid, String pkgindex) {
		List<Catalogcontent> contents = new ArrayList<Catalogcontent>();
		if (messages != null) {
			for (BookMessage m : messages) {
				// A missing cnttype stays null rather than being turned into text, and a missing
				// finishflag is taken as 0.
				Catalogcontent c = content(m.getCntindex(), m.getCntname(), m.getAuthorname(), m.getShortdesc(), m.getCntimageurl(),
						m.getCatalogname(), m.getCnttype() == null ? null : String.valueOf(m.getCnttype()),
						m.getFinishflag() == null ? 0 : m.getFinishflag(), m.getSerialnewestchaptitle(), m.getAudittime(), m.getCreatetime());
				c.setBOOKPRICE(m.getBookprice());
				contents.add(c);
			}
		}
		// Packages have no category, so catindex is "0". pkgindex serves as both the independent
		// package index and the discount index, and pkgid becomes the package flag.
		bind(contents, "0", pkgindex, pkgid, pkgindex);
	}

	/** Rows of a ranking. */
	public void setItems(List<V3RankSort2Message> messages, String catid) {
		List<Catalogcontent> contents = new ArrayList<Catalogcontent>();
		if (messages != null) {
			for (V3RankSort2Message m : messages) {
				int finish = 0;
				try {
					// Integer.parseInt throws NumberFormatException for null as well as for text
					// like "abc", so both keep finish at 0, while "1" gives 1.
					finish = Integer.parseInt(m.getFinishflag());
				} catch (NumberFormatException e) {
					// not given: shown as neither finished nor serialised
				}
				Catalogcontent c = content(m.getCntindex(), m.getCntname(), m.getAuthorname(), m.getShortdesc(), m.getDownloadurl(),
						m.getCatalogname(), m.getCnttype(), finish, m.getSerialNewestChapterTitle(), m.getAuditTime(), m.getCreateTime());
				c.setBOOKPRICE(m.getBookprice());
				contents.add(c);
			}
		}
		// Rankings carry no package, so all three package values are "0".
		bind(contents, catid, "0", "0", "0");
	}

	/**
	 * Copies only the fields all three sources share. Callers set the price themselves, and only
	 * where their source has one; category rows get none.
	 */
	private static Catalogcontent content(String cntindex, String cntname, String author, String shortdesc, String imageUrl,
			String catalogname, String cnttype, int finishflag, String newestChapter, String auditTime, String createTime) {
		Catalogcontent c = new Catalogcontent();
		c.setCNTINDEX(cntindex);
		c.setCNTNAME(cntname);
		c.setAUTHORNAME(author);
		c.setSHORTDESC(shortdesc);
		c.setCntimageurl(imageUrl);
		c.setCATALOGNAME(catalogname);
		c.setCNTTYPE(cnttype);
		c.setFINISHFLAG(finishflag);
		c.setSerialNewestChapterTitle(newestChapter);
		c.setAuditTime(auditTime);
		c.setCreateTime(createTime);
		return c;
	}

	private void bind(List<Catalogcontent> contents, String catindex, String indepPkgIndex, String pkgFlag, String productpkgindex) {
		items.clear();
		for (int i = 0; i < contents.size(); i++) {
			CatalogListItemViewBase view = itemView(i, contents.get(i), catindex);
			view.setLayoutType(layoutStyle);
			view.setBook_source(bookSource);
			view.setPkgFlag(pkgFlag);
			view.setIndepPkgIndex(indepPkgIndex);
			view.setDiscountindex(productpkgindex);
			// Every row but the last draws a bottom line: with 3 rows, rows 0 and 1 get one and
			// row 2 does not.
			view.showBottomLine(i < contents.size() - 1);
			items.add(view);
		}
		// Called once the whole list is rebuilt, so the list view reads the new count and rows in
		// one pass.
		notifyDataSetChanged();
	}

	private CatalogListItemViewBase itemView(int i, Catalogcontent content, String catindex) {
		switch (layoutStyle) {
		case 2:
		case 6:
			return new H515CatalogListSecondStyleItemView(content, catindex);
		case 4:
			// With 4 rows, style 4 gives a cover view for row 0 and narrow views for rows 1 to 3.
			return i == 0 ? new H515CatalogListForthStyleCoverItemView(content, catindex) : new H515CatalogListForthStyleNarrowItemView(content, catindex);
		case 5:
			// With 4 rows, style 5 gives cover views for rows 0 and 1 and second-style views for
			// rows 2 and 3.
			return i < 2 ? new H515CatalogListFifthStyleCoverItemView(content, catindex) : new H515CatalogListSecondStyleItemView(content, catindex);
		default:
			return new H515CatalogListFirstStyleItemView(content, catindex);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Rows are not recycled: the styles differ from row to row. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convert view is passed on, and the row's view is built from its own content together
		// with this adapter's activity.
		return items.get(position).getView(position, activity, null);
	}
}
