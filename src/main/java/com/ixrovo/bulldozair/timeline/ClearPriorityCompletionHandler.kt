/*
 * Reports that clearing priority succeeded by calling completion with null.
 */
package com.ixrovo.bulldozair.timeline

fun clearPriorityCompletionHandler(
    completion: (Exception?) -> Unit
) {
    completion(null)
}
