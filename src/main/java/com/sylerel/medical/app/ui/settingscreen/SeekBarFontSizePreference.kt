/*
 * The seek bar runs from 0 to MAX_SIZE minus MIN_SIZE and is shifted by MIN_SIZE in both
 * directions. The stored value is a float-formatted string such as "15.0". The dialog view keeps
 * its seek bar in a field so onDialogClosed can read the choice.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.content.Context
import android.content.res.TypedArray
import android.preference.DialogPreference
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

/**
 * The font size of the lists and articles, picked on a seek bar (MIN_SIZE..MAX_SIZE) and kept as a
 * string, as StaticData reads it.
 */
class SeekBarFontSizePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    var seekBar: SeekBar? = null

    override fun onCreateDialogView(): View = SeekBar(context).apply {
        max = MAX_SIZE - MIN_SIZE
        // For example, stored "15.0" becomes 15 and then progress 5. A missing value reads as
        // DEFAULT_SIZE.
        progress = getPersistedString(DEFAULT_SIZE).toFloat().toInt() - MIN_SIZE
        seekBar = this
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // Progress 5 gives "15.0". With no seek bar nothing is saved, and only a positive close
        // that the listener accepts persists the value.
        val value = ((seekBar ?: return).progress + MIN_SIZE).toFloat().toString()
        if (positiveResult && callChangeListener(value)) persistString(value)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // With nothing to restore, the XML default is written at once, or DEFAULT_SIZE when the
        // XML gives none.
        if (!restorePersistedValue) persistString(defaultValue as String? ?: DEFAULT_SIZE)
    }

    companion object {
        const val MIN_SIZE = 10
        const val MAX_SIZE = 30
        const val DEFAULT_SIZE = "15.0"
    }
}
