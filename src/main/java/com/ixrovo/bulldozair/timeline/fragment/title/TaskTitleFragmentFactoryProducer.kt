package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Produces the ViewModelProvider.Factory for viewModels(), falling back to the fragment's default
 */
class TaskTitleFragmentFactoryProducer(
    private val fragment: Fragment,
    //Lazily resolved owner of the view model
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only when a factory is requested, not at construction.
        val owner = ownerDelegate.value
        // Owners without a default factory fall back to this fragment's own default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
