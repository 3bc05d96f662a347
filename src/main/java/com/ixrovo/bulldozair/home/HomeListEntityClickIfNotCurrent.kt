/*
 * A click handler bound to one entity that passes it to onItemClick only when its guid differs
 * from currentEntityGuid.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListEntityClickIfNotCurrent(
    private val entity: BBEntity,
    private val currentEntityGuid: String?,
    private val onItemClick: (BBEntity) -> Unit
) : () -> Unit {
    // Clicking the current entity does nothing
    override fun invoke() {
        // Strings are compared by value; a null currentEntityGuid lets any non-null guid through.
        if (entity.guid != currentEntityGuid) {
            onItemClick(entity)
        }
    }
}
