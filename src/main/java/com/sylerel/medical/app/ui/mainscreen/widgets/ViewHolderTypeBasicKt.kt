/*
 * Builds the basic row's view tree in code and binds a cursor row into its holder.
 * createViewHolderTypeBasic gives the text and star the ids textTitle and imgFavorite, which
 * ViewHolderTypeBasic looks up, so those ids must stay in step. onBindViewHolderTypeBasic reads
 * the current cursor row, builds a Title for the holder, and sets the star icon and colored title
 * text from it.
 */
@file:JvmName("ViewHolderTypeBasicKt")

package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.utils.TextUtils
import com.sylerel.medical.app.utils.ui.dpToPx
import com.sylerel.medical.app.utils.ui.setSelectableBackground
import com.sylerel.medical.app.utils.ui.perfomancedeps.MainScreenPerformanceSettings

fun createViewHolderTypeBasic(context: Context): LinearLayout {
    val linearLayout = LinearLayout(context).apply {
        // Row height comes from MainScreenPerformanceSettings rather than from content, so every
        // basic row has the same height.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            MainScreenPerformanceSettings.rowHeightTypeBaseRow
        )
        orientation = LinearLayout.HORIZONTAL
    }
    TextView(context).apply {
        id = R.id.textTitle
        // Zero width with weight 5 makes the text fill all the space left after the fixed-size
        // star.
        layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT,
            5f
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        setSelectableBackground(context)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dpToPx(), 0, 6.dpToPx(), 0)
        textSize = StaticData.fontSize.toFloat()
        linearLayout.addView(this)
    }

    ImageView(context).apply {
        id = R.id.imgFavorite
        layoutParams = LinearLayout.LayoutParams(
            MainScreenPerformanceSettings.favoriteImgWidthTypeBaseRow,
            MainScreenPerformanceSettings.favoriteImgHeightTypeBaseRow
        ).apply {
            marginStart = 5.dpToPx()
            marginEnd = 3.dpToPx()
            gravity = Gravity.CENTER_VERTICAL
        }
        setBackgroundColor(Color.TRANSPARENT)
        // Clickable so the star receives taps for the holder's favorite handler.
        isClickable = true
        linearLayout.addView(this)
    }
    return linearLayout
}


fun onBindViewHolderTypeBasic(holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeBasic).run {
        val values = cursor.getRow()
        // Columns are read by position: 0 is the title id, 1 the name and 2 the stored favorite
        // flag.
        val titleId = cursor.getInt(values, 0)
        val nameText = cursor.getString(values, 1)

        // An id found in cacheFavorite counts as a favorite even when the cursor column holds 0;
        // otherwise the cursor value is used.
        val favoriteFlag = if (CursorBinderAdapter.cacheFavorite.contains(titleId))
            1
        else
            cursor.getInt(values, 2)

        title = Title(
            titleId,
            nameText,
            null,
            favoriteFlag,
            null,
            null
        )

        // Any positive flag shows the filled star; 0 or below shows the empty one.
        imageViewTitleList.setImageResource(if (title!!.isFavorite > 0) {
            R.drawable.baseline_rating_fill_active_24dp
        } else {
            R.drawable.baseline_rating_unfill_active_24dp
        })

        textTitle.text = TextUtils.getColoredTitle(title!!.name)
    }
}
