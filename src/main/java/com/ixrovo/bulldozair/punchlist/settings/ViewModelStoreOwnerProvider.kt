/*
 * Wraps an owner producer as a function object and hands every invocation on to that producer.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
