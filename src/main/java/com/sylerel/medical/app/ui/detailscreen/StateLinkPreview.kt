/*
 * Holds the preview sheet's source article name, URL and loaded link details.
 */
package com.sylerel.medical.app.ui.detailscreen

data class StateLinkPreview(
    var nameArticleFrom: String,
    var url : String,
    var linkInfo : LinkInfo?
)
