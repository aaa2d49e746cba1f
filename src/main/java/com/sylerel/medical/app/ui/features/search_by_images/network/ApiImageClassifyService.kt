package com.sylerel.medical.app.ui.features.search_by_images.network

import androidx.annotation.Keep
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The image classification service: an uploaded image becomes a task whose result maps entity ids
 * of the reference content to probabilities. Paths start with "/", like the Q&A service's.
 */
@Keep
interface ApiImageClassifyService {

    /** Returns Response so a non-2xx status does not throw; callers check isSuccessful. */
    @Multipart
    @POST("/classify/")
    suspend fun uploadImage(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Response<UploadResponse>

    /**
     * Also returns Response. Retrofit URL-encodes task_id into the path. A leading "/" resolves
     * against the host root, so any path in the base URL is dropped.
     */
    @GET("/classify/{task_id}")
    suspend fun getResult(
        @Header("Authorization") token: String,
        @Path("task_id") taskId: String
    ): Response<TaskResultResponse>
}
