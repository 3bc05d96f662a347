/*
 * Wraps a one-argument function as a lifecycle Observer that passes each value to that function.
 */
package com.ixrovo.bulldozair.camera

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function are
     * treated as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
