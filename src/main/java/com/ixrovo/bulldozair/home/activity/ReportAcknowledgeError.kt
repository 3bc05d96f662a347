/*
 * Passes the caught exception straight to the acknowledge completion callback.
 */
package com.ixrovo.bulldozair.home.activity

fun reportAcknowledgeError(completion: (Exception?) -> Unit, e: Exception) = completion(e)
