/*
 * Delivers the project list given at construction to the completion callback when run.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProject

internal class GetAllProjectsAction3(private val completion: (List<BBProject>) -> Unit, private val projects: List<BBProject>)
{

    fun run()
    {
        completion(projects)
    }

}
