/*
 * Builds creation extras for a ViewModel whose owner is resolved lazily.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class OwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The order matters: an explicit producer wins, then the owner's default extras if it has a
     * default factory, else CreationExtras.Empty; reading owner.value here resolves the lazy
     * owner.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
