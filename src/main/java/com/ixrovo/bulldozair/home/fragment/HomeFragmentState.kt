/*
 * A sealed set of four singleton states, so a when over them needs no else branch.
 */
package com.ixrovo.bulldozair.home.fragment

sealed class HomeFragmentState {
    data object DefaultState : HomeFragmentState()
    data object LoadingState : HomeFragmentState()
    data object ResultState : HomeFragmentState()
    data object EmptyState : HomeFragmentState()
}
