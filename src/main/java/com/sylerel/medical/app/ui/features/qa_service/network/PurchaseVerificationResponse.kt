/*
 * Result of verifyPurchase: a single integer state, read from the camelCase key purchaseState.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationResponse(
    @SerializedName("purchaseState") val purchaseState: Int
)
