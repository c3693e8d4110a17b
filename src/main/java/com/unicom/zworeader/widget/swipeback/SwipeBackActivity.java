package com.unicom.zworeader.widget.swipeback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.ui.ZBaseActivity;

/**
 * Base of a screen that closes when the user drags it away from the left edge. onCreate runs
 * findViewById, setListener and init in that order, so a subclass sets its layout before calling
 * super.onCreate and overrides the steps it needs.
 */
public class SwipeBackActivity extends ZBaseActivity {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
		findViewById();
		setListener();
		init();
	}

	/** Finds the views of the layout. */
	protected void findViewById() {
	}

	/** Sets the listeners of the views found. */
	protected void setListener() {
	}

	/** Fills the screen: reads the intent, binds adapters, sends the first requests. */
	protected void init() {
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** Opens the screen of the given class, handing it the extras (may be null). */
	public void startActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null)
			intent.putExtras(extras);
		startActivity(intent);
	}

	/** Opens the screen of the given class for a result, handing it the extras (may be null). */
	public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (extras != null)
			intent.putExtras(extras);
		startActivityForResult(intent, requestCode);
	}
}
