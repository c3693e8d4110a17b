/*
 * Shows the members of a monthly package, one row per GetProductpkgListMessage. getView binds
 * cover, title and author, and wires three click targets: the labelled button and the delete1 area
 * go through DelOnClickListener to the activity's CntDeleteReq, and the whole row goes through
 * OnClickItemListener to openBook. openBook searches the local shelf for a book with the member's
 * name and either opens it with ListenBookNavigator or, if none matches, opens the detail screen.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.GetProductpkgListMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.List;

import unnamed.BookDao;
import unnamed.BookInfoDao;
import unnamed.DownloadDao;
import unnamed.ListenBookNavigator;
import unnamed.StoragePaths;

/**
 * @tips 包月成员显示列表适配器
 *
 */
public class ZPkgDetailAdapter extends BaseAdapter {

	List<GetProductpkgListMessage> productpkgList;
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Recomputed for each row in getView; it only decides whether delete1 receives a listener.
	 */
	private boolean deletable = false;// 是否可删除包月成员

	/**
	 * 构造函数
	 */
	public ZPkgDetailAdapter(Activity activity, boolean editable) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	/** @param productpkgList 包月成员信息列表 */
	public void setProductpkgList(List<GetProductpkgListMessage> productpkgList) {
		this.productpkgList = productpkgList;
		notifyDataSetChanged();
	}

