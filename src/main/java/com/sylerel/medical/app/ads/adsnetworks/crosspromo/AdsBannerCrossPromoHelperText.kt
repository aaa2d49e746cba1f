/*
 * Builds a text-only cross-promo banner inside a given container and draws attention to it with an
 * animation. show() switches to the main thread and inflates the layout. It applies the
 * remote-config colors, renders the banner's definition as HTML and wires the close icon and
 * container clicks. It then adds the view at full width and 50.px tall, and launches a tracked
 * animation. A container click records the promo and passes its uri to the supplied listener,
 * while the close icon opens the premium screen.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.LinksHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.ui.px
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.animations.Attention
import render.animations.Render
import java.util.Random

class AdsBannerCrossPromoHelperText(
    private val adsContainer: ViewGroup,
    private var data: BannerData,
    private val clickBannerListener: (uri: String) -> Unit,
) : CrossPromoBanner {


    companion object {
        const val TAG: String = "AdsBannerCrossPromoHelperText"
    }


    override suspend fun show() {
        // Inflating, styling and adding views all touch the view hierarchy, so the whole body runs
        // on the main dispatcher whatever the caller's context.
        withContext(Dispatchers.Main) {
            val adsLayout = LayoutInflater.from(
                adsContainer.context
            ).inflate(
                R.layout.banner_cross_promo_helper_text, adsContainer, false
            )

            adsLayout.setBackgroundColor(
                MyApplication.get().remoteConfig.crossPromoSettings.backgroundColor
            )

            val textLayout: TextView = adsLayout.findViewById(R.id.adsItemTextView)!!
            textLayout.text = Html.fromHtml(data.definition)
            textLayout.setTextColor(
                MyApplication.get().remoteConfig.crossPromoSettings.textColor
            )


            // Tapping the close icon does not remove the banner here; it only tracks the tap and
            // opens the premium screen.
            adsLayout.findViewById<ImageView>(R.id.adsItemClose)!!.setOnClickListener { view ->
                onCloseButtonClick(adsLayout, view)
            }

            // The listener sits on the whole container, not on the inflated layout, so a tap
            // anywhere in it counts as a banner click; a later show() replaces this listener.
            adsContainer.setOnClickListener {
                onBannerClick(it)
            }

            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 50.px
            )

            adsContainer.addView(adsLayout, layoutParams)


            // Cancel whatever is running in the container's lifecycle scope before starting a new animation
            val animatorCurrentRunning = adsContainer.lifecycleScope.coroutineContext[Job]
            animatorCurrentRunning?.cancelChildren()

            // A fresh Job replaces the scope's own in the context, so this coroutine is not a
            // child of the scope's job whose children are cancelled just above.
            adsContainer.lifecycleScope.launch(
                adsContainer.lifecycleScope.coroutineContext + Job() + Dispatchers.Default
            ) {
                // The show event is tracked on Dispatchers.Default before the coroutine switches
                // back to main to build the animation.
                TrackerUtils.crosspromo_show(data.id)
                withContext(Dispatchers.Main) {
                    val render = Render(adsContainer.context)

                    render.setAnimation(

                        when (Random().nextInt(10)) {
                            1 -> Attention().Bounce(adsContainer)
                            2 -> Attention().Pulse(adsContainer)
                            3 -> Attention().Shake(adsContainer)
                            4 -> Attention().Swing(adsContainer)
                            5 -> Attention().Wave(adsContainer)
                            6 -> Attention().Flash(adsContainer)
                            7 -> Attention().Ruberband(adsContainer)
                            8 -> Attention().Standup(adsContainer)
                            9 -> Attention().Tada(adsContainer)
                            else -> Attention().Wobble(adsContainer)
                        }

                    )

                    withContext(Dispatchers.Main) {
                        render.start()
                    }
                }
            }


        }
    }



    /**
     * Uses the layout's context to open the premium screen with the remove-ads string.
     */
    private fun onCloseButtonClick(adsLayout: View, view: View) {
        TrackerUtils.crosspromo_icon_close_ads_premium_bay()
        PremiumBayActivity.startPremiumBayActivity(R.string.remove_ads, adsLayout.context)
    }

    /**
     * Tracks the click, records the id through LinksHelper, then hands data.uri to the listener,
     * in that order.
     */
    private fun onBannerClick(view: View?) {
        TrackerUtils.crosspromo_click(data.id)
        LinksHelper.addClickedCrossPromo(adsContainer.context, data.id)
        clickBannerListener.invoke(data.uri)
    }
}
