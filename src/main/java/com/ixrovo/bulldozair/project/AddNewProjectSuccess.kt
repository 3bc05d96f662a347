/*
 * Reports a successful project addition by calling the completion with null, meaning no error.
 */
package com.ixrovo.bulldozair.project

internal fun ProjectListViewModel.addNewProjectSuccess(completion: (Exception?) -> Unit) {
    completion(null)
}
