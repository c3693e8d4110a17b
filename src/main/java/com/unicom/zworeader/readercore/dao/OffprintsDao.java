/*
 * Manages two SQLite tables for trial-read books: Offprints, keyed by cntindex, and
 * OffprintsOrderInfo, keyed per book and user. Each static method fetches the shared database from
 * DatabaseHolder. The create methods build the schemas, and the other methods read, check, update,
 * delete and upsert Offprints rows, mapping them to and from the OffprintInfo holder. Several
 * lookups and the delete take the WHERE column name as raw SQL text and bind only the value, so
 * callers pass a column constant such as COLUMN_LOCALPATH.
 */
package com.unicom.zworeader.readercore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import unnamed.DatabaseHolder;

public class OffprintsDao {
    /**
     * Column names usable as the columnName argument of the lookup, existence and delete methods.
     */
    public static final String COLUMN_CNTINDEX = "cntindex";
    public static final String COLUMN_LOCALPATH = "localpath";

    /**
     * 创建OffprintsTable
     *
     * @param db
     */
    public static void createOffprintsTable(SQLiteDatabase db) {
        final StringBuilder buffer = new StringBuilder();
        // Every column except cntindex has a default, so an insert that omits a column stores its
        // default, as orderstate gets 0 in saveOffprint. There is no IF NOT EXISTS, so running
        // this on a database that already holds the table throws.
        buffer.append("CREATE TABLE Offprints (")
                .append("cntindex TEXT PRIMARY KEY,")
                .append("productpkgindex TEXT DEFAULT '',")
                .append("cntname TEXT DEFAULT '',")
                .append("cnttype INTEGER DEFAULT 1,")
                .append("author TEXT DEFAULT '',")
                .append("iconurl TEXT DEFAULT '',")
                .append("localpath TEXT DEFAULT '',")
                .append("orderstate INTEGER DEFAULT 0,")
                .append("catid TEXT DEFAULT '',")
                .append("catname TEXT DEFAULT '',")
                .append("beginchapter INTEGER DEFAULT 4,")
                .append("extension TEXT DEFAULT 'epub')");
        SQLiteStatement st = db.compileStatement(buffer.toString());
        st.execute();
        st.close();
        buffer.delete(0, buffer.length());

    }

    //offprintsorderinfo表,记录订阅书籍订阅信息


    public static void createOffprintsOrderInfoTable(SQLiteDatabase db) {
        final StringBuilder buffer = new StringBuilder();
        // book_id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert omits it. The
        // UNIQUE pair allows one row per cntindex for each userid, so a second insert of the same
        // pair fails unless it uses a conflict clause such as OR REPLACE.
        buffer.append("CREATE TABLE OffprintsOrderInfo (")
                .append("book_id INTEGER PRIMARY KEY,")
                .append("cntindex TEXT NOT NULL,")
                .append("cntname TEXT DEFAULT '',")
                .append("localpath TEXT  NOT NULL,")
                .append("userid TEXT  NOT NULL,")
                .append("orderstate INTEGER DEFAULT 0,")
                .append("CONSTRAINT OffprintsOrderInfo_Unique0 UNIQUE (cntindex, userid))");
        SQLiteStatement st = db.compileStatement(buffer.toString());
        st.execute();
        st.close();
        buffer.delete(0, buffer.length());

    }

