/*
 * Reports a missing current project to the completion callback, with no position block.
 */
package com.ixrovo.bulldozair.punchlist.form

import com.ixrovo.bulldozair.data.block.BBPositionBlock

suspend fun reportNoCurrentProjectError(completion: (Exception?, BBPositionBlock?) -> Unit) {
    completion(Exception("Current project is null"), null)
}
