/*
 * Holds the access and refresh tokens in memory and in SharedPreferences, and hands out a Bearer
 * header value through getToken. Construction launches initializeAuthRepo on the injected
 * dispatcher, and getToken joins that job before it reads the cached token. If no token is cached
 * or a refresh is forced, getToken runs the refresh step and throws on a non-null result.
 */
package com.sylerel.medical.app.ui.features.common.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.annotation.StringRes
import androidx.core.content.edit
import auth.session.AuthApiServiceFactory
import auth.session.initializeAuthRepo
import auth.session.initializeSharedPrefs
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthRepo(
    val baseUrl: String, private val ioDispatcher: CoroutineDispatcher
) {
    companion object {
        const val TAG = "AuthRepo"
    }

    var accessToken: String? = null
    var refreshToken: String? = null

    /**
     * loadAccessToken, loadRefreshToken and saveAndSetTokens throw
     * UninitializedPropertyAccessException if they run before this is assigned.
     */
    lateinit var sharedPreferences: SharedPreferences
    private val initJob: Job

    init {

        // This job runs in its own scope, so it is not cancelled with any caller.
        initJob = CoroutineScope(ioDispatcher).launch { initializeAuthRepo(this@AuthRepo) }
    }

    /**
     * Built on first access by passing this repo to AuthApiServiceFactory.
     */
    val apiService: AuthApiService by lazy { AuthApiServiceFactory(this)() }

    suspend fun authenticate(): String? = withContext(ioDispatcher) {

        // Runs AuthTokenFetcher off the caller's thread and returns its result unchanged.
        return@withContext AuthTokenFetcher(this@AuthRepo).fetchToken()
    }

    fun getString(@StringRes resId: Int): String {
        return MyApplication.getRemoteString(resId)
    }

    /**
     * Calls getSoundex only when both remote config values pass isBase64; otherwise it returns
     * null.
     */
    internal fun getSymmetricKeyClientAuth(): ByteArray? {
        val app = MyApplication.get()
        val remoteConfig = app.remoteConfig
        return if (remoteConfig.soundEx1.isBase64() && remoteConfig.soundexPart.isBase64())
            (app.repoData.value as RefContentDBHelper).getSoundex(
                remoteConfig.soundEx1, remoteConfig.soundexPart
            )
        else
            null
    }

    suspend fun initializeSharedPreferences(context: Context?): Unit =
        withContext(ioDispatcher) { initializeSharedPrefs(this@AuthRepo, context!!) }

    /**
     * Checks run in order: a length that is a multiple of 4 (a 6-character value fails here), the
     * Base64 alphabet with at most two trailing equals signs, then a real decode. A decode error
     * counts as false.
     */
    private fun String.isBase64(): Boolean {
        return try {
            val base64Regex = "^[A-Za-z0-9+/]*={0,2}$".toRegex()
            if (this.length % 4 != 0) return false
            if (!this.matches(base64Regex)) return false
            Base64.decode(this, Base64.DEFAULT)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun loadAccessToken(): String? = sharedPreferences.getString("access_token", null)

    fun loadRefreshToken(): String? = sharedPreferences.getString("refresh_token", null)

    private suspend fun refreshAccessToken(): String? =
        withContext(ioDispatcher) { return@withContext auth.session.refreshToken(this@AuthRepo) as String? }

    fun saveAndSetTokens(accessToken: String, refreshToken: String) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        // The keys match those read by loadAccessToken and loadRefreshToken.
        sharedPreferences.edit {
            putString("access_token", accessToken)
            putString("refresh_token", refreshToken)
        }
    }

    @Throws(AuthenticationException::class)
    suspend fun getToken(withRefreshToken: Boolean = false): String {
        initJob.join()
        // For example, with accessToken "abc" and no forced refresh, the result is "Bearer abc".
        // With a null token or withRefreshToken true, the refresh step runs and the field is read
        // again afterwards.
        return accessToken?.takeUnless { withRefreshToken }?.let { "Bearer $it" } ?: run {
            Log.isLevelEnabled(3)
            // a non-null result is the refresh error message
            refreshAccessToken()?.let { throw AuthenticationException(it) }
            return "Bearer ${accessToken}"
        }
    }
}
