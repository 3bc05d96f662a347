/*
 * On each call, casts whatever the wrapped producer returns to ViewModelStoreOwner. A result that
 * is not an owner fails the cast only at that call.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.lifecycle.ViewModelStoreOwner

class TaskTitleViewModelStoreOwnerProducer(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
