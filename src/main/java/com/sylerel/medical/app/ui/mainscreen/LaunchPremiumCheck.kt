/*
 * Runs the premium check on Dispatchers.Default; checkPremiumAndShowAds switches to the main
 * thread itself for every view change.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchPremiumCheck(premiumInfo: PremiumInfo, activity: ItemsListActivity) {
        withContext(Dispatchers.Default) { 
            checkPremiumAndShowAds(premiumInfo, activity)
        }
    }