    /**
     * 获取试读包书籍
     *
     * @param localpath
     * @return
     */
    public static OffprintInfo getOffprintByLocalPath(String localpath) {
        try {
            OffprintInfo offprintInfo = null;
            // An empty or null path skips the query and returns null.
            if (!TextUtils.isEmpty(localpath)) {
                SQLiteDatabase db = DatabaseHolder.getDatabase();
                // Only the first matching row is read, and the getter indexes 0 to 11 below follow
                // this SELECT list, so adding or moving a column here needs the same change to the
                // getters.
                Cursor cursor = db.rawQuery("SELECT cntindex, productpkgindex,orderstate,beginchapter,cntname,cnttype,author,catid,catname,extension,iconurl,localpath FROM Offprints WHERE " + COLUMN_LOCALPATH + " = ?", new String[]{localpath});
                if (cursor.moveToNext()) {
                    offprintInfo = new OffprintInfo();
                    offprintInfo.cntindex = cursor.getString(0);
                    offprintInfo.productpkgindex = cursor.getString(1);
                    // INTEGER columns come back as long and are narrowed to int.
                    offprintInfo.orderstate = (int) cursor.getLong(2);
                    offprintInfo.beginchapter = (int) cursor.getLong(3);
                    offprintInfo.cntname = cursor.getString(4);
                    offprintInfo.cnttype = (int) cursor.getLong(5);
                    offprintInfo.author = cursor.getString(6);
                    offprintInfo.catid = cursor.getString(7);
                    offprintInfo.catname = cursor.getString(8);
                    offprintInfo.extension = cursor.getString(9);
                    offprintInfo.iconurl = cursor.getString(10);
                    offprintInfo.localpath = cursor.getString(11);
                }
                cursor.close();
            }
            return offprintInfo;
        } catch (Exception ex) {

        }
        // An exception while opening the database or reading the cursor is swallowed, and the
        // caller sees null, the same as for no match.
        return null;
    }

