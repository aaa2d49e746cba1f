package com.sylerel.medical.app.utils

import android.app.ActivityManager
import android.content.Context

/**
 * A device counts as high end when it is not a low-RAM device and gives each app at least 128 MB.
 */
fun Context.isHighEndDevice(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // memoryClass is in megabytes. A 256 MB heap passes and a 96 MB heap fails.
    return !activityManager.isLowRamDevice && activityManager.memoryClass >= 128
}
