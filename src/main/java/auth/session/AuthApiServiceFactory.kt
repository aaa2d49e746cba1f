/*
 * Builds an AuthApiService backed by Retrofit. It points at the repo's base URL and uses the HTTP
 * client from getHttpClient with Gson conversion.
 */
package auth.session

import com.sylerel.medical.app.ui.features.common.network.AuthApiService
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.common.network.getHttpClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthApiServiceFactory(private val repo: AuthRepo) : () -> AuthApiService {

    /**
     * Each call builds a new Retrofit instance, so the repo's base URL is read at call time and
     * not at construction.
     */
    override fun invoke(): AuthApiService {
        val httpClient: OkHttpClient = getHttpClient()
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(repo.baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
            val service: Any = retrofit.create(AuthApiService::class.java)
        return service as AuthApiService
    }


}
