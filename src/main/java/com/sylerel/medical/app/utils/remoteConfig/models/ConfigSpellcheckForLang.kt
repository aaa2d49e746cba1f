package com.sylerel.medical.app.utils.remoteConfig.models

/**
 * Spelling suggestions for one language: up to top words scoring below maxScore, each longer than
 * minLengthWordForSpellcheck.
 */
data class ConfigSpellcheckForLang(
    val maxScore: Int,
    val top: Int,
    val minLengthWordForSpellcheck: Int,
)
