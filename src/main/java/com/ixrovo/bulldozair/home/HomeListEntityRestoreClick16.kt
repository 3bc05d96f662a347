/*
 * Binds one entity to onRestoreClicked as a no-argument () -> Unit; every invocation passes that
 * same entity.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListEntityRestoreClick16(
    private val onRestoreClicked: (BBEntity) -> Unit,
    private val entity: BBEntity
) : () -> Unit {
    override fun invoke() {
        onRestoreClicked(entity)
    }
}
