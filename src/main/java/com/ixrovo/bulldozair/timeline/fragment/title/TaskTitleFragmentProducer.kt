/*
 * Wraps one fragment as a function that returns that same instance on each call.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.fragment.app.Fragment

class TaskTitleFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
