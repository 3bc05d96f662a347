/*
 * Passes the given current user to the completion callback unchanged.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.data.BBUser

fun reportCurrentUser(completion: (BBUser?) -> Unit, currentUser: BBUser) = completion(currentUser)
