/*
 * Declares the nine allowed theme color codes, 0 through 8, as an IntDef, so lint flags an Int
 * marked @ThemeColor that holds any other value.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(
    ThemeColor.MARINE_0,
    ThemeColor.EVERGREEN_1,
    ThemeColor.BRICK_2,
    ThemeColor.CARAMEL_BROWN_3,
    ThemeColor.TURQUOISE_GREEN_4,
    ThemeColor.RASPBERRY_5,
    ThemeColor.DARK_OLIVE_6,
    ThemeColor.LILAC_7,
    ThemeColor.PURPLE_BLUE_8,
)
/**
 * Source retention keeps the annotation out of compiled classes, and only the constants remain.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ThemeColor {
    companion object {
        const val MARINE_0 = 0;
        const val EVERGREEN_1 = 1;
        const val BRICK_2 = 2;
        const val CARAMEL_BROWN_3 = 3;
        const val TURQUOISE_GREEN_4 = 4;
        const val RASPBERRY_5 = 5;
        const val DARK_OLIVE_6 = 6;
        const val LILAC_7 = 7;
        const val PURPLE_BLUE_8 = 8;
    }
}
