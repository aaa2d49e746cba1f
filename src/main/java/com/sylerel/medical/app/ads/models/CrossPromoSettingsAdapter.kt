/*
 * Converts cross-promotion settings to and from JSON for Gson, storing the colors as hex strings
 * instead of ints. Reading starts from default settings, overwrites only the keys it finds and
 * skips unknown ones. Writing always emits all five fields.
 */
package com.sylerel.medical.app.ads.models

import android.graphics.Color

import androidx.annotation.Keep

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

@Keep
class CrossPromoSettingsAdapter : TypeAdapter<CrossPromoSettings>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): CrossPromoSettings {
        // Starting from defaults means any key missing from the JSON keeps its default value.
        val cps = CrossPromoSettings()
        // Cursor is at the beginning of object
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val token = reader.peek()
            // name holds the most recent key; after a NAME token, the when below reads that key's
            // value in the same pass.
            if (token == JsonToken.NAME) {
                name = reader.nextName()
            }
            if (name != null) {
                when (name) {
                    "backgroundColor" -> cps.backgroundColor = Color.parseColor(reader.nextString())
                    "textColor" -> cps.textColor = Color.parseColor(reader.nextString())
                    "showTimeout" -> cps.showTimeout = reader.nextInt().toLong()
                    "showLinksInDetailView" -> cps.showLinksInDetailView = reader.nextBoolean()
                    "crossPromoBannerInterval" -> cps.crossPromoBannerInterval = reader.nextInt()
                    else -> reader.skipValue()
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return cps
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, settings: CrossPromoSettings) {
        writer.beginObject()
        // Colors are written as eight ARGB hex digits, which Color.parseColor can read back; for
        // example, opaque white (-1) becomes #FFFFFFFF.
        writer.name("backgroundColor").value(String.format("#%08X", settings.backgroundColor))
        writer.name("textColor").value(String.format("#%08X", settings.textColor))
        writer.name("showTimeout").value(settings.showTimeout)
        writer.name("showLinksInDetailView").value(settings.showLinksInDetailView)
        writer.name("crossPromoBannerInterval").value(settings.crossPromoBannerInterval)
        writer.endObject()
    }
}
