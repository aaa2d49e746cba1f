/*
 * Implements PurchaseDao over Room for purchase_table, where each purchase is one JSON text row
 * made by PurchaseTypeConverter. Every write runs inside a transaction that commits only if
 * setTransactionSuccessful is reached, so an exception leaves nothing half-written. Deleting one
 * purchase and deleting all rows reuse shared compiled statements, acquired and released on each
 * call. getPurchases returns LiveData that Room's invalidation tracker re-runs whenever
 * purchase_table changes.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import app.billing.localbilling.DaoQueryCallable;
import app.billing.localbilling.DeletionOrUpdateAdapter;
import app.billing.localbilling.WriteStatement;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public final class PurchaseDao_Impl implements PurchaseDao {

    private final RoomDatabase db;

    /**
     * One converter instance both writes rows and builds the match value in delete(Purchase), so
     * both sides produce the same text.
     */
    private final PurchaseTypeConverter jsonConverter = new PurchaseTypeConverter();

    private final EntityInsertionAdapter<CachedPurchase> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<CachedPurchase> deletionAdapter;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public PurchaseDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<CachedPurchase>(db) {
            @Override
            public String createQuery() {
                // An id of 0 binds as NULL, so SQLite assigns the next one.
                return "INSERT OR ABORT INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CachedPurchase value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, jsonConverter.toString(value.getData()));
            }
        };
        this.deletionAdapter = new DeletionOrUpdateAdapter(db, 2);
        this.deleteStatement = new WriteStatement(db, 3);
        this.deleteAllStatement = new WriteStatement(db, 4);
    }

    @Override
    public void insert(CachedPurchase purchase) {
        // This is Room's check that a blocking call is not made inside a suspending transaction;
        // it throws if that happens.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(purchase);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(List<? extends Purchase> purchases) {
        // Any inserts the default method makes run inside this outer transaction. The whole list
        // therefore commits or rolls back together.
        this.db.beginTransaction();
        try {
            PurchaseDao.DefaultImpls.insert(this, purchases);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(CachedPurchase... purchases) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Each given entity goes through the shared deletion adapter, and an empty argument
            // list changes nothing.
            this.deletionAdapter.handleMultiple(purchases);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CachedPurchase>> getPurchases() {
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0);
        // The false means the query is not wrapped in a transaction. Room runs it again each time
        // purchase_table is invalidated while the LiveData is observed.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"purchase_table"}, false,
                new DaoQueryCallable(this, stmt, 2));
    }

    @Override
    public void delete(Purchase purchase) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        // The purchase is matched in the form the converter stores it.
        stmt.bindString(1, this.jsonConverter.toString(purchase));
        this.db.beginTransaction();
        try {
            // A row is deleted only if its stored text equals this serialization exactly. With no
            // match, nothing is deleted and no error is raised.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // The release sits in finally, so the shared statement is returned even when the
            // delete throws, and the next acquire can reuse it.
            this.deleteStatement.release(stmt);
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

    /**
     * These static accessors give code outside this class the database and converter that this
     * instance holds.
     */
    public static RoomDatabase getDatabase(PurchaseDao_Impl dao) {
        return dao.db;
    }

    public static PurchaseTypeConverter getJsonConverter(PurchaseDao_Impl dao) {
        return dao.jsonConverter;
    }

    /**
     * This DAO creates its own converter instance, so the list of converters it asks Room to
     * supply is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
