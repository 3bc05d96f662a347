/*
 * Reads the ViewModelStore from a lazily resolved owner, so the owner is resolved only when the
 * store is first asked for.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
