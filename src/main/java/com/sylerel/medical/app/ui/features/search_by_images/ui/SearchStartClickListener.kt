/*
 * Handles the start-search tap. When the stored scanner flag is off, it shows the rewarded-ad
 * dialog for the search-by-image place with the scanner strings and callbacks. Otherwise it posts
 * the sticky start event at once. Of those callbacks, START_SCANNER turns the flag on and posts
 * that same start event, and ad errors are reposted as a sticky error event.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.view.View

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventStartSearchByImageService
import com.sylerel.medical.app.ui.common.RewardedAdsDialog
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * "Start search" click → opens [RewardedAdsDialog] with the scanner-specific
 * title/text/ad-button labels when the scanner is not active, else dispatches
 * `EventStartSearchByImageService`.
 */
class SearchStartClickListener(private val dialog: SearchByImageDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!PreferencesHelper.isScannerActive(dialog.requireContext())) {
            // Arguments are positional, so they must follow the parameter order of show. The three
            // trailing callbacks differ only by position, and only START_SCANNER does any work.
            RewardedAdsDialog.show(
                dialog.requireActivity(),
                AdsManager.Companion.Place.SearchByImageService,
                R.string.label_search_by_image_title,
                R.string.label_search_by_image_text1,
                R.string.label_search_by_image_text2,
                R.string.label_start_search_by_image,
                R.string.label_search_by_image_text3,
                R.string.label_ad_warning,
                R.string.label_error_ad,
                ErrorMessageForwarder.errorHandler,
                DO_NOTHING,
                START_SCANNER,
                IDLE_ACTION
            )
        } else {
            EventBus.getInstance().postSticky(EventStartSearchByImageService())
        }
    }
}
