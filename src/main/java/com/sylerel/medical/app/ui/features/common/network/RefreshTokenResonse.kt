/*
 * The refreshToken response, mapping the JSON key access_token to accessToken.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenResonse(
    @SerializedName("access_token") val accessToken: String,
)
