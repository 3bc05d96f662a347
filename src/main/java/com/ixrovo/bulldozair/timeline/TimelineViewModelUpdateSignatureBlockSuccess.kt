/*
 * Builds a coroutine block that reports signature-update success by passing null to the optional
 * completion.
 */
package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

internal fun updateSignatureBlockSuccess(completion: ((Exception?) -> Unit)?): suspend CoroutineScope.() -> Unit? = { completion?.invoke(null) }
