/*
 * Builds the views of the list's row kinds in code, without XML, and binds cursor rows to them.
 * The create* functions put together a LinearLayout from small helpers that set the view ids; the
 * view holders later look up those ids with findViewById, so the two must match. Each holder wires
 * its taps to listener objects or to the favourite toggle and keeps the bound Title or
 * CategoryInfo, which the onBind* functions set from the current cursor row. toggleFavorite writes
 * each change into CursorBinderAdapter.cacheFavorite, and readTitle reads that cache before the
 * cursor's own flag.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.imageUrl
import com.sylerel.medical.app.glide.GlideUtils
import com.sylerel.medical.app.utils.TextUtils
import com.sylerel.medical.app.utils.ui.dpToPx
import com.sylerel.medical.app.utils.ui.perfomancedeps.MainScreenPerformanceSettings
import com.sylerel.medical.app.utils.ui.setSelectableBackground

/*
 * The row kinds built in code besides the basic and watch-later rows: a title row with a preview
 * (list and grid), a full-text hit (with and without a preview) and a category tile. Rows are read
 * by position: titles (_id, Name, Ext, SmallId, is_favorites), full-text hits (_id, Name, text,
 * Ext, SmallId, is_favorites), categories (_id, Name).
 */

/** A row of [views] side by side; the title (weight 1) takes the width the others leave. */
private fun rowOf(context: Context, height: Int, orientation: Int, vararg views: View): LinearLayout =
    LinearLayout(context).apply {
        // The width matches the parent and the height is fixed by the caller, for example
        // rowHeightTypeBaseRow for the list row.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        this.orientation = orientation
        gravity = Gravity.CENTER_VERTICAL
        views.forEach { addView(it) }
    }

private fun titleView(context: Context, id: Int, horizontal: Boolean) = TextView(context).apply {
    this.id = id
    // In a horizontal row the title has width 0 and weight 1, so it fills what the preview and
    // star leave. In a vertical tile it spans the full width at the grid title height.
    layoutParams = if (horizontal) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    else LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainScreenPerformanceSettings.gridViewTitleHeight)
    gravity = if (horizontal) Gravity.CENTER_VERTICAL else Gravity.CENTER
    setPadding(12.dpToPx(), 0, 6.dpToPx(), 0)
    // The font size is read when the view is created, so a later change of StaticData.fontSize
    // shows only in rows created afterwards.
    textSize = StaticData.fontSize.toFloat()
    setSelectableBackground(context)
}

private fun imageView(context: Context, id: Int, width: Int, height: Int) = ImageView(context).apply {
    this.id = id
    layoutParams = LinearLayout.LayoutParams(width, height).apply { marginStart = 5.dpToPx(); marginEnd = 3.dpToPx() }
    scaleType = ImageView.ScaleType.CENTER_CROP
    setBackgroundColor(Color.TRANSPARENT)
    isClickable = true
}

/**
 * The preview for horizontal rows. Its id, R.id.imgPreview, is the one each holder with a preview
 * looks up.
 */
private fun previewView(context: Context) = imageView(
    context, R.id.imgPreview,
    MainScreenPerformanceSettings.imagePreviewWidthTypeBaseRow, MainScreenPerformanceSettings.imagePreviewHeightTypeBaseRow
)

private fun favoriteView(context: Context) = imageView(
    context, R.id.imgFavorite,
    MainScreenPerformanceSettings.favoriteImgWidthTypeBaseRow, MainScreenPerformanceSettings.favoriteImgHeightTypeBaseRow
)

/**
 * List row: preview on the left, then the title taking the remaining width, then the star.
 */
fun createViewHolderTypeBasicWithImage(context: Context): LinearLayout = rowOf(
    context, MainScreenPerformanceSettings.rowHeightTypeBaseRow, LinearLayout.HORIZONTAL,
    previewView(context), titleView(context, R.id.textTitle, true), favoriteView(context)
)

/**
 * A vertical tile: a square image, a centred title, then a square star.
 */
fun createViewHolderTypeGridViewBasicWithImage(context: Context): LinearLayout = rowOf(
    context, MainScreenPerformanceSettings.gridViewHeight, LinearLayout.VERTICAL,
    imageView(context, R.id.imgPreview, MainScreenPerformanceSettings.gridViewImageDiameter, MainScreenPerformanceSettings.gridViewImageDiameter),
    titleView(context, R.id.textTitle, false),
    imageView(context, R.id.imgFavorite, MainScreenPerformanceSettings.gridViewFavoriteImageHeight, MainScreenPerformanceSettings.gridViewFavoriteImageHeight)
)

