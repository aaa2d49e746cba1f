/*
 * Builds cross-promotion settings from raw values, parsing the color strings with Color.parseColor
 * and widening the millisecond timeout to a long.
 */
@file:JvmName("CrossPromoSettingsKt")

package com.sylerel.medical.app.ads.models

import android.graphics.Color

import androidx.annotation.Keep

@Keep fun toCrossPromoSettings(
    backgroundRGB: String?, textRGB: String?, showTimeoutMS: Int,
    showLinksInDetailView: Boolean, crossPromoBannerInterval: Int
): CrossPromoSettings {
    val settings = CrossPromoSettings()
    // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
    // for text it cannot parse.
    settings.backgroundColor = Color.parseColor(backgroundRGB)
    settings.textColor = Color.parseColor(textRGB)
    settings.showTimeout = showTimeoutMS.toLong()
    settings.showLinksInDetailView = showLinksInDetailView
    settings.crossPromoBannerInterval = crossPromoBannerInterval
    return settings
}
