/*
 * Handles a failed first sync by closing the popup fragment and reporting the error to the user.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.toast
import java.util.concurrent.TimeoutException

internal fun HomeActivity.showFirstTimeSyncError(syncError: SyncService.SyncError) {

    binding.fragmentContainer.setVisible(false)
    viewModel.popupFragmentOpen = false

    // A timeout keeps the loading view shown; any other error goes to handleNetworkErrors with its
    // message.
    if(syncError.error is TimeoutException) {
        binding.loadingContainer.setVisible(true)
        toast(R.string.error_no_connection, true)
    } else handleNetworkErrors(syncError.message)
}
