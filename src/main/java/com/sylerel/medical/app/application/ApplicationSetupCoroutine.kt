package com.sylerel.medical.app.application

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * The application's setup that AppStartupCoroutine runs off the main thread: the in-app settings,
 * the premium state among them.
 */
fun ApplicationSetupCoroutine(application: MyApplication) = PreferencesHelper.loadSettings(application)
