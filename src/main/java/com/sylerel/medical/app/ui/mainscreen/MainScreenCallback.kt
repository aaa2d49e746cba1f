/*
 * Packs several main-screen callbacks into one zero-argument function type, chosen by a case
 * index. Some cases return a fixed tag string, and some return Unit and do nothing. Others turn on
 * a session preference or post a sticky event to the event bus, then return Unit. The companion
 * object holds one shared instance per case, so callers pick a named instance rather than a raw
 * index.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventDialogExportImport
import com.sylerel.medical.app.events.EventShowDialogClearHistory
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

class MainScreenCallback(private val caseIndex: Int) : () -> Any {
    /**
     * The result is Any because tag cases yield a String and action cases yield Unit. Any index
     * outside 0 to 12 falls through to the last tag, which is the case that instance 13 relies on.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> "onScrollStateChanged"
        1 -> Unit
        2 -> {
            PreferencesHelper.turnOnFulltextSearchForSession()
            Unit
        }
        3 -> "failed startScannerOnline"
        4 -> "onInstallReferrerSetupFinished failed FEATURE_NOT_SUPPORTED"
        5 -> "onInstallReferrerSetupFinished failed SERVICE_UNAVAILABLE"
        6 -> Unit
        7 -> {
            PreferencesHelper.turnOnClearHistoryActiveForSession()
            Unit
        }
        8 -> {
            EventBus.getInstance().postSticky(EventShowDialogClearHistory())
            Unit
        }
        9 -> Unit
        10 -> {
            PreferencesHelper.turnOnExportImportActiveForSession()
            Unit
        }
        11 -> {
            EventBus.getInstance().postSticky(EventDialogExportImport())
            Unit
        }
        12 -> "installFeature addOnFailureListener"
        else -> "startDownloadFulltext splitInstallManager.startInstall(request)"
    }

    companion object {
        val scrollStateTag = MainScreenCallback(0)
        val noOpAction = MainScreenCallback(1)
        val turnOnFulltextAction = MainScreenCallback(2)
        val startScannerFailedTag = MainScreenCallback(3)
        val referrerNotSupportedTag = MainScreenCallback(4)
        val referrerUnavailableTag = MainScreenCallback(5)
        val noOpAction2 = MainScreenCallback(6)
        val turnOnClearHistoryAction = MainScreenCallback(7)
        val showClearHistoryDialogAction = MainScreenCallback(8)
        val skipAction = MainScreenCallback(9)
        val turnOnExportImportAction = MainScreenCallback(10)
        val showExportImportDialogAction = MainScreenCallback(11)
        val installFeatureFailedTag = MainScreenCallback(12)
        val startDownloadTag = MainScreenCallback(13)
    }
}
