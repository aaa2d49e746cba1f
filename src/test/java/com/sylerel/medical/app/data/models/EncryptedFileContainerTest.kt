/*
 * Opens a bundled asset image through EncryptedFileContainer by its android_asset URL. It checks
 * the reported MIME type and that getDecryptedStream decodes to a bitmap 16 pixels wide.
 */
package com.sylerel.medical.app.data.models

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedFileContainerTest {
    @Test
    fun encodedAssetImageLoads() {
        StaticData.lang = "en"
        val container = EncryptedFileContainer("file:///android_asset/m/en/thumbnails/2_small.png")
        assertEquals("image/png", container.mimeType)
        val bitmap = container.getDecryptedStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(16, bitmap.width)
    }
}
