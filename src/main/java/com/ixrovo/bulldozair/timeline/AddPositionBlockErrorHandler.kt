/*
 * Passes the exception from a failed position-block save to completion.
 */
package com.ixrovo.bulldozair.timeline

fun addPositionBlockErrorHandler(
    completion: (Exception?) -> Unit,
    e: Exception
) {
    completion(e)
}
