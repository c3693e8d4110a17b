/*
 * Wraps the window of a fragment screen in a SlidingMenu that is made in onCreate. Layouts the
 * subclass sets then land in the menu's content or menu layer rather than in the window.
 * setContentView and setBehindContentView work only after onCreate has made the menu, and the show
 * methods and toggle pass straight through to it.
 */
package com.unicom.zworeader.widget.sliding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment screen whose window holds a {@link SlidingMenu}: setContentView fills the content
 * layer, setBehindContentView the menu layer, and the show methods slide between them.
 */
public class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// The super call puts the SlidingMenu into the window itself; the overrides below would
		// instead add it to its own content layer.
		super.setContentView(mSlidingMenu, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, then handed to the content layer, which gives it MATCH_PARENT
		// in both directions.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Like the one-argument form, the view goes to the content layer, which lays it out with
		// its own MATCH_PARENT params.
		mSlidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(layoutResID);
	}

	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}
}
