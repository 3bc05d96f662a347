package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Produces the ViewModelStore of the lazily resolved owner for viewModels()
 */
class TaskTitleFragmentViewModelStoreProducer(
    //Lazily resolved owner of the view model
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading value resolves the owner on the first call; later calls reuse that owner.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}
