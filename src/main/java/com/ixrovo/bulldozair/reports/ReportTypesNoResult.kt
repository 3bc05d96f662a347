/*
 * Completes without an error by passing null to the completion callback.
 */
package com.ixrovo.bulldozair.reports

internal fun reportTypesNoResult(completion: (java.lang.Exception?) -> Unit) {
    completion(null)
}
