/*
 * Gives static access to two SQLite databases through a shared Context, falling back to the
 * application instance when none was set. getDatabase opens the DbConfig database on first use and
 * then reuses it. getBookDatabase asks DatabaseManager to open a fixed file on every call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

public class DatabaseHolder {

    private static Context context = null;
    private static SQLiteDatabase database = null;
    private static SQLiteDatabase bookDatabase = null;

    public static void setContext(Context context) {
        DatabaseHolder.context = context;
    }

    public static SQLiteDatabase getDatabase() {

        if (DatabaseHolder.context == null) {
            DatabaseHolder.context = ZLAndroidApplication.getInstance();
        }

        if (DatabaseHolder.database == null && DatabaseHolder.context != null) {
            DatabaseHolder.database = DatabaseHolder.context.openOrCreateDatabase(
               DbConfig.DATABASE_NAME, 0, null);
        }

        return DatabaseHolder.database;
    }

    public static SQLiteDatabase getBookDatabase() {

        if (DatabaseHolder.context == null) {
            DatabaseHolder.context = ZLAndroidApplication.getInstance();
            // DatabaseManager.init runs only when this call found no context; if setContext or
            // getDatabase set one first, init is not called here.
            DatabaseManager.init(context);
        }

        DatabaseManager app = DatabaseManager.getInstance();
        // Without a manager the last value is returned, which is null on the first call.
        if (app != null) {
            DatabaseHolder.bookDatabase = app.openDatabase("QuotesByFamousPeople.db");
        }

        return DatabaseHolder.bookDatabase;
    }
}
