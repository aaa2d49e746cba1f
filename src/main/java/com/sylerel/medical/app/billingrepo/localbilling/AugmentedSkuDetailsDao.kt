package com.sylerel.medical.app.billingrepo.localbilling

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.SkuDetails

/**
 * The products the billing client lists, each with whether it may still be bought.
 */
@Dao
interface AugmentedSkuDetailsDao {

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'")
    fun getSubscriptionSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'")
    fun getInappSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    /**
     * Stores the listed product and keeps its canPurchase (true for a product not seen before).
     */
    @Transaction
    fun insertOrUpdate(skuDetails: SkuDetails): SkuDetails = skuDetails.apply {
        // The stored canPurchase is read before the insert replaces the row, so refreshing a
        // product's listing keeps its flag. A product seen for the first time defaults to true.
        val canPurchase = getById(sku)?.canPurchase ?: true
        insert(AugmentedSkuDetails(canPurchase, sku, type, price, title, description, originalJson))
    }

    /**
     * Sets whether the product may be bought; a product not listed yet is stored with its id only.
     */
    @Transaction
    fun insertOrUpdate(sku: String, canPurchase: Boolean) {
        // Only the flag is updated on an existing row, so the listing fields stored earlier
        // survive. An insert would replace them with nulls.
        if (getById(sku) != null) {
            update(sku, canPurchase)
        } else {
            insert(AugmentedSkuDetails(canPurchase, sku, null, null, null, null, null))
        }
    }

    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :sku")
    fun getById(sku: String): AugmentedSkuDetails?

    @Query("DELETE FROM AugmentedSkuDetails")
    fun deleteAll()

    /**
     * A conflicting row is replaced whole, so callers that must keep a field read it first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(augmentedSkuDetails: AugmentedSkuDetails)

    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :sku")
    fun update(sku: String, canPurchase: Boolean)
}
