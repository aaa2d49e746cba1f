/*
 * Six fixed instances, each returning a constant operation label when invoked. The private
 * constructor limits callers to these six, and any code outside 0 to 4 (here only 5) yields
 * "unzip".
 */
package com.sylerel.medical.app.utils

class OperationNameProvider private constructor(private val type: Int): () -> Any{
    companion object {
        val READ_RAW_RESOURCE = OperationNameProvider(0)
        val LOAD_LINKS_FAILURE = OperationNameProvider(1)
        val LAUNCH_SPEECH = OperationNameProvider(2)
        val DOWNLOAD_AND_EXTRACT = OperationNameProvider(3)
        val DOWNLOAD_ZIP = OperationNameProvider(4)
        val UNZIP = OperationNameProvider(5)
    }

    override fun invoke(): Any {
        return when (type) {
            0 -> "readRawResourceToByteArray"
            1 -> "loadLinks onFailure"
            2 -> "launchSpeechRecognition"
            3 -> "downloadAndExtractZip"
            4 -> "downloadZip"
            else -> "unzip"
        }
    }
}
