/*
 * Mutable cross-promotion display settings; each field has a default, so an instance can be
 * created empty and filled in field by field.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep

@Keep
data class CrossPromoSettings(
    var showTimeout: Long = 0,
    var backgroundColor: Int = 0,
    var textColor: Int = 0,
    var showLinksInDetailView: Boolean = true,
    var crossPromoBannerInterval: Int = 0
)
