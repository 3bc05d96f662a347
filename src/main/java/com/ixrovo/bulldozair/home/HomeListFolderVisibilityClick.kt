/*
 * Binds one entity to onFolderVisibilityButtonClick as a no-argument () -> Unit; every invocation
 * passes that same entity.
 */
package com.ixrovo.bulldozair.home

import com.ixrovo.bulldozair.data.BBEntity

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListFolderVisibilityClick(
    private val onFolderVisibilityButtonClick: (BBEntity) -> Unit,
    private val entity: BBEntity
) : () -> Unit {
    override fun invoke() {
        onFolderVisibilityButtonClick(entity)
    }
}
