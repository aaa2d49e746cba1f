/*
 * Glide listener for the article's main image. When a load fails, it launches HideImageCoroutine
 * in the activity's lifecycle scope.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch

/** The article's main image: hidden when it cannot be loaded. */
class UpdateUiImageListener(private val activity: BaseDetailActivity) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        activity.lifecycleScope.launch { HideImageCoroutine(activity)() }
        // Returning false lets Glide still deliver the failure to the target as usual.
        return false
    }

    /**
     * Returning false leaves a successful load entirely to Glide's normal handling.
     */
    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
}
