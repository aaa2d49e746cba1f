/*
 * Returns a new bitmap stretched to exactly width by height; the aspect ratio is not kept.
 */
package app.imagesearch.upload

import android.graphics.Bitmap

class ScaleBitmapAction(
    private val bitmap: Bitmap,
    private val width: Int,
    private val height: Int,
) {
    /**
     * The final true turns on filtering, which smooths pixels as they are resized.
     */
    suspend operator fun invoke() = Bitmap.createScaledBitmap(
        bitmap,
        width,
        height,
        true,
    )
}
