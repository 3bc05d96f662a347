/*
 * Binds one entity to onItemLongClick as a no-argument () -> Unit; every invocation passes that
 * same entity.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListEntityLongClick19(
    private val onItemLongClick: (BBEntity) -> Unit,
    private val entity: BBEntity
) : () -> Unit {
    override fun invoke() {
        onItemLongClick(entity)
    }
}
