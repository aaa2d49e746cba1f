/*
 * Turns a Detail into HTML and shows it in the fragment's WebView on the main thread. It then
 * records the view for tracking and adds the detail to history on the IO dispatcher.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Detail.handleDetailContent(
    fragment: DetailFragment,
    listVideoLinks: List<VideoInfo>
) {
    val html = getHTML(fragment.requireContext(), listVideoLinks)

    // Загрузка в WebView — на главном потоке
    withContext(Dispatchers.Main.immediate) {
        fragment.loadDetailHtml(html)
    }

    StaticData.saveDetailIsShow(fragment.requireContext())
    // Tracked under the fixed type "article", with the current StaticData.lang and this detail's
    // name.
    TrackerUtils.viewItem("article", StaticData.lang, name)

    // Запись в историю — в фоновом потоке
    withContext(Dispatchers.IO) {
        fragment.addDetailHistory(detail = this@handleDetailContent)
    }
}
