/*
 * After any sync finishes, runs completion and settings-count updates; a full sync first hides the
 * popup fragment container and clears its open flag.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncManager

internal fun HomeActivity.onSyncFinished(type: SyncManager.SyncType) {
    if (type == SyncManager.SyncType.FULL) {
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }
    onSyncComplete()
    updateSettingsCount()
}
