/*
 * Final step of the SVG pipeline, turning a decoded SVG into a PictureDrawable that an ImageView
 * can display.
 */
package com.sylerel.medical.app.glide

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Converts an [SVG] decoded {@link com.caverock.androidsvg.SVG}
 * into an [PictureDrawable].
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>,
                           options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        // Rendering happens once here, at transcode time. Later draws replay the recorded Picture
        // and do not parse the SVG again.
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
