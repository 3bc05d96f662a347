/*
 * SyncException subtype adding no state; kotlin.Exception is an alias of java.lang.Exception, so
 * these match the base constructors.
 */
package com.ixrovo.bulldozair.error

class SyncPatchException : SyncException {

    constructor(e: kotlin.Exception, message: String) : super(e, message)

    constructor(e: kotlin.Exception) : super(e)

    constructor(message: String) : super(message)
}
