/*
 * Same as openDefaultCategory: passes CategoryInfo(0, "") to the activity's goInCategory.
 */
package com.sylerel.medical.app.ui.mainscreen

internal suspend fun openDefaultCategoryFallback(activity: BaseItemListActivity) {
            activity.goInCategory(com.sylerel.medical.app.data.models.CategoryInfo(0, ""))
        }
