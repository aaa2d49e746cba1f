/*
 * Turns offline images off and saves the static settings on the application scope. It then
 * finishes the language switch for the current language.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData

internal suspend fun FirstPrepareViewModel.SaveStaticData(prepare: FirstPrepareBase) {
    StaticData.images_offline = false

    StaticData.save(prepare.baseContext, MyApplication.get().applicationScope)
    prepare.onSuccessfulLanguageLoad(StaticData.lang)
}
