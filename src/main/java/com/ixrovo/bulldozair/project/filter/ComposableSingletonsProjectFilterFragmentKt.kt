/*
 * Holds composable lambdas as fields of one object, so each lambda is built once and shared rather
 * than recreated on recomposition. One lambda fills a RowScope with a text label; the other four
 * draw a drawable resource as an Icon.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

// Shared composable lambdas used by the project filter screen.
internal object ComposableSingletonsProjectFilterFragmentKt {
    // Label of the "clear all" text button.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.clear_all),
        )
    }
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it;
     * the icons below do the same.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_text_fields_24),
            contentDescription = null,
        )
    }
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_cancel_24),
            contentDescription = null,
        )
    }
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_outline_number_24),
            contentDescription = null,
        )
    }
    /**
     * Draws the same drawable as lambda_3, but the two are separate fields, so changing one leaves
     * the other unchanged.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_cancel_24),
            contentDescription = null,
        )
    }
}