/**
 * Like the grid tile but without the star; its holder has no favourite view.
 */
fun createViewHolderTypeCategoryViewBasicWithImage(context: Context): LinearLayout = rowOf(
    context, MainScreenPerformanceSettings.gridViewHeight, LinearLayout.VERTICAL,
    imageView(context, R.id.imgPreview, MainScreenPerformanceSettings.gridViewImageDiameter, MainScreenPerformanceSettings.gridViewImageDiameter),
    titleView(context, R.id.textTitle, false)
)

/** A full-text hit: the title above the matching text. */
private fun fulltextColumn(context: Context) = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    // Width 0 with weight 1, so the column takes the width between the preview and the star.
    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    addView(titleView(context, R.id.text_view_title, false).apply {
        // These replace the height and gravity that titleView set for a vertical tile; the title
        // keeps a fixed height and is centred vertically.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainScreenPerformanceSettings.titleHeightTypeFullsearch)
        gravity = Gravity.CENTER_VERTICAL
    })
    addView(TextView(context).apply {
        id = R.id.text_view_definition
        // Height 0 with weight 1, so the text gets whatever height the title leaves in the row.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        setPadding(12.dpToPx(), 0, 6.dpToPx(), 0)
        // Smaller than the title: at font size 20 this gives 16.
        textSize = StaticData.fontSize * 0.8f
        setSelectableBackground(context)
    })
}

fun createViewHolderTypeFulltextWithImage(context: Context): LinearLayout = rowOf(
    context, MainScreenPerformanceSettings.rowHeightTypeFullsearch, LinearLayout.HORIZONTAL,
    previewView(context), fulltextColumn(context), favoriteView(context)
)

/**
 * The same row without a preview: only the text column and the star.
 */
fun createViewHolderTypeFullsearch(context: Context): LinearLayout = rowOf(
    context, MainScreenPerformanceSettings.rowHeightTypeFullsearch, LinearLayout.HORIZONTAL,
    fulltextColumn(context), favoriteView(context)
)

/** Toggles the article's favourite flag and shows the new state on the star and in a toast. */
private fun toggleFavorite(star: ImageView, title: Title?) {
    // Nothing happens while no title is bound, or for an id of 0 or less.
    val id = title?.id ?: return
    if (id <= 0) return
    // The Boolean returned here is taken as the new state and drives the flag, the cache and the
    // message.
    val isFavorite = Favorite.toggleFavorite(star.context, id)
    title.isFavorite = if (isFavorite) 1 else 0
    // The cache is updated as well, because readTitle reads it before the cursor's value on the
    // next bind.
    if (isFavorite) CursorBinderAdapter.cacheFavorite.add(id) else CursorBinderAdapter.cacheFavorite.remove(id)
    showFavorite(star, title)
    Toast.makeText(
        star.context,
        star.context.getString(if (isFavorite) R.string.title_added_in_favourite else R.string.title_not_in_favourite),
        Toast.LENGTH_SHORT
    ).show()
}

/**
 * Any value above 0 shows the filled star.
 */
private fun showFavorite(star: ImageView, title: Title) = star.setImageResource(
    if (title.isFavorite > 0) R.drawable.baseline_rating_fill_active_24dp else R.drawable.baseline_rating_unfill_active_24dp
)

private fun loadPreview(request: RequestManager, image: ImageView, url: String?) {
    // A null or empty url shows the placeholder right away, replacing whatever image a recycled
    // view was showing.
    if (url.isNullOrEmpty()) {
        image.setImageResource(R.drawable.ic_vertical_placeholder)
    } else {
        GlideUtils.loadIntoViewRecyclerView(request, url).into(image)
    }
}

