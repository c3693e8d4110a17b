/*
 * Recreates a first start in a fresh process and checks that the main screen shows the shortcut
 * offer and that agreeing broadcasts a launcher install request. The static once-per-process flag
 * is set back and two cached statics are cleared before start-up runs, so the offer path is taken
 * again. The offer fragment is then found by its tag and its dialog inspected.
 */
package com.unicom.zworeader.widget.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.business.V3StartAppBusiness;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** First start: the main screen offers a home-screen shortcut; agreeing asks the launcher for one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortCutAlertDialogFragmentTest {
	@Test
	public void theFirstStartOffersAShortcutThatOpensTheApp() throws Exception {
		AppStarter.startServer();
		// A fresh process after the install: the offer and the update check run once per process
		// (a static flag), and the start screen reads the first-install mark from new preferences.
		final Field once = V3StartAppBusiness.class.getDeclaredField("updateFlag");
		// The field is private, hence setAccessible; the target is null because the field is
		// static.
		once.setAccessible(true);
		once.set(null, true);
		// Clears the cached business instance and the welcome screen's preferences handle, so both
		// are created again.
		ProcessSingletons.forget(V3StartAppBusiness.class, "instance");
		ProcessSingletons.forget(ZWelcomeActivity.class, "woReaderHelp");
		final Activity main = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
		assertTrue(main.getClass().getName(), main instanceof V3SlidingMenuActivity);
		final ShortCutAlertDialogFragment offer = (ShortCutAlertDialogFragment)
				((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("shortcut");
		assertNotNull(offer);
		final Dialog dialog = offer.getDialog();
		assertTrue(dialog.isShowing());
		final List<String> texts = AppStarter.visibleTexts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("是否在桌面创建快捷方式？"));
		// By the time the main screen is up, the welcome screen has recorded that the first start
		// happened.
		assertFalse(ZWelcomeActivity.woReaderHelp.getBoolean("firstStart", true));

		dialog.findViewById(R.id.btn_positive).performClick();
		final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Takes the latest broadcast, so the install request must be the last one sent; an empty
		// list would throw here.
		final Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals(main.getString(R.string.app_name), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's own intent must open the welcome screen as a launcher entry.
		final Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ZWelcomeActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
	}
}
