/*
 * Holds composable lambdas as fixed values for the punch list title screen: centered gray messages
 * for lazy lists, blank fixed-height list items, and a row label for creating a title. Storing
 * them as vals in a singleton object keeps one instance of each lambda across recompositions.
 */
package com.ixrovo.bulldozair.punchlist.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

internal object `ComposableSingletons$PunchListTitleFragmentKt` {

    /**
     * Lazy list item whose text comes from the no-frequently-used-titles string; fillMaxWidth plus
     * 24 dp padding lets TextAlign.Center center it across the whole row.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = { // Composable lambda
        Text(
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            fontSize = 15.sp,
            color = Color.Gray,
            text = stringResource(R.string.fragment_punchlist_title_no_frequently_used_titles)
        )
    }

    /**
     * Same styling as lambda_1, but the text is the string for when no titles match the selected
     * assignees.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = { // Composable lambda
        Text(
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            fontSize = 15.sp,
            color = Color.Gray,
            text = stringResource(R.string.fragment_punchlist_title_no_titles_for_the_selected_assignees)
        )
    }

    /**
     * A blank lazy list item 72 dp tall; lambda_4 draws the same thing.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = { // Composable lambda
        Spacer(
            modifier = Modifier
                .height(72.dp)
        )
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = { // Composable lambda
        Spacer(
            modifier = Modifier
                .height(72.dp)
        )
    }

    /**
     * The RowScope receiver means this fills a row-content slot, showing only the create-title
     * string.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = { // Composable lambda
        Text(text = stringResource(R.string.fragment_title_create_title))
    }
}
