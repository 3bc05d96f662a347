/*
 * Reports a failed note update by passing the exception to completion.
 */
package com.ixrovo.bulldozair.timeline

internal suspend fun setNoteUpdatedFailure(completion: (Exception?) -> Unit, e: Exception) {
    completion(e)
}
