/*
 * Records one finished block: passes the percentage to the listener if present, increments the
 * shared block counter, then logs it.
 */
package com.ixrovo.bulldozair.workers

import kotlin.jvm.internal.Ref

private suspend fun blockUploadProgress(
    blockId: String,
    progress: Int,
    uploadListener: AsyncUploadBackgroundTask.UploadListener?,
    blockProgress: Ref.IntRef,
    tag: String
) {
    uploadListener?.onBytesUploaded(progress)
    blockProgress.element += 1
    uploadListener?.onLog(
        tag,
        "Block uploaded successfully. Progress: $progress %"
    )
}
