/*
 * Wraps a view in a callback whose behavior depends on its kind. Kind 0 shows the passed throwable
 * as an error toast once the view's lifecycle is resumed. Any other kind reports whether a weak
 * reference holds this view.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.view.View
import com.gorisse.thomas.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

class ViewCallback(val view: View, val kind: Int): (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val throwable = value as Throwable
                view.lifecycleScope.launchWhenResumed {
                    ShowThrowableToast(throwable)
                }
                // Kind 0 returns Unit, since the toast is shown later in the launched coroutine.
                Unit
            }
            else -> {
                // true when the reference points at this view
                (value as WeakReference<View>).get() == view
            }
        }
    }
}
