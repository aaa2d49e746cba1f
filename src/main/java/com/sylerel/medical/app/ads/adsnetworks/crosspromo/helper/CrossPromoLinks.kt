/*
 * Retrofit service that fetches the raw body from any full URL.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface CrossPromoLinks {
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>?
}
