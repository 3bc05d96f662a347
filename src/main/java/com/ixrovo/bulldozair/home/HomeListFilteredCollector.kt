/*
 * HomeListFilteredFlow wraps each downstream collector in one of these, placing it between the
 * upstream Boolean flow and that collector.
 */
package com.ixrovo.bulldozair.home

import kotlinx.coroutines.flow.FlowCollector

class HomeListFilteredCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    // Passes on only true values
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Emitting here suspends the upstream emitter until downstream returns.
            downstream.emit(value)
        }
    }
}
