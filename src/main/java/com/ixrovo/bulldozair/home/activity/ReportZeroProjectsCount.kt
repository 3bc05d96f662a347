/*
 * Reports a project count of zero through the completion callback.
 */
package com.ixrovo.bulldozair.home.activity

fun reportZeroProjectsCount(completion: (Long) -> Unit) {
    completion(0)
}
