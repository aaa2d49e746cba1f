package com.sylerel.medical.app.utils.remoteConfig.models

/** A remote service's settings; an empty serviceUrl hides the feature's buttons and menu items. */
data class ConfigFeatureServiceParams(val serviceUrl: String = "")
