/*
 * Sends a non-null query through a 500 ms debounce into DetailUiCollector with code 6, while a
 * null query collects nothing. Because flowOf emits once and then completes, that single value is
 * delivered.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ui.detailscreen.DetailUiCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf

internal class SearchDebouncer(
    private val activity: BaseItemListActivity,
    private val query: String?
) {
    suspend fun collectDebounced() {
        query?.let { filter ->
            flowOf(filter)
                .debounce(500)
                .collect(DetailUiCollector(activity, 6))
        }
    }
}
