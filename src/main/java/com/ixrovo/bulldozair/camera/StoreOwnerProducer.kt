/*
 * Passes through to the supplied owner producer, calling it again on each invoke.
 */
package com.ixrovo.bulldozair.camera

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () ->
ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
