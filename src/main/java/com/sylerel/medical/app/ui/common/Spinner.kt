/*
 * Spinner helpers that translate between adapter positions and ids through a map from position to
 * id. For example, with {0 to 5, 1 to 7}, id 7 selects position 1 and position 0 reads back as 5.
 */
package com.sylerel.medical.app.ui.common

import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.annotation.ArrayRes

fun Spinner.getSelectedId(mapItems: Map<Int,Int> )
        =
    mapItems[selectedItemPosition]?:-1

/**
 * A null id leaves the selection as it is; an id missing from the map selects position 0.
 */
fun Spinner.setSelectedId(initialId: Int?, mapItems: Map<Int,Int>) {
    initialId?.let {
        setSelection(mapItems.entries.find { it.value == initialId }?.key ?: 0)
    }
}

fun Spinner.setupWithItems(@ArrayRes arrayItemsResId: Int, initialId: Int?, mapItems: Map<Int,Int>) {
    ArrayAdapter(
        context,
        android.R.layout.simple_spinner_item,
        context.resources.getStringArray(arrayItemsResId)
    ).apply {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The adapter is attached before the selection is set so that the chosen position exists.
        adapter = this
        setSelectedId(initialId, mapItems)
    }
}
