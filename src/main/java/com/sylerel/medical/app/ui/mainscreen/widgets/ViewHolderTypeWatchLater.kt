/*
 * Builds the watch-later list row in code, fills it from a cursor, and defines its view holder.
 * createViewHolderTypeWatchLater lays out a title, a rounded preview, a definition text and a
 * delete icon under fixed ids, and ViewHolderTypeWatchLater looks those ids up, so its view must
 * come from that function. onBindViewHolderWatchLater stores the row's LinkInfo on the holder,
 * loads the preview through Glide and derives the title with extractWordFromDataUrl. The holder's
 * listeners read that stored LinkInfo, so they act on whichever row was bound last.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.glide.GlideUtils
import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import com.sylerel.medical.app.utils.ui.dpToPx
import com.sylerel.medical.app.utils.ui.setSelectableBackground
import com.sylerel.medical.app.utils.ui.perfomancedeps.MainScreenPerformanceSettings
import kotlin.text.Regex
import kotlinx.coroutines.launch
import kotlin.text.RegexOption

/**
 * All sizes come from MainScreenPerformanceSettings, so the row, title, preview and definition
 * heights fit together only while those values agree.
 */
fun createViewHolderTypeWatchLater(context: Context): ConstraintLayout {
    val rootView = ConstraintLayout(context)
    rootView.id = View.generateViewId()

    rootView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        MainScreenPerformanceSettings.rowHeightTypeWatchLater
    )

    val textViewTitle = TextView(context)
    textViewTitle.id = R.id.text_view_title
    rootView.addView(textViewTitle)

    // Width 0 with start and end constraints stretches the title from the parent's start to the
    // delete icon.
    val layoutParamsTitle = ConstraintLayout.LayoutParams(
        0,
        MainScreenPerformanceSettings.titleHeightTypeWatchLater
    )
    layoutParamsTitle.marginStart = 10.dpToPx()
    layoutParamsTitle.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    // The title ends at the delete icon added below.
    layoutParamsTitle.endToStart = R.id.imageView_del
    layoutParamsTitle.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    textViewTitle.layoutParams = layoutParamsTitle
    textViewTitle.setSelectableBackground(context)
    textViewTitle.ellipsize = TextUtils.TruncateAt.END
    textViewTitle.setSingleLine()
    // Below API 23 only the Context overload exists.
    if (Build.VERSION.SDK_INT < 23) {
        @Suppress("DEPRECATION")
        textViewTitle.setTextAppearance(context, R.style.Base_TextAppearance_AppCompat_Large)
    } else {
        textViewTitle.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Large)
    }
    // The shared font size overrides the size from the text appearance, and TextView.textSize
    // takes sp.
    val fontSize = StaticData.fontSize
    textViewTitle.textSize = fontSize

    val imgPreview = ShapeableImageView(context)
    imgPreview.id = R.id.imageView_preview
    imgPreview.elevation = 10f
    rootView.addView(imgPreview)

    val layoutParamsImgPreview = ConstraintLayout.LayoutParams(
        MainScreenPerformanceSettings.imagePreviewWidthTypeBaseRow,
        MainScreenPerformanceSettings.imagePreviewHeightTypeBaseRow
    )
    layoutParamsImgPreview.topToBottom = textViewTitle.id
    layoutParamsImgPreview.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    imgPreview.layoutParams = layoutParamsImgPreview

    (imgPreview.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // This centers the preview vertically in the space under the title. For example, a 120
        // row, a 40 title and a 60 image give a top margin of (120 - 40 - 60) / 2 = 10.
        // ConstraintLayout.LayoutParams is a MarginLayoutParams, so this block always runs.
        topMargin = (MainScreenPerformanceSettings.rowHeightTypeWatchLater -
                MainScreenPerformanceSettings.titleHeightTypeWatchLater -
                MainScreenPerformanceSettings.imagePreviewHeightTypeBaseRow) / 2
        marginStart = 6.dpToPx()
    }?.let {
        imgPreview.layoutParams = it
    }

    imgPreview.scaleType = ImageView.ScaleType.CENTER_CROP
    imgPreview.shapeAppearanceModel = imgPreview.shapeAppearanceModel
        .toBuilder()
        .setAllCorners(CornerFamily.ROUNDED, 12.dpToPx().toFloat())
        .build()

    val textViewDefinition = TextView(context)
    textViewDefinition.id = R.id.text_view_definition
    rootView.addView(textViewDefinition)
    // Width 0 lets the definition fill the space between the preview's end and the delete icon,
    // and its height is the whole row minus the title.
    val layoutParamsTextViewDefinition = ConstraintLayout.LayoutParams(
        0,
        MainScreenPerformanceSettings.rowHeightTypeWatchLater - MainScreenPerformanceSettings.titleHeightTypeWatchLater
    )
    layoutParamsTextViewDefinition.marginStart = 10.dpToPx()
    layoutParamsTextViewDefinition.startToEnd = imgPreview.id
    layoutParamsTextViewDefinition.topToBottom = textViewTitle.id
    layoutParamsTextViewDefinition.endToStart = R.id.imageView_del
    textViewDefinition.layoutParams = layoutParamsTextViewDefinition
    textViewDefinition.setSelectableBackground(context)
    textViewDefinition.isClickable = true
    // The definition text is 80% of the title size, so a font size of 20 gives 16.0.
    val definitionTextSize = fontSize * 0.8
    textViewDefinition.textSize = definitionTextSize.toFloat()

    val imgDel = ImageView(context)
    imgDel.id = R.id.imageView_del
    rootView.addView(imgDel)

    val layoutParamsImgDel =
        ConstraintLayout.LayoutParams(
            MainScreenPerformanceSettings.favoriteImgWidthTypeBaseRow,
            MainScreenPerformanceSettings.favoriteImgHeightTypeBaseRow
        )
    // The icon is pinned to the end and to both the top and the bottom, which centers it
    // vertically over the full row height.
    layoutParamsImgDel.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParamsImgDel.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParamsImgDel.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

    imgDel.layoutParams = layoutParamsImgDel

    imgDel.isClickable = true
    imgDel.setImageResource(android.R.drawable.ic_menu_delete)

    return rootView


}

