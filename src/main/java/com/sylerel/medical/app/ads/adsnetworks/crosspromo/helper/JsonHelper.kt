/*
 * Loads cross-promo JSON text from a URL, an app-private file or a raw resource, and saves it back
 * to that private file, running each public call on the IO dispatcher. The readers return null
 * instead of throwing when something fails, so callers only need a null check. The private file
 * name is built once from the language when the object is first used, so reads and writes share
 * it.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper

import android.content.Context
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.Log
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

object JsonHelper {
    private const val TAG = "JsonHelper"

    private val jsonFile = "links_v1_${StaticData.lang}.json"

    private fun getJsonFromInputStream(inputStream: InputStream): String? {
        val buf = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        try {
            var line: String?
            while (buf.readLine().also { line = it } != null) {
                // Each line gets a trailing newline, so the result always ends in '\n'; empty
                // input gives "".
                sb.append(line).append('\n')
            }
            return sb.toString()
        } catch (e: Throwable) {
            Log.e(TAG, e) { "getJsonFromRaw" }
        }
        return null
    }

    private suspend fun loadFromUrl(url: String): String? {
        var json: String? = null
        try {
            val uri = URI(url)
            // A URL with no host makes this assignment throw, and the catch turns that into a null
            // result.
            val host: String = uri.host

            val retrofit = Retrofit.Builder()
                .baseUrl("${uri.scheme}://$host/")
                .build()

            val service = retrofit.create(CrossPromoLinks::class.java)

            val response = service.get(url)

            // A failed status or a missing body leaves json null.
            if (response?.isSuccessful == true) {
                response.body()?.let { json = it.string() }
            }
        } catch (e: Throwable) {
            Log.e(TAG, e) { "loadFromUrl" }
        }
        return json
    }


    suspend fun getJsonFromFile(context: Context): String? = withContext(Dispatchers.IO) {
        var json: String? = null
        try {
            context.openFileInput(jsonFile).use {
                json = getJsonFromInputStream(it)
            }
        } catch (_: Throwable) {
        }
        json
    }

    suspend fun getJsonFromRaw(context: Context, resId: Int): String? {
        return withContext(Dispatchers.IO) {
            var json: String? = null
            try {
                context.resources.openRawResource(resId).use {
                    json = getJsonFromInputStream(it)
                }
            } catch (e: Throwable) {
                Log.e(TAG, e) { "getJsonFromRaw" }
            }
            json
        }
    }

    suspend fun getJsonObject(url: String): String? {
        return withContext(Dispatchers.IO) {
            // An empty url returns null without any network call.
            return@withContext if (url.isEmpty()) null else {
                loadFromUrl(url)
            }
        }
    }


    suspend fun setJsonToFile(context: Context, data: String) {
        withContext(Dispatchers.IO) {
            try {
                // MODE_PRIVATE replaces any earlier contents, and the text is written as UTF-8
                // bytes.
                val fos = context.openFileOutput(jsonFile, Context.MODE_PRIVATE)
                fos.use {
                    it.write(data.toByteArray())
                }

            } catch (e: Throwable) {
                Log.e(TAG, e) { "setJsonToFile" }
            }
        }
    }

}
