/*
 * Holds the sort choice for the sort options screen; sort is lateinit and throws if it is read
 * before being assigned.
 */
package com.ixrovo.bulldozair.home.fragment.sort

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel

class SortOptionsViewModel(appContext: Application) : BaseViewModel(appContext) {
    var sortingTasks: Boolean = true
    lateinit var sort: HomeFragmentViewModel.Sort
}
