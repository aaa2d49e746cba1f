package com.sylerel.medical.app.ads

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.gorisse.thomas.lifecycle.lifecycleOwner
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log

class AdsManager {

    suspend fun showCrossPromoBannerAdsNewBody(adsContainer: ViewGroup) {
        // The timeout is read once per call, so a remote config change applies only to the next
        // call.
        val timeoutSecs =
            MyApplication.get().remoteConfig.getCrossPromoSettings().getShowTimeout()
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            Log.d(
                AdsInternalBlocks.TAG,
                "showCrossPromoBannerAdsNewBody"
            )
        }
        // The block runs each time the container's lifecycle owner reaches RESUMED and is
        // cancelled when it drops below, so the cross-promo block restarts after every pause.
        adsContainer.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AdsInternalBlocks.showCrossPromoBannerAdsBlock(
                adsContainer,
                timeoutSecs
            )
        }
    }
    private suspend fun showInterstitialAdsBody(interstitialAds: InterstitialAdsHelper,
                                                activity: Activity,
                                                afterFullscreenShow: () -> Unit,
                                                isNeedAfterShow: Boolean
    ) : Boolean {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            Log.d(
                AdsInternalBlocks.TAG,
                "showInterstitialAdsBody"
            )
        }
        // A successful show resets the fullscreen counter and returns false; only a failed show
        // passes isNeedAfterShow through to the caller.
        if (interstitialAds.show(activity, afterFullscreenShow)) {
            PreferencesHelper.resetCountFullscreenAds()
            return false
        }
        return isNeedAfterShow
    }
}
