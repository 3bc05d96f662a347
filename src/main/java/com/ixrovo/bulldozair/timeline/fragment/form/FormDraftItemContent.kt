/*
 * Renders one row of a lazy list of form drafts: a title joining the draft's title and its
 * creation date in the device locale, open and delete actions, and an inset divider under every
 * row but the last.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.utils.Utils

class FormDraftItemContent(
    private val items: List<Any?>,
    private val onFormDraftClick: (BBFormBlock) -> Unit,
    private val onDeleteButtonClicked: (BBFormBlock) -> Unit,
    private val formBlocks: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int) {

        // Entries of items at shown indices must be BBFormBlocks, or the cast throws.
        val item = items[index] as BBFormBlock
        // Both actions are remembered per callback and item, so recompositions reuse them until
        // either changes.
        FormDraftListItem(
            modifier = with(scope) { Modifier.animateItem() },
            title = "${item.title} - ${Utils.getLocaleFormattedDateFromEpochTime(LocalContext.current, item.createdAt)}",
            onClick = remember(onFormDraftClick, item) { FormDraftClickAction(onFormDraftClick, item) },
            onDelete = remember(onDeleteButtonClicked, item) {
                FormDraftDeleteAction(onDeleteButtonClicked, item)
            }
        )
        // The count comes from formBlocks, not items: with 3 form blocks, indices 0 and 1 get a
        // divider and index 2 none.
        if (index < formBlocks.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 60.dp),
                color = colorResource(id = R.color.grey_light_background)
            )
        }
    }
}
