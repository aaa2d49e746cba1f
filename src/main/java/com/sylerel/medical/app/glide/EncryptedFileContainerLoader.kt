/*
 * Glide model loader for String models that EncryptedFileContainer.isEncryptedFile accepts. Each
 * load wraps the string in a container and hands it to a fetcher that decrypts it.
 */
package com.sylerel.medical.app.glide

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import java.io.InputStream
import java.security.MessageDigest

class EncryptedFileContainerLoader : ModelLoader<String, InputStream> {

    /**
     * ObjectKey(model) makes the raw string the cache key, so two loads of the same string share
     * cache entries.
     */
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), EncryptedFileContainerFetcher(EncryptedFileContainer(model)))

    // Only encrypted file urls are handled by this loader
    override fun handles(model: String): Boolean = EncryptedFileContainer.isEncryptedFile(model)

    /**
     * Cache key whose equality, hash and disk-cache digest all come from container.url alone, so
     * containers with equal urls count as the same key.
     */
    class MyKey(
        var container: EncryptedFileContainer
    ) : Key {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || MyKey::class.java != o.javaClass) return false
            val myKey = o as MyKey?
            return container.url == myKey!!.container.url
        }

        override fun hashCode(): Int {
            return container.url.hashCode()
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(container.url.toByteArray(Key.CHARSET))
        }
    }
}
