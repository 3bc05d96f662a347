/*
 * Records one finished part: passes the percentage to the listener if present, increments the
 * shared counter, then logs it.
 */
package com.ixrovo.bulldozair.workers

import kotlin.jvm.internal.Ref

private suspend fun partUploadProgress(
    progress: Int,
    uploadListener: AsyncUploadBackgroundTask.UploadListener?,
    blockProgress: Ref.IntRef,
    tag: String
) {
    uploadListener?.onBytesUploaded(progress)
    blockProgress.element += 1
    uploadListener?.onLog(
        tag,
        "Part uploaded successfully. Progress: $progress %"
    )
}
