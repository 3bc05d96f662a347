/*
 * Closes a Compose drawer, suspending until it is done.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) = drawerState.close()

/**
 * Renamed because both forms share one JVM signature.
 */
@JvmName("closeDrawerExtension")
internal suspend fun DrawerState.closeDrawer() {
    close()
}
