/*
 * Suspends while animating the given Material 3 drawer closed.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

suspend fun closeDrawer50(drawerState: DrawerState) {
    drawerState.close()
}
