/*
 * Authentication request body; SerializedName maps userId to the JSON key user_id, and the other
 * fields keep their names.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthData(
    @SerializedName("appid") val appid: String,
    @SerializedName("appvers") val appvers: Int,
    @SerializedName("user_id") val userId: String,
)
