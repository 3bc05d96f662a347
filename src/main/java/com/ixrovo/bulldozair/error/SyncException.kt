/*
 * Open base for the sync exceptions, built from a cause with a message, a cause alone, or a
 * message alone.
 */
package com.ixrovo.bulldozair.error

open class SyncException : Exception{

    constructor(e: java.lang.Exception, message: String) : super(message, e)

    constructor(e: java.lang.Exception) : super(e)

    constructor(e: String) : super(e)

}
