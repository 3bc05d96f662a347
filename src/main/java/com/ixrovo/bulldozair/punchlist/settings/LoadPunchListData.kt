/*
 * Asks the fragment's view model to load its data, and nothing else.
 */
package com.ixrovo.bulldozair.punchlist.settings

fun loadPunchListData(fragment: PunchListSettingsFragment) {
    fragment.viewModel.loadData()
}
