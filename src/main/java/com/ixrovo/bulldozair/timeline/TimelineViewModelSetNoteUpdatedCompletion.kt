/*
 * Reports a successful note update by passing null to completion.
 */
package com.ixrovo.bulldozair.timeline

internal suspend fun setNoteUpdatedCompletion(completion: (Exception?) -> Unit) {
    completion(null)
}
