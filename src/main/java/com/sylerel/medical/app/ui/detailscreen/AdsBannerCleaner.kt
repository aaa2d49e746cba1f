/*
 * Clears the banner container, then detaches and destroys the activity's ads helper if there is
 * one, returning that helper, or null when there is none.
 */
package com.sylerel.medical.app.ui.detailscreen

class AdsBannerCleaner(val group: android.view.ViewGroup, val activity: DetailActivity) {

    fun clean(): com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper? {
        group.removeAllViews()
        return activity.adsHelper?.let {
            it.removeFromParent(group);
            it.destroy(activity)
            return it
        }
    }
}

fun DetailActivity.AdsBannerCleaner(group: android.view.ViewGroup) = AdsBannerCleaner(group, this).clean()
