/*
 * Room database for the Q&A feature, with three tables (questions, citations and feedbacks) and
 * one DAO. Opening goes through createOpenHelper, which wraps QaDatabaseOpenHelperDelegate in a
 * RoomOpenHelper. The DAO is created once, on first request, under double-checked locking.
 * clearAllTables empties all three tables in one transaction and then compacts the file.
 */
package com.sylerel.medical.app.ui.features.qa_service.data;

import app.qa.dao.QaDatabaseOpenHelperDelegate;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

public final class QAWithCitationDatabase_Impl extends QAWithCitationDatabase {

    private volatile QAWithCitationsDao qAWithCitationsDao;

    /**
     * The open-helper delegate lives in another package, so it reads the callbacks and stores the
     * open connection through these public copies of RoomDatabase's protected fields.
     */
    public List<? extends RoomDatabase.Callback> mCallbacks;

    public volatile SupportSQLiteDatabase mDatabase;

    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
        // This must follow super.init, which fills the superclass field being copied here.
        this.mCallbacks = super.mCallbacks;
    }

    @Override
    public void internalInitInvalidationTracker(@NonNull SupportSQLiteDatabase db) {
        // Writes RoomDatabase's own shadowed mDatabase before the tracker is started on db.
        super.mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares the hash with the identity stored in the database file to detect
        // a schema that does not match this code.
        SupportSQLiteOpenHelper.Callback cb = new RoomOpenHelper(config, new QaDatabaseOpenHelperDelegate(this),
                "4e40ae8f87b7d9aa37dc43224d8fc5e3", "4e40ae8f87b7d9aa37dc43224d8fc5e3");
        // The file name comes from the configuration. A null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration sqlConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(cb).build();
        return config.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>,
            AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list, so no auto-migrations are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Changes to the three named tables
        // notify observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "questions", "citations", "feedbacks");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Deferred checks run only at commit, so the deletes below may run in any order
                // without failing a constraint in between.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `questions`");
            _db.execSQL("DELETE FROM `citations`");
            _db.execSQL("DELETE FROM `feedbacks`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full checkpoint writes the WAL back into the main file before VACUUM reclaims the
            // freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Lists the type converters the DAO implementation needs, so Room can check that they are
        // supplied.
        _typeConvertersMap.put(QAWithCitationsDao.class, QAWithCitationsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public QAWithCitationsDao qAWithCitationDao() {
        // Fast path without the lock. Because the field is volatile, a DAO published by another
        // thread is seen here.
        if (this.qAWithCitationsDao != null) {
            return this.qAWithCitationsDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two racing threads create only one instance.
            if (this.qAWithCitationsDao == null) {
                this.qAWithCitationsDao = new QAWithCitationsDao_Impl(this);
            }
            return this.qAWithCitationsDao;
        }
    }
}
