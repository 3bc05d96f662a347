/*
 * Wraps a lambda that supplies the owner; invoking it calls that lambda directly.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by ownerProducer
