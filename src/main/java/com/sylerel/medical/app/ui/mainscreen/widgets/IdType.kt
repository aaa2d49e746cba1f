/*
 * Click payload holding an optional numeric id and optional link info, both null by default.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import com.sylerel.medical.app.ui.detailscreen.LinkInfo

data class IdType (
    val id: Int? = null,
    val linkInfo: LinkInfo? = null
)
