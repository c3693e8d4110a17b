/*
 * Callback that receives the index of a newly selected page.
 */
package com.unicom.zworeader.widget.viewpager;

public interface PageSelectedListener {
	public void onPageSelected(int pagePosition);
}
