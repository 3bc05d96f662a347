/*
 * Builds a coroutine block that runs the group's optional increaseMinorStep callback.
 */
package com.ixrovo.bulldozair.sync.task

import kotlinx.coroutines.CoroutineScope

fun increaseMinorStepAction(group: GetRemovedTaskGroup): suspend CoroutineScope.() -> Unit = {
    group.increaseMinorStep?.invoke()
}
