/*
 * Casts the result of an untyped producer to a ViewModelStoreOwner on every call.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * A null or non-owner result makes this cast throw.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
