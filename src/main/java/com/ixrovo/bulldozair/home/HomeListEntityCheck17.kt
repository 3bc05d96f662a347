/*
 * Binds one entity to onItemCheck as a (Boolean) -> Unit; each call passes that entity, whatever
 * Boolean arrives.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListEntityCheck17(
    private val onItemCheck: (BBEntity) -> Unit,
    private val entity: BBEntity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onItemCheck(entity)
    }
}
