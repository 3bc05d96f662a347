/*
 * Passes the authorization result, unchanged, to the completion callback.
 */
package com.ixrovo.bulldozair.base

internal fun isAuthorizedResult(completion: (Boolean)->Unit, isAuthorized: Boolean) {
    completion(isAuthorized)
}
