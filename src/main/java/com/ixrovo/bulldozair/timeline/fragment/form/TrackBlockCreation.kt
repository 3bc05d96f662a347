/*
 * Logs a block-creation action event to Analytics for the given form fragment.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

/**
 * A use-case class for tracking block creation
 */
internal class TrackBlockCreation(private val fragment: FormFragment) {
    /**
     * The fragment must be attached, since requireContext throws otherwise.
     */
    fun execute() {
        Analytics.getInstance(fragment.requireContext()).track(
            fragment.context,
            EventType.ACTION,
            fragment.getString(R.string.ga_act_form_block_creation)
        )
    }
}
