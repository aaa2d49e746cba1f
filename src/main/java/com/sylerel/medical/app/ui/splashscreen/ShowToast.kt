/*
 * Shows the message as a long toast, then finishes the screen after 4000 ms.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.os.Handler
import android.widget.Toast
import com.sylerel.medical.app.utils.Log

internal suspend fun FirstPrepareViewModel.ShowToast(prepare: FirstPrepareBase, msg: String) {
    Log.isLevelEnabled(3)
    Toast.makeText(prepare, msg, Toast.LENGTH_LONG).show()
    // The no-argument Handler() needs a looper on the calling thread.
    Handler().postDelayed({ prepare.finish() }, 4000)
}
