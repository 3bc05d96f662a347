/*
 * Invokes the processing callback once, on the caller's coroutine context.
 */
package com.ixrovo.bulldozair.services.download

internal suspend fun reportDataToDownloadProcessing(
    onDataToDownloadProcessing: () -> Unit
) {
    onDataToDownloadProcessing.invoke()
}
