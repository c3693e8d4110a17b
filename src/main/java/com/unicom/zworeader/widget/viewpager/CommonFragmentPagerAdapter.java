package com.unicom.zworeader.widget.viewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager adapter whose pages can be replaced: after notifyDataSetChanged every page is
 * asked for again, so a new list of fragments shows at once.
 */
public abstract class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

	public CommonFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
