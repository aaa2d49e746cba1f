/*
 * Room access to cached purchases: it inserts one purchase or a batch, watches every row as
 * LiveData, and deletes rows by entity, by stored data string, or all at once.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.android.billingclient.api.Purchase

@Dao
interface PurchaseDao {

    @Insert
    fun insert(purchase: CachedPurchase)

    /**
     * Each Purchase is wrapped in a CachedPurchase and inserted inside one transaction, so a batch
     * that throws partway leaves no partial rows.
     */
    @Transaction
    fun insert(purchases: List<Purchase>) = purchases.forEach { insert(CachedPurchase(it)) }

    @Delete
    fun delete(vararg purchase: CachedPurchase)

    @Query("SELECT * FROM purchase_table")
    fun getPurchases(): LiveData<List<CachedPurchase>>

    /**
     * Removes the rows whose stored data equals the converted purchase.
     */
    @Query("DELETE FROM purchase_table WHERE data = :purchase")
    fun delete(purchase: Purchase)

    @Query("DELETE FROM purchase_table")
    fun deleteAll()

}
