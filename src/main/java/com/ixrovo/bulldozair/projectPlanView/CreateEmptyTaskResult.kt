package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote

/**
 * Hands the result of creating an empty task to the completion.
 *
 * @param task Created task.
 * @param exception Set if an exception occured while creating a new task.
 * @param completion Function called after the task has finished.
 */
fun createEmptyTaskResult(completion: (BBNote?, Exception?) -> Unit, task : BBNote, exception : Exception?) {
    // The task is always passed, even when an exception is set.
    completion(task, exception)
}
