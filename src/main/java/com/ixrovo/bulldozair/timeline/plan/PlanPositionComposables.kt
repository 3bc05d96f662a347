package com.ixrovo.bulldozair.timeline.plan

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ixrovo.bulldozair.R

/**
 * Null contentDescription makes accessibility skip this icon; any label must come from the
 * enclosing control.
 */
internal val lambda1: @Composable () -> Unit @Composable get() = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}

internal val lambda2: @Composable () -> Unit @Composable get() = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_save_24),
        contentDescription = null
    )
}

/**
 * The fixed grey_dark tint overrides the surrounding content color, unlike the two icons above.
 */
internal val lambda3: @Composable () -> Unit @Composable get() = {
    Icon(
        Icons.Default.Close,
        tint = colorResource(id = R.color.grey_dark),
        contentDescription = null
    )
}
