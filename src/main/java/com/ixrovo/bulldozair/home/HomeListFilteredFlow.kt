/*
 * On each collect, the upstream is collected again through a new HomeListFilteredCollector, so the
 * collector receives only true values.
 */
package com.ixrovo.bulldozair.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeListFilteredFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HomeListFilteredCollector<Boolean>(collector))
    }
}
