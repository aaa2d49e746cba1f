/*
 * Builds a zero-argument function that posts a sticky event carrying itemId. Kind 0 requests the
 * gallery and kind 1 requests the detail screen by id. Any other kind posts nothing and returns a
 * message string containing the id.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchDetailById
import com.sylerel.medical.app.events.EventLaunchGallery

class LaunchEventLambda(
    private val itemId: Int,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> {
                EventBus.getInstance().postSticky(EventLaunchGallery(itemId))
                Unit
            }
            1 -> {
                EventBus.getInstance().postSticky(EventLaunchDetailById(itemId))
                Unit
            }
            else -> "readRawTextFile resId=" + itemId      }
    }
}
