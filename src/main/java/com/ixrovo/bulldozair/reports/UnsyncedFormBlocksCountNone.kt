/*
 * Reports that no count is available by passing null to completion.
 */
package com.ixrovo.bulldozair.reports

internal fun unsyncedFormBlocksCountNone(completion: (Int?) -> Unit) {
    completion(null)
}
