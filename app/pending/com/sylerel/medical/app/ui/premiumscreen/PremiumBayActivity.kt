// PLACEHOLDER (issue 13 branch only): the real class comes with issue 11. Delete on merge.
package com.sylerel.medical.app.ui.premiumscreen

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class PremiumBayActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, from: String, saleId: String?): Intent =
            Intent(context, PremiumBayActivity::class.java).putExtra("from", from).putExtra("sale_id", saleId)

        @JvmStatic
        fun startPremiumBayActivity(fromResId: Int, context: Context) =
            context.startActivity(getIntent(context, context.getString(fromResId), null))
    }
}
