/*
 * Initialises analytics, loads the splash animations into fields on the screen, and registers the
 * screen as the listener for four of them. It then starts the animation sequence.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.view.animation.AnimationUtils
import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.analytics.TrackerUtils

internal suspend fun FirstPrepareViewModel.LoadAnimations(prepare: FirstPrepareBase) {
    TrackerUtils.initFirebaseAnalytics()
    prepare.arrowsmall = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.arrow_small)
    prepare.arrowbig = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.arrow_big)
    prepare.roundleft = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.round_left)
    prepare.logolefttext = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.logo_left_text)
    prepare.logolefttext24 = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.logo_left_text_24)
    // arrowbig and logohide get no listener below, so their events are not delivered to the
    // screen.
    prepare.logohide = AnimationUtils.loadAnimation(prepare.applicationContext, R.anim.logo_hide)
    // Мы говорим, что тот или иной запущенный будет обрабатываться этим классом
    prepare.arrowsmall?.setAnimationListener(prepare)
    prepare.logolefttext?.setAnimationListener(prepare)
    prepare.roundleft?.setAnimationListener(prepare)
    prepare.logolefttext24?.setAnimationListener(prepare)
    // This is called last so that every animation is loaded and all listeners are attached before
    // any animation starts.
    prepare.RunAnimate()
}
