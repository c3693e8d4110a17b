/*
 * Binds a list of bookmark records to list rows, showing book title and chapter, a formatted
 * creation time and a reading percentage. setBookmarks swaps in a new list and redraws, and
 * getView reuses a row's cached ViewHolder through the view tag and attaches two click handlers
 * per row. Tapping the row body builds a chapter detail request, hands it to the activity, and
 * stores reading progress plus a from-bookmark flag on the application object. Tapping delete asks
 * for confirmation, sends a delete request with the logged-in user's id and token, then drops the
 * item locally and toggles the activity's empty-state views.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.BookMarkDeleteReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZmybookmarkActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.util.List;

import unnamed.DbDateUtil;

/**
 * Function:  我的书签ListView适配器
 */
public class ZmybookmarkAdapter extends ZBaseAdapter {
	ZmybookmarkActivity activity;
	LayoutInflater inflater;
	/**
	 * Held by reference rather than copied, so the delete handler's removals also shrink the list
	 * the caller passed in.
	 */
	List<BookMarkListMessage> bookmarks;

	public ZmybookmarkAdapter(ZmybookmarkActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setBookmarks(List<BookMarkListMessage> bookmarks) {
		this.bookmarks = bookmarks;
		// Redrawing at once makes getCount and getView read the new list; passing null shows zero
		// rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bookmarks != null ? bookmarks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A row is inflated only when there is no recycled view; otherwise its child views come
		// from the holder stored in the tag, avoiding repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.id_listitem_mybookmark,
					null);
			holder.bookmark_item_text = (TextView) convertView
					.findViewById(R.id.bookmark_item_text);
			holder.bookmark_time_item_text = (TextView) convertView
					.findViewById(R.id.bookmark_time_item_text);
			holder.bookmark_item_bookprecent = (TextView) convertView
					.findViewById(R.id.bookmark_item_bookprecent);
			holder.delete = (Button) (TextView) convertView
					.findViewById(R.id.bookmark_item_delete);

			holder.bookmarks_rl = (LinearLayout) convertView
					.findViewById(R.id.bookmarks_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BookMarkListMessage message = bookmarks.get(position);
		String cntname = message.getCntname(); // 书名
		final String chapterseno = message.getChapterseno();
		final String offset = message.getOffset(); // 这个取阅读百分比
		String createtime = message.getCreatetime();
		// The offset is divided by 100 for display, so "5000" shows as 50.0%; a null or
		// non-numeric offset is caught and the row shows 0.0%.
		double offsetD = 0;
		try {
			offsetD = Double.valueOf(offset) / 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String time = DbDateUtil.formatTime(createtime);

		holder.bookmark_item_text.setText(cntname + " 第" + chapterseno + "章");
		holder.bookmark_time_item_text.setText(time);
		holder.bookmark_item_bookprecent
				.setText("阅读百分比：" + offsetD + "%");

		final String cntindex = message.getCntindex();
		final String bookmarkindex = message.getBookmarkindex();
		final String charpterindex = message.getCharpterindex();
		final String volumeindex = message.getVolumeindex();
		final String cnttype = message.getCnttype();
		final String productpkgindex = message.getProductpkgindex();
		final ZLAndroidApplication application = (ZLAndroidApplication) activity
				.getApplication();

		// A new listener is attached on every bind, so a recycled row always deletes the message
		// it currently shows.
		holder.delete.setOnClickListener(new BookMarkDeleteOnClickListener(
				bookmarkindex, cntindex, message, holder));

		holder.bookmarks_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WordsdetailReq request = new WordsdetailReq();
				request.setSource(Correspond.sourceId);
				request.setChapterallindex(charpterindex);
				request.setCharpterflag("1");
				request.setChaptertype("0");
				request.setCnttypeflag(cnttype);
				request.setCntindex(cntindex);
				// The user id is read from the static login result held by ServiceCtrl.
				request.setUserid(ServiceCtrl.loginRes.getMessage()
						.getAccountinfo().getUserid());
				request.setVolumeallindex(volumeindex);

				// The activity performs the detail request; the progress and flag below are stored
				// on the application after this call returns.
				activity.DetailRequest(cntindex, productpkgindex, charpterindex,
						chapterseno, request);
				// The same offset is scaled to a 0–1 fraction here, e.g. "5000" gives 0.5. If it
				// does not parse, the progress falls back to 0, as the display does.
				float progress = 0;
				try {
					progress = Float.parseFloat(offset) / 10000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				application.setReadProgress(progress);
				application.setFromBookmark(true);

			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views and is kept as that row view's tag.
	 */
	public final class ViewHolder {
		public TextView bookmark_item_text;
		public TextView bookmark_time_item_text;
		public TextView bookmark_item_bookprecent;
		public Button delete;
		public LinearLayout bookmarks_rl;
	}

	/**
	 * Captures the row's message and ids at bind time, so the confirmation acts on the bookmark
	 * shown when the row was bound.
	 */
	public class BookMarkDeleteOnClickListener implements
			android.view.View.OnClickListener {
		String cntindex;
		String bookmarkindex;
		BookMarkListMessage bookMarkListMessage;
		private ViewHolder mViewHolder;

		public BookMarkDeleteOnClickListener(String bookmarkindex,
				String cntindex, BookMarkListMessage bookMarkListMessage,
				ViewHolder mViewHolder) {
			this.bookMarkListMessage = bookMarkListMessage;
			this.bookmarkindex = bookmarkindex;
			this.cntindex = cntindex;
			this.mViewHolder = mViewHolder;
		}

		@Override
		public void onClick(View v) {
			final V3CustomDialog dialog = new V3CustomDialog(activity);
			dialog.setTitleText("设置提示");
			dialog.setMessage("确定删除吗？");
			dialog.showConfirmLayout(false);
			dialog.setPositiveButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BookMarkDeleteReq request = new BookMarkDeleteReq(
									"BookMarkDeleteReq", "ZmybookmarkAdapter", 0);
							String userid;
							String token;
							try {
								LoginRes loginRes = ServiceCtrl.loginRes;
								// Without a login result nothing is sent, and the list and
								// empty-state views stay unchanged.
								if (loginRes != null) {
									LoginMessage message = loginRes
											.getMessage();
									userid = message.getAccountinfo()
											.getUserid();
									token = message.getToken();
									request.setUserid(userid);
									request.setToken(token);
									request.setBookmarkindex(bookmarkindex);
									request.setCntindex(cntindex);
									request.setCurCallBack(activity, activity);
									ServiceCtrl scl = ServiceCtrl
											.getOrCreateInstance();
									scl.initWithCallback(activity, activity);
									// The request mark is registered in the application's map
									// under its own key before the request goes out.
									ZLAndroidApplication.getInstance().getRequestMarkMap()
											.put(request.getRequestMark().getKey(),
													request.getRequestMark());
									// The item is removed right after sending, without waiting for
									// a server reply; if building or sending the request throws,
									// the catch shows an error toast and the list is left as it
									// was.
									scl.sendCommon(request);
									bookmarks.remove(bookMarkListMessage);
									notifyDataSetChanged();
									// Deleting the last bookmark shows the empty-state layout with
									// its image and two hint texts; otherwise that layout is
									// hidden.
									if (bookmarks != null
											&& bookmarks.size() != 0) {
										activity.no_data_layout
												.setVisibility(View.GONE);
									} else {
										activity.no_data_layout
												.setVisibility(View.VISIBLE);
										activity.iv_no_data
												.setImageResource(R.drawable.icon_no_data_pic);
										activity.tv_no_data.setText("亲~没有您的书签信息");
										activity.tv_no_data_2
												.setText("您可以在阅读界面进行添加");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								CustomToast.showToastCenter(activity,
										"请求出错！", Toast.LENGTH_SHORT);
							}

						}
					});
			// Cancel adds no action beyond the dialog's own handling.
			dialog.setNegativeButton(R.string.dialog_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.show();
		}
	}
}
