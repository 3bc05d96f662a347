/*
 * Hands the given project count straight to the completion callback, unchanged.
 */
package com.ixrovo.bulldozair.home.activity

fun reportProjectsCount(completion: (Long) -> Unit, projectsCount: Long) {
    completion(projectsCount)
}
