/*
 * Shows one cross-promo banner described by BannerData. On the main thread it adds a 50.px image
 * view to the container and loads the banner image with Glide. The image comes either from an http
 * URL or from a drawable name turned into a URI. Any case that cannot load calls nextCrossPromo so
 * the caller can try another banner: an unknown URL form, an unresolved drawable or a failed Glide
 * request. A tap is handled only while the view is resumed; it logs the click, records the banner
 * id as clicked and hands data.uri to clickBannerListener.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gorisse.thomas.lifecycle.lifecycle
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getDrawableUriAsString
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasDrawableSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.utils.LinksHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.ui.px

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * nextCrossPromo is reached from every failure path in show and the request listener.
 * clickBannerListener receives the banner's uri, not the image URL.
 */
class AdsBannerCrossPromoHelperGlide(
    private val parentFrameAds: ViewGroup,
    private var data: BannerData,
    private val nextCrossPromo: () -> Unit,
    private val clickBannerListener: (bannerUri: String) -> Unit,
) : CrossPromoBanner {

    /**
     * Callers suspend until the view is added and the load is started; the view work switches to
     * Dispatchers.Main because views may only be touched on the UI thread.
     */
    override suspend fun show() {
        withContext<Unit>(Dispatchers.Main) {
            val imageView = ImageView(parentFrameAds.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            }
            // These params replace the ones from apply, giving full width and a 50.px height.
            parentFrameAds.addView(
                imageView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    50.px,
                )
            )

            // The helper is passed in explicitly, so the handler reads data as it stands at click
            // time.
            imageView.setOnClickListener {
                onBannerClick(
                    view = imageView,
                    glide = this@AdsBannerCrossPromoHelperGlide,
                    clickedView = it
                )
            }

            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                "show()".logd(TAG)
            }

            // A URL that is neither http nor drawable moves on to the next cross-promo.
            if (data.bannerUrl.hasHttpSign) {
                // Glide is sized to the container's width and height at this moment, and
                // centerInside scales the image to fit within them.
                Glide.with(parentFrameAds)
                    .load(data.bannerUrl)
                    .listener(requestListener)
                    .override(parentFrameAds.width, parentFrameAds.height)
                    .centerInside()
                    .into(imageView)
            } else if (data.bannerUrl.hasDrawableSign) {
                // If the drawable name does not resolve to a URI, it moves on to the next
                // cross-promo.
                imageView.context
                    .getDrawableUriAsString(data.bannerUrl)
                    ?.let { drawableUrl ->
                        Glide.with(parentFrameAds)
                            .load(drawableUrl)
                            .override(parentFrameAds.width, parentFrameAds.height)
                            .centerInside()
                            .listener(requestListener)
                            .into(imageView)
                    } ?: nextCrossPromo()
            } else nextCrossPromo()
        }
    }

    private fun onBannerClick(view: ImageView, glide: AdsBannerCrossPromoHelperGlide, clickedView: View) {
        // The work runs in the view's lifecycle scope, and the isActive check skips the click if
        // that scope has been cancelled.
        view.lifecycleScope.launch {
            // Handle the click only while the banner's view is resumed
            if (view.lifecycle.currentState == Lifecycle.State.RESUMED && isActive) {
                // First the tracker event, then the id is stored as a clicked cross-promo, then
                // the listener gets the click-through uri.
                TrackerUtils.crosspromo_click(glide.data.id)
                LinksHelper.addClickedCrossPromo(view.context, glide.data.id)
                glide.clickBannerListener(glide.data.uri)
            }
        }
    }

    /**
     * Shared by both load paths; Glide delivers these callbacks on the main thread, so
     * nextCrossPromo runs there.
     */
    private val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                "onLoadFailed(): show next crosspromo".logd(data.bannerUrl ?: "(url is invalid)")
            }
            nextCrossPromo()
            // Returning false leaves Glide to carry out its usual failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                "onResourceReady()".logd(data.bannerUrl ?: "(url is invalid)")
            }
            // Returning false lets Glide put the drawable into the image view itself.
            return false
        }
    }

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperGlide"
    }
}
