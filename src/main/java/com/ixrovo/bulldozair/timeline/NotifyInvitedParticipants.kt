package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.BBParticipant

/**
 * Hands the given participant list to the completion callback as the same list reference.
 */
internal fun notifyInvitedParticipants(
    completion: (List<BBParticipant>) -> Unit,
    invited: List<BBParticipant>
) {
    completion(invited)
}
