package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast

/**
 * A use-case class for showing error toast
 */
internal class ShowPhotoEditErrorToast(private val fragment: FormFragment) {
    /**
     * Shows the generic error string whichever photo edit step failed.
     */
    fun execute() = fragment.toast(R.string.error)
}
