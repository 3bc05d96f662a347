package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Produces the CreationExtras for viewModels(), falling back to the owner's defaults
 */
class TaskTitleFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    //Lazily resolved owner of the view model
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer wins; a null producer or a null result falls through to the owner's
        // defaults.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // Owners without a default factory yield CreationExtras.Empty, never null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
