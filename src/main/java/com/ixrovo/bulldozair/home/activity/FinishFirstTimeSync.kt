/*
 * Runs post-sync UI steps in order, then starts the background workers.
 */
package com.ixrovo.bulldozair.home.activity

internal fun HomeActivity.finishFirstTimeSync() {
    onCloseDrawer()
    showFABsShowcase()
    showOnboardingDialog()
    startBackgroundWorkers()
}
