package com.unicom.zworeader.testsupport;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import org.robolectric.RuntimeEnvironment;

import unnamed.DbConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stands for a restart of the app as far as local storage goes: every database handle the storage
 * classes keep in static fields is closed and dropped, and the application opens the database
 * file again the way it does at start (attachContext). What was stored must then be read back from
 * the file.
 */
public final class StorageRestart {

	private static final String[] HOLDERS = { "unnamed.DatabaseHolder", "unnamed.SQLiteBooksDatabase",
			"unnamed.BookDatabase", "unnamed.BookDao", "unnamed.OnLineBookReadTimeDao", "unnamed.DownloadDao",
			"unnamed.BookMonthOrderDao", "unnamed.BookStarDao", "unnamed.LanMuOrderDao", "unnamed.NoticeMessageDao" };

	private StorageRestart() {
	}

	/**
	 * Opens the storage as the app does when it starts. Handles kept in static fields from an
	 * earlier test (whose database Robolectric has closed) are dropped first.
	 */
	public static void open() throws Exception {
		drop();
		ZLAndroidApplication.getInstance().attachContext(RuntimeEnvironment.getApplication());
	}

	public static void restart() throws Exception {
		open();
	}

	/**
	 * A new phone: the app's data cleared, then started again. What the old phone queued for the
	 * server (a sync on leaving a screen) is sent first, as it would be long before the switch.
	 */
	public static void newPhone() throws Exception {
		ProcessSingletons.awaitRequests();
		RuntimeEnvironment.getApplication().deleteDatabase(DbConfig.DATABASE_NAME);
		restart();
	}

	private static void drop() throws Exception {
		// Load every holder first: some open the database in their static initialisers, which
		// would otherwise leave a fresh handle in a holder already cleared.
		Class<?>[] classes = new Class<?>[HOLDERS.length];
		for (int i = 0; i < HOLDERS.length; i++) {
			classes[i] = Class.forName(HOLDERS[i]);
		}
		for (Class<?> c : classes) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				Object value = f.get(null);
				if (value instanceof SQLiteDatabase) {
					((SQLiteDatabase) value).close();
					f.set(null, null);
				} else if (value instanceof SQLiteStatement) {
					f.set(null, null);
				} else if (value != null && "unnamed.BookDatabase".equals(f.getType().getName())) {
					f.set(null, null);
				}
			}
		}
	}
}
