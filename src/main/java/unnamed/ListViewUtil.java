package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * List helpers: sizing a ListView that sits inside a ScrollView to the height of all its rows,
 * telling a quick repeated click from a new one, and reading an image width from its URL.
 */
public class ListViewUtil {

	private static final Pattern SIZE_IN_URL = Pattern.compile("(\\d+)[xX*](\\d+)");

	private static long lastClickTime;

	/**
	 * Sets the list's height to the sum of its rows' heights plus the dividers, so a list inside a
	 * ScrollView shows every row. A list without adapter is left as it is.
	 */
	public static void setListViewHeight(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			if (item == null) {
				continue;
			}
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		listView.setLayoutParams(params);
	}

	public static void fixListViewHeight(ListView listView) {
		setListViewHeight(listView);
	}

	public static void resetListViewSize(ListView listView) {
		setListViewHeight(listView);
	}

	public static void adjustListView(ListView listView) {
		setListViewHeight(listView);
	}

	public static void adjustListViewHeight(ListView listView) {
		setListViewHeight(listView);
	}

	public static void update(ListView listView) {
		setListViewHeight(listView);
	}

	/**
	 * True when the previous click came less than the given number of seconds ago; the click is
	 * then not recorded, so a steady stream of taps lets one through every interval. Otherwise the
	 * click is recorded and false returned. All the names below share one last-click time.
	 */
	public static synchronized boolean isFastClick(int seconds) {
		long now = System.currentTimeMillis();
		long elapsed = now - lastClickTime;
		if (elapsed >= 0 && elapsed < seconds * 1000L) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isFastDoubleClick(int seconds) {
		return isFastClick(seconds);
	}

	public static boolean isQuickClick(int seconds) {
		return isFastClick(seconds);
	}

	public static boolean isEnabled(int seconds) {
		return isFastClick(seconds);
	}

	public static boolean checkPermission(int seconds) {
		return isFastClick(seconds);
	}

	public static boolean trackClick(int seconds) {
		return isFastClick(seconds);
	}

	/**
	 * The width written in an image URL as "WIDTHxHEIGHT" (e.g. ".../cover_120x160.jpg" gives
	 * 120), the last such pair in the URL counting; 0 when the URL names no size.
	 */
	public static int getWidthByUrl(String url) {
		if (url == null) {
			return 0;
		}
		Matcher m = SIZE_IN_URL.matcher(url);
		int width = 0;
		while (m.find()) {
			try {
				width = Integer.parseInt(m.group(1));
			} catch (NumberFormatException e) {
				width = 0;
			}
		}
		return width;
	}
}
