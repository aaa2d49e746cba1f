package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The billing cache: the listed products, the purchases not yet granted and the premium state.
 */
@Database(entities = [AugmentedSkuDetails::class, CachedPurchase::class, PremiumInfo::class], version = 1, exportSchema = false)
@TypeConverters(PurchaseTypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {
    /**
     * Room supplies these DAOs. They all share this database's connection and transactions.
     */
    abstract fun purchaseDao(): PurchaseDao
    abstract fun entitlementsDao(): EntitlementsDao
    abstract fun skuDetailsDao(): AugmentedSkuDetailsDao

    companion object {
        const val DATABASE_NAME = "purchase_db"
    }
}
