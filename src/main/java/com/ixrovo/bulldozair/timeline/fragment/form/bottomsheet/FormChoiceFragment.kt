package com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Decorative icon: a null description makes screen readers skip it, and the auto-mirrored arrow
 * flips in right-to-left layouts.
 */
val arrowBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}

val checkIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Check,
        contentDescription = null
    )
}
