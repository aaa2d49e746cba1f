/*
 * Waits until the wrapped activity's lifecycle is resumed, then opens the given category through
 * its goInCategory method.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.lifecycleScope

import com.sylerel.medical.app.data.models.CategoryInfo

class CategoryLaunchCoroutine(private val activity: BaseItemListActivity) {
    fun run(info: CategoryInfo) {
        activity.lifecycleScope.launchWhenResumed {
            activity.goInCategory(info)
        }
    }
}
