/*
 * Asks the consent manager to show its form, passing a ShowAdsOrPrivacyLambda built for the
 * activity.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ads.ConsentManager

internal suspend fun showConsentFormAction(consentManager: ConsentManager, activity: ItemsListActivity) {
                    consentManager.showConsentForm(activity, ShowAdsOrPrivacyLambda(activity, 1))
                }
