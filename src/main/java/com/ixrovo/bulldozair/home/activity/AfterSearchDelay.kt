package com.ixrovo.bulldozair.home.activity

import kotlinx.coroutines.delay

// Waits 500 ms before running the action, so search typing is debounced.
suspend fun afterSearchDelay(doAfterDelay: () -> Unit) {
    delay(500)
    // If the coroutine is cancelled during the delay, this never runs.
    doAfterDelay()
}
