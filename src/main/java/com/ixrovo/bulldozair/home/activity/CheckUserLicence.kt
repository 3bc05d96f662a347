/*
 * Runs the view model's licence check, showing the outdated-version dialog through its callback.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.base.BaseActivity

internal suspend fun HomeActivity.fetchLicenceStatus()
        = viewModel.checkUserLicence { version, outdated ->
    BaseActivity.showVersionOutdatedDialog(this, version, outdated) }
