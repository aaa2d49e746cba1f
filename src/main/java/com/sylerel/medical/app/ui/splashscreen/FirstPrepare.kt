package com.sylerel.medical.app.ui.splashscreen

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The launcher: the splash screen, which prepares the data and opens the main screen.
 */
class FirstPrepare : FirstPrepareBase() {
    /**
     * Before the main screen opens, asks for ads consent (which then starts the ads) and fetches
     * the remote config.
     */
    override fun onSuccessfulLanguageLoad(lang: String) {
        lifecycleScope.launch {
            // The main screen opens only after the start-up tasks return, because super is called
            // in the same coroutine after them.
            viewModel.AwaitStartupTasks(this, this@FirstPrepare)
            super.onSuccessfulLanguageLoad(lang)
        }
    }

    companion object {
        /**
         * Either extra may be null. The splash copies all of its extras onto the main screen's
         * intent, so both reach it unchanged.
         */
        const val EXTRA_PAGE_LANG_CODE = "page_lang_code"
        const val EXTRA_PAGE_INTERNAL_URL = "page_internal_url"

        @JvmStatic
        fun getIntent(context: Context, langCode: String?, internalUrl: String?): Intent =
            Intent(context, FirstPrepare::class.java)
                .putExtra(EXTRA_PAGE_LANG_CODE, langCode)
                .putExtra(EXTRA_PAGE_INTERNAL_URL, internalUrl)
    }
}
