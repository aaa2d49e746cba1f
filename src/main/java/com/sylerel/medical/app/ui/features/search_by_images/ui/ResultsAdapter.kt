/*
 * Shows titles as rows with a preview image and a link-styled name, and opens the detail screen
 * when a row is tapped. The adapter keeps the list it was given and replaces its contents in place
 * through updateData. Each holder fills its row from one title on bind. Row taps and the static
 * handleTitleClick share one process-wide timestamp, so any accepted tap blocks both paths for one
 * second.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.annotation.SuppressLint
import android.content.Intent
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
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class ResultsAdapter(
    private val results: MutableList<Title>
) : RecyclerView.Adapter<ResultsAdapter.TitleViewHolder>() {

    companion object {
        // Shared across holders to debounce quick repeated taps
        var lastClickTime: Long = 0
    }

    override fun getItemCount(): Int = results.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newTitles: List<Title>) {
        // The contents are replaced in the same list the adapter reads, and the full refresh
        // redraws every row without diffing.
        results.clear()
        results.addAll(newTitles)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_entity, parent, false)
        return TitleViewHolder(view)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.image_view)
        private val titleView: TextView = itemView.findViewById(R.id.title_text_view)

        internal fun bind(title: Title) {
            imageView.visibility = View.VISIBLE
            // Clears the image a recycled row still shows, so an old picture does not linger until
            // the new load finishes.
            imageView.setImageDrawable(null)

            // A null or empty preview url falls back to the bundled placeholder drawable.
            if (!TextUtils.isEmpty(title.previewUrl)) {
                Glide.with(imageView.context)
                    .load(title.previewUrl)
                    .into(imageView)
            } else {
                Glide.with(imageView.context)
                    .load(R.drawable.baseline_image_24)
                    .into(imageView)
            }

            // The anchor only styles the name as a link; navigation comes from the row click
            // listener below.
            val linkedTitle = Html.fromHtml("<a href=''>" + title.name + "</a>")
            titleView.text = linkedTitle

            itemView.setOnClickListener { view ->
                val currentTime = SystemClock.elapsedRealtime()
                // Example: a tap at 5000 ms after one accepted at 4400 ms is 600 ms apart and is
                // dropped; a tap at 5500 ms is 1100 ms apart and goes through.
                if ((currentTime - lastClickTime) < 1000) {
                    return@setOnClickListener
                }
                // Only accepted taps move the timestamp, so dropped taps do not extend the wait.
                lastClickTime = SystemClock.elapsedRealtime()

                val intent = Intent(view.context, DetailActivity::class.java)
                intent.putExtra("item_id", title.id)
                view.context.startActivity(intent)
            }
        }

        companion object {
            // The row handler as the shared qa_service.ui.TitleClickListener calls it: the same
            // one-second debounce, then the detail screen.
            @JvmStatic fun handleTitleClick(title: Title, view: View) {
                val currentTime = SystemClock.elapsedRealtime()
                if ((currentTime - lastClickTime) < 1000) return
                lastClickTime = SystemClock.elapsedRealtime()
                view.context.startActivity(Intent(view.context, DetailActivity::class.java).putExtra("item_id", title.id))
            }
        }
    }
}
