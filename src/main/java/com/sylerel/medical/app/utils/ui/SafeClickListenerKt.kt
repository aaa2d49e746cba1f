/*
 * Attaches a throttled click listener to a view, one second by default.
 */
package com.sylerel.medical.app.utils.ui

import android.view.View

fun View.setSafeOnClickListener(intervalMillis: Int = 1000, onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(intervalMillis) { onSafeClick(it) })
}
