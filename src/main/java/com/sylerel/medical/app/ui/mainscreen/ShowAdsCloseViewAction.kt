/*
 * Makes the ads close view visible; callers run it on the main thread.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View

internal fun showAdsCloseViewAction(activity: ItemsListActivity) {
                        activity.adsCloseView.visibility = View.VISIBLE
                    }
