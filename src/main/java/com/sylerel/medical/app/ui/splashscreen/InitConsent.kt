/*
 * Runs consent initialisation on the ConsentManager instance obtained for the given screen.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.ads.ConsentManager

internal suspend fun FirstPrepareViewModel.InitConsent(prepare: FirstPrepare) =
    ConsentManager.getInstance(prepare).initConsent(prepare)
