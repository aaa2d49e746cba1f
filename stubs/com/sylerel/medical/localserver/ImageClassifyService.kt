// Part of the local server that stands in for the app's remote services: the image classification
// service behind search by image. An uploaded image becomes a task; its result gives each article
// of the sample content a probability from how close the image's main colour is to that of the
// article's own image (read as the app reads it). It shares the Q&A service's auth.
package com.sylerel.medical.localserver

import com.sun.net.httpserver.HttpExchange
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.localserver.LocalServer.Companion.reply
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.math.exp
import kotlin.math.sqrt
import org.json.JSONObject

class ImageClassifyService(private val content: SampleContent, private val qa: QAService) {
    /** How many result requests see a task PENDING before its result is ready. */
    @Volatile var pendingPolls = 1

    private class Task(val userId: String, val image: ByteArray, var pendingPolls: Int)

    private val tasks = ConcurrentHashMap<String, Task>()

    /** The main colour of each article's image, by entity id. */
    private val references: Map<Int, DoubleArray> by lazy {
        content.articles.filter { it.mainImage != null }.associate { article ->
            article.entityId to mainColour(EncryptedFileContainer(article.mainImage!!).getDecryptedStream().use { ImageIO.read(it) })
        }
    }

    fun registerOn(server: LocalServer) {
        server.register("/classify/") { exchange ->
            if (exchange.requestMethod == "POST") upload(exchange) else result(exchange)
        }
    }

    private fun upload(exchange: HttpExchange) {
        val userId = qa.user(exchange) ?: return
        val image = filePart(exchange)
            ?: return reply(exchange, 400, JSONObject().put("detail", "an image file is required"))
        val taskId = UUID.randomUUID().toString()
        tasks[taskId] = Task(userId, image, pendingPolls)
        reply(exchange, 200, JSONObject().put("task_id", taskId))
    }

    private fun result(exchange: HttpExchange) {
        val userId = qa.user(exchange) ?: return
        val task = tasks[exchange.requestURI.path.substringAfterLast('/')]?.takeIf { it.userId == userId }
            ?: return reply(exchange, 404, JSONObject().put("detail", "unknown task"))
        if (task.pendingPolls > 0) {
            task.pendingPolls--
            return reply(exchange, 200, JSONObject().put("state", "PENDING"))
        }
        val image = ImageIO.read(ByteArrayInputStream(task.image))
            ?: return reply(exchange, 200, JSONObject().put("state", "FAILURE").put("info", "The file is not an image."))
        val colour = mainColour(image)
        // Closeness of the colours (0 to about 441 apart) as weights, normalised to probabilities.
        val weights = references.mapValues { (_, ref) -> exp(-sqrt((0..2).sumOf { (colour[it] - ref[it]).let { d -> d * d } }) / 40) }
        val total = weights.values.sum()
        val probabilities = JSONObject()
        weights.forEach { (entityId, w) -> if (w / total >= 0.01) probabilities.put(entityId.toString(), w / total) }
        reply(exchange, 200, JSONObject().put("state", "SUCCESS").put("result", probabilities))
    }

    /** The bytes of the request's first multipart part, or null. */
    private fun filePart(exchange: HttpExchange): ByteArray? {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        val body = exchange.requestBody.use { it.readBytes() }
        val start = indexOf(body, "\r\n\r\n".toByteArray(), indexOf(body, "--$boundary".toByteArray(), 0))
        if (start < 0) return null
        val end = indexOf(body, "\r\n--$boundary".toByteArray(), start + 4)
        return if (end < 0) null else body.copyOfRange(start + 4, end)
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        if (from < 0) return -1
        for (i in from..data.size - pattern.size) {
            if (pattern.indices.all { data[i + it] == pattern[it] }) return i
        }
        return -1
    }

    /** The mean colour of the pixels that are not near white (of all pixels when every one is). */
    private fun mainColour(image: BufferedImage): DoubleArray {
        val pixels = (0 until image.height).flatMap { y -> (0 until image.width).map { x -> image.getRGB(x, y) } }
            .map { intArrayOf(it shr 16 and 0xFF, it shr 8 and 0xFF, it and 0xFF) }
        val ink = pixels.filter { p -> p.any { 255 - it > 40 } }.ifEmpty { pixels }
        return DoubleArray(3) { c -> ink.sumOf { it[c] }.toDouble() / ink.size }
    }
}
