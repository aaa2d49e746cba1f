package com.sylerel.medical.app.ui.features.search_by_images.ui

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventStartSearchByImageService
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Shared callbacks used by the images search dialog.
 */

/** No-op callback passed to [RewardedAdsDialog]. */
val IDLE_ACTION: () -> Unit = {}

/** No-op callback passed to [RewardedAdsDialog]. */
val DO_NOTHING: () -> Unit = {}

/** Turns the scanner on and posts the event that starts the search by image service. */
val START_SCANNER: () -> Unit = {
    PreferencesHelper.turnOnScannerActive()
    EventBus.getInstance().postSticky(EventStartSearchByImageService())
}
