package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle

/**
 * Missing keys fall back to a null filter and both search flags false; the menu item comes from
 * the caller.
 */
fun Bundle.toStateCursor(currentMenuItem : Long) = PrevStateCursor(
            getString("filter", null),
            getBoolean("search_by_name", false),
            getBoolean("search_by_fulltext", false),
            currentMenuItem
    )
