/*
 * Adapts an untyped owner supplier to one that returns a ViewModelStoreOwner.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the supplier returns null or a non-owner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
