/*
 * Hands the given note, which may be null, straight to the completion.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote

fun ProjectPlanViewViewModel.getNoteByIdFound(completion: (BBNote?) -> Unit, note: BBNote?) {
    completion(note)
}
