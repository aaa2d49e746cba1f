/*
 * Immutable value holding one link's id, URLs, type, abstract and image.
 */
package com.sylerel.medical.app.ui.detailscreen

data class LinkInfo(
    val id: Int,
    val linkUrl: String,
    val type: TypeLink,
    val abstract: String,
    val mainImage: String,
    val externalUrl: String
)
