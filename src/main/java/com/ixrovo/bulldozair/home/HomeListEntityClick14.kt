/*
 * Binds one entity to onItemClick as a no-argument () -> Unit; each invocation passes that entity.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListEntityClick14(
    private val onItemClick: (BBEntity) -> Unit,
    private val entity: BBEntity
) : () -> Unit {
    override fun invoke() {
        onItemClick(entity)
    }
}
