// Stand-in for the android-animations-kotlin library (package render.animations), which the
// registry does not serve: Render plays an attention animation that Attention builds on a view.
package render.animations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

class Render(private val context: Context) {
    private var animatorSet: AnimatorSet? = null
    fun setAnimation(animatorSet: AnimatorSet) {
        this.animatorSet = animatorSet
    }

    fun start() {
        animatorSet?.apply { duration = 1000L }?.start()
    }
}

class Attention {
    private fun set(vararg animators: ObjectAnimator) = AnimatorSet().apply { playTogether(*animators) }

    fun Bounce(view: View) = set(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -30f, 0f, -15f, 0f))
    fun Flash(view: View) = set(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f, 1f, 0f, 1f))
    fun Pulse(view: View) = set(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f),
    )
    fun Ruberband(view: View) = set(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.25f, 0.75f, 1.15f, 1f),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.75f, 1.25f, 0.85f, 1f),
    )
    fun Shake(view: View) = set(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f))
    fun Standup(view: View) = set(ObjectAnimator.ofFloat(view, View.ROTATION_X, 55f, -30f, 15f, -15f, 0f))
    fun Swing(view: View) = set(ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f))
    fun Tada(view: View) = set(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 1.1f, 1.1f, 1f),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1.1f, 1.1f, 1f),
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -3f, 3f, -3f, 0f),
    )
    fun Wave(view: View) = set(ObjectAnimator.ofFloat(view, View.ROTATION, 12f, -12f, 3f, -3f, 0f))
    fun Wobble(view: View) = set(
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -25f, 20f, -15f, 10f, -5f, 0f),
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -5f, 3f, -3f, 2f, -1f, 0f),
    )
}
