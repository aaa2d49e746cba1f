/*
 * Fills the ad container with a local cross-promo banner. On the main thread it adds an image view
 * and picks one of four drawables at random. Any tap logs a tracker event and opens
 * PremiumBayActivity. Nothing is loaded from the network, and the container is the only input.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.ui.px

import java.util.Date
import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsBannerCrossPromoHelperDefault(
    private val parentFrameAds: ViewGroup
) : CrossPromoBanner {

    override suspend fun show() {
        withContext(Dispatchers.Main) {
            val imageView: ImageView = ImageView(parentFrameAds.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            }
            // These params replace those set in apply, so the view gets full width and the 50.px
            // height.
            parentFrameAds.addView(
                imageView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    50.px,
                )
            )

            imageView.setOnClickListener { onCloseClick(it) }

            // Seeded with the current time, nextInt(4) yields 0 to 3; a value of 3 falls to the
            // else branch and shows crosspromo_d.
            val randomCrossPromo: Int = Random(Date().time).nextInt(4)
            when (randomCrossPromo) {
                0 -> imageView.setImageResource(R.drawable.crosspromo_a)
                1 -> imageView.setImageResource(R.drawable.crosspromo_b)
                2 -> imageView.setImageResource(R.drawable.crosspromo_c)
                else -> imageView.setImageResource(R.drawable.crosspromo_d)
            }
        }
    }

    /**
     * Despite its name, nothing is closed here; it records the tracker event and starts
     * PremiumBayActivity with the dialogue title string.
     */
    private fun onCloseClick(view: View) {
        TrackerUtils.crosspromo_banner_close_ads_premium_bay()
        PremiumBayActivity.startPremiumBayActivity(
            R.string.crosspromo_premium_bay_dialogue_title,
            parentFrameAds.context
        )
    }

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperDefault"
    }
}
