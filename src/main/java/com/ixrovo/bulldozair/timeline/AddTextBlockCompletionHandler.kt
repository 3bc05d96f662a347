/*
 * Reports that a text block was added by calling completion with null.
 */
package com.ixrovo.bulldozair.timeline

fun addTextBlockCompletionHandler(
    completion: (Exception?) -> Unit
) {
    completion(null)
}
