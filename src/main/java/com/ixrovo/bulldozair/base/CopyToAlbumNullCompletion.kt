/*
 * Invokes the completion callback with null in place of an exception.
 */
package com.ixrovo.bulldozair.base

internal fun copyToAlbumNullCompletion(completion: (Exception?) -> Unit) {
    completion(null)
}
