/*
 * Passes the caught exception, unchanged, to the completion callback.
 */
package com.ixrovo.bulldozair.home.activity

fun reportException(completion: (Exception) -> Unit, e: Exception) {
    completion(e)
}
