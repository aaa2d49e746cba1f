// Stand-in for requery's sqlite-android SQLiteDatabase (a bundled SQLite that loads the spellfix1
// extension), which the registry does not serve. It runs over the platform's
// android.database.sqlite with the members the app calls. Custom functions are registered with
// the platform's setCustomScalarFunction (API 30+). spellfix1 is not available: a query
// "FROM t WHERE word MATCH ? ... top=N" on a spelling table (a plain table of words) is turned into
// a query ranking the table's words by edit distance to the argument, scored as spellfix1 does
// (100 per inserted, deleted or changed letter), keeping the N best.
package io.requery.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase implements java.io.Closeable {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    private static final Pattern SPELLFIX_MATCH = Pattern.compile(
            "from\\s+(\\w+)\\s+where\\s+word\\s+match\\s+\\?(.*?)\\btop\\s*=\\s*(\\d+)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
        db.setCustomScalarFunction("lowerStr", s -> s == null ? null : s.toLowerCase(Locale.ROOT));
        // The argument is "word|query": a unary function gets both strings at once.
        db.setCustomScalarFunction("spellfix1_editdist", s -> {
            int bar = s.indexOf('|');
            return String.valueOf(100 * editDistance(s.substring(0, bar).toLowerCase(Locale.ROOT),
                    s.substring(bar + 1).toLowerCase(Locale.ROOT)));
        });
    }

    /**
     * The factory argument is ignored here and the platform's default cursors are used; requery's
     * openDatabase builds cursors with a factory it is given.
     */
    public static SQLiteDatabase openDatabase(String path, Object factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, Object factory) {
        return openDatabase(path, factory, OPEN_READWRITE | CREATE_IF_NECESSARY);
    }

    public Cursor query(String sql) {
        return rawQuery(sql, null);
    }

    public Cursor query(String sql, Object[] bindArgs) {
        String[] args = null;
        if (bindArgs != null) {
            args = new String[bindArgs.length];
            for (int i = 0; i < bindArgs.length; i++) args[i] = bindArgs[i] == null ? null : bindArgs[i].toString();
        }
        return rawQuery(sql, args);
    }

    /**
     * The rewritten subquery's single ? takes the MATCH argument's place, so the order of bind
     * arguments is unchanged.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Matcher m = SPELLFIX_MATCH.matcher(sql);
        if (m.find()) {
            sql = sql.substring(0, m.start()) + "from (select word, cast(spellfix1_editdist(word || '|' || ?) as integer) as score, "
                    + m.group(3) + " as top from " + m.group(1) + " order by score limit " + m.group(3)
                    + ") where 1" + m.group(2) + "top=" + m.group(3) + sql.substring(m.end());
        }
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    @Override
    public void close() {
        db.close();
    }

    private static int editDistance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int change = prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                cur[j] = Math.min(change, Math.min(prev[j], cur[j - 1]) + 1);
            }
            int[] t = prev; prev = cur; cur = t;
        }
        return prev[b.length()];
    }
}
