/*
 * Hands the caught exception directly to the caller's completion callback.
 */
package com.ixrovo.bulldozair.timeline

suspend fun addOrUpdatePlanBlockFailed(completion: (Exception?) -> Unit, e: Exception) {
        completion(e)
}
