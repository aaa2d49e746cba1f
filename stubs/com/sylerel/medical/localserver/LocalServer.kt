// Stand-in for the app's remote services, which can't be had here: a small HTTP server on this
// machine's loopback address. It serves the cross-promo links JSON (remote config promoLinksUrl),
// built from the app's own texts.
package com.sylerel.medical.localserver

import android.content.Context
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sylerel.medical.app.R
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

class LocalServer(private val context: Context) {
    private var server: HttpServer? = null

    /** Starts on the given port (0: a free one) and returns the port it listens on. */
    fun start(port: Int = 0): Int {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/promo/") { exchange -> reply(exchange, promoLinks().toString()) }
        server.start()
        this.server = server
        return server.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The banners that promote the app's premium and the sharing of the app. */
    private fun promoLinks(): JSONArray {
        val appName = context.getString(R.string.app_name)
        return JSONArray()
            .put(textBanner(101, "!premium/local_promo", "HIGH", "<b>$appName</b>: ${context.getString(R.string.remove_ads)}"))
            .put(textBanner(102, "!share/102", "MEDIUM", "<b>$appName</b>: ${context.getString(R.string.crosspromo_premium_bay_dialogue_title)}"))
    }

    private fun textBanner(id: Int, uri: String, priority: String, definition: String) = JSONObject()
        .put("id", id)
        .put("adType", "banner")
        .put("bannerType", "text")
        .put("applicationId", context.packageName)
        .put("uri", uri)
        .put("bannerUrl", "")
        .put("priority", priority)
        .put("definition", definition)

    private fun reply(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
