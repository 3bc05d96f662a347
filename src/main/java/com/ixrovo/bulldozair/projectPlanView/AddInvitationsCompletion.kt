/*
 * Runs the optional invitation completion callback only when one is given.
 */
package com.ixrovo.bulldozair.projectPlanView

suspend fun addInvitationsCompletion(completion: (() -> Unit)?) {
    if (completion != null) {
        completion()
    }
}