	/**
	 * @tips 移除指定位置的包月成员（第一项不会被移除）
	 * @param position 书籍列表位置
	 */
	public void removeItem(int position) {
		// Position 0 and out-of-range positions leave the list unchanged; with three members only
		// 1 and 2 are removed.
		if (position > 0 && position < productpkgList.size()) {
			productpkgList.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (productpkgList != null) {
			return productpkgList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Assumes the list is set; getCount reports zero rows while it is null.
		return productpkgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ZPkgDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zcommon_search_item, null);
			holder = new ZPkgDetailViewHolder(this);
			holder.book_image = (BorderImageView) convertView
					.findViewById(R.id.book_image);
			holder.book_title = (TextView) convertView
					.findViewById(R.id.book_title);
			holder.book_author = (TextView) convertView
					.findViewById(R.id.book_author);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.item_layout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.delete1 = (LinearLayout) convertView
					.findViewById(R.id.delete1);
			convertView.setTag(holder);
		} else {
			holder = (ZPkgDetailViewHolder) convertView.getTag();
		}
		//设置背景
		holder.delete.setText( "  替 换  ");
		holder.delete.setBackgroundResource(R.drawable.zswitch_btn);
		holder.item_layout.setBackgroundResource(R.drawable.zsearch_item_bg);
		final GetProductpkgListMessage productpkgListMessage = productpkgList.get(i);
		// Only the string "0" from getIsdelable() makes the button visible; null or any other
		// value hides it.
		if ("0".equals(productpkgListMessage.getIsdelable())) {
			holder.delete.setVisibility(View.VISIBLE);// 能删除
			deletable = true;
		} else{
			holder.delete.setVisibility(View.GONE);// 不能删除
			deletable = false;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
												this.activity.getResources().getDimensionPixelOffset(R.dimen.book_cover_default_width),
												this.activity.getResources().getDimensionPixelOffset(R.dimen.book_cover_default_height)
																);
		holder.book_image.setLayoutParams(layoutParams);
		holder.book_image.setBorderById(R.drawable.border);
		holder.book_image.setBorderWidth(5);
		// The cover URL comes from the icon entry at MyImageUtil.MODE_DEFAULT; without icons the
		// default shelf image is set as the image source.
		if (productpkgListMessage.getIcon_file() != null && productpkgListMessage.getIcon_file().size() > 0) {
			MyImageUtil.displayImage(this.activity, holder.book_image, 
					productpkgListMessage.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
		} else {
			holder.book_image.setImageResource(R.drawable.zbook_shelf_default);
		}
		holder.book_title.setText(productpkgListMessage.getCntname());
		if (productpkgListMessage.getAuthorname() != null) {
			holder.book_author.setText("作者 : " + productpkgListMessage.getAuthorname());
		} else {
			holder.book_author.setText("");
		}
		// The button's listener is set whether or not it is visible, while delete1 is cleared for
		// non-deletable rows so a recycled view does not keep the previous row's handler.
		holder.delete.setOnClickListener(new DelOnClickListener(this, i));
		if (deletable) {
			holder.delete1.setOnClickListener(new DelOnClickListener(this, i));
		} else {
			holder.delete1.setOnClickListener(null);
		}
		
		convertView.setOnClickListener(new OnClickItemListener(this,i));
		return convertView;

	}


	/**
	 * 打开电子书
	 * @param productpkgListMessage 包月产品成员
	 * @param context 上下文
	 */
	public void openBook(GetProductpkgListMessage productpkgListMessage,
			Context context) {
		// The member's content name is the search key: shelf books listed by that name are
		// expanded into AllBookInfo, and the first with an equal book name and a last-time value
		// different from the fixed timestamp string is taken.
		String filename = productpkgListMessage.getCntname();
		List<AllBookInfo> listBooks = BookInfoDao.findBooks(BookDao.listShelfBooks(filename));
		AllBookInfo book = null;
		for (int l = 0; l < listBooks.size(); l++) { 
			if (listBooks.get(l).getBookname().equals(filename) && !listBooks.get(l).getLasttime().equals("2010-04-02   10:30:13")) {
				book = listBooks.get(l);
				break;
			}
		}
		// With no matching local book, the detail screen gets cntindex, the content type as a
		// string under catindex, and productpkgindex.
		if (book == null) { // 此书未下载
			Intent intent = new Intent();
			String cntindex = productpkgListMessage.getCntindex();
			String productpkgindex = productpkgListMessage.getProductpkgindex();
			Bundle bundle = new Bundle();// 存储需要传递的数据
			bundle.putString("cntindex", cntindex);
			bundle.putString("catindex", productpkgListMessage.getCnttype()
					+ "");
			bundle.putString("productpkgindex", productpkgindex);
			intent.putExtras(bundle);
			intent.setClass(context, ZBookDetailActivity.class);
			context.startActivity(intent);
		} else {
			// context must be an Activity here, because it is cast both to reach the application
			// and to hand the navigator an activity.
			ZLAndroidApplication diangApplication = ((ZLAndroidApplication) ((Activity) context)
					.getApplication());
			ListenBookNavigator bookNavigator = ListenBookNavigator
					.getInstance();
			bookNavigator.setActivity((Activity) context);
			int catid = book.getCatid();
			int cnttype = book.getCnttype();
			String bookname = book.getBookname();
			// The reader's cntindex is looked up from download records by book name, not taken
			// from the package message.
			String cntindex = DownloadDao.getCntIndex(bookname);
			CntdetailMessage cntdetailMessage = new CntdetailMessage();
			cntdetailMessage.setCntname(bookname);

			// catid 4 first clears the new-items count for the book, then opens it as audio when
			// cnttype is 5 and as an e-book otherwise. catid 5 always opens as audio. Any other
			// catid opens the reader and stores a CntdetailMessage holding only the book name on
			// the application.
			if (4 == catid) { // 杂志
				BookDao.updateShowNew(book.getBook_id(), 0);// 根据bookid清空杂志新size
				if (5 == cnttype) {
					bookNavigator.openAudioBook(book);
				} else {// 按电子书方式打开杂志
					bookNavigator.openBook(book, diangApplication, true);
				}

			} else if (5 == catid) {// 有声书
				bookNavigator.openAudioBook(book);
			} else {
				bookNavigator.openReader(book, cntindex, true);
				diangApplication.setCntdetailMessage(cntdetailMessage);
			}
		}
	}

}
