/*
 * Keeps one mutable SyncViewState across configuration changes. Its fields are vars changed in
 * place, so nothing is notified when they change.
 */
package com.ixrovo.bulldozair.sync

import androidx.lifecycle.ViewModel

class SyncViewViewModel : ViewModel() {

    val syncViewState = SyncViewState()

    data class SyncViewState(
        var isIndeterminate: Boolean = false,
        var step: Int = 0,
        var maxSteps: Int = 0,
        var stepDescriptionText: String = "",
        var uploadContainerVisible: Boolean = false,
        var uploadProgressText: String = "",
        var fileUploadProgress: Int = 0
    )
}
