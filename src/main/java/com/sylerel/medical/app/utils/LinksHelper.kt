/*
 * The clicked ids live in StaticData as a mutable set of ints and are stored as strings in the
 * default preferences. loadLinks replaces the set in memory and drops any stored entry that is not
 * an integer. addClickedCrossPromo adds one id and rewrites the whole stored set.
 */
package com.sylerel.medical.app.utils

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import com.sylerel.medical.app.data.models.StaticData

/**
 * The ids of the cross-promo links the user has already clicked, kept in the shared preferences.
 */
object LinksHelper {
    private const val KEY_CLICKED = "linkIdsClicked"

    fun loadLinks(application: Application) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        StaticData.linkIdsClicked = prefs.getStringSet(KEY_CLICKED, emptySet())!!
            .mapNotNull { it.toIntOrNull() }.toMutableSet()
    }

    fun addClickedCrossPromo(context: Context, id: Int) {
        // A duplicate id leaves the set unchanged, yet the set is still written back to the
        // preferences.
        StaticData.linkIdsClicked.add(id)
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putStringSet(KEY_CLICKED, StaticData.linkIdsClicked.map { it.toString() }.toSet())
            .apply()
    }
}
