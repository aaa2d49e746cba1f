/*
 * Helpers that build Glide requests for grid images. Every load is resized to a square of
 * MainScreenPerformanceSettings.gridViewImageDiameter, and low-end devices also get reduced encode
 * quality. The SVG builders produce PictureDrawable requests with SvgSoftwareLayerSetter attached.
 */
package com.sylerel.medical.app.glide

import android.app.Activity
import android.graphics.drawable.PictureDrawable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.ui.perfomancedeps.MainScreenPerformanceSettings

/**
 * Quality on the 0 to 100 scale, used when Glide re-encodes transformed bitmaps for its cache.
 */
private const val ENCODE_QUALITY = 70

object GlideUtils {

    /**
     * Options are rebuilt on every call, so the current StaticData.isLowEndDevice and diameter
     * values are read each time.
     */
    private fun glideRequestOption() =
        if (StaticData.isLowEndDevice) {
            RequestOptions()
                .encodeQuality(ENCODE_QUALITY)
                .override(
                    MainScreenPerformanceSettings.gridViewImageDiameter,
                    MainScreenPerformanceSettings.gridViewImageDiameter
                )
        } else {
            RequestOptions()
                .override(
                    MainScreenPerformanceSettings.gridViewImageDiameter,
                    MainScreenPerformanceSettings.gridViewImageDiameter
                )
        }

    fun getRequestManager(activity: Activity): RequestManager {
        return Glide.with(activity)
    }

    fun getSvgRequestBuilder(fragment: Fragment): RequestBuilder<PictureDrawable> {
        // as(PictureDrawable) sends the load through the SVG decoder and transcoder registered in
        // GalleryGlide.
        return Glide.with(fragment)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
    }

    /**
     * The loadIntoViewRecyclerView overloads differ only in their source: a request manager with a
     * url, an existing builder, or a drawable or raw resource id.
     */
    fun loadIntoViewRecyclerView(requestManager: RequestManager, url: String): RequestBuilder<*> {
        return requestManager.load(url)
            .apply(glideRequestOption())
    }

    fun getSvgRequestBuilder(activity: Activity): RequestBuilder<PictureDrawable> {
        return Glide.with(activity)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
    }

    /**
     * Loading through an existing builder keeps its result type and listeners, such as an SVG
     * builder from getSvgRequestBuilder.
     */
    fun loadIntoViewRecyclerView(requestBuilder: RequestBuilder<*>, url: String): RequestBuilder<*> {
        return requestBuilder
            .load(url)
            .apply(glideRequestOption())
    }

    fun loadIntoViewRecyclerView(
        requestManager: RequestManager,
        @DrawableRes @RawRes resId: Int
    ): RequestBuilder<*> {
        return requestManager
            .load(resId)
            .apply(glideRequestOption())
    }
}
