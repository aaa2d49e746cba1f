/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash come from the
 * wrapped function, so two wrappers around the same function compare equal.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean { return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate }
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int { return function.hashCode() }
    override fun onChanged(value: Any?) { function.invoke(value) }
}
