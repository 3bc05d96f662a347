/*
 * Renders the start-date filter section as a single lazy-list item. It forwards the lower and
 * upper bounds of the start-date range, together with their click and clear callbacks, to the
 * fragment's DateSection composable.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bounds are nullable Longs held as vals, so this instance keeps the values it was built with
 * until it is replaced.
 */
internal class StartDateSectionContent(
    private val fragment: ProjectFilterFragment,
    private val startDateStartDate: Long?,
    private val onStartDateStartDateClick: () -> Unit,
    private val onStartDateStartDateClearButtonClick: () -> Unit,
    private val startDateEndDate: Long?,
    private val onStartDateEndDateClick: () -> Unit,
    private val onStartDateEndDateClearButtonClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Modifier.animateItem is only reachable inside LazyItemScope, hence with(scope); it
        // animates this row's insertion, removal and moves.
        fragment.DateSection(
            with(scope) { Modifier.animateItem() },
            startDateStartDate,
            onStartDateStartDateClick,
            onStartDateStartDateClearButtonClick,
            startDateEndDate,
            onStartDateEndDateClick,
            onStartDateEndDateClearButtonClick
        )
    }
}
