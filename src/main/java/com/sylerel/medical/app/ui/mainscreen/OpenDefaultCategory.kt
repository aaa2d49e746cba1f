/*
 * Opens the category given by CategoryInfo(0, "") through the activity's goInCategory.
 */
package com.sylerel.medical.app.ui.mainscreen

internal suspend fun openDefaultCategory(activity: BaseItemListActivity) {
        activity.goInCategory(com.sylerel.medical.app.data.models.CategoryInfo(0, ""))
    }
