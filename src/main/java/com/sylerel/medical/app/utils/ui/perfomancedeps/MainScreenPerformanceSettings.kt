/*
 * Holds pixel sizes and list-tuning counts for the main screen, derived from the stored font size
 * and whether the device is low-end. Every field starts unset and is filled by refresh, which the
 * object's initializer runs on first access. Calling refresh again recomputes all of them from the
 * current font size and display metrics. If density has changed, updateDisplayMetrics must run
 * before refresh, because dpToPx reads the shared metrics.
 */
package com.sylerel.medical.app.utils.ui.perfomancedeps

import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.ui.dpToPx
import kotlin.math.roundToInt
import kotlin.properties.Delegates

object MainScreenPerformanceSettings {
    /**
     * Delegates.notNull throws if a field is read before it is assigned; refresh assigns each one
     * in both branches.
     */
    var itemViewCacheSize by Delegates.notNull<Int>()
    var preloadAheadItems by Delegates.notNull<Int>()

    var rowHeightTypeBaseRow by Delegates.notNull<Int>()
    var rowHeightTypeFullsearch by Delegates.notNull<Int>()
    var titleHeightTypeFullsearch by Delegates.notNull<Int>()
    var rowHeightTypeWatchLater by Delegates.notNull<Int>()
    var titleHeightTypeWatchLater by Delegates.notNull<Int>()
    var imagePreviewWidthTypeBaseRow by Delegates.notNull<Int>()
    var imagePreviewHeightTypeBaseRow by Delegates.notNull<Int>()
    var favoriteImgWidthTypeBaseRow by Delegates.notNull<Int>()
    var favoriteImgHeightTypeBaseRow by Delegates.notNull<Int>()


    var gridViewWidth by Delegates.notNull<Int>()
    var gridViewHeight by Delegates.notNull<Int>()
    var gridViewImageDiameter by Delegates.notNull<Int>()
    var gridViewTitleHeight by Delegates.notNull<Int>()
    var gridViewFavoriteImageHeight by Delegates.notNull<Int>()


    init {
        refresh()
    }

    fun refresh() {
        // Font scale against a base size of 15: size 18 gives 1.2 and size 12 gives 0.8.
        val rawFS =
            StaticData.fontSize.toFloat() / 15
        // grid title height only grows for fonts larger than the base size
        val fS =
            if (rawFS > 1f) rawFS * 1.5f
            else 1f


        // Low-end devices preload fewer items and keep a smaller view cache, but get taller base
        // rows and larger previews.
        if (StaticData.isLowEndDevice) {
            preloadAheadItems = 8
            rowHeightTypeBaseRow = 80.dpToPx()
            // Scales pixels that are already converted, then rounds. At density 2 with rawFS 1.2,
            // 100 dp is 200 px, giving 240.
            rowHeightTypeFullsearch = (100.dpToPx() * rawFS).roundToInt()
            titleHeightTypeFullsearch = (30.dpToPx() * rawFS).roundToInt()
            rowHeightTypeWatchLater = (100.dpToPx() * rawFS).roundToInt()
            titleHeightTypeWatchLater = (30.dpToPx() * rawFS).roundToInt()
            imagePreviewWidthTypeBaseRow = 90.dpToPx()
            imagePreviewHeightTypeBaseRow = 70.dpToPx()
            favoriteImgWidthTypeBaseRow = 60.dpToPx()
            favoriteImgHeightTypeBaseRow = 60.dpToPx()
            itemViewCacheSize = 30

        } else {
            preloadAheadItems = 20
            rowHeightTypeBaseRow = 54.dpToPx()
            rowHeightTypeFullsearch = (120.dpToPx() * rawFS).roundToInt()
            titleHeightTypeFullsearch = (30.dpToPx() * rawFS).roundToInt()
            rowHeightTypeWatchLater = (120.dpToPx() * rawFS).roundToInt()
            titleHeightTypeWatchLater = (30.dpToPx() * rawFS).roundToInt()
            imagePreviewWidthTypeBaseRow = 60.dpToPx()
            imagePreviewHeightTypeBaseRow = 45.dpToPx()
            favoriteImgWidthTypeBaseRow = 45.dpToPx()
            favoriteImgHeightTypeBaseRow = 45.dpToPx()
            itemViewCacheSize = 100
        }
        gridViewImageDiameter = 100.dpToPx()
        // Scaled in dp, rounded, then converted. With fS 1.8 the title is 55 × 1.8 = 99 dp, and
        // the cell height below adds 100 dp for the image, giving 199 dp.
        gridViewTitleHeight = (55 * fS).roundToInt().dpToPx()
        gridViewWidth = 100.dpToPx()
        gridViewHeight = ((55 * fS).roundToInt() + 100).dpToPx()
        gridViewFavoriteImageHeight = 50.dpToPx()


    }
}
