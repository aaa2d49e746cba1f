package com.sylerel.medical.app.ui.mainscreen

/**
 * Request code used to match the camera permission result.
 */
const val PERMISSION_REQUEST_CAMERA = 0
