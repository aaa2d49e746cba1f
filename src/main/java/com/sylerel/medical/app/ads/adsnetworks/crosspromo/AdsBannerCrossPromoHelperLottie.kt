/*
 * Shows a cross-promo banner as a looping Lottie animation inside the given container. show()
 * switches to the main thread, adds a full-width, 50.px-high animation view, and wires clicks to
 * tracking, recording and the click callback. If the animation fails to load, it hands control to
 * nextCrossPromo. The source comes from data.bannerUrl: a value passing hasHttpSign loads by URL,
 * one passing hasRawSign loads a raw resource, and anything else leaves the view added but never
 * played.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.animation.Animator
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasRawSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getRawResId
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.utils.LinksHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.ui.px
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsBannerCrossPromoHelperLottie(
    val parentFrameAds: ViewGroup,
    var data: BannerData,
    val nextCrossPromo: () -> Unit,
    val clickBannerListener: (String) -> Unit,
) : CrossPromoBanner {

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperLottie"
    }

    override suspend fun show() {
        // Android views must be created and attached on the main thread, so the whole body runs
        // there.
        withContext(Dispatchers.Main)
        {
            val view = LottieAnimationView(parentFrameAds.context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }
            // addView applies these params in place of the layoutParams set above, so the banner
            // fills the width at a fixed 50.px height.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50.px
            )
            parentFrameAds.addView(view, params)
            view.setOnClickListener {
                // The work waits until the view's lifecycle is resumed, and data is read then, so
                // a reassigned data gives the newer id and uri.
                view.lifecycleScope.launchWhenResumed {
                    TrackerUtils.crosspromo_click(data.id)
                    LinksHelper.addClickedCrossPromo(view.context, data.id)
                    clickBannerListener(data.uri)
                }
            }

            // This replaces Lottie's default failure listener, which throws on a load error, and
            // moves on to the next cross promo instead.
            view.setFailureListener {
                nextCrossPromo()
            }

            view.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {

                }
            })
            // Repeats without end while the view stays attached.
            view.repeatCount = LottieDrawable.INFINITE


            // The first matching branch wins, so a value passing both checks is loaded as a URL.
            when (true) {
                data.bannerUrl.hasHttpSign -> {
                    view.setAnimationFromUrl(data.bannerUrl)
                    view.playAnimation()

                }

                data.bannerUrl.hasRawSign -> {

                    // A null resource id skips playback silently.
                    view.context.getRawResId(data.bannerUrl)?.let { resourseId ->
                        view.setAnimation(resourseId)
                        view.playAnimation()
                    }
                }

                else -> {}
            }
        }
    }
}
