/*
 * Forwards a signature-block failure to onError; its caller invokes it on the main thread.
 */
package com.ixrovo.bulldozair.timeline

fun addSignatureBlockErrorHandler(
    onError: (Exception?) -> Unit,
    e: Exception
) {
    onError(e)
}
