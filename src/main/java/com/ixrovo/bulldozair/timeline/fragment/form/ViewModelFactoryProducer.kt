/*
 * Chooses the ViewModelProvider.Factory, taking the lazily resolved owner's default factory when
 * it has one and the fragment's default otherwise.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value makes the Lazy produce the owner if it has not done so yet.
        val owner = ownerDelegate.value
        var factory: ViewModelProvider.Factory? = null
        // An owner without HasDefaultViewModelProviderFactory leaves factory null, so the
        // fragment's own default is returned.
        if (owner is HasDefaultViewModelProviderFactory) {
           factory = owner.defaultViewModelProviderFactory
        }
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
