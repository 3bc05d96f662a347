/*
 * Holds five fixed composable lambdas, four drawing an indigo-tinted icon and one drawing gray
 * text. Because they are vals of a singleton object, each lambda is created once and every read
 * returns that same instance, so a caller passing one as a content slot gets a stable reference
 * rather than a fresh lambda on each recomposition.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

internal object `ComposableSingletons$BlockDescriptionFragmentKt` {
    /**
     * The auto-mirrored back arrow flips in right-to-left layouts; a null contentDescription makes
     * accessibility services treat it as decorative.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = colorResource(id = R.color.indigo),
        )
    }
    /**
     * Unlike the other icons, this one loads a drawable resource through painterResource instead
     * of a vector from the Icons set.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_language_24),
            contentDescription = null,
            tint = colorResource(id = R.color.indigo),
        )
    }
    /**
     * Icons.Default is the Filled set, so this matches the style of the other vector icons.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            tint = colorResource(id = R.color.indigo),
        )
    }

    // Shown while voice input is active
    internal val lambda_4: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.voice_input_active_text),
            color = Color.Gray,
        )
    }
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = colorResource(id = R.color.indigo),
        )
    }
}
