/*
 * Wraps showing an error toast on the given activity as a function taking a String.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.ui.common.ErrorToast

class ShowErrorToastLambda(
    private val activity: BaseDetailActivity
) : (String) -> Unit {
    override fun invoke(msg: String) {
        ErrorToast.show(activity, msg)
    }
}
