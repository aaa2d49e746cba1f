/*
 * Holds the title text and favorite star of one basic list row and wires up their clicks. title is
 * filled in when the row is bound, and both click handlers dereference it, so it must be set
 * before the row can be clicked. A title tap sends the title id to clickItem. A star tap toggles
 * the stored favorite and updates the icon and a toast to match.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.data.models.Title

class ViewHolderTypeBasic(view: View, clickItem: (IdType) -> Unit) : RecyclerView.ViewHolder(view) {

    val textTitle: TextView = view.findViewById(R.id.textTitle)
    val imageViewTitleList: ImageView = view.findViewById(R.id.imgFavorite)
    var title: Title? = null

    init {
        textTitle.setOnClickListener {
            clickItem(IdType(title!!.id))
        }

        // Ids of 0 or below are never toggled, so the star does nothing for them.
        imageViewTitleList.setOnClickListener { v ->
            if (title!!.id > 0) {
                // The returned value is the new favorite state, and it selects both the icon and
                // the message.
                val isFavorite = Favorite.toggleFavorite(v.context, title!!.id)
                if (isFavorite) {
                    imageViewTitleList.setImageResource(R.drawable.baseline_rating_fill_active_24dp)
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.title_added_in_favourite),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    imageViewTitleList.setImageResource(R.drawable.baseline_rating_unfill_active_24dp)
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.title_not_in_favourite),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun toString(): String {
        return "${super.toString()} '${textTitle.text}'"
    }


}
