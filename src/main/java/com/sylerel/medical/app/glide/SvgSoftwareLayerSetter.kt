/*
 * Listener for SVG PictureDrawable requests that switches the target ImageView's layer type. A
 * ready resource selects software rendering for the picture-backed drawable, and a failure resets
 * the layer to none.
 */
package com.sylerel.medical.app.glide

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerSetter : RequestListener<PictureDrawable?> {
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<PictureDrawable?>,
                              isFirstResource: Boolean): Boolean {
        // This assumes the target wraps an ImageView, as the targets of into(ImageView) do.
        val view = (target as ImageViewTarget<*>).view
        (view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide continue its normal failure handling, such as showing the
        // error drawable.
        return false
    }

    override fun onResourceReady(resource: PictureDrawable?,
                                 model: Any,
                                 target: Target<PictureDrawable?>,
                                 dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean {
        if (target is ImageViewTarget<*>) {
            (target.view as ImageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // Returning false lets Glide set the drawable on the target itself after the layer type is
        // changed.
        return false
    }
}
