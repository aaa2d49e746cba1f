// PLACEHOLDER (issue 6 branch only): the real class comes with issue 13. Delete on merge.
package com.sylerel.medical.app.growth

import androidx.fragment.app.FragmentManager

object DialogRouter {
    var awardScreenRequests = 0
    suspend fun showAwardScreen(fragmentManager: FragmentManager) {
        awardScreenRequests++
    }
}
