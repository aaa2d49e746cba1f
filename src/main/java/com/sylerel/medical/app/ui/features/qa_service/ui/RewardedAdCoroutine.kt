/*
 * Logs the ads dialog, then shows the rewarded ad for the question-answer placement. Results go
 * out as sticky events on the app event bus: the first callback given to show posts EventStartQA,
 * and a missing or unshown ad posts an ErrorMessageQA with localized text.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.events.EventBus as AppEventBus

internal fun rewardedAdCoroutine(fragment: QAFragmentAddQuestion) {
    val place = AdsManager.Companion.Place.QuestionAnswer.id
    TrackerUtils.rewarded_ads_dialog_show_ads(place)

    val rewarded = AdsManager.adsManagerInstance.getRewardedAds()
    // If getRewardedAds returns null, the safe call leaves showed null, and the check below treats
    // that like false.
    val showed = rewarded?.show(
        fragment.requireActivity(),
        { AppEventBus.getInstance().postSticky(EventStartQA()) },
        {}
    )

    // Реклама недоступна или не показана — сообщаем об ошибке
    if (showed != true) {
        AppEventBus.getInstance().postSticky(
            ErrorMessageQA(fragment.getString(R.string.qa_ads_not_ready))
        )
    }
}
