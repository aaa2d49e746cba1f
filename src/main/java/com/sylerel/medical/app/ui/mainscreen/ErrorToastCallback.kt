/*
 * Function object that shows each error message it receives as an ErrorToast on the given
 * activity.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ui.common.ErrorToast

internal class ErrorToastCallback(
    private val activity: ItemsListActivity
) : (String) -> Unit {
    override fun invoke(msg: String) {
        ErrorToast.show(activity, msg)
    }
}
