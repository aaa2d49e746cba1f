/*
 * Builds a client for the image-classify API from a Retrofit instance that uses the shared HTTP
 * client from getHttpClient and converts JSON bodies with Gson. Each invoke builds a new Retrofit
 * instance and service; nothing is cached here.
 */
package app.imagesearch.upload

import com.sylerel.medical.app.ui.features.common.network.getHttpClient
import com.sylerel.medical.app.ui.features.search_by_images.network.ApiImageClassifyService
import com.sylerel.medical.app.ui.features.search_by_images.network.SearchByImageRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ImageClassifyServiceFactory(private val repository: SearchByImageRepository) : () -> ApiImageClassifyService {
    override fun invoke(): ApiImageClassifyService {
        val httpClient = getHttpClient()
        val retrofit = Retrofit.Builder()
            .baseUrl(repository.baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()
        return retrofit.create(ApiImageClassifyService::class.java)
    }
}
