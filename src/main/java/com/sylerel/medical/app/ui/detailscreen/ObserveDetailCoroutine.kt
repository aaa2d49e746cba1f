/*
 * Combines the detail and video-link flows through PremiumDetailCombiner and sends each combined
 * value to DetailUiCollector.
 */
package com.sylerel.medical.app.ui.detailscreen

import kotlinx.coroutines.flow.combine

suspend fun DetailFragment.ObserveDetailCoroutine() {

        combine(
            viewModel.detail,
            viewModel.listVideLinks,
            { detail, links -> PremiumDetailCombiner(detail, links).combine() }
        ).collect(DetailUiCollector(this, 2))
}
