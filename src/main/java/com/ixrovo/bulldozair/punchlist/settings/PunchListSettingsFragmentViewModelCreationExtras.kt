/*
 * Lazily supplies CreationExtras for a ViewModel request. It prefers a caller-supplied producer
 * and otherwise asks the resolved owner for its default extras.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class PunchListSettingsFragmentViewModelCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // When a producer is given, the owner delegate is never resolved.
        extrasProducer?.invoke()?.let { return it }

        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
