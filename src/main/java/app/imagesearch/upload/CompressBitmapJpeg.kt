/*
 * Encodes the bitmap as JPEG into the open stream and returns compress's success flag.
 */
package app.imagesearch.upload

import android.graphics.Bitmap
import java.io.FileOutputStream

/**
 * Quality on the 0 to 100 scale that Bitmap.compress accepts.
 */
private const val COMPRESSION_QUALITY = 80

class CompressBitmapJpeg(
    private val bitmap: Bitmap,
    private val stream: FileOutputStream,
) {
    suspend operator fun invoke() = bitmap.compress(
        Bitmap.CompressFormat.JPEG,
        COMPRESSION_QUALITY,
        stream,
    )
}
