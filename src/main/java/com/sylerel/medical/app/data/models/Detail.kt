/*
 * Loads one article through the provider. The constructor finds the article's row by id or Url,
 * reads its HTML blocks by the row's id and builds a share text. Any failure is kept as a message
 * in error rather than thrown. getHTML then wraps the blocks and the given videos into one HTML
 * page.
 */
package com.sylerel.medical.app.data.models

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Html
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.ui.detailscreen.VideoExt

/**
 * An article, read through the provider by the intent extra item_id or url (an article's Url, or
 * an inner link "x-data://<Url>"). error holds the reason when it could not be read.
 */
class Detail() {
    var id: Int = 0
    var name: String = ""
    var keywords: String = ""
    var error: String = ""
    var mainImage: String? = null
    var url: String = ""
    var text4Share: String = ""
    private var blocks: List<String> = emptyList()

    constructor(context: Context, bundle: Bundle) : this() {
        try {
            val resolver = context.contentResolver
            // item_id wins when both extras are present.
            val uri = if (bundle.containsKey("item_id")) {
                ContentUris.withAppendedId(RefContentContract.Detail.CONTENT_DETAIL_URI, bundle.getInt("item_id").toLong())
            } else {
                val url = bundle.getString("url") ?: ""
                // appendPath encodes the Url, so a Url containing "/" stays a single segment for
                // the provider's "*" path.
                RefContentContract.Detail.CONTENT_DETAIL_URI_BY_URL.buildUpon()
                    .appendPath(url.removePrefix("x-data://")).build()
            }
            resolver.query(uri, null, null, null, null)?.use { c ->
                if (!c.moveToFirst()) throw IllegalArgumentException(uri.lastPathSegment)
                id = c.getInt(0)
                name = c.getString(1)
                keywords = c.getString(2) ?: ""
                mainImage = c.getString(3)
                url = c.getString(4)
            }
            // Blocks are fetched by the id just read, so a load by Url uses the article's own id.
            val blockUri: Uri = ContentUris.withAppendedId(RefContentContract.Blocks.CONTENT_URI, id.toLong())
            blocks = resolver.query(blockUri, null, null, null, null)?.use { c ->
                List(c.count) { c.moveToPosition(it); c.getString(0) }
            } ?: emptyList()
            // Name, a newline, then the first block stripped of markup: "Asthma" and "<p>A chronic
            // <b>lung</b> disease</p>" give "Asthma\nA chronic lung disease".
            text4Share = name + "\n" + Html.fromHtml(blocks.firstOrNull() ?: "", Html.FROM_HTML_MODE_LEGACY).toString().trim()
        } catch (e: Exception) {
            // Any failure, a missing row included, ends here; fields read before it keep their
            // values.
            error = context.getString(R.string.error_loading_content, e.message ?: e.toString())
        }
    }

    /** The article page: its text blocks, then a card for each video (VideoExt: themed CSS, images loaded after the page). */
    fun getHTML(context: Context, videos: List<VideoInfo>): String = buildString {
        append("<html><head><meta charset=\"utf-8\"><style>body{font-size:${StaticData.fontSize}px}")
        append(VideoExt.getStyleForVideo(context)).append("</style>").append(VideoExt.jsScript).append("</head><body>")
        // The name is escaped, while the blocks below go in as HTML unchanged.
        append("<h2>").append(Html.escapeHtml(name)).append("</h2>")
        blocks.forEach { append(it) }
        if (videos.isNotEmpty()) {
            append("<div class=\"video_container\">")
            videos.forEach { video ->
                append("<div class=\"card\"><a href=\"").append(video.actionOpenViewUrlEncoded).append("\">")
                // The preview goes in data-src rather than src, so the page does not load it while
                // parsing.
                append("<img class=\"asyncImage\" data-src=\"").append(video.previewWebP).append("\"></a>")
                append("<div class=\"card-content\"><h3>").append(Html.escapeHtml(video.title)).append("</h3><p>")
                append(Html.escapeHtml(video.description)).append("</p></div><div class=\"a_container\">")
                // Each card's second action is the encoded watch-later URL.
                append("<a class=\"material-button\" href=\"").append(video.actionReadLaterUrlEncoded).append("\">")
                append(context.getString(R.string.detail_watch_later)).append("</a></div></div>")
            }
            append("</div>")
        }
        append("</body></html>")
    }
}
