package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer finishes closing, so call it from a coroutine.
 */
internal suspend fun closeDrawer(drawerState: DrawerState) = drawerState.close()
