/*
 * Passes the given IOException, unchanged, to the completion callback as its error.
 */
package com.ixrovo.bulldozair.base

import java.io.IOException

internal fun copyToAlbumIOExceptionCompletion(completion: (Exception?) -> Unit, exception: IOException) {
    completion(exception)
}
