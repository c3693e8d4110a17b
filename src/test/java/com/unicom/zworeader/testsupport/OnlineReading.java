package com.unicom.zworeader.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Reading a book of the server as a user does: its detail page, 阅读, the reader. */
public final class OnlineReading {
	private OnlineReading() {
	}

	/** The detail page of the book, filled from the server, then its 阅读: what it starts of the given screen. */
	public static Intent readFromDetail(String cntindex, String name, Class<?> screen) throws Exception {
		AppStarter.startServer();
		// A phone with a mounted SD card with room for the chapter cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		final Intent show = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
		show.putExtra("cntindex", cntindex);
		final ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, show).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.book_name);
		if (!MainLooperWait.until(() -> name.equals(title.getText().toString()), 10000)) {
			throw new AssertionError("detail page of " + cntindex + " shows " + title.getText());
		}
		detail.findViewById(R.id.rl_book_read).performClick();
		// The app's own update notice may be started before the reader.
		final Intent[] started = new Intent[1];
		if (!MainLooperWait.until(() -> {
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
				started[0] = next;
			}
			return started[0] != null;
		}, 10000)) {
			throw new AssertionError("阅读 of " + name + " started no " + screen.getSimpleName());
		}
		return started[0];
	}

	/** Opens the book from its detail page in the reader, whose pages are 480x800. */
	public static ActivityController<ZWoReader> open(String cntindex, String name) throws Exception {
		final ActivityController<ZWoReader> reader = Robolectric.buildActivity(ZWoReader.class,
				readFromDetail(cntindex, name, ZWoReader.class)).setup();
		ReaderBooks.app().getTextView().setViewSize(480, 800);
		return reader;
	}

	/** Reads the book and leaves the reader for another app, which ends it. */
	public static void read(String cntindex, String name) throws Exception {
		open(cntindex, name).pause().stop().destroy();
	}
}
