/*
 * Always calls the note callback with null when run.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBNote

internal class GetNoteByIdAction2(private val completion: (BBNote?) -> Unit)
{

    fun run()
    {
        completion(null)
    }
}
