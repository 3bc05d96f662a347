/*
 * Calls the callback with null, never with a status list, on run.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProjectNoteStatus

internal class GetProjectNoteStatusesAction2(private val completion: (List<BBProjectNoteStatus>?) -> Unit) {

    fun run() {
        completion(null)
    }
}
