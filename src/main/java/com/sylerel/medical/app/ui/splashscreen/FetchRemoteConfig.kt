/*
 * Fetches remote configuration through the application-wide remote config instance, suspending
 * until that call returns.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.application.MyApplication

internal suspend fun FirstPrepareViewModel.FetchRemoteConfig() {
    val remoteConfig = MyApplication.get().remoteConfig
    remoteConfig.fetchConfig()
}
