/*
 * Fills a link-preview bottom sheet from a loaded preview. It picks the open button's label by
 * link type, logs the show event, loads the preview image with Glide and sets the abstract text. A
 * null preview or null link info only logs an empty-link event, and only when the sheet has a url,
 * leaving the views unchanged.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.sylerel.medical.app.R
import com.sylerel.medical.app.glide.SvgSoftwareLayerSetter
import com.sylerel.medical.app.utils.analytics.TrackerUtils

fun previewLinkUiUpdater(
    sheet: PreviewLinkModalBottomSheet,
    preview: StateLinkPreview?
) {
    val linkInfo = preview?.linkInfo
    if (linkInfo == null) {
        sheet.url?.let { TrackerUtils.previewLinkShowEmptyLink(it) }
        return
    }

    // Any type other than the two named ones gets the external-article label.
    when (linkInfo.type) {
        TypeLink.INNER_LINK -> sheet.buttonOpen.setText(R.string.text_read_article)
        TypeLink.OTHER_APP_LINK -> sheet.buttonOpen.setText(R.string.txt_open_in_browser)
        else -> sheet.buttonOpen.setText(R.string.text_open_external_article)
    }

    TrackerUtils.previewLinkShow(linkInfo.type.id, linkInfo.linkUrl)

    // A null mainImage fails this check and takes the bitmap branch.
    if (linkInfo.mainImage?.endsWith(".svg") == true) {
        Glide.with(sheet)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
            .placeholder(R.drawable.placeholder_preview)
            .error(R.drawable.placeholder_preview)
            .load(linkInfo.mainImage)
            .centerInside()
            .into(sheet.imgPreview)
    } else {
        Glide.with(sheet)
            .asBitmap()
            .placeholder(R.drawable.placeholder_preview)
            .error(R.drawable.placeholder_preview)
            .load(linkInfo.mainImage)
            .centerInside()
            .into(sheet.imgPreview)
    }

    sheet.textDefinition.setText(linkInfo.abstract)
}