/**
 * Binds one row. The holder must be a ViewHolderTypeWatchLater, and the cursor is handed to
 * RepoItems.getLinkInfo without being moved, so the caller positions it.
 */
fun onBindViewHolderWatchLater(
    context: Context,
    fullRequest: RequestManager,
    fullRequestSVG: RequestBuilder<PictureDrawable>,
    holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper
) {
    val watchLaterHolder = holder as ViewHolderTypeWatchLater
    // The LinkInfo is kept on the holder so that the click and delete listeners set up in its init
    // act on this row.
    watchLaterHolder.linkInfo = RepoItems.getLinkInfo(cursor)
    // The preview is made visible on every bind, whatever state a reused holder was left in.
    watchLaterHolder.imgPreview.visibility = View.VISIBLE

    val imageUrl = watchLaterHolder.linkInfo?.mainImage ?: ""
    // An empty or missing main image falls back to the vertical placeholder.
    if (!TextUtils.isEmpty(imageUrl)) {
        // Any url containing svg, such as one ending in .svg, uses the SVG request builder. The
        // check is case-sensitive.
        if (imageUrl.contains("svg")) {
            GlideUtils.loadIntoViewRecyclerView(fullRequestSVG, imageUrl).into(watchLaterHolder.imgPreview)
        } else {
            GlideUtils.loadIntoViewRecyclerView(fullRequest, imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(watchLaterHolder.imgPreview)
        }
    } else {
        GlideUtils.loadIntoViewRecyclerView(fullRequest, R.drawable.ic_vertical_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(watchLaterHolder.imgPreview)
    }

    // The no-description string is used only when extractWordFromDataUrl returns null.
    watchLaterHolder.textTitle.text =
        extractWordFromDataUrl(watchLaterHolder.linkInfo!!.linkUrl) ?: context.getString(R.string.no_description)
    // The abstract is parsed as HTML, so its markup shows as styled text.
    val spanned = Html.fromHtml(watchLaterHolder.linkInfo!!.abstract)
    watchLaterHolder.textDefinition.text = spanned

}

/**
 * Returns the resource name of an x-data dbpedia link, the id captured by [VideoInfo.regexVideo]
 * for a video link, or otherwise the url without its x-data:// prefix.
 */
fun extractWordFromDataUrl(dataUrl: String): String? {
    val pattern =
        Regex("x-data://(?:[a-z]{2}\\.)?dbpedia\\.org/resource/(.*)", RegexOption.IGNORE_CASE)
    val fromDataUrl = pattern.find(dataUrl)
    val matchYoutube = VideoInfo.regexVideo.find(dataUrl)

    var word: String? = null;
    // A dbpedia match takes priority over a video match when both patterns match.
    if (fromDataUrl != null) {
        word = if (fromDataUrl.groups.size > 2) {
            fromDataUrl.groups[2]?.value
        } else {
            fromDataUrl.groups[1]?.value
        }
    } else if (matchYoutube != null) {
        word = matchYoutube.groups[2]?.value
    } else {
        word = dataUrl.replace("x-data://", "")
    }
    return word;
}

/**
 * Holder of a watch-later row: the title and the preview pass the row's link on to clickItem.
 */
class ViewHolderTypeWatchLater(view: View, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (IdType) -> Unit) :
    RecyclerView.ViewHolder(view) {
    /**
     * These lookups depend on the ids set in createViewHolderTypeWatchLater.
     */
    val textTitle: TextView = view.findViewById(R.id.text_view_title)
    val imgPreview: ImageView = view.findViewById(R.id.imageView_preview)
    val textDefinition: TextView = view.findViewById(R.id.text_view_definition)
    /**
     * This stays null until the first bind and is replaced each time a reused holder is bound.
     */
    var linkInfo: LinkInfo? = null

    init {
        // Glide's preloader takes its image size from the preview view.
        preloadSizeProvider.setView(imgPreview)
        // The title and the definition share kind 0, and the preview uses kind 1.
        textTitle.setOnClickListener(WatchLaterClickListener(clickItem, this, 0))
        textDefinition.setOnClickListener(WatchLaterClickListener(clickItem, this, 0))
        imgPreview.setOnClickListener(WatchLaterClickListener(clickItem, this, 1))
        // The delete icon takes the link off the list, which then reloads.
        view.findViewById<View>(R.id.imageView_del).setOnClickListener { v ->
            val id = linkInfo?.id ?: return@setOnClickListener
            // A row without a bound id is skipped. Without a lifecycle owner in the view tree
            // nothing is launched, and the work is tied to that owner's scope.
            v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // On success a refresh event is posted. On failure the throwable's message is
                // shown, or its text when it has no message.
                RepoItems.toggleWatchLater(id, { PostRefreshWatchLaterEvent() }, { ShowErrorToast(it.message ?: it.toString()) })
            }
        }
    }

    companion object {
        /**
         * Both build an IdType from the holder's current linkInfo, which is null before the first
         * bind.
         */
        @JvmStatic fun onTitleClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeWatchLater, v: View) = clickItem(IdType(linkInfo = holder.linkInfo))
        @JvmStatic fun onPreviewClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeWatchLater, v: View) = clickItem(IdType(linkInfo = holder.linkInfo))
    }
}
