package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Augmented skuDetails => Added field: original json
 */
@Entity
data class AugmentedSkuDetails(
        val canPurchase: Boolean,
        @PrimaryKey val sku: String,
        val type: String?,    // SkuType
        val price: String?,
        val title: String?,
        val description: String?,
        val originalJson: String?) {
}
