// Stands in for the app's remote services (the Q&A with citations service and its auth), which
// can't be had here: one HTTP server on a free loopback port of this machine. Each service is a
// handler class registered on it (QAService); the app is pointed at it through the service URLs
// of its remote config (RemoteConfig.useLocalServerPort).
package com.sylerel.medical.localserver

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import org.json.JSONObject

class LocalServer private constructor(private val server: HttpServer) {
    val port: Int get() = server.address.port

    /** The Q&A with citations service, whose limits and sessions tests may change. */
    lateinit var qa: QAService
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
            server.qa = QAService(SampleContent(sql), key).also { it.registerOn(server) }
            server.server.start()
            return server
        }

        fun body(exchange: HttpExchange): JSONObject {
            val text = exchange.requestBody.bufferedReader().use { it.readText() }
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }

        fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
            val bytes = json.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }
}
