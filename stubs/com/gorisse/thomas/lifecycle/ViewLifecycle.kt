// Stand-in for the android-view-lifecycle library (package com.gorisse.thomas.lifecycle), which the
// registry does not serve: a view's lifecycle is that of the owner of the window it is attached to
// (the activity or fragment that set it as content), or else of the activity whose context it has
// (a dialog's views).
package com.gorisse.thomas.lifecycle

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope

val View.lifecycleOwner: LifecycleOwner
    get() = findViewTreeLifecycleOwner() ?: rootView.findViewTreeLifecycleOwner()
        ?: generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<LifecycleOwner>().firstOrNull()
        ?: throw IllegalStateException("The view $this is not attached to a lifecycle owner")

val View.lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

val View.lifecycleScope: LifecycleCoroutineScope get() = lifecycleOwner.ownerLifecycleScope
