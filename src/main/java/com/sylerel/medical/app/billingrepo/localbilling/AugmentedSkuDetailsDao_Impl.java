/*
 * Reads and writes rows of the AugmentedSkuDetails table for the Room database it is given. Single
 * writes run through an insertion adapter or shared prepared statements, each wrapped in begin/end
 * transaction calls. Lookups either read a cursor once (getById) or return LiveData that re-runs a
 * query when the table is invalidated. The two insertOrUpdate overloads delegate to the
 * interface's DefaultImpls inside one outer transaction, so its reads and writes commit or roll
 * back together. Shared statements are acquired before use and released in finally blocks.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import app.billing.localbilling.DaoQueryCallable;
import app.billing.localbilling.InsertionAdapter;
import app.billing.localbilling.WriteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

public final class AugmentedSkuDetailsDao_Impl implements AugmentedSkuDetailsDao {

    /**
     * Database that owns every transaction begun in this class.
     */
    private final RoomDatabase db;

    /**
     * Built once here; the numeric argument picks which variant the shared InsertionAdapter class
     * produces.
     */
    private final EntityInsertionAdapter<AugmentedSkuDetails> insertionAdapter;

    /**
     * Reused across calls: each caller must acquire it and release it afterwards, which update
     * does in its finally block.
     */
    private final SharedSQLiteStatement updateStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public AugmentedSkuDetailsDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new InsertionAdapter(db, 0);
        this.updateStatement = new WriteStatement(db, 0);
        this.deleteAllStatement = new WriteStatement(db, 1);
    }

    @Override
    public void insert(AugmentedSkuDetails skuDetails) {
        // Room check that refuses a blocking write while a suspending transaction holds the
        // connection.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(skuDetails);
            // Without this mark endTransaction rolls the insert back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(String sku, boolean canPurchase) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        // SQLite has no boolean, so the flag is bound as 1 or 0 into placeholder 1; for example,
        // canPurchase true binds 1.
        stmt.bindLong(1, (long) (canPurchase ? 1 : 0));
        // A null sku is bound explicitly as NULL, not skipped, so the placeholder is never left
        // bound to a previous value.
        if (sku == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, sku);
        }
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends, and even when executeUpdateDelete throws, so
            // the next acquire can reuse it.
            this.updateStatement.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void insertOrUpdate(String sku, boolean canPurchase) {
        // Unlike the single-row writes, this begins its transaction without the
        // suspending-transaction check.
        this.db.beginTransaction();
        try {
            AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, sku, canPurchase);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public SkuDetails insertOrUpdate(SkuDetails skuDetails) {
        this.db.beginTransaction();
        try {
            // The result is captured before endTransaction commits, and the finally block still
            // runs after the return.
            SkuDetails result = AugmentedSkuDetailsDao.DefaultImpls.insertOrUpdate(this, skuDetails);
            this.db.setTransactionSuccessful();
            return result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getSubscriptionSkuDetails() {
        // No placeholders, hence an argument count of 0; the LiveData re-runs the query whenever
        // AugmentedSkuDetails is reported changed, and false means the query is not wrapped in a
        // transaction.
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'", 0);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false,
                new DaoQueryCallable(this, stmt, 0));
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getInappSkuDetails() {
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
        // Same shape as the subscription query, with only the type filter differing.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false,
                new DaoQueryCallable(this, stmt, 0));
    }

    @Override
    public AugmentedSkuDetails getById(String sku) {
        AugmentedSkuDetails details;
        // One placeholder, so 1 argument; it is bound below before the query runs.
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
        if (sku == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, sku);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, stmt, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is absent, so a schema mismatch fails
            // loudly instead of reading the wrong column.
            int canPurchaseColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
            int itemIdColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int itemTypeColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int itemPriceColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int itemTitleColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int originalJsonColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            // Only the first matching row is mapped; with no match the method returns null.
            if (cursor.moveToFirst()) {
                // Any nonzero stored value counts as true.
                boolean canPurchase = cursor.getInt(canPurchaseColIndex) != 0;
                // NULL columns become null strings rather than empty text.
                String id = cursor.isNull(itemIdColIndex) ? null : cursor.getString(itemIdColIndex);
                String skuType = cursor.isNull(itemTypeColIndex) ? null : cursor.getString(itemTypeColIndex);
                String price = cursor.isNull(itemPriceColIndex) ? null : cursor.getString(itemPriceColIndex);
                String title = cursor.isNull(itemTitleColIndex) ? null : cursor.getString(itemTitleColIndex);
                String description = cursor.isNull(descriptionColIndex) ? null : cursor.getString(descriptionColIndex);
                String originalJson = cursor.isNull(originalJsonColIndex) ? null : cursor.getString(originalJsonColIndex);
                details = new AugmentedSkuDetails(canPurchase, id, skuType, price, title, description, originalJson);
                return details;
            }
            return null;
        } finally {
            // The cursor is closed and the query released on every path, including exceptions from
            // the mapping above.
            cursor.close();
            stmt.release();
        }
    }

    /**
     * Gives code that holds only the DAO access to its private database.
     */
    public static RoomDatabase getDatabase(AugmentedSkuDetailsDao_Impl dao) {
        return dao.db;
    }

    /**
     * No type converters are needed; LocalBillingDb_Impl collects this empty list per DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
