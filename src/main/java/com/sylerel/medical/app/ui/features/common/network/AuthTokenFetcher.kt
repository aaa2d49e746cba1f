/*
 * Fetches and stores auth tokens. It posts fixed app identifiers and the current user id through
 * the repository's API service. On success it decrypts the body's encrypted payload with the
 * repository's client symmetric key, parses the token pair and hands both tokens back to the
 * repository to save. Failures come back as a localized connect-error string with a suffix rather
 * than as exceptions.
 */
package com.sylerel.medical.app.ui.features.common.network

import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.CryptoUtils
import com.sylerel.medical.app.utils.Log

/**
 * Handles authentication token fetching from the server.
 *
 * Performs authentication using package name and UID, decrypts the response,
 * extracts tokens, and saves them via the repository.
 *
 * @param repo Authentication repository instance
 */

class  AuthTokenFetcher(private val repo: AuthRepo) {

    /**
     * Returns null on success and an error message otherwise, so callers must treat any non-null
     * result as failure. The suffixes a1 and a2 tell a missing key from a missing payload, while
     * HTTP failures carry the status code and the error body text.
     */
    suspend fun fetchToken(): String? {
        val packageName =  "com.soft24hours.dictionaries.dictionary23"
        val uid = 16003025
        if (Log.isLevelEnabled( android.util.Log.DEBUG)) {
            Log.d(tag = TAG, "Starting token fetch f0")
        }
        val authData =
            AuthData(appid = packageName, appvers = uid, userId = StaticData.userId)

        if (Log.isLevelEnabled( android.util.Log.DEBUG)) {
            Log.d(tag = TAG, "Auth data for request f1: $authData")
        }
        val response =
            repo.apiService.authenticate(authData)
        if (Log.isLevelEnabled( android.util.Log.DEBUG)) {
            Log.d(tag = TAG, "Response f2: ${response.isSuccessful}")
        }

        if (response.isSuccessful) {
            val encryptionKey = repo.getSymmetricKeyClientAuth()
            if (Log.isLevelEnabled( android.util.Log.DEBUG)) {
                Log.d(
                    tag = TAG,
                    "Encryption f3: ${encryptionKey?.size ?: "null"}"
                )
            }

            // The key is checked only after the HTTP call succeeded, so a missing key still costs
            // one request and is reported as a1.
            if (encryptionKey == null) {
                return "${repo.getString(R.string.error_connect)} a1"
            }

            val responseEnc = response.body()?.encryptedResponse
            if (Log.isLevelEnabled( android.util.Log.DEBUG)) {
                Log.d(
                    tag = TAG,
                    "Encrypted response f4: ${responseEnc ?: "null"}"
                )
            }

            if (responseEnc == null) {
                return "${repo.getString(R.string.error_connect)} a2"
            }

            val decrypted = CryptoUtils.decrypt(responseEnc, encryptionKey)
            val tokens = TokenResponse.fromJson(decrypted)
            // Tokens are saved only after decryption and parsing both return, so if either one
            // throws, saveAndSetTokens is never reached.
            repo.saveAndSetTokens(
                tokens.accessToken,
                tokens.refreshToken
            )
            if (Log.isLevelEnabled( android.util.Log.DEBUG)) { 
                Log.d(tag = TAG, "Access token set f5")
            }
            return null
        } else {
            return "${repo.getString(R.string.error_connect)} ${response.code()} (f1): ${response.errorBody()?.string()}"
        }
    }

    companion object {
        private const val TAG = "AuthTokenFetcher"
    }
}
