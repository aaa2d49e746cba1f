package com.sylerel.medical.app.utils.compress

import java.io.InputStream
import java.io.OutputStream

object CompressHelper {
    /** Copies a raw resource's stream to the output in chunks of [bufferSize] bytes. */
    fun readRawResourceToOutputStream(input: InputStream, output: OutputStream, bufferSize: Int) {
        // Neither stream is closed here; the caller owns and closes both.
        input.copyTo(output, bufferSize)
    }
}
