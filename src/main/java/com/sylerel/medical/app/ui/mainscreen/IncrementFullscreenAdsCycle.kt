/*
 * Increments the stored fullscreen ads cycle counter, using the web view only for its context.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.devanna.utils.FinestWebView
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

internal suspend fun incrementFullscreenAdsCycle(webView: FinestWebView) {
                        PreferencesHelper.incFullscreenAdsCycleCount(webView.context)
                    }
