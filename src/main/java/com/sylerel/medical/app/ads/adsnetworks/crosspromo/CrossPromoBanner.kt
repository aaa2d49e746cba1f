/*
 * Declares the suspending banner contract plus a String debug-log helper.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import com.sylerel.medical.app.utils.Log

internal fun String.logd(tag: String) = Log.d(tag, this)

interface CrossPromoBanner {
    suspend fun show()
}
