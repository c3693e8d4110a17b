/*
 * Shows three swipeable tabs for the open book: catalogue, bookmarks and notes. onCreate reads the
 * book's details from the intent extras into public fields that the tab fragments read back from
 * this activity. It binds the shared CatalogueUtil singleton to this screen's catalogue fragment
 * and hands it those details. Then it gives all three pages to the view pager. When the login
 * started from the bookmark tab returns, the bookmark tab reloads its data.
 */
package com.unicom.zworeader.readercore.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.Fragments.CatalogFragment;
import com.unicom.zworeader.widget.Fragments.ZWoBookMarkFragment;
import com.unicom.zworeader.widget.Fragments.ZWoBooknotesFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's list screen, opened from the reader menu: catalogue, bookmarks and notes of the
 * open book, one tab each. The tabs read the book (cm, cntindex, cntsource, the chapter on
 * screen) and the catalogue loader from this screen.
 */
public class MenuReadListActivity extends FragmentActivity implements IBackClickListener {

	/** Request code of the login started by the bookmark tab. */
	private static final int LOGIN = 101;

	/**
	 * Shared catalogue loader; it is re-initialised with this screen's catalogue fragment each
	 * time the screen is created.
	 */
	public CatalogueUtil mCatalogue;
	public CntdetailMessage cm;
	public String cntindex;
	public int cntsource;
	/** Chapter on screen when the list was opened, "1" when not known. */
	public String chaptersenointent;

	private ZWoBookMarkFragment bookMarkFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menureadlist);
		Bundle bundle = getIntent().getExtras();
		// Without extras an empty bundle is used, so the reads below yield null or 0 and the
		// defaults apply.
		if (bundle == null) {
			bundle = new Bundle();
		}
		cm = (CntdetailMessage) bundle.getSerializable("cm");
		cntindex = bundle.getString("cntindex");
		cntsource = bundle.getInt("cntsource");
		chaptersenointent = bundle.getString("chapterseno") == null ? "1" : bundle.getString("chapterseno");
		// Defaults to "0" when not passed; it is handed to setBookInfo in two argument positions.
		String productpkgindex = bundle.getString("productpkgindex") == null ? "0" : bundle.getString("productpkgindex");

		V3CommonBackTitleBarRelativeLayout titleBar = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_viewpager_back_titlebar);
		titleBar.setBackClickListener(this);
		titleBar.setTitle(bundle.getString("title") == null ? "" : bundle.getString("title"));

		CatalogFragment catalogFragment = new CatalogFragment();
		catalogFragment.setArguments(this, R.layout.menulist_bookcatalog);
		mCatalogue = CatalogueUtil.getInstance();
		mCatalogue.init(this, (ZLAndroidApplication) getApplication(), catalogFragment, true);
		// book_source is read only here and goes straight to the catalogue loader.
		mCatalogue.setBookInfo(cm, cntsource, bundle.getInt("book_source"), productpkgindex, chaptersenointent, "0", productpkgindex);
		bookMarkFragment = new ZWoBookMarkFragment();
		bookMarkFragment.setArguments(this, R.layout.menulistfragment_bookmark);
		ZWoBooknotesFragment notesFragment = new ZWoBooknotesFragment();
		notesFragment.setArguments(this, R.layout.zwobooknotes);

		// The order of this list is the order of the tabs, catalogue first.
		List<SlidingFragment> pages = new ArrayList<SlidingFragment>();
		pages.add(page(catalogFragment, "目录"));
		pages.add(page(bookMarkFragment, "书签"));
		pages.add(page(notesFragment, "笔记"));
		((CommonViewPager) findViewById(R.id.common_fragment)).setSlidingFragmentList(pages, getSupportFragmentManager());
	}

	/**
	 * Wraps a fragment with the header label the pager shows for its tab.
	 */
	private SlidingFragment page(Fragment fragment, String title) {
		SlidingFragmentHeadTextView titleView = new SlidingFragmentHeadTextView(this);
		titleView.setText(title);
		SlidingFragment page = new SlidingFragment();
		page.setFragment(fragment);
		page.setTitleView(titleView);
		return page;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logged in from the bookmark tab: it shows the user's bookmarks now.
		if (requestCode == LOGIN && ServiceCtrl.loginRes != null && cm != null) {
			// This runs only when a login result exists and a book detail was passed. The result
			// code is not checked.
			bookMarkFragment.initData4OnlineBook();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the list without passing the event on, just like the title bar's
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
