package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A second tap on an item that opens a screen is ignored while the first still counts; the
 * settings and search lists inside scroll views are as tall as all their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewUtilTest {

	@Test
	public void aRepeatedTapWithinTheIntervalIsIgnored() {
		assertFalse(ListViewUtil.isFastDoubleClick(2));
		assertTrue(ListViewUtil.isQuickClick(2));
		assertTrue(ListViewUtil.isFastClick(2));
	}

	@Test
	public void listInsideAScrollViewShowsEveryRow() {
		Application app = RuntimeEnvironment.getApplication();
		ListView list = new ListView(app);
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
		list.setDividerHeight(3);
		list.setAdapter(new ArrayAdapter<String>(app, 0, new String[] { "检查更新", "关于我们", "帮助" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new View(getContext());
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
				row.setMinimumHeight(40);
				return row;
			}
		});
		ListViewUtil.fixListViewHeight(list);
		assertEquals(3 * 40 + 2 * 3, list.getLayoutParams().height);
	}

	@Test
	public void iconWidthReadFromItsUrl() {
		assertEquals(120, ListViewUtil.getWidthByUrl("http://h/cover/9001_120x160.jpg"));
		assertEquals(0, ListViewUtil.getWidthByUrl("http://h/cover/9001.png"));
	}
}
