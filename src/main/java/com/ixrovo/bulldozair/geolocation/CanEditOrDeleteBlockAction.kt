/*
 * Delivers a stored edit-or-delete flag to its callback when run is called.
 */
package com.ixrovo.bulldozair.geolocation

internal class CanEditOrDeleteBlockAction(private val completion: (Boolean) -> Unit, private val canEditOrDeleteBlock: Boolean) {

    fun run() {
        completion(canEditOrDeleteBlock)
    }
}
