/*
 * Fills the detail screen from a loaded Detail and does nothing if the detail carries an error. It
 * refreshes the options menu and sets the toolbar title from HTML. If there is no image path, it
 * hides the header image. Otherwise it loads the image with Glide and makes a tap open the
 * gallery.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.utils.throttleFirst
import com.sylerel.medical.app.utils.ui.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUiCoroutine(
    private val detail: Detail,
    private val activity: BaseDetailActivity
) {

    suspend operator fun invoke() {
        if (!detail.error.isEmpty()) return

        activity.invalidateOptionsMenu()

        activity.m_tollbar_text!!.setText(Html.fromHtml(detail.name))
        val path: String? = detail.mainImage
        if (TextUtils.isEmpty(path)) {
            withContext(Dispatchers.Main.immediate) {
                HideImageCoroutine(activity).invoke()
            }
        } else {
            Glide.with(activity)
                .asBitmap()
                .load(path)
                .override(220.dpToPx())
                .fitCenter()
                .placeholder(R.drawable.placeholder_detail_image)
                .listener(UpdateUiImageListener(activity))
                .into(activity.m_imageCollapsingTollbar!!)

            // The gallery launcher is wrapped by throttleFirst with a 3000 ms window in the
            // activity's lifecycle scope. Each click passes detail.id to the launcher, and the
            // gallery start itself waits until the activity is resumed.
            val launch = throttleFirst(
                3000L,
                activity.lifecycleScope,
                LaunchGalleryOnResumeCoroutine(activity)
            )

            activity.m_imageCollapsingTollbar!!.setOnClickListener {
                launch.invoke(detail.id)
            }
        }
    }

}
