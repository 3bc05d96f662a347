/*
 * Signals a successful acknowledgement by invoking the completion callback with a null error.
 */
package com.ixrovo.bulldozair.home.activity

fun reportAcknowledgeSuccess(completion: (Exception?) -> Unit) = completion(null)
