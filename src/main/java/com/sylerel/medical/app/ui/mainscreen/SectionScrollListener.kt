/*
 * Scrolls the main list to the section for an index letter, where "#" jumps to the top. The
 * recycler view and adapter must already be set, or the !! throws.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.recyclerview.widget.LinearLayoutManager

internal class SectionScrollListener(
    private val activity: BaseItemListActivity
) : (String) -> Unit {
    override fun invoke(letter: String) {
        if (letter == "#") {
            val layoutManager = activity.m_recyclerView!!.layoutManager as LinearLayoutManager
            layoutManager.scrollToPosition(0)
        } else {
            // Other letters scroll to the adapter's position for that section, placed 5 pixels
            // below the top edge.
            val position = activity.m_adapter!!.getPositionForSection(letter)
            val linearLayoutManager =
                activity.m_recyclerView!!.layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(position, 5)
        }
    }
}
