/*
 * Wraps a function as a LiveData Observer, so that two wrappers around the same function compare
 * equal.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FormFragmentObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any) = function(value)

    /**
     * Equality and hash code rest only on the wrapped function, so this matches any Observer that
     * is also a FunctionAdapter.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
