/*
 * Adapts a plain function into a LiveData Observer that passes every changed value to that
 * function, exposing the function as its delegate for comparison.
 */
package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*>
    {
        return function
    }

    override fun onChanged(value: Any?)
    {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean
    {
        // Any observer that also exposes a function delegate can match, not only this class.
        if (other is Observer<*> && other is FunctionAdapter)
        {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    // Hash code follows the delegate so it stays consistent with equals in hashed collections.
    override fun hashCode(): Int
    {
        return getFunctionDelegate().hashCode()
    }
}
