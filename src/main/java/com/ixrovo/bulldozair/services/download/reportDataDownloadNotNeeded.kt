/*
 * Invokes the not-needed callback once, on the caller's coroutine context.
 */
package com.ixrovo.bulldozair.services.download

internal suspend fun reportDataDownloadNotNeeded(
    onDataDownloadNotNeeded: () -> Unit
) {
    onDataDownloadNotNeeded.invoke()
}
