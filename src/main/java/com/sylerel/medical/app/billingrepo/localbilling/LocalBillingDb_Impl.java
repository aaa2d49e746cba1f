/*
 * Concrete Room database over three tables: AugmentedSkuDetails, purchase_table and premium_info.
 * createOpenHelper wires the schema helper and identity hashes into RoomOpenHelper, and the schema
 * helper calls onOpen to store the connection and start the invalidation tracker. That tracker
 * watches the three tables and drives the DAOs' LiveData queries. Each DAO is created lazily, once
 * per database, through double-checked locking on a volatile field.
 */
package com.sylerel.medical.app.billingrepo.localbilling;

import app.billing.localbilling.LocalBillingSchemaHelper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalBillingDb_Impl extends LocalBillingDb {

    private volatile PurchaseDao purchaseDao;

    private volatile EntitlementsDao entitlementsDao;

    private volatile AugmentedSkuDetailsDao augmentedSkuDetailsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two hash strings are RoomOpenHelper's expected identity hashes, checked against the
        // schema identity stored in the opened file.
        SupportSQLiteOpenHelper.Callback cb = new RoomOpenHelper(config, new LocalBillingSchemaHelper(this), "80e02389f226e914be5b6566c66c0304",
                "ce87f208b6679dad67ff42842a4ebd6e");
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(cb).build();
        // The factory from the configuration decides which SQLite open-helper implementation is
        // used.
        return config.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>,
            AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared for this database.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. LiveData queries only refresh
        // for tables named here, so names must match the SQL in the DAOs.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "AugmentedSkuDetails", "purchase_table", "premium_info");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because clearing runs blocking disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `premium_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends so the deletions reach the main
            // database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PurchaseDao.class, PurchaseDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EntitlementsDao.class, EntitlementsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AugmentedSkuDetailsDao.class, AugmentedSkuDetailsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Called by the schema helper when the database opens: keeps the connection and starts the
     * invalidation tracker, which refreshes the LiveData queries.
     */
    public static void onOpen(LocalBillingDb_Impl db, SupportSQLiteDatabase database) {
        // The stored connection is the one the Room base class uses from now on; the tracker is
        // started on the same connection.
        db.mDatabase = database;
        db.internalInitInvalidationTracker(database);
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Fast path without locking; volatile guarantees another thread sees a fully constructed
        // DAO once the field is non-null.
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            // Rechecked under the lock: if two threads both saw null, only the first creates the
            // DAO and the second returns it.
            if (this.purchaseDao == null) {
                this.purchaseDao = new PurchaseDao_Impl(this);
            }
            return this.purchaseDao;
        }
    }

    @Override
    public EntitlementsDao entitlementsDao() {
        if (this.entitlementsDao != null) {
            return this.entitlementsDao;
        }
        synchronized (this) {
            if (this.entitlementsDao == null) {
                this.entitlementsDao = new EntitlementsDao_Impl(this);
            }
            return this.entitlementsDao;
        }
    }

    @Override
    public AugmentedSkuDetailsDao skuDetailsDao() {
        // Same lazy, double-checked creation as purchaseDao.
        if (this.augmentedSkuDetailsDao != null) {
            return this.augmentedSkuDetailsDao;
        }
        synchronized (this) {
            if (this.augmentedSkuDetailsDao == null) {
                this.augmentedSkuDetailsDao = new AugmentedSkuDetailsDao_Impl(this);
            }
            return this.augmentedSkuDetailsDao;
        }
    }
}
