/*
 * Passes the status list supplied at construction to the completion callback each time run is
 * called.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProjectNoteStatus

internal class GetProjectNoteStatusesAction1(private val completion: (List<BBProjectNoteStatus>) -> Unit, private val statuses: List<BBProjectNoteStatus>) {

    fun run() {
        completion(statuses)
    }
}
