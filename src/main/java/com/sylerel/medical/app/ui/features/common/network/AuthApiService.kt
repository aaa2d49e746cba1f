/*
 * Retrofit interface: authenticate posts AuthData as the body to /auth, and refreshToken posts to
 * /refresh with the token as a query parameter.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface AuthApiService {
    @POST("/auth")
    suspend fun authenticate(@Body authData: AuthData): Response<AuthResponse>

    @POST("/refresh")
    suspend fun refreshToken(@Query("refresh_token") refreshToken: String): Response<RefreshTokenResonse>
}
