/*
 * Room DAO for the `premium_info` table. The vararg `insert` and `update` each run in a single
 * transaction and pass every `PremiumInfo` to its typed overload.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * Data Access Object for querying, persisting and removing the [PremiumInfo]
 */
@Dao
interface EntitlementsDao {
    @Transaction
    fun insert(vararg entitlements: Entitlement) {
        entitlements.forEach {
            // Other `Entitlement` subtypes match no branch and are skipped without error.
            when(it) {
                is PremiumInfo -> insert(it)
            }
        }
    }
    /**
     * `REPLACE` overwrites the row with the same id, so repeated inserts keep a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(premium: PremiumInfo)

    @Transaction
    fun update(vararg entitlements: Entitlement) {
        entitlements.forEach { entitlement ->
            when(entitlement) {
                is PremiumInfo -> update(entitlement)
            }
        }
    }
    @Update
    fun update(premium: PremiumInfo)

    /**
     * `LIMIT 1` gives the single row, or null when the table is empty.
     */
    @Query("SELECT * FROM premium_info LIMIT 1")
    fun getPremiumInfo(): LiveData<PremiumInfo?>

    @Query("DELETE FROM premium_info")
    fun deleteAll()
    @Delete
    fun delete(premium: PremiumInfo)
}
