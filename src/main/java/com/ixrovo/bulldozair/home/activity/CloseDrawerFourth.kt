/*
 * Closes the given drawer state, suspending the caller's coroutine meanwhile.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

internal suspend fun DrawerState.closeDrawerFourth() {
    close()
}
