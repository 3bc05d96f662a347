/*
 * Forwards a post failure's exception unchanged to the onError callback.
 */
package com.ixrovo.bulldozair.reports

internal fun postFailure(onError: (exception: Exception) -> Unit, error: Exception) {
    onError(error)
}
