/*
 * Forwards a clicked item to a single untyped callback after casting it to IdType, CategoryInfo or
 * View, depending on the kind code fixed at construction.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.ui.mainscreen.widgets.IdType

internal class ClickForwarder(
    private val callback: (Any) -> Unit,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // Any kind other than 0 or 1 expects a View, and an item of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> callback(item as IdType)
            1 -> callback(item as CategoryInfo)
            else -> callback(item as View)
        }
    }
}
