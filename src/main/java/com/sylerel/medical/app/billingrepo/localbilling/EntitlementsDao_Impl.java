/*
 * Persists the premium_info entity for the Room database it is given, with the same transaction
 * pattern as the other DAOs. Each single-entity insert, delete or update goes through an adapter
 * inside a begin/end transaction pair, and deleteAll runs one shared prepared statement.
 * getPremiumInfo returns LiveData over at most one row that refreshes when premium_info changes.
 * The Entitlement varargs methods delegate to the interface's DefaultImpls inside one outer
 * transaction, so the whole batch commits or rolls back together.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import app.billing.localbilling.DaoQueryCallable;
import app.billing.localbilling.DeletionOrUpdateAdapter;
import app.billing.localbilling.InsertionAdapter;
import app.billing.localbilling.WriteStatement;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class EntitlementsDao_Impl implements EntitlementsDao {

    private final RoomDatabase db;

    private final EntityInsertionAdapter<PremiumInfo> insertionAdapter;

    /**
     * The same adapter class as updateAdapter; only the numeric selector differs between the two.
     */
    private final EntityDeletionOrUpdateAdapter<PremiumInfo> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<PremiumInfo> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public EntitlementsDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new InsertionAdapter(db, 1);
        this.deletionAdapter = new DeletionOrUpdateAdapter(db,0);
        this.updateAdapter = new DeletionOrUpdateAdapter(db,1);
        // Selector 2 of the shared WriteStatement class; the SKU DAO uses selectors 0 and 1.
        this.deleteAllStatement = new WriteStatement(db, 2);
    }

    @Override
    public void insert(PremiumInfo premium) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(premium);
            // Marks the transaction for commit; an exception before this line leaves it unmarked,
            // so endTransaction rolls back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(PremiumInfo premium) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deletionAdapter.handle(premium);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(PremiumInfo premium) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handle(premium);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement is always returned.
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
    public LiveData<PremiumInfo> getPremiumInfo() {
        // LIMIT 1 caps the result at a single row even if the table holds several.
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire("SELECT * FROM premium_info LIMIT 1", 0);
        // Observes only premium_info, so changes to other tables do not re-run this query.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"premium_info"}, false,
                new DaoQueryCallable(this, stmt, 1));
    }

    @Override
    public void insert(Entitlement... entitlements) {
        // Delegated work runs in this one transaction; no suspending-transaction check is made
        // first, unlike the single-entity methods.
        this.db.beginTransaction();
        try {
            EntitlementsDao.DefaultImpls.insert(this, entitlements);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(Entitlement... entitlements) {
        this.db.beginTransaction();
        try {
            EntitlementsDao.DefaultImpls.update(this, entitlements);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Gives code that holds only the DAO access to its private database.
     */
    public static RoomDatabase getDatabase(EntitlementsDao_Impl dao) {
        return dao.db;
    }

    /**
     * No type converters are needed for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
