package com.sylerel.medical.app.data.models

import android.webkit.MimeTypeMap
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.EncryptedInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * Example:
 * original url:    file:///android_asset/m/en/1.html
 * crypted name:                           m/en/1.html.bin
 */
class EncryptedFileContainer(val url: String) {

    companion object {
        private const val TAG = "EncryptedFileContainer"

        fun isEncryptedFile(url: String): Boolean =
            url.startsWith("file:///android_asset/m");
    }

    @Throws(IOException::class, CloneNotSupportedException::class)
    fun getDecryptedStream(): InputStream {
        val originalAssetFileName = url.replace("file:///android_asset/m/"+StaticData.lang+"/".toRegex(), "");
        val cryptedAssetsFileName = "m/${StaticData.lang}/${originalAssetFileName}.bin";

        val context = MyApplication.appContext

        // the package name serves as the decryption key
        val encryptedInputStream = EncryptedInputStream(context.assets.open(cryptedAssetsFileName), context.packageName.toByteArray(charset = Charset.defaultCharset()))
        return encryptedInputStream
    }

    val encoding: String
        get() = "UTF-8";

    val mimeType: String
        get() {
            val ext: String? = MimeTypeMap.getFileExtensionFromUrl(url);

            ext?.let {
                val result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase());
                result?.let {
                    return it;
                }
            }

            // Reached when the url has no extension, or when the platform map knows no type for
            // it.
            return "image/*";
        }
}
