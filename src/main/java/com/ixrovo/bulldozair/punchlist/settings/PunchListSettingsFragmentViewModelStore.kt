/*
 * Returns the lazily resolved owner's ViewModelStore, deferring owner lookup until a store is
 * requested.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class PunchListSettingsFragmentViewModelStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
