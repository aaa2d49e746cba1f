/*
 * Makes the tvHtml view visible, so call it on the main thread.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import android.widget.TextView
import com.sylerel.medical.app.R

suspend fun DetailActivity.RevealTextCoroutine() {
    val tvHtml = findViewById<TextView>(R.id.tvHtml)
    tvHtml.visibility = View.VISIBLE
}
