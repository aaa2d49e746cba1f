/*
 * Feeds each detail flow value to a DetailUiCollector, suspending while collecting.
 */
package com.sylerel.medical.app.ui.detailscreen

suspend fun collectDetailFlowAction(activity: BaseDetailActivity) {
    val detailFlow = activity.viewModel.detail
    detailFlow.collect(DetailUiCollector(activity, 0))
}
