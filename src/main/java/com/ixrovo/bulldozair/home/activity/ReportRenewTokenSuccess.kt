/*
 * Signals token renewal success by calling completion with a null exception.
 */
package com.ixrovo.bulldozair.home.activity

fun reportRenewTokenSuccess(completion: (Exception?) -> Unit) {
    completion(null)
}
