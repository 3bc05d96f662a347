/*
 * Builds a coroutine block that hands the picture-update exception to the optional completion,
 * doing nothing when completion is null.
 */
package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

internal fun updatePictureBlockFailure(
    completion: ((Exception?) -> Unit)?,
    e: Exception,
): suspend CoroutineScope.() -> Unit? = { completion?.invoke(e) }
