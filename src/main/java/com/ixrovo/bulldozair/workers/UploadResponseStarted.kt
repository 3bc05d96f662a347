/*
 * Accepts a tag and returns at once without doing any work.
 */
package com.ixrovo.bulldozair.workers

private suspend fun uploadResponseStarted(tag: String) {
    // do nothing
    return
}
