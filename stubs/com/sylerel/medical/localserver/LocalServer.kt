// Stands in for the app's remote services (the Q&A with citations service and its auth, the image
// classification service of search by image, the cross-promo links JSON), which can't be had here:
// one HTTP server on a free loopback port of this machine. Each service is a handler class registered
// on it (QAService, ImageClassifyService) or a route (/promo/, built
// from the app's own texts); the app is pointed at it through the service URLs of its remote
// config (RemoteConfig.useLocalServerPort).
package com.sylerel.medical.localserver

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sylerel.medical.app.R
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class LocalServer private constructor(private val server: HttpServer) {
    val port: Int get() = server.address.port

    /** The Q&A with citations service, whose limits and sessions tests may change. */
    lateinit var qa: QAService
        private set

    /** The image classification service of search by image (it shares the Q&A service's auth). */
    lateinit var imageClassify: ImageClassifyService
        private set

    fun register(path: String, handler: (HttpExchange) -> Unit) {
        server.createContext(path) { exchange ->
            try {
                handler(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("detail", e.toString()))
            } finally {
                exchange.close()
            }
        }
    }

    fun stop() = server.stop(0)

    companion object {
        /**
         * Starts the server with every service, computing its answers from the sample content
         * the app ships (assets/db/en.sql) and sealing the auth reply with the client key made of
         * the two parts in the app's remote-config defaults.
         */
        fun start(context: Context): LocalServer {
            val server = LocalServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0))
            val sql = context.assets.open("db/en.sql").bufferedReader().use { it.readText() }
            val config = FirebaseRemoteConfig.getInstance()
            config.setDefaultsAsync(context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName))
            val key = Base64.getMimeDecoder().decode(config.getString("sound_ex1")) +
                Base64.getMimeDecoder().decode(config.getString("soundex_part"))
            val content = SampleContent(sql)
            server.qa = QAService(content, key).also { it.registerOn(server) }
            server.imageClassify = ImageClassifyService(content, server.qa).also { it.registerOn(server) }
            server.register("/promo/") { reply(it, 200, promoLinks(context)) }
            server.server.start()
            return server
        }

        /** The banners that promote the app's premium and the sharing of the app. */
        private fun promoLinks(context: Context): JSONArray {
            val appName = context.getString(R.string.app_name)
            return JSONArray()
                .put(textBanner(context, 101, "!premium/local_promo", "HIGH", "<b>$appName</b>: ${context.getString(R.string.remove_ads)}"))
                .put(textBanner(context, 102, "!share/102", "MEDIUM", "<b>$appName</b>: ${context.getString(R.string.crosspromo_premium_bay_dialogue_title)}"))
        }

        private fun textBanner(context: Context, id: Int, uri: String, priority: String, definition: String) = JSONObject()
            .put("id", id)
            .put("adType", "banner")
            .put("bannerType", "text")
            .put("applicationId", context.packageName)
            .put("uri", uri)
            .put("bannerUrl", "")
            .put("priority", priority)
            .put("definition", definition)

        fun body(exchange: HttpExchange): JSONObject {
            val text = exchange.requestBody.bufferedReader().use { it.readText() }
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }

        fun reply(exchange: HttpExchange, code: Int, json: Any) {
            val bytes = json.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }
}
