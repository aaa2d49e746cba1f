package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.AppStoreUtils

/**
 * The main screen (the manifest's activity): the article list of BaseItemListActivity. The ad
 * members (banner, cross-promo, route dialog) come with the ads.
 */
class ItemsListActivity : BaseItemListActivity() {
    val TAG = "ItemsListActivity"

    /** The drawer items the base handler leaves to this screen: Premium and our other apps. */
    override fun menuItemClick(identifier: Long) {
        if (identifier == MENU_ID_PAY) {
            PremiumBayActivity.startPremiumBayActivity(R.string.bay_premium_from_header_menu, this)
        } else if (identifier == MENU_ID_GP_OUR) {
            AppStoreUtils.startPlayStoreForDeveloper(this)
        }
    }
}
