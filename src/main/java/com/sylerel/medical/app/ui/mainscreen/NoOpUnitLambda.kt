/*
 * A shared Function0 whose invoke does nothing, exposed as one instance.
 */
package com.sylerel.medical.app.ui.mainscreen

class NoOpUnitLambda : Function0<Unit> {
    override fun invoke() {
    }
    companion object {
        val instance = NoOpUnitLambda()
    }
}