/** The row's title, with the favourite flag of the adapter's cache taking precedence. */
private fun readTitle(cursor: InMemoryCursorWrapper, fulltext: Boolean): Title {
    // Columns are read by position, so the cursor must keep the documented order. For a full-text
    // hit, the text column at index 2 moves the later columns one place right: titles read Ext at
    // 2 and is_favorites at 4, while full-text hits read them at 3 and 5.
    val row = cursor.getRow()
    val shift = if (fulltext) 1 else 0
    val id = cursor.getInt(row, 0)
    return Title(
        id, cursor.getString(row, 1), if (fulltext) cursor.getString(row, 2) else null,
        if (CursorBinderAdapter.cacheFavorite.contains(id)) 1 else cursor.getInt(row, 4 + shift),
        cursor.getString(row, 2 + shift), cursor.getInt(row, 3 + shift)
    )
}

class ViewHolderTypeGridViewBasicWithImage(view: View, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (IdType) -> Unit) :
    RecyclerView.ViewHolder(view) {
    /**
     * These ids must be the ones createViewHolderTypeGridViewBasicWithImage assigns.
     */
    val textTitle: TextView = view.findViewById(R.id.textTitle)
    val imageViewTitleList: ImageView = view.findViewById(R.id.imgFavorite)
    val imgPreview: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * Set by onBindViewHolderTypeGridViewBasicWithImage. The click handlers read it with !!, so
     * they expect a bind before any tap.
     */
    var title: Title? = null

    init {
        // Registering the preview lets the size provider measure it, so images can be preloaded at
        // that size.
        preloadSizeProvider.setView(imgPreview)
        // The title and the preview get separate listener instances, told apart by the last
        // argument.
        textTitle.setOnClickListener(GridViewBasicWithImageClickListener(clickItem, this, 0))
        imgPreview.setOnClickListener(GridViewBasicWithImageClickListener(clickItem, this, 1))
        // The star goes through onFavoriteClick to toggleFavorite and does not call clickItem.
        imageViewTitleList.setOnClickListener { v -> onFavoriteClick(this, v) }
    }

    companion object {
        /**
         * A tap on the title or on the preview opens the same article by its id.
         */
        @JvmStatic fun onTitleClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeGridViewBasicWithImage, v: View) = clickItem(IdType(holder.title!!.id))
        @JvmStatic fun onPreviewClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeGridViewBasicWithImage, v: View) = clickItem(IdType(holder.title!!.id))
        @JvmStatic fun onFavoriteClick(holder: ViewHolderTypeGridViewBasicWithImage, v: View) = toggleFavorite(holder.imageViewTitleList, holder.title)
    }
}

class ViewHolderTypeFulltextWithImage(view: View, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (IdType) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val textTitle: TextView = view.findViewById(R.id.text_view_title)
    val textDefinition: TextView = view.findViewById(R.id.text_view_definition)
    val imageViewTitleList: ImageView = view.findViewById(R.id.imgFavorite)
    val imgPreview: ImageView = view.findViewById(R.id.imgPreview)
    var title: Title? = null

    init {
        preloadSizeProvider.setView(imgPreview)
        textTitle.setOnClickListener(FulltextWithImageClickListener(clickItem, this, 0))
        // A tap on the matching text opens the article just as a tap on the title does.
        textDefinition.setOnClickListener(FulltextWithImageClickListener(clickItem, this, 0))
        imgPreview.setOnClickListener(FulltextWithImageClickListener(clickItem, this, 1))
        // Unlike the grid holder, the star calls toggleFavorite directly.
        imageViewTitleList.setOnClickListener { toggleFavorite(imageViewTitleList, title) }
    }

    companion object {
        @JvmStatic fun onTitleClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeFulltextWithImage, v: View) = clickItem(IdType(holder.title!!.id))
        @JvmStatic fun onPreviewClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeFulltextWithImage, v: View) = clickItem(IdType(holder.title!!.id))
    }
}

class ViewHolderTypeFullsearch(view: View, clickItem: (IdType) -> Unit) : RecyclerView.ViewHolder(view) {
    val textTitle: TextView = view.findViewById(R.id.text_view_title)
    val textDefinition: TextView = view.findViewById(R.id.text_view_definition)
    val imageViewTitleList: ImageView = view.findViewById(R.id.imgFavorite)
    var title: Title? = null

    init {
        textTitle.setOnClickListener(FullsearchClickListener(clickItem, this, 0))
        // The text gets argument 1, the value that marks the preview in the other holders; this
        // row has no preview.
        textDefinition.setOnClickListener(FullsearchClickListener(clickItem, this, 1))
        imageViewTitleList.setOnClickListener { toggleFavorite(imageViewTitleList, title) }
    }

