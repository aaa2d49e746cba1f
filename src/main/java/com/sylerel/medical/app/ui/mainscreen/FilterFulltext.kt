/*
 * Models the full-text filter's UI states as one sealed type: selection, rewarded-ad visibility,
 * and each stage of an on-demand feature download.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.google.android.play.core.splitinstall.SplitInstallSessionState

sealed class FilterFulltext {
    data object IsOnlyOneSelected : FilterFulltext()
    data object IsSelected : FilterFulltext()
    data object NotSelected : FilterFulltext()
    data object ShowRewardedAdsIsShowed : FilterFulltext()
    data object ShowRewardedAdsIsHide : FilterFulltext()
    data object DownloadFeaturePending : FilterFulltext()
    data object DownloadFeatureInit : FilterFulltext()
    data object DownloadFeatureStart : FilterFulltext()
    /**
     * Carries the raw split-install session state so the observer can act on it.
     */
    data class RequiredInformation(val state: SplitInstallSessionState) : FilterFulltext()
    /**
     * Download and install progress are separate states, so a UI can show the two phases apart.
     */
    data class DownloadFeatureProgressDownload(val progress: Float) : FilterFulltext()
    data class DownloadFeatureProgressInstall(val progress: Float) : FilterFulltext()
    data object DownloadFeatureComplete : FilterFulltext()
    data class DownloadFeatureError(val message: String) : FilterFulltext()
}
