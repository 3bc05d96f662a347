/*
 * Supplies CreationExtras for ViewModel creation, from an optional producer or else from the
 * lazily resolved owner.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A null producer or a null result falls back to the owner, and an owner without default
        // extras gives CreationExtras.Empty.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}
