/*
 * Body for verifyPurchase, holding the product id and purchase token under snake_case keys.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationRequest(
    @SerializedName("product_id") val productId: String,
    @SerializedName("purchase_token") val purchaseToken: String
)
