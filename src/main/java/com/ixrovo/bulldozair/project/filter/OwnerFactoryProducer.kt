/*
 * Chooses the view model factory. It prefers the lazily resolved owner's default factory and
 * otherwise uses the fragment's default factory.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class OwnerFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value as ViewModelStoreOwner

        return if (owner is HasDefaultViewModelProviderFactory) {
            // The elvis covers a null default factory from the owner, which also falls back to the
            // fragment.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
