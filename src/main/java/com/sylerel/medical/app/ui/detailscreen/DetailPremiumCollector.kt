/*
 * Once both flows have emitted, pairs the latest premium info with the latest article detail on
 * each new emission and feeds every pair to DetailUiCollector.
 */
package com.sylerel.medical.app.ui.detailscreen

import kotlinx.coroutines.flow.combine

class DetailPremiumCollector(val activity: DetailActivity) {
    suspend fun collectPremium() {
        combine(
            activity.billingViewModel.premiumInfoFlow,
            activity.viewModel.detail
        ) { premiumInfo, article ->
            PremiumDetailCombiner(first = premiumInfo, second = article).combine()
        }.collect(
            DetailUiCollector(activity, 1)
        )
    }
}
