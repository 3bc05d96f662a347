/*
 * Exception that requires a message; its nullable cause comes first in the constructor, the
 * reverse of Exception's order.
 */
package com.ixrovo.bulldozair.error

class DownloadException(e: Throwable?, message: String) : Exception(message, e)
