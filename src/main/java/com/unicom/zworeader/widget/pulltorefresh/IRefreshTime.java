package com.unicom.zworeader.widget.pulltorefresh;

/**
 * Tells a pull-to-refresh header when its page was last refreshed, as text to show under the
 * pull hint (null or empty: nothing is shown).
 */
public interface IRefreshTime {
	String getRefreshTime();
}
