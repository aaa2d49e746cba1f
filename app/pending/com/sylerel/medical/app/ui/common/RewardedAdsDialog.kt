// PLACEHOLDER (issue 6 branch only): the real class comes with issue 11/12 (needs AdsManager). Delete on merge.
package com.sylerel.medical.app.ui.common

import android.app.Activity
import com.sylerel.medical.app.ads.AdsManager

/** Records the last request so that the main screen's tests can answer it as the ad would. */
object RewardedAdsDialog {
    var lastOnError: ((String) -> Unit)? = null
    var lastOnRewarded: (() -> Unit)? = null
    var lastOnNegativeClose: (() -> Unit)? = null

    fun show(
        activity: Activity, placeRewarded: AdsManager.Companion.Place, messageResId: Int, titleResId: Int,
        positiveButtonTextResId: Int, neutralButtonTextResId: Int, cancerButtonTextResId: Int, bayFromResId: Int,
        errorTextResId: Int, onError: (String) -> Unit, onNegativeClose: () -> Unit, onRewarded: () -> Unit,
        onAdDismissIfRewarded: () -> Unit = {}, onDialogDismiss: () -> Unit = {}
    ) {
        lastOnError = onError
        lastOnRewarded = onRewarded
        lastOnNegativeClose = onNegativeClose
    }
}
