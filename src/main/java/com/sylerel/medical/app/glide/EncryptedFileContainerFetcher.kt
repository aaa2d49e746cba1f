/*
 * Supplies Glide with a decrypted InputStream for an EncryptedFileContainer model. loadData opens
 * the stream and reports it to the callback, cancel only sets a flag that loadData checks, and
 * cleanup closes whatever stream loadData opened.
 */
package com.sylerel.medical.app.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.app.utils.Log
import java.io.IOException
import java.io.InputStream

class EncryptedFileContainerFetcher(
    var model: EncryptedFileContainer
) : DataFetcher<InputStream> {
    private var inputStream: InputStream? = null
    private var isCanceled = false

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        try {
            if (!isCanceled) {
                // Decryption happens here. Any exception goes to onLoadFailed and returns, so
                // onDataReady is reached only after getDecryptedStream did not throw.
                inputStream = model.getDecryptedStream()
            }
        } catch (e: Exception) {
            Log.e(TAG, e) { "can't load decrypted data" }
            callback.onLoadFailed(e)
            return
        }
        callback.onDataReady(inputStream)
    }

    /**
     * Glide calls cleanup after the data is consumed. A failed close is only logged and never
     * rethrown.
     */
    override fun cleanup() {
        try {
            if (inputStream != null) {
                inputStream!!.close()
            }
        } catch (e: IOException) {
            if (Log.isLevelEnabled(android.util.Log.ERROR)) {
                android.util.Log.e(TAG, "can't close stream")
            }
        }

    }

    override fun cancel() {
        isCanceled = true
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL tells Glide the bytes come from the device rather than the network.
        return DataSource.LOCAL
    }

    companion object {
        private const val TAG = "EncryptedFileFetcher"
    }
}
