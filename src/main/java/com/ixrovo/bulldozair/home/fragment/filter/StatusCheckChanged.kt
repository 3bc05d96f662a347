package com.ixrovo.bulldozair.home.fragment.filter

import com.ixrovo.bulldozair.data.BBProjectNoteStatus

/** Check callback that forwards one task status to [onCheckStatus]; the checked value is ignored. */
internal class StatusCheckChanged(
    private val onCheckStatus: (BBProjectNoteStatus) -> Unit,
    private val status: BBProjectNoteStatus
) : (Boolean) -> Unit {
    /**
     * Check and uncheck forward the same status, so onCheckStatus must decide whether to add or
     * remove it.
     */
    override fun invoke(checked: Boolean) {
        onCheckStatus(status)
    }
}
