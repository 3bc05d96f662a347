/*
 * Reports success by invoking the completion callback with a null exception.
 */
package com.ixrovo.bulldozair.timeline

suspend fun addOrUpdatePlanBlockSucceeded(completion: (Exception?) -> Unit) {
        completion(null)
}
