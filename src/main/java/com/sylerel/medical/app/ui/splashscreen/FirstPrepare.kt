package com.sylerel.medical.app.ui.splashscreen

import android.content.Context
import android.content.Intent

/**
 * The launcher: the splash screen, which prepares the data and opens the main screen.
 */
class FirstPrepare : FirstPrepareBase() {
    companion object {
        const val EXTRA_PAGE_LANG_CODE = "page_lang_code"
        const val EXTRA_PAGE_INTERNAL_URL = "page_internal_url"

        @JvmStatic
        fun getIntent(context: Context, langCode: String?, internalUrl: String?): Intent =
            Intent(context, FirstPrepare::class.java)
                .putExtra(EXTRA_PAGE_LANG_CODE, langCode)
                .putExtra(EXTRA_PAGE_INTERNAL_URL, internalUrl)
    }
}
