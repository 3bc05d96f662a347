/*
 * Runs the onLoggedOut callback once and does nothing else.
 */
package com.ixrovo.bulldozair.base

internal fun handleLogoutCompletion(onLoggedOut: ()-> Unit) {
    onLoggedOut()
}
