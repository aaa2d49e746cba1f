/*
 * Extension functions that pass the calling activity as the context to the ContextCompat and
 * ActivityCompat permission helpers, so callers do not repeat `this`.
 */
package com.sylerel.medical.app.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
 */
fun AppCompatActivity.checkSelfPermissionCompat(permission: String) =
    ContextCompat.checkSelfPermission(this, permission)

/**
 * The answer comes back through the activity's onRequestPermissionsResult, tagged with this
 * requestCode.
 */
fun AppCompatActivity.requestPermissionsCompat(permissionsArray: Array<String>,
    requestCode: Int) {
    ActivityCompat.requestPermissions(this, permissionsArray, requestCode)
}

fun AppCompatActivity.shouldShowRequestPermissionRationaleCompat(
    permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
