/*
 * Chooses a view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's default factory.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerPromise: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner if it has not been resolved yet.
        val owner = ownerPromise.value
        return (if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        } ?: fragment.defaultViewModelProviderFactory)
    }
}
