/*
 * Builds the dialogs that let a user unlock a feature by watching a rewarded ad, by spending
 * reward points, or by going to the premium purchase screen. show assembles an AlertDialog from
 * remote-config strings and colors, with a custom title view, and maps the ad place to a feature
 * id that decides whether a points button appears. Because button views exist only after the
 * dialog is shown, colors, visibility and the points button's real click handler are set in the
 * show listener. The caller's callbacks report ad errors, rewards, the explicit cancel, and every
 * dismissal. showErrorDialog reports a shortfall of points for a feature.
 */
package com.sylerel.medical.app.ui.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayWorker
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.ui.setSafeOnClickListener

object RewardedAdsDialog {
    private const val TAG = "RewardedAdsDialog"

    // The dialogs' button handlers as DialogClickDispatcher calls them: showErrorDialog's close
    // button, and the negative button whose handling is attached in the show listener.
    @JvmStatic fun onRewardedDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

    @JvmStatic fun onRewardedDialogButtonClick(dialog: DialogInterface, which: Int) {}

    internal fun showErrorDialog(context: Context, featureForReward: Int) {
        Log.d(TAG, "showErrorDialog for price history")
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dialog_title_error)
        // Points still missing: for example, a price of 10 with an award of 4 shows 6.
        val price = PreferencesHelper.getPriceForFeature(featureForReward) - PreferencesHelper.award
        val daysMore = PreferencesHelper.predictDaysToReward(featureForReward)
        val message = context.getString(R.string.dialog_error_not_enough_points, price.toString(), daysMore.toString())
        builder.setMessage(message)
        builder.setNegativeButton(R.string.close) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    fun show(
        activity: Activity,
        placeRewarded: AdsManager.Companion.Place,
        messageResId: Int,
        titleResId: Int,
        positiveButtonTextResId: Int,
        neutralButtonTextResId: Int,
        cancelButtonTextResId: Int,
        bayFromResId: Int,
        errorTextResId: Int,
        onError: (String) -> Unit,
        onNegativeClose: () -> Unit,
        onRewarded: () -> Unit,
        onAdDismissIfRewarded: () -> Unit = {},
        onDialogDismiss: () -> Unit = {}
    ) {
        val builder = AlertDialog.Builder(activity)

        val config = MyApplication.get().remoteConfig
        val strings = config.remoteStrings
        // Message and button labels come from the remote string table, keyed by the given resource
        // ids.
        builder.setMessage(strings.get(messageResId))

        val customTitle = View.inflate(activity, R.layout.rewarded_ads_dialog, null)
        builder.setPositiveButton(strings.get(positiveButtonTextResId)) { dialog, which ->
            TrackerUtils.rewarded_ads_dialog_show_ads(placeRewarded.id)
            val ads = AdsManager.adsManagerInstance.getRewardedAds()
            // A missing rewarded ad, or a show call that returns false, is reported through
            // onError; the dialog is dismissed in either case.
            if (ads == null || !ads.show(activity, RewardedAdSuccessHandler(placeRewarded, onRewarded), onAdDismissIfRewarded)) {
                onError(activity.getString(errorTextResId))
            }
            dialog.dismiss()
        }

        // Only these four places have a points price; any other place gets null, which leaves out
        // the points button and hides it in the show listener.
        val costFeatureId = when (placeRewarded) {
            AdsManager.Companion.Place.History -> 1
            AdsManager.Companion.Place.ExportImport -> 2
            AdsManager.Companion.Place.PdfExport -> 3
            AdsManager.Companion.Place.FulltextSearch -> 10
            else -> null
        }
        // The empty handler only makes AlertDialog create the button; the listener set on the
        // button view after show replaces AlertDialog's own click handling, so a click does not
        // dismiss the dialog automatically.
        costFeatureId?.let {
            val price = PreferencesHelper.getPriceForFeature(it)
            val text = activity.getString(R.string.rewarded_ads_dialog_bay_for_award_button_text, price.toString())
            // The actual click handling is attached in the show listener
            builder.setNegativeButton(text) { _, _ -> }
        }

        // Dismisses first, then opens the premium screen with bayFromResId.
        builder.setNeutralButton(strings.get(neutralButtonTextResId)) { dialog, which ->
            TrackerUtils.rewarded_ads_dialog_premium_bay(placeRewarded.id)
            dialog.dismiss()
            PremiumBayActivity.startPremiumBayActivity(bayFromResId, activity)
        }

        // Back presses and outside touches do not close it; only the buttons or the textViewNo
        // label can.
        builder.setCancelable(false)
        val dlg = builder.create()

        // The textViewNo label in the custom title acts as the cancel control, and it is the only
        // path that calls onNegativeClose.
        val clearCancel = customTitle.findViewById<TextView>(R.id.textViewNo)
        clearCancel?.let {
            it.text = strings.get(cancelButtonTextResId)
            it.setTextColor(config.scannerActiveRewardedDialogCancelColor)
            it.setOnClickListener {
                TrackerUtils.rewarded_ads_dialog_cancel(placeRewarded.id)
                dlg.dismiss()
                onNegativeClose()
            }
        }

        val title = customTitle.findViewById<TextView>(R.id.textViewTitle)
        // The title is set straight from the resource id, not from the remote string table.
        title?.setText(titleResId)
        dlg.setCustomTitle(customTitle)

        dlg.setOnShowListener {
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(config.scannerActiveRewardedDialogOkColor)
            val negBtn= dlg.getButton(AlertDialog.BUTTON_NEGATIVE)
            costFeatureId?.let {
                negBtn.visibility= View.VISIBLE
                val rewardClickListener =
                    RewardDialogClickListener(it,placeRewarded,onRewarded,onAdDismissIfRewarded,activity,dlg)
                negBtn.setSafeOnClickListener { view -> rewardClickListener(view) }
            } ?:run{negBtn.visibility= View.GONE}
            negBtn.setTextColor(config.scannerActiveRewardedDialogOkColor)
            dlg.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(config.scannerActiveRewardedDialogBayPremiumColor)
        }

        // Runs on every dismissal, including after the positive, neutral and cancel paths.
        dlg.setOnDismissListener { onDialogDismiss() }

        // Tracked and saved before show is called, so they are recorded even if show fails.
        TrackerUtils.rewarded_ads_dialog_show(placeRewarded.id)
        PremiumBayWorker.saveRewardedAdsDialogShow()

        dlg.show()
    }
}
