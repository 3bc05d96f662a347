/*
 * Reports that there is no current user by passing null.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.data.BBUser

fun reportNoCurrentUser(completion: (BBUser?) -> Unit) = completion(null)
