/*
 * Maps a fixed action code to a zero-argument function. Code 0 does nothing, and codes 1 and 2
 * perform a side effect and return Unit. Code 3 and above return a fixed message string. The
 * companion holds one shared instance per code, so callers pick a named preset instead of passing
 * raw numbers.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventCreateWebPrintJob
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

class DetailActionLambda(private val action: Int) : () -> Any {
    override fun invoke(): Any {
        return when(action) {
            // Code 7 (defaultMessage) falls to else and yields the same string as code 6.
            0 -> Unit
            1 -> {
                PreferencesHelper.turnOnPrintPdfForSession()
                Unit
            }
            2 -> {
                EventBus.getInstance().postSticky(EventCreateWebPrintJob())
                Unit
            }
            3 -> "onResourceReady p.getVibrantSwatch()"
            4 -> "Palette.from(resource).generate"
            5 -> "Error inflating WebView:"
            6 -> "Failed to load data from db"
            else -> "Failed to load data from db"
        }
    }

    companion object {
        val noOp = DetailActionLambda(0)
        val turnOnPrintPdf = DetailActionLambda(1)
        val postPrintJob = DetailActionLambda(2)
        val vibrantSwatchMessage = DetailActionLambda(3)
        val paletteMessage = DetailActionLambda(4)
        val webViewErrorMessage = DetailActionLambda(5)
        val dbErrorMessage = DetailActionLambda(6)
        val defaultMessage = DetailActionLambda(7)
    }
}
