/*
 * Passes a failed batch update's exception on to the completion callback.
 */
package com.ixrovo.bulldozair.projectPlanView

fun ProjectPlanViewViewModel.batchUpdateNoteFailure(completion: (Exception?) -> Unit, exception: Exception) {
    completion(exception)
}
