/*
 * Fails the completion callback with a plain Exception saying no deviceId is stored.
 */
package com.ixrovo.bulldozair.home.activity

fun reportMissingDeviceId(completion: (Exception) -> Unit) {
    completion(Exception("No deviceId stored"))
}
