/*
 * Hosts one fragment chosen by the "FragmentTag" extra. Its lookup goes through
 * V3SlidingMenuActivity.getFragment, and it is placed into frgment_container. If there are no
 * extras or the tag is unknown, the activity finishes at once.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;

public class BaseContainerFragmentActivity extends SwipeBackFragmentActivity {
	public static final String STR_FRGMENT_TAG = "FragmentTag";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_container);
		initFragment();
	}

	private void initFragment(){
		Bundle args = getIntent().getExtras();
		if(args == null){
			finish();
			return;
		}
		String tag = args.getString(STR_FRGMENT_TAG);
		V3BaseFragment fragment =V3SlidingMenuActivity.getFragment(tag, false) ;
		if(fragment == null){
			finish();
			return;
		}
		// The fragment is given the application and this activity before it is attached.
		fragment.setArguments(mApplication, this, this);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.frgment_container, fragment);
		ft.commit();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
}
