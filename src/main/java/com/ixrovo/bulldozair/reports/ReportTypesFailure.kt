/*
 * Forwards a report-types failure's exception directly to the completion callback.
 */
package com.ixrovo.bulldozair.reports

internal fun reportTypesFailure(completion: (java.lang.Exception?) -> Unit, e: Exception) {
    completion(e)
}
