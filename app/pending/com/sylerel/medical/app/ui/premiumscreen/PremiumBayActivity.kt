// PLACEHOLDER (issue 6 branch only): the real class comes with issue 11. Delete on merge.
package com.sylerel.medical.app.ui.premiumscreen

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class PremiumBayActivity : AppCompatActivity() {
    companion object {
        fun startPremiumBayActivity(fromResId: Int, context: Context) {
            context.startActivity(Intent(context, PremiumBayActivity::class.java).putExtra("from", fromResId))
        }
    }
}
