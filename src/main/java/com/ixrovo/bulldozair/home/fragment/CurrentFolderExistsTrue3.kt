/*
 * Reports true through the callback at once, checking no folder.
 */
package com.ixrovo.bulldozair.home.fragment

suspend fun currentFolderExistsTrue3(completion: (Boolean) -> Unit) {
    completion(true)
}
