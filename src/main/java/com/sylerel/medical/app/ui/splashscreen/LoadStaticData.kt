/*
 * Loads static settings through the passed model's application, then calls
 * MyApplication.resetAppAndContext.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData

internal suspend fun FirstPrepareViewModel.LoadStaticData(model: FirstPrepareViewModel) {
    StaticData.load(model.getApplication())
    MyApplication.resetAppAndContext()
}
