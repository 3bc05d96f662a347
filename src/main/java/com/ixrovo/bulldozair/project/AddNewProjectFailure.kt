/*
 * Reports a failed project addition by handing its exception to the completion callback.
 */
package com.ixrovo.bulldozair.project

internal fun ProjectListViewModel.addNewProjectFailure(completion: (Exception?) -> Unit, e: Exception) {
    completion(e)
}
