/*
 * Reports a missing note by calling the completion with null.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote

fun ProjectPlanViewViewModel.getNoteByIdMissing(completion: (BBNote?) -> Unit) {
    completion(null)
}
