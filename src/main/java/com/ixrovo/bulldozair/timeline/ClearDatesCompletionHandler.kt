/*
 * Reports that clearing dates succeeded by calling completion with null.
 */
package com.ixrovo.bulldozair.timeline

fun clearDatesCompletionHandler(
    completion: (Exception?) -> Unit
) {
    completion(null)
}
