/*
 * Renders the end-date filter section as a single lazy-list item. It hands the section's two date
 * bounds, along with the click and clear callbacks for each, to the fragment's DateSection
 * composable.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Every field is a val captured at construction, so a changed bound or callback needs a new
 * instance before the row can show it.
 */
internal class EndDateSectionContent(
    private val fragment: ProjectFilterFragment,
    private val endDateStartDate: Long?,
    private val onEndDateStartDateClick: () -> Unit,
    private val onEndDateStartDateClearButtonClick: () -> Unit,
    private val endDateEndDate: Long?,
    private val onEndDateEndDateClick: () -> Unit,
    private val onEndDateEndDateClearButtonClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Modifier.animateItem is only reachable inside LazyItemScope, hence with(scope).
        fragment.DateSection(
            with(scope) { Modifier.animateItem() },
            endDateStartDate,
            onEndDateStartDateClick,
            onEndDateStartDateClearButtonClick,
            endDateEndDate,
            onEndDateEndDateClick,
            onEndDateEndDateClearButtonClick
        )
    }
}
