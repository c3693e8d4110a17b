/*
 * Hosts the search screen, whose layout holds the search fragment, and gives that fragment the
 * first say on the back key.
 */
package com.unicom.zworeader.ui.activity;

import com.unicom.zworeader.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.unicom.zworeader.ui.fragment.V3SearchFragment;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;

public class V3SearchMainActivity extends SwipeBackFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_activity_search_main);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the search fragment does not consume back, the activity finishes; the fragment's
		// result is returned either way. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.id_book_info_fragment);
			if (mFragment != null && mFragment instanceof V3SearchFragment) {
				boolean res = ((V3SearchFragment)mFragment).onKeyDown(keyCode, event);
				if (!res) {
					finish();
				}
				return res;
			}
			return false;
		}
		return false;
	}
}
