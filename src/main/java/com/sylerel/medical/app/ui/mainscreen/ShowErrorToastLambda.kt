/*
 * Wraps an activity so any (String) -> Unit error callback shows its message as an error toast.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ui.common.ErrorToast

class ShowErrorToastLambda(
    private val activity: BaseItemListActivity,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        ErrorToast.show(activity, msg)
    }
}
