package com.unicom.zworeader.ui.sort;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.widget.Fragments.SortBookListFreeFragment;
import com.unicom.zworeader.widget.Fragments.SortBookListHotFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's book list (second level of 分类): the hot and the free books of the category, one
 * tab each. The category is kept in static fields, which both list fragments read when they send
 * their requests.
 */
public class ZBookCity_sort_secondbooklistActivity extends SwipeBackFragmentActivity implements IBackClickListener {

	/** Index of the category shown. */
	public static String catalogindex = "";
	/** Content type of the category: "1" books, "3" magazines, "5" audio books. */
	public static String cnttype = "1";

	private V3CommonBackTitleBarRelativeLayout titleBar;
	private CommonViewPager viewPager;
	/** Set when a list got no answer; the lists are asked for again when the screen comes back. */
	private boolean reloadOnResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbook_city_sortsecond);
		titleBar = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_viewpager_back_titlebar);
		titleBar.setBackClickListener(this);
		viewPager = (CommonViewPager) findViewById(R.id.common_fragment);

		Bundle bundle = getIntent().getExtras();
		String catalogname = "";
		if (bundle != null) {
			catalogindex = bundle.getString("catalogindex") == null ? "" : bundle.getString("catalogindex");
			cnttype = bundle.getString("cnttype") == null ? "1" : bundle.getString("cnttype");
			catalogname = bundle.getString("catalogname") == null ? "" : bundle.getString("catalogname");
		}
		titleBar.setTitle(catalogname);
		showLists();
	}

	/**
	 * Hot and free lists of the category. The fragments reuse a held list when there is one; it
	 * belongs to the category shown before (or is a failed one), so it is dropped first.
	 */
	private void showLists() {
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.setCategoryCntBo((CategorycntlistRes) null);
		serviceCtrl.setCategoryCntBq((CategorycntlistRes) null);
		List<SlidingFragment> pages = new ArrayList<SlidingFragment>();
		pages.add(page(new SortBookListHotFragment(), "热门"));
		pages.add(page(new SortBookListFreeFragment(), "免费"));
		viewPager.setSlidingFragmentList(pages, getSupportFragmentManager());
	}

	/** A list got no answer from the server: it is asked for again when the screen is resumed. */
	public void setFlag() {
		reloadOnResume = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			showLists();
		}
	}

	private SlidingFragment page(com.unicom.zworeader.widget.Fragments.ZBaseFragment fragment, String title) {
		fragment.setArguments(this, R.layout.sortsecond_lpv);
		SlidingFragmentHeadTextView titleView = new SlidingFragmentHeadTextView(this);
		titleView.setText(title);
		SlidingFragment page = new SlidingFragment();
		page.setFragment(fragment);
		page.setTitleView(titleView);
		return page;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
