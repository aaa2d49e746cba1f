/*
 * Factory that Glide calls to build the encrypted-file loader. build ignores the multi-factory and
 * returns a new loader, and teardown has nothing to release.
 */
package com.sylerel.medical.app.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class EncryptedFileContainerLoaderFactory : ModelLoaderFactory<String, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return EncryptedFileContainerLoader()
    }

    override fun teardown() {}
}
