/*
 * Reports false through the callback at once, checking no folder.
 */
package com.ixrovo.bulldozair.home.fragment

suspend fun currentFolderExistsFalse6(completion: (Boolean) -> Unit) {
    completion(false)
}
