package com.sylerel.medical.app.ui.mainscreen

/**
 * The main screen (the manifest's activity): the article list of BaseItemListActivity. The ad
 * members (banner, cross-promo, route dialog) come with the ads.
 */
class ItemsListActivity : BaseItemListActivity() {
    val TAG = "ItemsListActivity"
}
