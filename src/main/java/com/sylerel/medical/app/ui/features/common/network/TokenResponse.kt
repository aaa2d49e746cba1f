/*
 * Pairs an access token with a refresh token, built from a raw JSON string by fromJson.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class TokenResponse(val accessToken: String, val refreshToken: String) {
    companion object {
        /**
         * JSONObject throws JSONException on malformed input, and getString throws it when either
         * key is missing.
         */
        fun fromJson(json: String): TokenResponse {
            val jsonObject = JSONObject(json)
            return TokenResponse(
                accessToken = jsonObject.getString("access_token"),
                refreshToken = jsonObject.getString("refresh_token"),
            )
        }
    }
}
