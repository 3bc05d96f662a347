/*
 * Calls the owner producer and casts its result to ViewModelStoreOwner, so a result of any other
 * type throws ClassCastException.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
