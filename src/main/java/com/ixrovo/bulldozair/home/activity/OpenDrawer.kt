/*
 * Opens the given Compose drawer, suspending until its open animation finishes.
 */
package com.ixrovo.bulldozair.home.activity

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) = drawerState.open()
