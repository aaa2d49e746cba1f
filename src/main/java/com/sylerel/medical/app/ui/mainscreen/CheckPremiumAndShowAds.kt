/*
 * Picks the ad UI from the premium state: when mayPurchase is false it hides ads and shows the
 * privacy policy, otherwise it shows the ads close view and then the consent form.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkPremiumAndShowAds(premiumInfo: PremiumInfo, activity: ItemsListActivity) {
                    if (!premiumInfo.mayPurchase()) {
                        withContext(Dispatchers.Main.immediate) { hideAdsAndShowPrivacyPolicy(activity) }
                        // Returning here keeps the consent form from appearing when ads are
                        // hidden.
                        return
                    }

                    withContext(Dispatchers.Main.immediate) { showAdsCloseViewAction(activity) }
                    val consentManager = ConsentManager.getInstance(activity)
                    withContext(Dispatchers.Main) { showConsentFormAction(consentManager, activity) }
                }
