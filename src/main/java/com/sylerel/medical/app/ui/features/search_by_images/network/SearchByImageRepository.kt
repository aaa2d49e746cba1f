/*
 * Turns a chosen image into a list of article titles through the remote classification service.
 * uploadImage first runs prepareImage on the default dispatcher to decode, shrink and JPEG-encode
 * the image into one cache file, then posts that file as multipart on the IO dispatcher. The
 * caller then polls getResult with the task id, and mapEntityProbsToResultItems turns the returned
 * id-to-probability map into titles. The polling count and interval come from remote config
 * through params, which is read again on each access.
 */
package com.sylerel.medical.app.ui.features.search_by_images.network

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.StringRes
import app.imagesearch.upload.CloseStreamAction
import app.imagesearch.upload.CompressBitmapJpeg
import app.imagesearch.upload.ImageClassifyServiceFactory
import app.imagesearch.upload.OpenFileOutputStream
import app.imagesearch.upload.ScaleBitmapAction
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.common.ResultTaskException
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

/**
 * The image classification service (API and auth share authRepo's base URL): the image is scaled,
 * compressed to JPEG and uploaded; the result's entity ids become the reference content's titles.
 */
class SearchByImageRepository(
    val authRepo: AuthRepo,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    companion object {
        /** The longer side of the uploaded image, in pixels. */
        private const val MAX_IMAGE_SIDE = 512
    }

    /**
     * A getter, not a stored value: each access reads the current remote config, so a changed
     * count or interval applies from the next read.
     */
    private val params get() = MyApplication.get().remoteConfig.features_search_by_image_service_params

    val baseUrl: String get() = authRepo.baseUrl

    /**
     * Created once, on first use, by a factory that is given this repository.
     */
    val apiService: ApiImageClassifyService by lazy { ImageClassifyServiceFactory(this)() }

    fun getIntervalForGetResultMs(): Long = params.intervalForGetResultMs

    fun getString(@StringRes resId: Int, vararg args: Any): String =
        MyApplication.getRemoteString(resId, *args)

    suspend fun uploadImage(token: String, imageUri: Uri): Response<UploadResponse> {
        val file = prepareImage(imageUri)
        // prepareImage has already finished when this starts, so only the request itself runs on
        // the IO dispatcher.
        return withContext(ioDispatcher) {
            apiService.uploadImage(
                token,
                MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
            )
        }
    }

    /** The image scaled down to MAX_IMAGE_SIDE and written as JPEG to the cache folder. */
    private suspend fun prepareImage(imageUri: Uri): File = withContext(defaultDispatcher) {
        val context = MyApplication.appContext
        // A stream that cannot be opened and an image that cannot be decoded (decodeStream returns
        // null) both end here as an IOException with the "no image selected" text.
        val bitmap = context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException(getString(R.string.image_has_not_selected))
        // The image is only ever shrunk. For example, 2000x1000 gives 512/2000 = 0.256 and so
        // 512x256, while 300x200 keeps scale 1 and its size.
        val scale = minOf(1f, MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        // Each side is kept at 1 px or more, so a very thin image such as 4000x3 (scale 0.128,
        // height 0.384) does not drop to a height of 0.
        val scaled = ScaleBitmapAction(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1)
        )()
        // A fixed name, so each call overwrites the file written by the previous one.
        val file = File(context.cacheDir, "search_by_image.jpg")
        val stream = OpenFileOutputStream(file)()
        CompressBitmapJpeg(scaled, stream)()
        CloseStreamAction(stream)()
        file
    }

    /** Requests the task's result until it is ready, fails or maxCountGetResult requests are made. */
    suspend fun getResult(taskId: String, token: String): Map<String, Double> = withContext(ioDispatcher) {
        // At most maxCountGetResult requests are made, with the configured pause after each
        // PENDING answer. For example, 10 requests at 2000 ms wait about 20 s in all.
        repeat(params.maxCountGetResult) {
            val response = apiService.getResult(token, taskId)
            val body = response.body()
            // A non-2xx status or an empty body stops the polling at once, and the HTTP code is
            // added to the message.
            if (!response.isSuccessful || body == null) {
                throw ResultTaskException(getString(R.string.label_request_error) + " " + response.code())
            }
            // Any state other than PENDING or FAILURE counts as finished, and its result map is
            // returned.
            when (body.state) {
                "PENDING" -> delay(getIntervalForGetResultMs())
                "FAILURE" -> throw ResultTaskException(body.info ?: getString(R.string.label_request_error))
                else -> return@withContext body.result
            }
        }
        // Reached only when every attempt came back PENDING.
        throw ResultTaskException(getString(R.string.label_request_error))
    }

    /** The titles of the found entities, most probable first; ids the content lacks are dropped. */
    suspend fun mapEntityProbsToResultItems(entityProbs: Map<String, Double>): List<Title> =
        entityProbs.entries.sortedByDescending { it.value }
            .mapNotNull { it.key.toIntOrNull() }
            .map { RepoItems.getTitleByEntityId(it) }
            .filter { it.id != -1 }
}
