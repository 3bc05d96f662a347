/*
 * Reports a count of zero, the same value an empty invitations array yields.
 */
package com.ixrovo.bulldozair.home.activity

fun reportZeroInvitationsOnError(completion: (Int) -> Unit) = completion(0)
