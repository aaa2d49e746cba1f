// Part of the local server that stands in for the app's remote services: the Q&A with citations
// service and its auth. Tokens are issued by /auth (sealed with the client key as the app opens
// them) and renewed by /refresh; questions become tasks whose answers cite the sample content's
// articles named in them; premium is verified with the store, which has no purchases here.
package com.sylerel.medical.localserver

import com.sun.net.httpserver.HttpExchange
import com.sylerel.medical.localserver.LocalServer.Companion.body
import com.sylerel.medical.localserver.LocalServer.Companion.reply
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

class QAService(private val content: SampleContent, private val clientKey: ByteArray) {
    /** Questions a user may ask (POST /qa/) without premium, and per minute with it or without. */
    @Volatile var freeQuestions = 20
    @Volatile var questionsPerMinute = 10
    /** How many result requests see a task PENDING before its answer is ready. */
    @Volatile var pendingPolls = 1

    private class Task(val userId: String, val question: String, var pendingPolls: Int)

    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val asked = ConcurrentHashMap<String, MutableList<Long>>()
    private val tasks = ConcurrentHashMap<String, Task>()
    val feedbacks: MutableList<JSONObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** Ends every session (as when access tokens expire); with refresh = true the refresh tokens too. */
    fun expireTokens(refresh: Boolean = false) {
        accessTokens.clear()
        if (refresh) refreshTokens.clear()
    }

    fun registerOn(server: LocalServer) {
        server.register("/auth") { auth(it) }
        server.register("/refresh") { refresh(it) }
        server.register("/qa/") { ask(it, limited = true) }
        server.register("/qa_examples/") { ask(it, limited = false) }
        server.register("/result/") { result(it) }
        server.register("/verify_purchase") { verifyPurchase(it) }
        server.register("/submit-feedback") { submitFeedback(it) }
    }

    private fun auth(exchange: HttpExchange) {
        val userId = body(exchange).optString("user_id")
        if (userId.isEmpty()) return reply(exchange, 400, JSONObject().put("detail", "user_id is required"))
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        val tokens = JSONObject().put("access_token", access).put("refresh_token", refresh)
        reply(exchange, 200, JSONObject().put("encrypted_response", seal(tokens.toString())))
    }

    /** AES/GCM with the client key: Base64 of IV (16 bytes), tag (16 bytes), ciphertext. */
    private fun seal(text: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(clientKey, "AES"), GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(text.toByteArray())
        val cipherText = sealed.copyOfRange(0, sealed.size - 16)
        val tag = sealed.copyOfRange(sealed.size - 16, sealed.size)
        return Base64.getEncoder().encodeToString(iv + tag + cipherText)
    }

    private fun refresh(exchange: HttpExchange) {
        val token = exchange.requestURI.rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("refresh_token=") }?.substringAfter('=')
        val userId = token?.let { refreshTokens[it] }
            ?: return reply(exchange, 403, JSONObject().put("detail", "invalid refresh token"))
        val access = UUID.randomUUID().toString()
        accessTokens[access] = userId
        reply(exchange, 200, JSONObject().put("access_token", access))
    }

    /** The user of the request's bearer token, or null after replying 401. */
    fun user(exchange: HttpExchange): String? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return token?.let { accessTokens[it] }
            ?: null.also { reply(exchange, 401, JSONObject().put("detail", "not authenticated")) }
    }

    private fun ask(exchange: HttpExchange, limited: Boolean) {
        val userId = user(exchange) ?: return
        val question = body(exchange).optString("question").trim()
        if (question.isEmpty()) return reply(exchange, 400, JSONObject().put("detail", "question is required"))
        if (limited) {
            val now = System.currentTimeMillis()
            val times = asked.getOrPut(userId) { mutableListOf() }
            if (times.size >= freeQuestions) return reply(exchange, 402, JSONObject().put("detail", "premium required"))
            if (times.count { now - it < 60_000 } >= questionsPerMinute) {
                return reply(exchange, 429, JSONObject().put("detail", "too many requests"))
            }
            times.add(now)
        }
        val taskId = UUID.randomUUID().toString()
        tasks[taskId] = Task(userId, question, pendingPolls)
        reply(exchange, 200, JSONObject().put("task_id", taskId))
    }

    private fun result(exchange: HttpExchange) {
        val userId = user(exchange) ?: return
        val task = tasks[exchange.requestURI.path.substringAfterLast('/')]?.takeIf { it.userId == userId }
            ?: return reply(exchange, 404, JSONObject().put("detail", "unknown task"))
        if (task.pendingPolls > 0) {
            task.pendingPolls--
            return reply(exchange, 200, JSONObject().put("state", "PENDING"))
        }
        val cited = content.articlesIn(task.question)
        if (cited.isEmpty()) {
            return reply(exchange, 200, JSONObject().put("state", "FAILURE")
                .put("info", "No article of the reference answers \"${task.question}\"."))
        }
        val answer = cited.joinToString("\n") { "**${it.name}**: ${it.texts.firstOrNull().orEmpty()}" }
        val citations = JSONArray()
        cited.forEach { citations.put(JSONObject().put("article_id", it.entityId).put("source_text", JSONArray(it.texts))) }
        reply(exchange, 200, JSONObject().put("state", "SUCCESS")
            .put("result", JSONObject().put("answer", answer).put("citations", citations)))
    }

    /** The store knows no purchase here: every purchase verifies as not purchased (state 1). */
    private fun verifyPurchase(exchange: HttpExchange) {
        user(exchange) ?: return
        val request = body(exchange)
        if (request.optString("product_id").isEmpty() || request.optString("purchase_token").isEmpty()) {
            return reply(exchange, 400, JSONObject().put("detail", "product_id and purchase_token are required"))
        }
        reply(exchange, 200, JSONObject().put("purchaseState", 1))
    }

    private fun submitFeedback(exchange: HttpExchange) {
        val userId = user(exchange) ?: return
        val request = body(exchange)
        if (tasks[request.optString("task_id")]?.userId != userId) {
            return reply(exchange, 404, JSONObject().put("detail", "unknown task"))
        }
        feedbacks.add(request)
        reply(exchange, 200, JSONObject().put("message", "Thank you for your feedback"))
    }
}
