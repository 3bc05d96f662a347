/*
 * Builds a coroutine block that reports picture-update success by passing null to the optional
 * completion.
 */
package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

internal fun updatePictureBlockSuccess(completion: ((Exception?) -> Unit)?): suspend CoroutineScope.() -> Unit? = { completion?.invoke(null) }
