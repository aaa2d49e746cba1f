/*
 * Copies a loaded Detail into the activity's sharing state. It stores the article name with HTML
 * tags stripped, and builds the share text from the app link followed by the detail's share text.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.utils.AppStoreUtils
import com.sylerel.medical.app.utils.TextUtils

class UpdateShareTextCoroutine(
    private val detail: Detail,
    private val activity: BaseDetailActivity
) {

    suspend operator fun invoke() {

        activity.nameArticle = TextUtils.removeAllHtmlTags(detail.name)

        activity.shareText =
            "${AppStoreUtils.appLink4Share} ${detail.text4Share}".trimIndent()
    }

}
