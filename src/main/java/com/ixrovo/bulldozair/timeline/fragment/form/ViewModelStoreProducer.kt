/*
 * Yields the ViewModelStore of the lazily resolved owner, so ViewModels live in whichever owner
 * the Lazy provides.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
