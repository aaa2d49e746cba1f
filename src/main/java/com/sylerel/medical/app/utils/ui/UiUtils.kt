/*
 * Helpers for views, theme colours and dp to pixel conversion. Colour lookups resolve a theme
 * attribute and follow a resource reference when there is one. dpToPx shares one DisplayMetrics
 * instance and a cache, which updateDisplayMetrics refreshes together.
 */
package com.sylerel.medical.app.utils.ui

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.sylerel.medical.app.data.models.StaticData

fun Context.getColorHexByAttrName(@AttrRes colorId: Int): String {
    // Drops the alpha byte and left-pads to six digits, so 0xFF00FF00 becomes "#00ff00".
    return "#" + Integer.toHexString(getColorOnPrimary(colorId) and 0x00ffffff).padStart(6, '0')
}

/**
 * Both functions would compile to the same JVM signature, so this one gets its own JVM name. It
 * forwards to the extension.
 */
@JvmName("colorHexByAttrName")
fun getColorHexByAttrName(context: Context, @AttrRes colorId: Int): String = context.getColorHexByAttrName(colorId)

fun Context.getColorOnPrimary(@AttrRes colorId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(colorId, typedValue, true)
    val resId = typedValue.resourceId
    // A resource reference is read as a colour resource; otherwise the attribute holds a literal
    // colour in data.
    return if (resId != 0) {
        ContextCompat.getColor(this, resId)
    } else {
        typedValue.data
    }
}

fun TextView.setSelectableBackground(context: Context) {
    // Low-end devices keep whatever background the view already has.
    if (StaticData.isLowEndDevice.not()) {
        val b = context.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.selectableItemBackground
            )
        )
        val backgroundResource = b.getResourceId(0, 0)
        b.recycle()
        setBackgroundResource(backgroundResource)
    }
}

fun View.onViewDetachedFromWindow(actionOnDetach: () -> Unit) {
    // Runs at once if the view is already detached. Otherwise it waits for the next detach and
    // removes its own listener so the action runs once.
    if (!ViewCompat.isAttachedToWindow(this))
        actionOnDetach()
    else
        this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                actionOnDetach()
            }

            override fun onViewAttachedToWindow(v: View) = Unit
        })
}

/**
 * Uses system density and truncates, so 3.px at density 2.625 is 7.875, giving 7.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun getBackgroundColor(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)
    return typedValue.data
}

private val metrics: DisplayMetrics by lazy { Resources.getSystem().displayMetrics }
private val cache = mutableMapOf<Int, Int>()

/**
 * Checks the cache first, otherwise converts with the shared metrics and truncates toward zero.
 */
fun Int.dpToPx(): Int = if (cache.containsKey(this)) {
    cache.getValue(this)
} else {
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics).toInt()
}

/**
 * Copies current system metrics into the shared instance and clears cached conversions, so later
 * dpToPx calls use the new density.
 */
fun updateDisplayMetrics(): Unit = Resources.getSystem().displayMetrics.let {
    metrics.setTo(it)
    cache.clear()
}
