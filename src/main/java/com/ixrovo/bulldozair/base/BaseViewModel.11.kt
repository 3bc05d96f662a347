package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.R

/**
 * Extending AndroidViewModel gives subclasses the Application context instead of an Activity.
 */
open class BaseViewModel(
    application: Application
) : AndroidViewModel(application) {

    data class SSOWebViewState(
        var show: Boolean = false,
        var url: String = ""
    )

    data class SyncState(
        var show: Boolean = false,
        var nonBlocking: Boolean = false,
        var step: Int = 0,
        var maxSteps: Int = 0,
        var percentage: Double = 0.0,
        var uploadContainerVisible: Boolean = false,
        var uploadProgressText: String = "",
        var fileUploadProgress: Int = 0,
        var stepDescriptionText: String = ""
    )

    /**
     * dialogText holds a string resource id, not display text, and defaults to the must-update
     * message; cancellable starts true.
     */
    data class VersionOutdatedDialogState(
        var show: Boolean = false,
        var dialogText: Int = R.string.error_must_update,
        var cancellable: Boolean = true
    )

}
