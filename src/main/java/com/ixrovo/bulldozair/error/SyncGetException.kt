/*
 * SyncException subtype that adds nothing; each constructor forwards unchanged to the matching
 * base constructor.
 */
package com.ixrovo.bulldozair.error

class SyncGetException : SyncException {

    constructor(e: java.lang.Exception, message: String) : super(e, message)

    constructor(e: kotlin.Exception) : super(e)

    constructor(message: String) : super(message)
}
