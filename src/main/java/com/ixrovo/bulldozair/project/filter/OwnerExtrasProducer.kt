/*
 * Supplies creation extras for building a view model. It tries the given producer first and then
 * falls back to the lazily resolved owner.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class OwnerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var extras:CreationExtras? = null
        val producer = extrasProducer

        // A null producer, or one that returns null, moves on to the owner fallback.
        if (producer != null) extras = producer()
        if (extras != null) return extras

        // Reading value initializes the lazy owner, and the cast throws if it is not a
        // ViewModelStoreOwner.
        val owner = ownerDelegate.value as ViewModelStoreOwner

        // Owners without default extras yield CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
