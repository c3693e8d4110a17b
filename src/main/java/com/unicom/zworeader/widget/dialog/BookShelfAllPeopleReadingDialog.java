/*
 * Full-width dialog pinned to the screen bottom that shows content items in a three-column grid,
 * filled by an adapter built for the given category id. All setup happens in the constructor, so
 * the list passed in reaches the adapter before the dialog is shown.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.adapter.AllPeopleReadingGridViewAdapter;

import java.util.List;

public class BookShelfAllPeopleReadingDialog extends Dialog {
	private Context mContext;
	private List<CategorycntlistMessage> mCntListMessage;
	private String mCatId;
	private GridView mGridView;
	private AllPeopleReadingGridViewAdapter mGridViewAdapter;

	public BookShelfAllPeopleReadingDialog(Context context,
			List<CategorycntlistMessage> cntListMessage, String catId) {
		super(context, R.style.MyCustomDialogStyle4);
		mContext = context;
		ZLAndroidApplication.getInstance();
		mCntListMessage = cntListMessage;
		mCatId = catId;
		init();
	}

	private void init() {
		// The title must be removed before setContentView, because Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_shelf_all_people_reading_dialog);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Matching the window to the display width makes the dialog span the screen, while its
		// height follows the grid's content.
		lp.width = dm.widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		
		mGridView=(GridView) findViewById(R.id.id_bookshef_alp_reading_dialog);
		// The adapter is given this dialog, then attached to the grid before its items are set.
		mGridViewAdapter=new AllPeopleReadingGridViewAdapter(mContext, mCatId);
		mGridViewAdapter.setDialog(this);
		mGridView.setNumColumns(3);
		mGridView.setAdapter(mGridViewAdapter);
		mGridViewAdapter.setItems(mCntListMessage);


	}
}
