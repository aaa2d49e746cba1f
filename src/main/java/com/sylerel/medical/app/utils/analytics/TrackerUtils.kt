/*
 * Turns each app event into a Firebase Analytics logEvent call. Every public method passes a fixed
 * event name and its parameter pairs to log. log packs the pairs into a Bundle with bundleOf and
 * sends it through one cached FirebaseAnalytics instance. That instance comes from
 * initFirebaseAnalytics or, if that has not run, from the first log call, so events may be sent
 * before or after initialization as long as MyApplication.appContext is already set.
 */
package com.sylerel.medical.app.utils.analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.application.MyApplication

/**
 * The app's analytics events, sent through Firebase Analytics.
 */
object TrackerUtils {
    /**
     * Null until initFirebaseAnalytics or the first event; after that, every event reuses it.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * bundleOf picks the Bundle type per value: an Int is stored as an int, a Double as a double,
     * a String as a string and a null as a null entry. For example, clickExportLists(3) sends
     * click_export_lists with id=3. Values of other types make bundleOf throw, so new parameters
     * must stay within the types it accepts.
     */
    private fun log(event: String, vararg params: Pair<String, Any?>) {
        val tracker = analytics ?: FirebaseAnalytics.getInstance(MyApplication.appContext).also { analytics = it }
        tracker.logEvent(event, bundleOf(*params))
    }

    /**
     * Optional eager creation; the events work without it because log creates the instance on
     * demand.
     */
    fun initFirebaseAnalytics() {
        analytics = FirebaseAnalytics.getInstance(MyApplication.appContext)
    }

    fun premiumBayActivityPackIsDone() = log("premium_bay_activity_pack_is_done")
    fun actionRemoveAdsClickMenuItem() = log("action_remove_ads_click_menu_item")
    fun awardDialogClickTermsOfUse() = log("award_dialog_click_terms_of_use")
    fun buttonSearchByPhotoClick() = log("button_search_by_photo_click")
    fun clearHistory() = log("clear_history")
    fun clickExportImportLists() = log("click_export_import_lists")
    /**
     * The id is passed as an Int, so it arrives as a numeric event parameter, not as text.
     */
    fun clickExportLists(id: Int) = log("click_export_lists", "id" to id)
    fun clickImportLists(id: Int) = log("click_import_lists", "id" to id)
    fun fulltextChipStartDownload() = log("fulltext_chip_start_download")
    fun fulltextChipCompleteDownload() = log("fulltext_chip_complete_download")
    fun fulltextChipErrorInDownload(message: String) = log("fulltext_chip_error_in_download", "message" to message)
    fun goInCategory(id: Int, name: String) = log("go_in_category", "id" to id, "name" to name)
    fun iconToggleMainView(type: Int) = log("icon_toggle_main_view", "type" to type)
    fun qaService() = log("qa_service")
    fun qaServiceShowButton() = log("qa_service_show_button")
    /**
     * The query language and raw text are sent unchanged; searchEmpty sends the same pair under
     * its own event name.
     */
    fun search(lang: String, text: String) = log("search", "lang" to lang, "text" to text)
    fun searchEmpty(lang: String, text: String) = log("search_empty", "lang" to lang, "text" to text)
    fun searchByImage() = log("search_by_image")
    fun searchByImageShowButton() = log("search_by_image_show_button")
    fun shareApp() = log("share_app")
    fun showSelectScanDialog() = log("show_select_scan_dialog")
    fun triggerMainScreenShowAdsTrigger() = log("trigger_main_screen_show_ads")
    fun triggerDetailScreenShowAdsTrigger() = log("trigger_detail_screen_show_ads")
    fun viewItem(type: String, lang: String, name: String) = log("view_item", "type" to type, "lang" to lang, "name" to name)
    fun previewLinkShow(type: Int, url: String) = log("preview_link_show", "type" to type, "url" to url)
    fun previewLinkShowEmptyLink(url: String) = log("preview_link_show_empty_link", "url" to url)
    fun previewLinkOpen(type: Int, from: String, url: String) = log("preview_link_open", "type" to type, "from" to from, "url" to url)
    fun previewLinkAddWatchLater(from: String, url: String) = log("preview_link_add_watch_later", "from" to from, "url" to url)
    fun rateDialogShow() = log("rate_dialog_show")
    fun rateDialogRateYes() = log("rate_dialog_rate_yes")
    fun rateDialogRateNo() = log("rate_dialog_rate_no")
    fun rateDialogFeedbackYes() = log("rate_dialog_feedback_yes")
    fun rateDialogFeedbackNo() = log("rate_dialog_feedback_no")
    /**
     * All the rewarded-ads events carry the same place parameter, so one place value links a
     * dialog's show, choice, award and success events.
     */
    fun rewarded_ads_dialog_show(place: String) = log("rewarded_ads_dialog_show", "place" to place)
    fun rewarded_ads_dialog_show_ads(place: String) = log("rewarded_ads_dialog_show_ads", "place" to place)
    fun rewarded_ads_dialog_premium_bay(place: String) = log("rewarded_ads_dialog_premium_bay", "place" to place)
    fun rewarded_ads_dialog_cancel(place: String) = log("rewarded_ads_dialog_cancel", "place" to place)
    fun rewarded_ads_dialog_award(place: String) = log("rewarded_ads_dialog_award", "place" to place)
    fun rewarded_ads_success(place: String) = log("rewarded_ads_success", "place" to place)
    fun crosspromo_show(id: Int) = log("crosspromo_show", "id" to id)
    fun crosspromo_click(id: Int) = log("crosspromo_click", "id" to id)
    fun crosspromo_banner_close_ads_premium_bay() = log("crosspromo_banner_close_ads_premium_bay")
    fun crosspromo_icon_close_ads_premium_bay() = log("crosspromo_icon_close_ads_premium_bay")

    /**
     * The enums are sent by their value property, not by their constant names, so renaming a
     * constant does not change the reported value.
     */
    fun ad_impression_custom(network: AdsConst.NETWORKS, format: AdsConst.AD_FORMAT) =
        log("ad_impression_custom", "network" to network.value, "format" to format.value)

    fun ad_click_custom(network: AdsConst.NETWORKS, format: AdsConst.AD_FORMAT) =
        log("ad_click_custom", "network" to network.value, "format" to format.value)

    fun ad_failed_to_load(network: AdsConst.NETWORKS, format: AdsConst.AD_FORMAT, error: String) =
        log("ad_failed_to_load", "network" to network.value, "format" to format.value, "error" to error)

    fun ad_show_failed(network: AdsConst.NETWORKS, format: AdsConst.AD_FORMAT, error: String) =
        log("ad_show_failed", "network" to network.value, "format" to format.value, "error" to error)

    /**
     * source, unitId and currency may be null and then travel as null entries. value goes in as a
     * double, so a fractional amount such as 0.0012 keeps its fraction.
     */
    fun ad_impression_custom_revenue(
        network: AdsConst.NETWORKS, source: String?, unitId: String?,
        format: AdsConst.AD_FORMAT, value: Double, currency: String?
    ) = log(
        "ad_impression_custom_revenue", "network" to network.value, "source" to source,
        "unit" to unitId, "format" to format.value, "value" to value, "currency" to currency
    )
}
