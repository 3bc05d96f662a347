/*
 * Holds two reusable composable lambdas for the picture list: a checkmark overlay shown inside an
 * animated visibility scope, and a fixed vertical gap used as a lazy grid item. Because both are
 * top-level values, each lambda is created once and the same instance is reused.
 */
package com.ixrovo.bulldozair.picture.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

/**
 * Modifier order matters: the 20% alpha vert tint is drawn across the full bounds before the 16dp
 * padding, so only the check glyph is inset.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.vert).copy(alpha = 0.2f))
                    .padding(16.dp),
            tint = Color.White.copy(alpha = 0.8f),
        )
    }

/**
 * Only a height is set, giving a 16dp empty gap.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
