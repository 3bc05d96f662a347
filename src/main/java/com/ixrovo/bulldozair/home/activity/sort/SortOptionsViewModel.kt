/*
 * Holds the Sort being edited and the task flag; SortOptionsFragment sets both in onCreate, before
 * any view reads them.
 */
package com.ixrovo.bulldozair.home.activity.sort

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import javax.inject.Inject

class SortOptionsViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext) {

    var sortingTasks: Boolean = true
    lateinit var sort: HomeFragmentViewModel.Sort

}
