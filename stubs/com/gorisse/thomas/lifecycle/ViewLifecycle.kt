// Stand-in for the android-view-lifecycle library (package com.gorisse.thomas.lifecycle), which the
// registry does not serve: a view has a lifecycle of its own. While the view is attached to a window
// it follows the owner of that window (the activity or fragment that set it as content), or else the
// activity whose context it has (a dialog's views); once detached it is destroyed, and so is its
// lifecycleScope. A view attached again gets a new lifecycle.
package com.gorisse.thomas.lifecycle

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.util.WeakHashMap
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope

private val owners = WeakHashMap<View, LifecycleOwner>()

val View.lifecycleOwner: LifecycleOwner
    get() = synchronized(owners) { owners.getOrPut(this) { ViewLifecycleOwner(this) } }

val View.lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

val View.lifecycleScope: LifecycleCoroutineScope get() = lifecycleOwner.ownerLifecycleScope

private class ViewLifecycleOwner(view: View) : LifecycleOwner, View.OnAttachStateChangeListener, LifecycleEventObserver {
    private val registry = LifecycleRegistry.createUnsafe(this)
    private var windowOwner: LifecycleOwner? = null
    override val lifecycle: Lifecycle get() = registry

    init {
        view.addOnAttachStateChangeListener(this)
        if (view.isAttachedToWindow) onViewAttachedToWindow(view)
    }

    override fun onViewAttachedToWindow(view: View) {
        windowOwner = (view.findViewTreeLifecycleOwner() ?: view.rootView.findViewTreeLifecycleOwner()
            ?: generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<LifecycleOwner>().firstOrNull()
            ?: throw IllegalStateException("The view $view is not attached to a lifecycle owner"))
            .also { it.lifecycle.addObserver(this) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        registry.currentState = source.lifecycle.currentState
    }

    override fun onViewDetachedFromWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        windowOwner?.lifecycle?.removeObserver(this)
        synchronized(owners) { owners.remove(view) }
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
