/*
 * Hands the caught exception straight to the caller's completion callback.
 */
package com.ixrovo.bulldozair.timeline

suspend fun addDateBlockFailed(completion: (Exception?) -> Unit, e: Exception) {
        completion(e)
}
