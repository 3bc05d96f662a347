package com.ixrovo.bulldozair.home

/**
 * Content descriptions of the home screen's icon buttons.
 */
object What {
    const val Drawer = "Drawer"
    const val Search = "Search"
    const val SelectMode = "Select mode"
    const val SelectAll = "Select all"
    const val ShowArchived = "Show archived"
    const val Back = "Back"
    const val Filter = "Filter"
    const val Settings = "Settings"
}
