/*
 * Passes the given unsynced form block count straight to completion.
 */
package com.ixrovo.bulldozair.reports

internal fun unsyncedFormBlocksCountSuccess(completion: (Int?) -> Unit, unsyncedFormBlocksCount: Int) {
    completion(unsyncedFormBlocksCount)
}
