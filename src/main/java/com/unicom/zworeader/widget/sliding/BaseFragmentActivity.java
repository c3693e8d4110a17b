package com.unicom.zworeader.widget.sliding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.HashMap;

/**
 * Base of the fragment screens: the main sliding screen, the audio book player and the screens
 * that host book city pages. It registers itself with the application while alive, and opens a
 * book for reading when one of its pages asks.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public ZLAndroidApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ZLAndroidApplication) getApplication();
		mApplication.addActivity(this);
		mApplication.setCurrentActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.setCurrentActivity(this);
		WoConfiguration.getInstance().initScreenSizes(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeActivity(this);
	}

	/**
	 * Opens a book for reading from the parameters a page gathered (cntindex, chapterallindex,
	 * chapterseno, book_source, ...): OpenBook fetches what is missing and starts the reader.
	 */
	public void onClickForRead(HashMap<String, Object> params) {
		new OpenBook(this, params).start();
	}

	/** Opens the screen of the given class for a result. */
	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}
}
