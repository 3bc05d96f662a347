/*
 * Calls the wrapped producer afresh on every invocation and returns whatever owner it gives.
 */
package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner
{
    override fun invoke(): ViewModelStoreOwner
    {
        return ownerProducer.invoke()
    }
}
