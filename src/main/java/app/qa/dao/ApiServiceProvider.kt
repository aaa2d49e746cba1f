/*
 * Builds a new OkHttp client and Retrofit service for the Q&A API on every call, with Gson
 * conversion and the base URL read from the repository at that moment, so nothing is cached.
 */
package app.qa.dao

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import com.sylerel.medical.app.ui.features.qa_service.network.ApiQAService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Creates and returns the API service
internal class ApiServiceProvider(private val repository: QAWithCitationsRepository) : () -> ApiQAService {
    override fun invoke(): ApiQAService {
        // The interceptor forwards each request unchanged.
        val client = OkHttpClient
            .Builder()
            .addInterceptor { chain -> chain.proceed(chain.request()) }
            .build()
        return Retrofit.Builder()
            .baseUrl(repository.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiQAService::class.java)
    }
}
