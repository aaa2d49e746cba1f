/*
 * Runs one of three main-screen actions chosen by kind: 0 requests the camera permission with
 * request code 0, 1 unchecks the full-text filter, and any other value hides the rewarded dialog.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.Manifest
import com.sylerel.medical.app.utils.requestPermissionsCompat

internal class MainScreenActions(
    private val activity: BaseItemListActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.requestPermissionsCompat(
                arrayOf(Manifest.permission.CAMERA),
                0
            )
            1 -> activity.filterFulltext.isChecked = false
            else -> activity.viewModel.hideRewardedDialog()
        }
    }
}
