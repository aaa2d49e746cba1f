/*
 * Forwards to the activity's routeDialog method.
 */
package com.sylerel.medical.app.ui.mainscreen

suspend fun showRouteDialog(itemsListActivity: ItemsListActivity): Unit {
    itemsListActivity.routeDialog()
}