    companion object {
        @JvmStatic fun onTitleClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeFullsearch, v: View) = clickItem(IdType(holder.title!!.id))
        @JvmStatic fun onPreviewClick(clickItem: (IdType) -> Unit, holder: ViewHolderTypeFullsearch, v: View) = clickItem(IdType(holder.title!!.id))
    }
}

class ViewHolderTypeCategoryViewBasicWithImage(view: View, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickCategory: (CategoryInfo) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val textTitle: TextView = view.findViewById(R.id.textTitle)
    val imgPreview: ImageView = view.findViewById(R.id.imgPreview)
    /**
     * Set by onBindViewHolderTypeCategoryViewBasicWithImage from the cursor row.
     */
    var categoryInfo: CategoryInfo? = null

    init {
        preloadSizeProvider.setView(imgPreview)
        textTitle.setOnClickListener(CategoryViewClickListener(this, clickCategory, 0))
        imgPreview.setOnClickListener(CategoryViewClickListener(this, clickCategory, 1))
    }

    companion object {
        /**
         * Both taps pass the bound category itself, not an id, to clickCategory.
         */
        @JvmStatic fun onTitleClick(holder: ViewHolderTypeCategoryViewBasicWithImage, clickCategory: (CategoryInfo) -> Unit, v: View) = clickCategory(holder.categoryInfo!!)
        @JvmStatic fun onPreviewClick(holder: ViewHolderTypeCategoryViewBasicWithImage, clickCategory: (CategoryInfo) -> Unit, v: View) = clickCategory(holder.categoryInfo!!)
    }
}

/**
 * The cast ties this binder to ViewHolderTypeBasicWithImage; any other holder throws
 * ClassCastException.
 */
fun onBindViewHolderTypeBasicWithImage(request: RequestManager, holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeBasicWithImage).run {
        // The new Title replaces the previous row's, so the click handlers and the star act on the
        // row that was just bound.
        title = readTitle(cursor, false)
        textTitle.text = TextUtils.getColoredTitle(title!!.name)
        showFavorite(imageViewTitleList, title!!)
        loadPreview(request, imgPreview, title!!.previewUrl)
    }
}

fun onBindViewHolderTypeGridViewBasicWithImage(request: RequestManager, holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeGridViewBasicWithImage).run {
        // Same steps as the list row; only the holder type differs.
        title = readTitle(cursor, false)
        textTitle.text = TextUtils.getColoredTitle(title!!.name)
        showFavorite(imageViewTitleList, title!!)
        loadPreview(request, imgPreview, title!!.previewUrl)
    }
}

fun onBindViewHolderTypeFulltextWithImage(context: Context, request: RequestManager, holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeFulltextWithImage).run {
        // true selects the full-text column layout, so the definition is read from the text
        // column.
        title = readTitle(cursor, true)
        textTitle.text = TextUtils.getColoredTitle(title!!.name)
        // The hit text is parsed as HTML, so its markup shows as formatting; a missing text shows
        // the "no description" string.
        textDefinition.text = Html.fromHtml(title!!.definition ?: context.getString(R.string.no_description))
        showFavorite(imageViewTitleList, title!!)
        loadPreview(request, imgPreview, title!!.previewUrl)
    }
}

fun onBindViewHolderTypeFulltext(context: Context, holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeFullsearch).run {
        // Same as the full-text row above, without a preview to load.
        title = readTitle(cursor, true)
        textTitle.text = TextUtils.getColoredTitle(title!!.name)
        textDefinition.text = Html.fromHtml(title!!.definition ?: context.getString(R.string.no_description))
        showFavorite(imageViewTitleList, title!!)
    }
}

fun onBindViewHolderTypeCategoryViewBasicWithImage(request: RequestManager, holder: RecyclerView.ViewHolder, cursor: InMemoryCursorWrapper) {
    (holder as ViewHolderTypeCategoryViewBasicWithImage).run {
        // Category rows have only _id and Name, so RepoItems reads the row here instead of
        // readTitle.
        categoryInfo = RepoItems.getCategoryInfo(cursor)
        textTitle.text = categoryInfo!!.name
        // A null or empty url from imageUrl shows the placeholder through loadPreview.
        loadPreview(request, imgPreview, categoryInfo!!.imageUrl())
    }
}
