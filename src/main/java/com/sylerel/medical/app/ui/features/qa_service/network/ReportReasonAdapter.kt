package com.sylerel.medical.app.ui.features.qa_service.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes a report reason as its wire value ("1".."4") and reads it back from that value.
 */
class ReportReasonAdapter : TypeAdapter<ReportReason>() {
    override fun write(out: JsonWriter, value: ReportReason?) {
        // A null reason is written as JSON null, which read turns back into null.
        if (value == null) out.nullValue() else out.value(value.value)
    }

    override fun read(reader: JsonReader): ReportReason? {
        // A JSON null must be consumed with nextNull. Otherwise the reader stays on it and the
        // next read fails.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return ReportReason.fromValue(reader.nextString())
    }
}
