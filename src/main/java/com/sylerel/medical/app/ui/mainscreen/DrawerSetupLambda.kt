/*
 * Fills a navigation drawer with the given menu items and wires its clicks to the owning list
 * activity. When invoked with the drawer view, it adds the items, installs a listener that
 * branches on the clicked item's identifier, then applies the initial selection and saved state.
 * The four category identifiers update the activity's current item and restart loader 0, so the
 * list reloads through the activity's loader callbacks. Other identifiers open a screen or call an
 * activity method, and unmatched ones go to menuItemClick.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.SendEmail
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.share
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.launch

/**
 * Implements a function type, so an instance can be passed wherever a drawer-configuring lambda is
 * expected.
 */
class DrawerSetupLambda (
    private val menuItems: ArrayList<IDrawerItem<*>>,
    private val activity: BaseItemListActivity,
    private val savedState: Bundle?
) : (MaterialDrawerSliderView) -> Unit {

    override fun invoke(drawer: MaterialDrawerSliderView) {
        drawer.itemAdapter.add(menuItems)
        // The listener returns false, leaving the click unconsumed so the drawer keeps its default
        // handling.
        drawer.onDrawerItemClickListener = { view, drawerItem, i ->
            // Some of the menu items just launch a new Activity, so handle those in a separate if {} block.
            var intent: Intent? = null
            if (drawerItem.identifier == BaseItemListActivity.MENU_ID_ALL_ITEMS
                || drawerItem.identifier == BaseItemListActivity.MENU_ID_FAVORITES
                || drawerItem.identifier == BaseItemListActivity.MENU_ID_HISTORY
                || drawerItem.identifier == BaseItemListActivity.MENU_ID_WATCH_LATER
            ) {
                // Stored before invalidateOptionsMenu and restartLoader so both see the new
                // category.
                activity.m_currentMenuItemd = drawerItem.identifier
                activity.invalidateOptionsMenu() // Menu buttons should be updated based on the selected category.
                // Passing false to setSelection selects without firing a click, so this listener
                // is not re-entered.
                if (activity.m_drawer != null) {
                    // Change the select category in the menu.
                    activity.m_drawer!!.setSelection(drawerItem.identifier, false)
                }
                // Show the selected category in the content window.
                activity.supportLoaderManager.restartLoader(0, null, activity)
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_ABOUT) {
                intent = Intent(activity, AboutActivity::class.java)
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SETTINGS) {
                StaticData.isSettingsChangeNeedRestartApp = false
                intent = Intent(activity, SettingsActivity::class.java)
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SHARE) {
                TrackerUtils.shareApp()
                activity.share(
                    MyApplication.getRemoteString(R.string.msg_button_share)
                )
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SCANNER_ONLINE) {
                activity.checkCameraPermission()
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SEARCH_BY_IMAGE) {
                activity.startSearchByImage()
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SEARCH_BY_IMAGE_SERVICE) {
                activity.startSearchByImageService()
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_QA_JOURNAL) {
                activity.qaJournal()
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_AWARD_DIALOG) {
                // The listener is not a suspend context, so the dialog is launched in the
                // activity's lifecycle scope, which cancels it when the activity is destroyed.
                activity.lifecycleScope.launch {
                    showAwardDialog(activity)
                }
            } else if (drawerItem.identifier == BaseItemListActivity.MENU_ID_SEND_EMAIL) {
                val subject = activity.getString(R.string.bugreport_title)
                val emailText = activity.getString(R.string.bugreport_text)
                val categoryName = activity.getString(R.string.category_general)
                SendEmail.sendEmailNow(activity, activity.getString(R.string.email_support), subject, "menu", categoryName)
            } else {
                activity.menuItemClick(drawerItem.identifier)
            }
            if (intent != null) {
                activity.startActivity(intent)
            }
            false
        }
        drawer.hasStableIds = true
        drawer.isClickable = true
        drawer.setSelection(
            activity.m_currentMenuItemd,
            false
        ) // Select either the default item (0) or the last selected.
        // Applied after setSelection, so a recreated activity's stored drawer state can replace
        // the current-item selection.
        drawer.setSavedInstance(savedState)
    }
}
