/*
 * Shows Title rows, each with a thumbnail, a link-styled name and a definition, in a RecyclerView
 * over a list the adapter edits in place. onCreateViewHolder inflates qa_item, onBindViewHolder
 * hands each Title to TitleViewHolder.bind, and bind attaches a TitleClickListener. Clicks pass a
 * one-second debounce held in the adapter's companion and then post an EventLaunchAds carrying the
 * title's id.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchAds
import com.sylerel.medical.app.utils.Log

class CitationsAdapter(
    private val citations: MutableList<Title>
) : RecyclerView.Adapter<CitationsAdapter.TitleViewHolder>() {

    companion object {
        /**
         * Shared by every adapter instance and row, so one accepted click anywhere blocks clicks
         * on all rows for the next second.
         */
        var lastClickTime: Long = 0
    }

    override fun getItemCount(): Int = citations.size

    /**
     * Edits the constructor's list in place, so the caller's list changes too, then redraws every
     * row.
     */
    fun updateData(newTitles: List<Title>) {
        citations.clear()
        citations.addAll(newTitles)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val title = citations[position]
        holder.bind(title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.qa_item, parent, false)
        return TitleViewHolder(view)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.thumbnail_image)
        private val titleView: TextView = itemView.findViewById(R.id.title_name)
        private val textView: TextView = itemView.findViewById(R.id.title_definition)

        internal fun bind(title: Title) {
            // Rows are recycled, so visibility is restored and the old image cleared first,
            // keeping a previous row's picture from showing; a null or empty previewUrl loads a
            // bundled drawable instead.
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(null)
            if (!TextUtils.isEmpty(title.previewUrl)) {
                Glide.with(imageView.context).load(title.previewUrl).into(imageView)
            } else {
                Glide.with(imageView.context).load(R.drawable.no_idea_category).into(imageView)
            }
            titleView.text = Html.fromHtml("<a href=''>" + title.name + "</a>")
            textView.text = title.definition ?: ""
            // A fresh listener on each bind ties clicks to this row's current Title, not one bound
            // earlier.
            itemView.setOnClickListener(TitleClickListener(title))
        }

        companion object {
            // The row handler as the shared qa_service.ui.TitleClickListener calls it.
            @JvmStatic fun onTitleClick(title: Title, view: View) = TitleClickListener(title).onClick(view)
        }

        class TitleClickListener(
            private val title: Title,
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                // Resolves to this class's own private companion helper, not the holder's public
                // onTitleClick, so the call does not loop.
                onTitleClick(title, view)
            }

            companion object {

                private fun onTitleClick(title: Title, view: View) {
                    handleTitleClick(title, view)
                }

                private fun handleTitleClick(title: Title, view: View) {
                    // Prevent clicks within 1000ms
                    val currentTime = SystemClock.elapsedRealtime()
                    // Example: a click at 5000 ms then one at 5600 ms gives 600, under 1000, so
                    // the second is dropped; one at 6100 ms passes and becomes the new
                    // lastClickTime.
                    if (currentTime - lastClickTime < 1000) {
                        return // Ignore click if too soon
                    }

                    lastClickTime = SystemClock.elapsedRealtime()

                    view.apply {
                        if (Log.isLevelEnabled(3)) {
                            title.id
                        }
                    }
                    EventBus.getInstance().postSticky(EventLaunchAds(title.id))

                }

            }
        }

    }
}
