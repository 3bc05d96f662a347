/*
 * SyncException subtype adding no state; its three constructors forward directly to the base ones.
 */
package com.ixrovo.bulldozair.error

class SyncPostException : SyncException {

    constructor(e: kotlin.Exception, message: String) : super(e, message)

    constructor(message: String) : super(message)

    constructor(e: kotlin.Exception) : super(e)

}
