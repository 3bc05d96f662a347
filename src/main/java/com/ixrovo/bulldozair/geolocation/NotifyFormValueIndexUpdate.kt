/*
 * Passes the callback the index error if set, otherwise the block error, which may be null.
 */
package com.ixrovo.bulldozair.geolocation

internal fun notifyFormValueIndexUpdate(
    completion: (Exception?) -> Unit,
    formValueIndexException: Exception?,
    formBlockException: Exception?,
) {
    completion(formValueIndexException ?: formBlockException)
}
