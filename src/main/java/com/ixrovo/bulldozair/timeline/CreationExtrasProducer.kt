/*
 * Supplies CreationExtras for view model creation: the given producer's result if there is one,
 * else the owner's default extras when the owner provides them, else CreationExtras.Empty.
 */
package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras
{
    override fun invoke(): CreationExtras
    {
        return extrasProducer?.invoke() ?:
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
        CreationExtras.Empty
    }
}
