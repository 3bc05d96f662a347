/*
 * Exception that only carries a required, non-null message string.
 */
package com.ixrovo.bulldozair.error

class NoConnectionException(message: String) : Exception(message)
