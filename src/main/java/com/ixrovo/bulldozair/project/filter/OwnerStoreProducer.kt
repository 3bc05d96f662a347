/*
 * Returns the ViewModelStore of the lazily resolved owner. Reading value initializes the owner,
 * and the cast fails if it is not a ViewModelStoreOwner.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class OwnerStoreProducer(private val ownerDelegate: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
