/*
 * Hands the stored task and exception, either of which may be null, to the callback on run.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBNote

internal class CreateEmptyTaskAction(private val completion: (BBNote?, Exception?) -> Unit, private val task: BBNote?, private val exception: Exception?) {

    fun run() {
        completion(task, exception)
    }
}
