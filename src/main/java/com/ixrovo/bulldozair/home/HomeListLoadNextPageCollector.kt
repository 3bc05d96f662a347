/*
 * Calls loadNextPage once per emission, whether the Boolean is true or false.
 */
package com.ixrovo.bulldozair.home

import kotlinx.coroutines.flow.FlowCollector

internal class HomeListLoadNextPageCollector<T>(
    private val loadNextPage: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = loadNextPage()
}
