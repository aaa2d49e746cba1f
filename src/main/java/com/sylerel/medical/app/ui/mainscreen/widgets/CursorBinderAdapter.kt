/*
 * Binds rows of an in-memory cursor to RecyclerView holders. Each row's holder layout comes from
 * its TypeRowId column, and plain rows switch to the grid layout when isGridView is set. The same
 * row type drives onBindViewHolder and getPreloadItems. getPreloadItems builds one preview URL per
 * row so Glide's ListPreloader can fetch images ahead of scrolling, and getPreloadRequestBuilder
 * routes each URL to the SVG or regular request. An AlphabetIndexer over the current cursor
 * supplies section letters and jump positions. Each accepted changeCursor rebuilds that indexer
 * and clears the shared favourite cache.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.imageUrl
import com.sylerel.medical.app.glide.GlideUtils
import com.sylerel.medical.app.ui.common.adapters.CursorRecyclerViewAdapter

import java.util.Collections

/**
 * Starts from a wrapper built around null, so real rows only arrive through changeCursor.
 */
class CursorBinderAdapter(
    activity: Activity,
    var inCategoriesView: Boolean,
    var isGridView: Boolean,
    private val preloadSizeProvider: ViewPreloadSizeProvider<String>,
    private val layoutResId_basic_with_image: Int,
    private val layoutResId_fullsearch_with_image: Int,
    private val layoutResId_basic: Int,
    private val layoutResId_fullsearch: Int,
    private val layoutResId_watch_later: Int,
    private val clickItem: (IdType) -> Unit,
    private val clickCategory: ((CategoryInfo) -> Unit)
) : CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(activity, InMemoryCursorWrapper(null)),
    ListPreloader.PreloadModelProvider<String>
{
    private val fullRequest = GlideUtils.getRequestManager(activity)
    private val fullRequestSVG = GlideUtils.getSvgRequestBuilder(activity)
    /**
     * Built from the initial cursor, so it must be replaced whenever the cursor changes to keep
     * letters and positions in step with the rows.
     */
    private var alphabetIndexer = AlphabetIndexer(cursor)

    override fun changeCursor(cursor: InMemoryCursorWrapper): Boolean {
        // The favourite cache is cleared and the indexer rebuilt only when the base class accepts
        // the new cursor; a rejected cursor leaves both as they were and returns false.
        return if (super.changeCursor(cursor)) {
            cacheFavorite.clear()

            alphabetIndexer = AlphabetIndexer(cursor)
            true
        } else false
    }

    override fun getItemViewType(position: Int): Int {
        // The query must include a TypeRowId column; without it every lookup fails here.
        val rowTypeInd: Int = cursor.getColumnIndex("TypeRowId")
        if (rowTypeInd < 0) {
            throw IllegalStateException("$TAG: getItemViewType($position) - query corrupt")
        }
        // This moves the shared cursor, so callers reading the row afterwards see this position.
        if (!cursor.moveToPosition(position)) {
            throw IllegalStateException("$TAG: getItemViewType($position) - moveToPosition: false")
        }
        val viewType = cursor.getInt(rowTypeInd)
        // In grid mode, rows whose type id equals TypeRow.fulltextType.id or TypeRow.basicType.id
        // become GRID_VIEW_BASIC_WITH_IMAGE. For example, a basicType row at position 3 returns
        // the grid id when isGridView is true and its own id otherwise.
        return if (setOf(TypeRow.fulltextType.id, TypeRow.basicType.id).contains(viewType) && isGridView)
            TypeRow.GRID_VIEW_BASIC_WITH_IMAGE.id
        else viewType
    }

    fun getPositionForSection(letter: String?): Int {
        // The letter must be non-null, or this throws NullPointerException; an unknown letter
        // gives position 0.
        return alphabetIndexer.getPositionForSection(letter!!)
    }

    // ListPreloader.PreloadModelProvider<String> method
    override fun getPreloadItems(position: Int): List<String> {
        if (!cursor.moveToPosition(position)) {
            throw IllegalStateException("$TAG:getPreloadItems - couldn't move cursor to position $position")
        }

        // The row is copied before getItemViewType runs below; that call moves the cursor back to
        // the same position, so the copy and the type describe one row.
        val values: Array<Any?> = cursor.getRow()
        // The URL source depends on the row type, because each type stores its image and favourite
        // columns at different indexes.
        val url = when (TypeRow.fromInt(getItemViewType(position))) {
            TypeRow.BASIC_WITH_IMAGE, TypeRow.GRID_VIEW_BASIC_WITH_IMAGE -> {
                // Basic rows hold id, title, image extension, image id and favourite flag in columns 0 to 4.
                Title(
                    cursor.getInt(values, 0),
                    cursor.getString(values, 1),
                    null,
                    isFavorite = cursor.getInt(values, 4),
                    ext = cursor.getString(values, 2),
                    smallid = cursor.getInt(values, 3)
                ).previewUrl
            }

            TypeRow.FULLTEXT_WITH_IMAGE -> {
                // Full-text rows have an extra text column at 2, which shifts the image columns and
                // the favourite flag to columns 3 to 5.
                Title(
                    cursor.getInt(values, 0),
                    cursor.getString(values, 1),
                    cursor.getString(values, 2),
                    isFavorite = cursor.getInt(values, 5),
                    ext = cursor.getString(values, 3),
                    smallid = cursor.getInt(values, 4)
                ).previewUrl
            }

            // Plain rows carry no image columns, so ext and smallid are null and the favourite
            // flag sits at column 2.
            TypeRow.BASIC -> {
                Title(
                    cursor.getInt(values, 0),
                    cursor.getString(values, 1),
                    null,
                    isFavorite = cursor.getInt(values, 2),
                    ext = null,
                    smallid = null
                ).previewUrl
            }

            // Full-text rows without images keep their text at column 2, which moves the favourite
            // flag to column 3.
            TypeRow.FULLTEXT -> {
                Title(
                    cursor.getInt(values, 0),
                    cursor.getString(values, 1),
                    cursor.getString(values, 2),
                    isFavorite = cursor.getInt(values, 3),
                    ext = null,
                    smallid = null
                ).previewUrl
            }

            // Watch-later and category rows are decoded by RepoItems from the cursor's current
            // position, not from the values copy.
            TypeRow.WATCH_LATER -> RepoItems.getLinkInfo(cursor).mainImage
            TypeRow.CATEGORY_VIEW -> RepoItems.getCategoryInfo(cursor).imageUrl()
        }
        // A null or empty URL yields no preload model, so the preloader skips the row; otherwise
        // each row gives exactly one URL.
        return if (TextUtils.isEmpty(url)) {
            emptyList()
        } else {
            Collections.singletonList(url!!)
        }
    }

    // ListPreloader.PreloadModelProvider<String> method
    override fun getPreloadRequestBuilder(url: String): RequestBuilder<*> {
        // Any URL containing "svg" anywhere, not only as an extension, goes through the SVG
        // builder.
        return if (url.contains("svg")) {
            GlideUtils.loadIntoViewRecyclerView(fullRequestSVG, url)
        } else {
            GlideUtils.loadIntoViewRecyclerView(fullRequest, url)
        }
    }

    /**
     * Letters come from the current indexer in cursor order, and each letter maps to a position
     * through getPositionForSection.
     */
    fun getSections(): Array<String> {
        return alphabetIndexer.sections
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding needs a valid cursor and an in-range position; either failure throws instead of
        // binding stale data.
        if (!m_dataValid) throw IllegalStateException("this should only be called when the cursor is valid")
        if (!cursor.moveToPosition(position)) {
            throw IllegalStateException("couldn't move cursor to position $position")
        }

        // Dispatch uses the holder's view type, which came from getItemViewType, so grid mode
        // sends plain and full-text rows to the grid binder.
        when (TypeRow.fromInt(holder.itemViewType)) {
            TypeRow.BASIC_WITH_IMAGE -> {
                onBindViewHolderTypeBasicWithImage(fullRequest, holder, cursor)
            }
            TypeRow.GRID_VIEW_BASIC_WITH_IMAGE -> {
                onBindViewHolderTypeGridViewBasicWithImage(fullRequest, holder, cursor)
            }
            TypeRow.FULLTEXT_WITH_IMAGE -> {
                onBindViewHolderTypeFulltextWithImage(m_context, fullRequest, holder, cursor)
            }
            TypeRow.BASIC -> {
                onBindViewHolderTypeBasic(holder, cursor)
            }
            TypeRow.FULLTEXT -> {
                onBindViewHolderTypeFulltext(m_context, holder, cursor)
            }
            TypeRow.WATCH_LATER -> {
                onBindViewHolderWatchLater(m_context, fullRequest, fullRequestSVG, holder, cursor)
            }
            TypeRow.CATEGORY_VIEW -> {
                onBindViewHolderTypeCategoryViewBasicWithImage(
                    fullRequest, holder, cursor
                )
            }
        }
    }

    /**
     * Each view type builds its layout from the parent's context and wraps it in the matching
     * holder. Image holders receive preloadSizeProvider so the preloader can learn target sizes
     * from their views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TypeRow.fromInt(viewType)) {
            TypeRow.BASIC_WITH_IMAGE -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeBasicWithImage(
                    context = parent.context
                )
                ViewHolderTypeBasicWithImage(layout, preloadSizeProvider, clickItem)
            }
            TypeRow.GRID_VIEW_BASIC_WITH_IMAGE -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeGridViewBasicWithImage(
                    context = parent.context
                )
                ViewHolderTypeGridViewBasicWithImage(layout, preloadSizeProvider, clickItem)
            }
            TypeRow.FULLTEXT_WITH_IMAGE -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeFulltextWithImage(
                    context = parent.context
                )
                ViewHolderTypeFulltextWithImage(layout, preloadSizeProvider, clickItem)
            }
            TypeRow.BASIC -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeBasic(
                    context = parent.context
                )
                ViewHolderTypeBasic(layout, clickItem)
            }
            TypeRow.FULLTEXT -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeFullsearch(
                    context = parent.context
                )
                ViewHolderTypeFullsearch(layout, clickItem)
            }
            TypeRow.WATCH_LATER -> {
                val layout = createViewHolderTypeWatchLater(
                    context = parent.context
                )
                ViewHolderTypeWatchLater(layout, preloadSizeProvider, clickItem)
            }
            TypeRow.CATEGORY_VIEW -> {
                // Create a new view, which defines the UI of the list item
                val layout = createViewHolderTypeCategoryViewBasicWithImage(
                    context = parent.context
                )
                // Category holders report clicks through clickCategory with a CategoryInfo; every
                // other holder uses clickItem.
                ViewHolderTypeCategoryViewBasicWithImage(layout, preloadSizeProvider, clickCategory)
            }
        }
    }

    companion object {
        const val TAG = "CursorBinderAdapter"

        /**
         * Lives in the companion object, so it is shared by every adapter instance, and any
         * instance's accepted changeCursor clears it for all.
         */
        var cacheFavorite: MutableSet<Int> = HashSet()
    }
}
