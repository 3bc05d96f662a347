/*
 * Exception that can be built empty, around a wrapped cause, or with a nullable message.
 */
package com.ixrovo.bulldozair.error

class BackendUrlNotFoundException : Exception {

    constructor() : super()

    constructor(e: Exception) : super(e)

    constructor(message: String?) : super(message)

}
