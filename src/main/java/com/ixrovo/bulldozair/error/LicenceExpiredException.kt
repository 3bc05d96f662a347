/*
 * Exception whose only content is the message given when it is built.
 */
package com.ixrovo.bulldozair.error

class LicenceExpiredException(errorMessage: String) : Exception(errorMessage)
