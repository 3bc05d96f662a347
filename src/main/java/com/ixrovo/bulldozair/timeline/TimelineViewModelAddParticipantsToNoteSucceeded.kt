package com.ixrovo.bulldozair.timeline

/**
 * Reports success by invoking the completion callback with a null exception.
 */
suspend fun addParticipantsToNoteSucceeded(completion: (Exception?) -> Unit) {
        completion(null)
}
