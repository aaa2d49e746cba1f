package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.android.billingclient.api.Purchase

/**
 * Room entity holding a billing [Purchase].
 */
@Entity(tableName = "purchase_table")
@TypeConverters(PurchaseTypeConverter::class)
class CachedPurchase(val data: Purchase) {
    @PrimaryKey(autoGenerate = true) var id = 0
    @Ignore val purchaseToken: String = data.purchaseToken
    /**
     * The first SKU, or an empty string when the purchase lists none.
     */
    @Ignore val sku: String = if (data.skus.isEmpty()) "" else data.skus[0]

    /**
     * A `CachedPurchase` also counts as equal to a bare `Purchase` with the same data.
     */
    override fun equals(other: Any?): Boolean = when(other) {
        is CachedPurchase -> data == other.data
        is Purchase -> data == other
        else -> false
    }

    override fun hashCode(): Int = data.hashCode()

}