    /**
     * 根据列名和值查询试读包
     *
     * @param columnName
     * @param value
     * @return
     */
    public static OffprintInfo getOffprintByColumn(String columnName, String value) {
        OffprintInfo offprintInfo = null;
        // Both arguments must be non-empty, otherwise null is returned without a query.
        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(value)) {
            SQLiteDatabase db = DatabaseHolder.getDatabase();
            // columnName is spliced into the SQL as is, so it must name a real Offprints column,
            // and an unknown name makes rawQuery throw, which nothing here catches. Example:
            // getOffprintByColumn(COLUMN_CNTINDEX, "00") returns the row written by
            // insertDefaultOffprint if that has run.
            Cursor cursor = db.rawQuery("SELECT cntindex, productpkgindex,orderstate,beginchapter,cntname,cnttype,author,catid,catname,extension,iconurl,localpath FROM Offprints WHERE " + columnName + " = ?", new String[]{value});
            // Only the first row is mapped, using the same column order as getOffprintByLocalPath.
            if (cursor.moveToNext()) {
                offprintInfo = new OffprintInfo();
                offprintInfo.cntindex = cursor.getString(0);
                offprintInfo.productpkgindex = cursor.getString(1);
                offprintInfo.orderstate = (int) cursor.getLong(2);
                offprintInfo.beginchapter = (int) cursor.getLong(3);
                offprintInfo.cntname = cursor.getString(4);
                offprintInfo.cnttype = (int) cursor.getLong(5);
                offprintInfo.author = cursor.getString(6);
                offprintInfo.catid = cursor.getString(7);
                offprintInfo.catname = cursor.getString(8);
                offprintInfo.extension = cursor.getString(9);
                offprintInfo.iconurl = cursor.getString(10);
                offprintInfo.localpath = cursor.getString(11);
            }
            cursor.close();
        }
        return offprintInfo;
    }

    /**
     * 根据列名和值判断该试读包书籍是否存在
     *
     * @param columnName
     * @param value
     * @return
     */
    public static boolean isOffprintExists(String columnName, String value) {
        boolean flag = false;
        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(value)) {
            try {
                final SQLiteDatabase db = DatabaseHolder.getDatabase();
                // columnName is raw SQL text as in getOffprintByColumn; only value is bound.
                SQLiteStatement statement = db.compileStatement("SELECT cntindex from Offprints where " + columnName + " = ?;");
                statement.bindString(1, value);
                String cntindex;
                try {
                    // simpleQueryForString returns the first column of the first row and throws
                    // SQLiteDoneException when no row matches, which the outer catch turns into
                    // false.
                    cntindex = statement.simpleQueryForString();
                } finally {
                    // The statement is closed even when the query throws.
                    statement.close();
                }
                // A matching row whose cntindex is NULL or empty also counts as absent.
                if (!TextUtils.isEmpty(cntindex)) {
                    flag = true;
                }
            } catch (SQLiteDoneException e) {
            }
        }
        // Exceptions other than SQLiteDoneException are not caught and reach the caller.
        return flag;
    }

    /**
     * 更新试读包订阅状态
     *
     * @param localurl
     * @param orderstate
     */
    public static void updateOrderState(String localurl, int orderstate) {
        // An empty or null path does nothing.
        if (!TextUtils.isEmpty(localurl)) {
            SQLiteDatabase db = DatabaseHolder.getDatabase();
            // SQLite column names are case-insensitive, so orderState matches the orderstate
            // column. Every row with this localpath is updated, and none when no row matches.
            SQLiteStatement statement = db.compileStatement("UPDATE Offprints SET orderState = ? WHERE " + COLUMN_LOCALPATH + " = ?");
            statement.bindLong(1, orderstate);
            statement.bindString(2, localurl);
            statement.execute();
            statement.close();
        }
    }

    /**
     * 删除指定试读包
     *
     * @param columnName
     * @param value
     */
    public static void deleteOffprint(String columnName, String value) {
        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(value)) {
            SQLiteDatabase db = DatabaseHolder.getDatabase();
            // Removes every row whose column equals value, not just the first; columnName must be
            // a real column name since it is not bound.
            SQLiteStatement statement = db.compileStatement("DELETE FROM Offprints WHERE " + columnName + " = ?");
            statement.bindString(1, value);
            statement.execute();
            statement.close();
        }
    }

    /**
     * 保存试读包到Offprints
     *
     * @param offprint
     */
    public static void saveOffprint(OffprintInfo offprint) {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        // INSERT OR REPLACE works on the cntindex primary key: a new cntindex adds a row, and an
        // existing one has its old row deleted before this one is inserted. orderstate is not in
        // the column list, so a replaced row goes back to the default 0.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO Offprints (cntindex,productpkgindex,cntname,cnttype,author,iconurl,localpath,catid,beginchapter,catname,extension) VALUES (?,?,?,?,?,?,?,?,?,?,?);");
        // Android's bindString throws IllegalArgumentException for null, so every String field of
        // offprint must be non-null, which insertDefaultOffprint meets by using empty strings.
        statement.bindString(1, offprint.cntindex);
        statement.bindString(2, offprint.productpkgindex);
        statement.bindString(3, offprint.cntname);
        // Placeholder indexes follow the INSERT column list, not the CREATE TABLE order: 8 is
        // catid and 9 is beginchapter.
        statement.bindLong(4, offprint.cnttype);
        statement.bindString(5, offprint.author);
        statement.bindString(6, offprint.iconurl);
        statement.bindString(7, offprint.localpath);
        statement.bindString(8, offprint.catid);
        statement.bindLong(9, offprint.beginchapter);
        statement.bindString(10, offprint.catname);
        statement.bindString(11, offprint.extension);
        statement.execute();
        statement.close();
    }


    /**
     * 插入默认的试读包
     */
    public static void insertDefaultOffprint() {
        // Builds a fixed entry with cntindex "00" and saves it through saveOffprint, so calling
        // this again replaces that row instead of adding a second one.
        OffprintInfo offprint = new OffprintInfo();
        offprint.cntindex = "00";
        offprint.productpkgindex = "";
        offprint.cntname = "";
        offprint.cnttype = 1;
        offprint.author = "";
        offprint.iconurl = "";
        offprint.localpath = "";
        offprint.catid = "";
        offprint.beginchapter = 21;
        offprint.catname = "";
        offprint.extension = "epub";
        saveOffprint(offprint);
        updateOrderState(offprint.localpath, 1);
    }

    /**
     * 试读包
     * 数据表 Offprints
     */
    public static class OffprintInfo
    {
        /**
         * 书籍内容索引
         */
        public String cntindex;

        /**
         * cntindex书籍对应的产品包索引
         */
        public String productpkgindex;

        /**
         * 书籍名字
         */
        public String cntname;

        /**
         * 书籍类型
         */
        public int cnttype;

        /**
         * 作者
         */
        public String author;

        /**
         * 图标url
         */
        public String iconurl;

        /**
         * 本地文件地址
         */
        public String localpath;

        /**
         * 文件扩展名
         */
        public String extension;

        /**
         * 种类ID
         */
        public String catid;

        /**
         * 种类名
         */
        public String catname;

        /**
         * 起始章节
         */
        public int beginchapter;

        /**
         * 订阅状态
         */
        public int orderstate;

    }
}
