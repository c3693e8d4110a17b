/*
 * Robolectric tests that open a local TXT book and drive the settings reached from the reader
 * menu. The first test records font size, page count, first page text and text colour, then
 * presses the size-plus control five times and picks a theme in the settings popup, checking that
 * each change reaches the text view. The second test goes through the more-settings screen twice,
 * first choosing slide and then auto turn, hands each result back to the menu by hand, and checks
 * the reader still shows its text.
 */
package com.unicom.zworeader.readercore.view;

import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J19: the reader menu's font size and theme change the page on screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {
	@Test
	public void theMenusFontSizeAndThemeChangeThePage() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "shijie.txt"));
		final ZWoReaderApp app = ReaderBooks.app();
		final ZWoView view = app.getTextView();
		// The base style's font size is read before any change, so the later check can expect an
		// exact value.
		final int size = ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption.getValue();
		final int pages = view.getPageCount();
		final String firstPage = ReaderBooks.pageText(view);
		final int textColor = view.getTextColor();

		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.settings_rl).performClick();
		// The settings panel is a popup window, not an activity, so its content view is fetched
		// from the application's latest popup.
		final View settings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < 5; ++i) {
			settings.findViewById(R.id.size_plus_iv).performClick();
		}
		// Five clicks must raise the size by exactly 5, so each click adds one.
		assertEquals(size + 5, ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption.getValue());
		// Larger text fits less on a page, so the book must now take more pages than before.
		assertTrue(view.getPageCount() > pages);
		// The new first page must begin with the same 8 characters as the old one, so the reader
		// stays at the book's start after the text is laid out again; a page with fewer than 8
		// characters would make substring throw.
		assertTrue(firstPage.startsWith(ReaderBooks.pageText(view).substring(0, 8)));

		settings.findViewById(R.id.setting_theme_k3_rl).performClick();
		// The theme row setting_theme_k3_rl selects the theme named "baoshilan", and the text
		// colour must differ from the one read before.
		assertEquals("baoshilan", app.getThemeName());
		assertNotEquals(textColor, view.getTextColor());
	}

	@Test
	public void choosingSlideThenAutoInTheMoreSettingsSwitchesTheTurnWithoutACrash() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "huaye.txt"));
		choose(reader, R.id.v3_reader_menu_other_setting_turnpage_zuoyouhuadong_rl);
		assertEquals(com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation.slide,
				com.unicom.zworeader.readercore.model.action.ScrollingPreferences.getInstance().animationOption.getValue());
		// The main view must still be visible after switching to slide, which is the check that
		// the switch did not break the reader.
		assertEquals(View.VISIBLE, reader.findViewById(R.id.main_view).getVisibility());
		choose(reader, R.id.v3_reader_menu_other_setting_turnpage_zidong_rl);
		// For auto mode the test only requires that the animation is no longer slide; the exact
		// value is left open.
		assertNotEquals(com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation.slide,
				com.unicom.zworeader.readercore.model.action.ScrollingPreferences.getInstance().animationOption.getValue());
		// After both switches the page still shows the book's opening chapter heading.
		assertTrue(ReaderBooks.pageText(ReaderBooks.app().getTextView()).contains("第一章 山中"));
	}

	/** Menu → 设置 → 更多设置, a turn mode, back to the menu. */
	private static void choose(ZWoReader reader, int mode) {
		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.settings_rl).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.setting_more_tv).performClick();
		// The more-settings screen is started for a result, so its intent comes from the
		// started-for-result record rather than the plain started list.
		final android.content.Intent started = Shadows.shadowOf(menu).getNextStartedActivityForResult().intent;
		final Activity more = org.robolectric.Robolectric.buildActivity(
				com.unicom.zworeader.ui.activity.V3ReaderMenuSettingMoreActivity.class, started).setup().get();
		more.findViewById(mode).performClick();
		more.findViewById(R.id.topbar_back_btn).performClick();
		// The back button makes the more-settings screen set its result, and receiveResult passes
		// that result to the menu by hand, since Robolectric does not deliver it by itself.
		Shadows.shadowOf(menu).receiveResult(started, Shadows.shadowOf(more).getResultCode(), Shadows.shadowOf(more).getResultIntent());
	}
}
