package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.TypeConverter

import com.android.billingclient.api.Purchase

/**
 * Lets Room store a Purchase in a single column.
 *
 * The purchase is written as one string: the original JSON string first, then the
 * signature, separated by '|'.
 */
class PurchaseTypeConverter {

    @TypeConverter
    fun toPurchase(data: String): Purchase {
        // Splits on every '|', so a pipe inside the JSON would shift the signature; at least two
        // parts are needed or indexing throws.
        val parts = data.split('|')

        return Purchase(parts[0], parts[1])
    }

    @TypeConverter
    fun toString(purchase: Purchase): String = "${purchase.originalJson}|${purchase.signature}"

}
