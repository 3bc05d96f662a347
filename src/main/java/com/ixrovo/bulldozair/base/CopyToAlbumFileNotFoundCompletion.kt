/*
 * Passes the given FileNotFoundException, unchanged, to the completion callback as its error.
 */
package com.ixrovo.bulldozair.base

import java.io.FileNotFoundException

internal fun copyToAlbumFileNotFoundCompletion(completion: (Exception?) -> Unit, exception: FileNotFoundException) {
    completion(exception)
}
