/*
 * Delegates each call to the wrapped producer and returns whatever owner it gives at that moment.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
