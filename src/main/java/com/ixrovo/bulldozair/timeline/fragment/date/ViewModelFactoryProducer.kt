/*
 * Chooses the ViewModel factory. The owner's default factory is used when the owner provides one;
 * otherwise the fragment's own default factory is used.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved here, so it is first looked up when a factory is requested.
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory.let { factory ->
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
