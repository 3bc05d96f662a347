package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

/**
 * Suspends until the close animation ends, so call it from a coroutine.
 */
internal suspend fun DrawerState.closeDrawer() {
    close()
}
