/*
 * Passes the non-null note held since construction to the nullable-typed callback.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBNote

internal class GetNoteByIdAction1(private val completion: (BBNote?) -> Unit, private val note: BBNote) {

    fun run() {
        completion(note)
    }
}
