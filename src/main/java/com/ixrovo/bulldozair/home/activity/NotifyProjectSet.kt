/*
 * Forwards to the activity's own onProjectSet handler, adding no logic itself.
 */
package com.ixrovo.bulldozair.home.activity

internal fun HomeActivity.notifyProjectSet() {
    onProjectSet()
}
