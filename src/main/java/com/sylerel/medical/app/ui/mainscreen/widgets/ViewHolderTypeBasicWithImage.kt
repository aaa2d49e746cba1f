/*
 * Holds one list row with a preview image, title text and favorite star. When the holder is
 * created, the preview view is registered with the Glide size provider. Taps on the preview and on
 * the title both report the bound title's id to clickItem, and star taps toggle the favorite and
 * show the new state. Every handler dereferences title, so it must be assigned before any click.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.data.models.Title

class ViewHolderTypeBasicWithImage(view: View, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (IdType) -> Unit) :
    RecyclerView.ViewHolder(view) {

    val textTitle: TextView = view.findViewById(R.id.textTitle)
    val imageViewTitleList: ImageView = view.findViewById(R.id.imgFavorite)
    var imgPreview: ImageView = view.findViewById(R.id.imgPreview)
    var title: Title? = null

    init {
        // Lets the preloader take its target sizes from this preview view.
        preloadSizeProvider.setView(imgPreview)
        imgPreview.setOnClickListener {
            clickItem(IdType(title!!.id))
        }
        textTitle.setOnClickListener {
            clickItem(IdType(title!!.id))
        }

        imageViewTitleList.setOnClickListener { v: View ->
            val id = title!!.id
            // Ids of 0 or below are left unchanged.
            if (id > 0) {
                val isFavorite = Favorite.toggleFavorite(v.context, id)
                // v is the clicked star itself, and findViewById returns the view when its own id
                // matches, so this is the same view as imageViewTitleList.
                val favoriteImage = v.findViewById<ImageView>(R.id.imgFavorite)
                if (isFavorite) {
                    favoriteImage.setImageResource(R.drawable.baseline_rating_fill_active_24dp)
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.title_added_in_favourite),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    favoriteImage.setImageResource(R.drawable.baseline_rating_unfill_active_24dp)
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
        return super.toString() + " '" + textTitle.text + "'"
    }

    companion object {
        /**
         * These read holder.title at call time, so they report whichever title is bound when the
         * click happens.
         */
        @JvmStatic fun onTitleClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeBasicWithImage, v: View) = clickItem(IdType(holder.title!!.id))
        @JvmStatic fun onPreviewClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeBasicWithImage, v: View) = clickItem(IdType(holder.title!!.id))
    }
}
