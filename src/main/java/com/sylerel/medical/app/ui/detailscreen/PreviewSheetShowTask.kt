/*
 * Opens a preview bottom sheet for the link's URL, passing the article name or an empty string.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.events.EventInnerLink

fun BaseDetailActivity.previewSheetShowTask(link: EventInnerLink) {
    val bottomSheet = PreviewLinkModalBottomSheet.newInstance(link.url, nameArticle ?: "")
    bottomSheet.show(supportFragmentManager, "PreviewLinkModalBottomSheet")
}
