/*
 * Binds and reads nullable values for SQLite statements and cursors, writing null as SQL NULL and
 * dates as epoch milliseconds in an integer column.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

public abstract class DbStatementHelper {
    public static void bindNullableString(SQLiteStatement statement, int i, String value) {
        if (value != null) {
            statement.bindString(i, value);
        } else {
            statement.bindNull(i);
        }
    }

    public static void bindNullableDate(SQLiteStatement statement, int i, Date value) {
        if (value != null) {
            statement.bindLong(i, value.getTime());
        } else {
            statement.bindNull(i);
        }
    }

    /**
     * Inverse of bindNullableDate: a NULL column gives null, and any other value is read as
     * milliseconds since the epoch.
     */
    public static Date readNullableDate(Cursor cursor, int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return null;
        } else {
            return new Date(cursor.getLong(columnIndex));
        }
    }
}
