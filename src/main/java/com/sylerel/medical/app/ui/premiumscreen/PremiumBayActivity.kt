package com.sylerel.medical.app.ui.premiumscreen

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The premium screen (the offer and the purchase are issue 11's); opened with where it was opened
 * from and, for a sale, its reference.
 */
class PremiumBayActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_REF = "ref"

        @JvmStatic
        fun getIntent(context: Context, from: String, ref: String?): Intent =
            Intent(context, PremiumBayActivity::class.java)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_REF, ref)

        @JvmStatic
        fun startPremiumBayActivity(@StringRes bayFromResId: Int, context: Context) {
            context.startActivity(
                getIntent(context, context.getString(bayFromResId), null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
