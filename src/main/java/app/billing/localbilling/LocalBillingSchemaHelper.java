/*
 * Creates, drops and opens the version-1 tables of the local billing database for Room's open
 * helper. createAllTables builds the three entity tables and Room's master table, then stores an
 * identity hash that Room compares on later opens to detect a schema mismatch. dropAllTables
 * removes only the entity tables. onOpen passes both the Room database object and the raw SQLite
 * handle to LocalBillingDb_Impl.onOpen.
 */
package app.billing.localbilling;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb_Impl;

/**
 * Room open-helper delegate for the local billing database at schema version 1: the listed
 * products, the purchases not yet granted and the one-row premium state.
 */
public final class LocalBillingSchemaHelper extends RoomOpenHelper.Delegate {

    public final LocalBillingDb_Impl database;

    public LocalBillingSchemaHelper(LocalBillingDb_Impl databaseImpl) {
        // The 1 is the schema version that Room checks when it opens the file.
        super(1);
        this.database = databaseImpl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `premium_info` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is Room's fixed key for its single master row, so INSERT OR REPLACE keeps
        // exactly one row. The hash has to change whenever the CREATE statements above change.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80e02389f226e914be5b6566c66c0304')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
        // room_master_table is left in place, so its hash row survives a drop.
        database.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
        database.execSQL("DROP TABLE IF EXISTS `purchase_table`");
        database.execSQL("DROP TABLE IF EXISTS `premium_info`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase database) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        // The field and the parameter are both called database: this.database is the Room object
        // and database is the SQLite handle.
        LocalBillingDb_Impl.onOpen(this.database, database);
    }
}
