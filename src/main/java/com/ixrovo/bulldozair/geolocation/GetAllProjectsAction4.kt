/*
 * Reports null instead of a project list to its callback on run.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProject

internal class GetAllProjectsAction4(private val completion: (List<BBProject>?) -> Unit) {

    fun run() {
        completion(null)
    }
}
