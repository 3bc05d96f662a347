/*
 * Reports a failed date clear by handing the exception to completion.
 */
package com.ixrovo.bulldozair.timeline

fun clearDatesErrorHandler(
    completion: (Exception?) -> Unit,
    e: Exception
) {
    completion(e)
}
