package com.ixrovo.bulldozair.workers

/**
 * This does nothing and returns at once.
 */
private suspend fun emptyUploadStep() {
    // do nothing
    return
}
