/*
 * Robolectric tests of the catalogue screen reached from the reader menu, using online books
 * opened through OnlineReading. Each test first clears the CatalogueUtil singleton and reopens
 * storage, so no catalogue from an earlier test is reused. The menu's catalogue row starts
 * MenuReadListActivity, which the test builds itself from the recorded intent. The chapter list
 * and header fill in later, so the checks poll the main looper with MainLooperWait. The second
 * test signs in, turns the serial update reminder on, and opens the catalogue again to see the
 * checkbox restored.
 */
package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J18: the reader menu's catalogue lists the open book's chapters; choosing one opens it. J38: a
 * serial book's catalogue shows its newest chapter and turns the update reminder on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuReadListActivityTest {

	@Test
	public void theCatalogueFromTheReaderMenuShowsTheChaptersAndOpensTheChosenOne() throws Exception {
		ProcessSingletons.forget(CatalogueUtil.class, "instance");
		StorageRestart.open();
		final ZWoReader reader = OnlineReading.open("1000001", "灯塔守夜人").get();

		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.display_mulu_rl).performClick();
		// Robolectric does not start activities on its own, so the started intent is taken from
		// the menu's shadow and built by hand on the next lines.
		final Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MenuReadListActivity.class.getName(), started.getComponent().getClassName());
		final MenuReadListActivity list = Robolectric.buildActivity(MenuReadListActivity.class, started).setup().get();
		final ExpandableListView chapters = (ExpandableListView) list.findViewById(R.id.reader_menu_catalog_expandlist);
		assertNotNull(chapters);
		// The adapter appears only once the catalogue has loaded, so the test waits up to 10000 ms
		// for it before reading group 0.
		assertTrue(MainLooperWait.until(() -> chapters.getExpandableListAdapter() != null, 10000));
		final ExpandableListAdapter adapter = chapters.getExpandableListAdapter();
		// All three chapters sit under group 0, which matches the "共3章" header checked below.
		assertEquals(3, adapter.getChildrenCount(0));
		// Child position 1 is the second chapter; its row is inflated directly with no convertView
		// and the list as parent.
		final View second = adapter.getChildView(0, 1, false, null, chapters);
		assertEquals("第二章 迷路的渔船", ((TextView) second.findViewById(R.id.title)).getText().toString());
		assertEquals("共3章", ((TextView) list.findViewById(R.id.v3_catalogue_list_head_title_tv)).getText().toString());

		// Clicking the inflated row starts the reader for that chapter and finishes the list; the
		// start is polled because it may not happen inside the click.
		second.performClick();
		assertTrue(MainLooperWait.until(() -> shadowOf(list).peekNextStartedActivity() != null, 10000));
		final Intent chosen = shadowOf(list).getNextStartedActivity();
		assertEquals(ZWoReader.class.getName(), chosen.getComponent().getClassName());
		assertTrue(list.isFinishing());
		// The reader is built from the chosen intent, and the view is given a 480 by 800 size
		// before its page text is read, so the page is laid out at a known size.
		Robolectric.buildActivity(ZWoReader.class, chosen).setup();
		final ZWoView view = ReaderBooks.app().getTextView();
		view.setViewSize(480, 800);
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("第二章 迷路的渔船"));
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("半夜十二点"));
	}

	/** The reader's menu, then its 目录. */
	private static MenuReadListActivity openCatalogue(ZWoReader reader) {
		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.display_mulu_rl).performClick();
		// The started intent is taken without checking its class, unlike the first test, and the
		// catalogue activity is built from it.
		return Robolectric.buildActivity(MenuReadListActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aSerialBooksCatalogueTurnsTheUpdateReminderOn() throws Exception {
		ProcessSingletons.forget(CatalogueUtil.class, "instance");
		StorageRestart.open();
		PasswordAccount.registerAndSignIn();
		// the requests that follow a sign-in answer first: they take the one shared callback
		MainLooperWait.until(() -> false, 2000);
		final ZWoReader reader = OnlineReading.open("1000002", "北山驿道").get();

		final MenuReadListActivity list = openCatalogue(reader);
		final TextView head = (TextView) list.findViewById(R.id.v3_catalogue_list_head_title_tv);
		// The header text arrives after the serial status loads, so it is polled rather than read
		// once.
		assertTrue(MainLooperWait.until(() -> "连载中 （更新至3章）".equals(head.getText().toString()), 10000));
		assertEquals(View.VISIBLE, list.findViewById(R.id.v3_catalogue_list_head_relock_layout).getVisibility());
		final CheckBox remind = (CheckBox) list.findViewById(R.id.v3_catalogue_list_head_relock_cb);
		// The reminder starts off for the newly registered account, so the click below turns it
		// on.
		assertFalse(remind.isChecked());
		remind.performClick();
		// Success shows up only as the latest toast, posted after a server round trip, hence the
		// wait.
		assertTrue(MainLooperWait.until(() -> "开通连载更新提醒成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// A second catalogue from the same reader must show the box checked, so the reminder state
		// has to outlive the first list activity.
		final MenuReadListActivity again = openCatalogue(reader);
		final TextView head2 = (TextView) again.findViewById(R.id.v3_catalogue_list_head_title_tv);
		assertTrue(MainLooperWait.until(() -> head2.getText().toString().startsWith("连载中"), 10000));
		assertTrue(((CheckBox) again.findViewById(R.id.v3_catalogue_list_head_relock_cb)).isChecked());
	}
}
