/*
 * Opens the award screen by handing the activity's support fragment manager to the dialog router.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.growth.DialogRouter

suspend fun showAwardDialog(baseItemListActivity: BaseItemListActivity): Unit {
    DialogRouter.showAwardScreen(baseItemListActivity.supportFragmentManager)
}
