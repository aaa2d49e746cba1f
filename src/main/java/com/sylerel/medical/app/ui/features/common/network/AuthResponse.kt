/*
 * The authenticate response, holding one field read from the JSON key encrypted_response.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthResponse(
    @SerializedName("encrypted_response") val encryptedResponse: String,
)
