// PLACEHOLDER (issue 13 branch only): PremiumBayWorker.testAndShow comes with issue 11. Delete on merge.
package com.sylerel.medical.app.growth

import android.app.Activity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayWorker

fun PremiumBayWorker.testAndShow(activity: Activity): Boolean = false
