/*
 * Reports a failed text-block add by passing the exception to completion.
 */
package com.ixrovo.bulldozair.timeline

fun addTextBlockErrorHandler(
    completion: (Exception?) -> Unit,
    e: Exception
) {
    completion(e)
}
