/*
 * App-wide Glide setup. It picks the default bitmap format by device class, sizes the memory cache
 * and pools from Glide's calculator, and registers the encrypted-file loader, the SVG decoder and
 * transcoder, and a Base64 String loader.
 */
package com.sylerel.medical.app.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.sylerel.medical.app.utils.isHighEndDevice
import java.io.InputStream
import java.nio.ByteBuffer

@GlideModule
class GalleryGlide : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(
        context: Context, builder: GlideBuilder
    ) {
        // High-end devices get ARGB_8888 at 4 bytes per pixel. Others get RGB_565 at 2 bytes and
        // no alpha, which halves memory, so a 100x100 bitmap drops from 40000 to 20000 bytes.
        builder.setDefaultRequestOptions(RequestOptions().format(getBitmapQuality(context)))

        // The calculator derives sizes from the device's memory and screen. The three caches below
        // simply apply those computed byte budgets.
        val calculator = MemorySizeCalculator.Builder(context)
            .build()
        val memoryCacheSize = calculator.memoryCacheSize
        val bitmapPoolSize = calculator.bitmapPoolSize
        val arrayPoolSizeInBytes = calculator.arrayPoolSizeInBytes

        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize.toLong()))
        builder.setArrayPool(LruArrayPool(arrayPoolSizeInBytes))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend puts this loader ahead of Glide's built-in String loaders, so encrypted urls are
        // tried here first. Strings it does not handle fall through to the others.
        registry.prepend(
            String::class.java, InputStream::class.java,
            EncryptedFileContainerLoaderFactory()
        )

        // This chain gives an InputStream to SVG decode, then an SVG to PictureDrawable transcode.
        // Requests made with as(PictureDrawable) use it, and the Base64 String loader is appended
        // after the existing ones.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            .append(String::class.java, ByteBuffer::class.java, Base64ModelLoaderFactory())
    }

    private fun getBitmapQuality(context: Context): DecodeFormat {
        return if (context.isHighEndDevice()) DecodeFormat.PREFER_ARGB_8888 else DecodeFormat.PREFER_RGB_565
    }
}
