package com.ixrovo.bulldozair.timeline

/**
 * Ends the operation by calling the completion callback with no error.
 */
suspend fun addParticipantsToNoteCompleted(completion: (Exception?) -> Unit) {
        completion(null)
    }
