/*
 * Reports an invitation count of zero through the completion callback.
 */
package com.ixrovo.bulldozair.home.activity

fun reportZeroInvitations(completion: (Int) -> Unit) = completion(0)
