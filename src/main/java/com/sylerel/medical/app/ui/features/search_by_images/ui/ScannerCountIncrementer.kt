package com.sylerel.medical.app.ui.features.search_by_images.ui

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Increments the stored scanner-active counter for the dialog's context.
 */
class ScannerCountIncrementer(private val dialog: SearchByImageDialog) {
    /**
     * Needs the dialog attached to a context; requireContext throws if the dialog is detached.
     */
    fun increment() {
        PreferencesHelper.scannerActiveCountInc(dialog.requireContext())
    }
}
