/*
 * Returns the ViewModelStore of a lazily resolved owner. Reading ownerDelegate.value initializes
 * that owner if nothing has done so yet.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
