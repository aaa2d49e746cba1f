/*
 * Saves a start count one higher than the current firstStartCount; for example, 3 is saved as 4.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.data.models.StaticData

internal suspend fun FirstPrepareViewModel.SaveRateStartCount(prepare: FirstPrepareBase) {
    StaticData.saveRateStartCount(
        prepare.applicationContext,
        StaticData.firstStartCount + 1,
    )
}
