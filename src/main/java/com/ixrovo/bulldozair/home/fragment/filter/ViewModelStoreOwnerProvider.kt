/*
 * Calls the producer each time and casts its result to a view model store owner, so a null or
 * other result throws.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
