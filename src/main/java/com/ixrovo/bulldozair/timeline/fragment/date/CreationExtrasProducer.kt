/*
 * Supplies CreationExtras for building a ViewModel. A producer given by the caller takes priority;
 * otherwise the owner's default extras are used, and an owner without defaults gets empty extras.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            it.invoke()?.let { invokedExtras ->
                return invokedExtras
            }
        }
        // The lazy owner is only read when the producer is absent.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
