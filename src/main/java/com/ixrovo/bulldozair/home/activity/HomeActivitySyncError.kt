/*
 * When a sync fails, a full sync first hides the popup fragment container and clears its open
 * flag; every failure's message then goes to network-error handling.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService

internal fun HomeActivity.onSyncFailed(type: SyncManager.SyncType, error: SyncService.SyncError) {
    if (type == SyncManager.SyncType.FULL) {
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }
    handleNetworkErrors(error.message)
}
