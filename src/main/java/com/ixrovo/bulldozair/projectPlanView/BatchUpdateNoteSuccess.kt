/*
 * Signals a successful batch update by calling the completion with null.
 */
package com.ixrovo.bulldozair.projectPlanView

fun ProjectPlanViewViewModel.batchUpdateNoteSuccess(completion: (Exception?) -> Unit) {
    completion(null)
}
