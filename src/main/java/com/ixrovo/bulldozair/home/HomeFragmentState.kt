/*
 * Closed set of singleton screen states: default, loading, empty and result.
 */
package com.ixrovo.bulldozair.home

sealed class HomeFragmentState {

    object DefaultState : HomeFragmentState()
    object LoadingState : HomeFragmentState()
    object EmptyState : HomeFragmentState()
    object ResultState : HomeFragmentState()

}
