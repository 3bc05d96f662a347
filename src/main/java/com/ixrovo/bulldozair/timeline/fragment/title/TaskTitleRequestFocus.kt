/*
 * A suspending wrapper that asks the given focus requester for focus.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.compose.ui.focus.FocusRequester

suspend fun TaskTitleRequestFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
