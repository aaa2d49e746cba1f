package com.sylerel.medical.app.data.models

import android.database.Cursor
import com.sylerel.medical.app.utils.LangHelper
import java.net.URLEncoder
import java.util.ArrayList

class VideoInfo(val id: Int, val title: String, val description: String, val previewWebP: String, val previewGif: String, val videoContentId: String) {
    companion object {
        /**
         * Group 1 is the numeric video id and group 2 is the title.
         */
        val regexVideo = "x-data://video/([0-9]+)/(.*)".toRegex(RegexOption.IGNORE_CASE);
        val regexYoutube = "https://www.youtube.com/watch\\?v=(.*)".toRegex(RegexOption.IGNORE_CASE);

        /**
         * Returns null when the link or the video url does not match its pattern. Null link, video
         * url, preview or description columns throw instead.
         */
        fun fromCursor(cursor: Cursor): VideoInfo? {
            /**
             * Contain:
             * 0. link srting: x-data://video/13259/AVC Status Boxes
             * 1. definition: Description like.... Status boxes reflect the state of the AVC encoder and decoder, encoder and decoder options and parameters, etc. They're designed for publicizing encoder and decoder-related information, and developers of AVC-based products can use this information for their own purposes.
             * 2. webp address: /reference/video/13259/8/4a/4a93c9d91e1b8f2e800f908b96bd0d82.webp
             * 3. videourl: https://www.youtube.com/watch?v=a1F_ty2oPb8
             */

            val linkUrlRaw: String? = cursor.getString(0);
            val description: String? = cursor.getString(1);
            val previewWebp: String? = cursor.getString(2);
            val urlVideo: String? = cursor.getString(3);

            // make preview gif url from link string
            val gifUrl: String;
            val resultVideo = regexVideo.find(linkUrlRaw!!);
            resultVideo?.let {
                // collect videoId
                val videoId: String? = it.groups.get(1)?.value;
                // collect title
                val titleVideo: String? = it.groups.get(2)?.value;

                if (videoId == null || titleVideo == null) {
                    return null;
                }

                val resultYoutube = regexYoutube.find(urlVideo!!);
                resultYoutube?.let {
                    // collect youtube id from external URL
                    val youtubeId: String = it.groups.get(1)?.value ?: return null;

                    gifUrl = "https://res.provider.example/video/28/${LangHelper.getLangId()}/gif/$videoId.gif";

                    // A slash is added only when the preview path has none at the start, so the
                    // joined url never has a double slash. The path is inside the language folder.
                    val url = (if (StaticData.module_assets) "file:///android_asset/m" else "https://appimages.provider.example/buckets268") + "/" + StaticData.lang + (if (previewWebp!!.startsWith("/")) "" else "/") + previewWebp;

                    return VideoInfo(videoId.toInt(), titleVideo, description!!, url, gifUrl, youtubeId);
                }
            }

            return null;
        }

        fun isActionOpenVideo(url: String): Boolean {
            return url.startsWith("fun:open_video/");
        }

        /**
         * Empty parts are skipped, so "fun:open_video/abc" gives "fun:open_video" and "abc". The
         * second part is used as the YouTube id. Any other number of parts gives null.
         */
        fun getExternalUrlFromActionOpenViewUrlEncoded(actionUrl: String): String? {
            val actionSegments: List<String> = actionUrl.split("/");

            val segments: MutableList<String> = ArrayList();
            for (segment in actionSegments) {
                if (segment.isEmpty()) {
                    continue;
                }

                segments.add(segment);
            }
            if (segments.size == 2) {
                // The id was URL encoded in the action, so it is decoded here.
                return "https://www.youtube.com/watch?v=" + java.net.URLDecoder.decode(segments[1], "UTF-8");
            }

            return null;
        }

        fun isActionReadLater(url: String): Boolean {
            return url.startsWith("fun:read_later/");
        }

        fun getLinkUrlFromActionReadLater(actionUrl: String): String {
            return java.net.URLDecoder.decode(actionUrl.replace("fun:read_later/", "x-data://"), "UTF-8");
        }
    }

    val actionOpenViewUrlEncoded: String
        get() {
            // The id is URL encoded so that a slash inside it cannot add another part to the
            // action path.
            return "fun:open_video/${URLEncoder.encode(videoContentId, "UTF-8")}";
        }

    val actionReadLaterUrlEncoded: String
        get() {
            return "fun:read_later/video/${id}/${URLEncoder.encode(title, "UTF-8")}";
        }
}
