package com.ixrovo.bulldozair.projectPlanView

/**
 * Runs the optional tag completion callback only when one is given.
 */
suspend fun addTagsCompletion(completion: (() -> Unit)?) {
    if (completion != null) {
        completion()
    }
}
