/*
 * Refreshes the session with the stored refresh token. It falls back to full authentication when
 * no token is stored or the server refuses it, and otherwise saves new tokens or reports an error.
 */
package auth.session

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.features.common.network.AuthApiService
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.common.network.RefreshTokenResonse
import retrofit2.Response

suspend fun refreshToken(authRepo: AuthRepo): Any?{
    val refreshToken = authRepo.loadRefreshToken()
    if (refreshToken == null) {
        return authRepo.authenticate()
    } else {
        val apiService: AuthApiService = authRepo.apiService
        val response: Any? = apiService.refreshToken(refreshToken)
        // On success the body must hold a non-null access token. That token is saved with the same
        // refresh token that was sent, and null is returned.
        if ((response as Response<*>).isSuccessful) {
            val tokenResponse = response.body() as RefreshTokenResonse?
            if (tokenResponse != null) {
                val accessToken = tokenResponse.accessToken
                if (accessToken != null) {
                    authRepo.saveAndSetTokens(accessToken, refreshToken)
                    return  null
                }
            }
            // A successful response whose body or access token is null throws instead of
            // returning.
            throw Exception(authRepo.getString(R.string.gemini_errror) + " a3")
        } else if (response.code() == 401 || response.code() == 403) {
            return authRepo.authenticate()
        } else {
            return authRepo.getString(R.string.gemini_errror) + " a4: " + response.code()


        }
    }

}
