/*
 * Backs a RecyclerView with an InMemoryCursorWrapper, reading the item count and ids from the
 * cursor only while m_dataValid is true. One CursorDataSetObserver, created at construction,
 * follows whichever cursor is current. Each swap moves that observer to the new cursor, marks the
 * data valid and notifies the RecyclerView with either a full refresh or a single removal, and
 * changeCursor also closes the replaced cursor.
 */
package com.sylerel.medical.app.ui.common.adapters

import observers.CursorDataSetObserver
import android.content.Context
import android.database.DataSetObserver
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper

abstract class CursorRecyclerViewAdapter<ViewHolder : RecyclerView.ViewHolder>(
    var m_context: Context,
    cursor: InMemoryCursorWrapper
) : RecyclerView.Adapter<ViewHolder>() {

    var cursor: InMemoryCursorWrapper
    var m_dataValid: Boolean
    private val m_dataSetObserver: DataSetObserver?
    private val columnIdName = "_id"

    init {
        this.cursor = cursor
        // The data starts valid only if the first cursor says so, but every later swap sets it to
        // true regardless.
        m_dataValid = cursor.isDataValid()
        m_dataSetObserver = CursorDataSetObserver(this)
        this.cursor.registerDataSetObserver(m_dataSetObserver)
    }

    open fun changeCursor(cursor: InMemoryCursorWrapper): Boolean {
        val old = swapCursor(cursor)
        // swapCursor gives null when the same cursor is passed again, so that cursor stays open
        // and false is returned.
        return if (old != null) {
            old.close()
            true
        } else {
            false
        }
    }

    override fun getItemCount(): Int {
        if (m_dataValid)
            return cursor.getCount()
        return 0
    }

    override fun getItemId(position: Int): Long {
        // The id is the "_id" column of the row at position, or 0 when the data is invalid or the
        // cursor cannot move there.
        return if (m_dataValid && cursor.moveToPosition(position)) cursor.getLong(columnIdName) else 0L
    }

    // stable ids are always enabled, whatever the caller asks for
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    fun swapCursor(newCursor: InMemoryCursorWrapper): InMemoryCursorWrapper? {
        // Re-passing the current cursor does nothing and returns null, which keeps changeCursor
        // from closing a cursor still in use.
        if (newCursor === cursor)
            return null
        val oldCursor = cursor
        if (m_dataSetObserver != null)
            oldCursor.unregisterDataSetObserver(m_dataSetObserver)
        cursor = newCursor
        if (m_dataSetObserver != null)
            newCursor.registerDataSetObserver(m_dataSetObserver)
        m_dataValid = true
        notifyDataSetChanged()
        return oldCursor
    }

    fun swapCursorRemovePosition(newCursor: InMemoryCursorWrapper?, pos: Int?): InMemoryCursorWrapper? {
        if (newCursor === cursor) return null
        val oldCursor = cursor
        if (m_dataSetObserver != null) oldCursor.unregisterDataSetObserver(m_dataSetObserver)
        cursor = newCursor!!
        if (m_dataSetObserver != null) newCursor.registerDataSetObserver(m_dataSetObserver)
        m_dataValid = true
        // RecyclerView is told only that the row at pos went away, so the new cursor's rows should
        // equal the old ones minus that row.
        notifyItemRemoved(pos!!)
        return oldCursor
    }

}
