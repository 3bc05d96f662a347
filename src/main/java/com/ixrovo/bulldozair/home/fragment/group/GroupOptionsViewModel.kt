/*
 * Holds the grouping that the group options screen shows and edits, set before it is read.
 */
package com.ixrovo.bulldozair.home.fragment.group

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel

class GroupOptionsViewModel(appContext: Application) : BaseViewModel(appContext) {

    lateinit var group : HomeFragmentViewModel.Group

}
