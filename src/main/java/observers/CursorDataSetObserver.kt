package observers

import android.annotation.SuppressLint
import android.database.DataSetObserver
import com.sylerel.medical.app.ui.common.adapters.CursorRecyclerViewAdapter

/**
 * Follows the adapter's cursor: new data makes it valid again, an invalidated cursor empties the
 * list.
 */
class CursorDataSetObserver(private val adapter: CursorRecyclerViewAdapter<*>) : DataSetObserver() {
    /**
     * A cursor change can alter any row, so a full refresh is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged() {
        // Set before notifying, so the refresh that follows sees the new state.
        adapter.m_dataValid = true
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onInvalidated() {
        adapter.m_dataValid = false
        adapter.notifyDataSetChanged()
    }
}
