package com.sylerel.medical.app.utils.remoteConfig.models

/** Animations of the menu items by key; jsonUrl empty keeps the bundled animation. */
data class ConfigMenuAnimations(val items: Map<String, ConfigMenuAnimation>? = null)

/**
 * Every field has a default, so an entry can be built with none of them given.
 */
data class ConfigMenuAnimation(val jsonUrl: String = "", val repeatCount: Int = 0, val speed: Double = 1.0)
