/*
 * Filter panel for the project list. It starts from a ProjectFilter taken from its arguments or
 * restored from saved state, and keeps the working copy in ProjectFilterViewModel. After each edit
 * it reports the new count and filter to the host activity through
 * ProjectsFiltersFragmentListener. The Compose screen shows collapsible sections for phases,
 * creation, start and end dates and custom properties. Date picks go through pickDate and select
 * or check properties through showChoice on ProjectActivity, while clear all resets to an empty
 * filter and tells the host through its own callback.
 */
package com.ixrovo.bulldozair.project.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.DateItem
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.ProjectActivity
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel.ProjectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProjectFilterFragment : Hilt_ProjectFilterFragment() {

    companion object {
        /**
         * The same key holds the initial argument and the saved state, so onCreate reads either
         * source the same way.
         */
        private const val ARG_PROJECT_FILTER = "ARG_PROJECT_FILTER"

        fun newInstance(projectFilter: ProjectFilter): ProjectFilterFragment {
            val fragment = ProjectFilterFragment()
            // Arguments keep the filter when the system recreates the fragment, which a
            // constructor parameter would not.
            fragment.arguments = Bundle().apply { putParcelable(ARG_PROJECT_FILTER, projectFilter) }
            return fragment
        }
    }

    /**
     * Host callbacks: count and filter changes after each edit, closing the panel, and clear all.
     */
    interface ProjectsFiltersFragmentListener {
        fun onProjectsFiltersCountChanged(count: Int)
        fun onProjectsFiltersClosed()
        fun onProjectsFiltersClearAll()
        fun onProjectsFiltersFilterChanged(filter: ProjectFilter)
    }

    /**
     * Scoped to this fragment, so it survives configuration changes but not removal.
     */
    private val viewModel: ProjectFilterViewModel by viewModels()
    /**
     * Set only between onAttach and onDetach; every call goes through ?., so a detached fragment
     * reports nothing.
     */
    private var listener: ProjectsFiltersFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over arguments, so edits made before recreation are kept. On
        // first creation requireArguments needs newInstance to have set them, and a missing filter
        // leaves the view model's current value.
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: requireArguments()).getParcelable<ProjectFilter>(ARG_PROJECT_FILTER)?.let { viewModel.setProjectFilter(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the working filter under the argument key, so onCreate restores it rather than the
        // original argument.
        outState.putParcelable(ARG_PROJECT_FILTER, viewModel.projectFilter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener; any other host fails here with a
        // RuntimeException. super.onAttach has already run injection by this point.
        if (context !is ProjectsFiltersFragmentListener) {
            throw RuntimeException("$context must implement ProjectsFiltersFragmentListener")
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so the fragment keeps no reference to a host that is going away.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it is
            // rebuilt along with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ProjectFilterScreen() }
        }
    }

    private fun onFilterChanged() {
        // The count sent to the host adds the filter's own count to the custom property count, so
        // 2 plus 1 reports 3; the full filter follows in a second call.
        listener?.onProjectsFiltersCountChanged(viewModel.projectFilter.getFiltersCount() + viewModel.getCustomPropertiesCount())
        listener?.onProjectsFiltersFilterChanged(viewModel.projectFilter)
    }

    private fun pickDate(date: Long?, completion: (Long) -> Unit) {
        // completion stores the date first, so the host then sees the new value. onFilterChanged
        // runs only inside the picker's callback, so nothing is reported unless a date is picked.
        showDatePicker(getString(R.string.date_picker_title_select_date), date, childFragmentManager) {
            completion(it)
            onFilterChanged()
        }
    }

    /**
     * Works only when hosted by ProjectActivity; in any other activity the tap does nothing.
     * Select filters store their choice with setSelectProperty and every other kind with
     * setCheckProperty, which also receives operator changes. Each callback ends with
     * onFilterChanged.
     */
    private fun showChoice(customPropertyFilter: CustomPropertyFilter) {
        (activity as? ProjectActivity)?.showCustomPropertyChoiceFragment(
            customPropertyFilter,
            onSelectChanged = { guid, value ->
                if (customPropertyFilter is CustomPropertySelectFilter) viewModel.setSelectProperty(guid, value)
                else viewModel.setCheckProperty(guid, value)
                onFilterChanged()
            },
            onCleared = { guid ->
                viewModel.clearSelectedValues(guid)
                onFilterChanged()
            },
            onOperatorChanged = { guid, operator ->
                viewModel.setCheckProperty(guid, operator)
                onFilterChanged()
            }
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun ProjectFilterScreen() {
        val filter = viewModel.projectFilter
        // rememberSaveable keeps each section's open state across recreation; all sections start
        // collapsed.
        val phaseVisible = rememberSaveable { mutableStateOf(false) }
        val creationDateVisible = rememberSaveable { mutableStateOf(false) }
        val startDateVisible = rememberSaveable { mutableStateOf(false) }
        val endDateVisible = rememberSaveable { mutableStateOf(false) }
        val customPropsVisible = rememberSaveable { mutableStateOf(false) }

        // The empty click handler makes the panel consume taps so they do not fall through to
        // whatever lies behind it; the clip rounds the corners before the white background is
        // drawn.
        Column(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { }.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ModalFragmentHeader(iconRes = R.drawable.ic_filter_list_white_24dp, titleRes = R.string.filter_by,
                onClose = { listener?.onProjectsFiltersClosed() }) {
                // Clear all bypasses onFilterChanged: it reports a count of 0 directly and calls
                // onProjectsFiltersClearAll instead of sending the empty filter.
                TaskFilterScreenClearAllButton {
                    viewModel.setProjectFilter(ProjectFilter())
                    listener?.onProjectsFiltersCountChanged(0)
                    listener?.onProjectsFiltersClearAll()
                }
            }
            LazyColumn {
                // Headers stay pinned while scrolling and are always composed, so their selection
                // count shows even when a section is collapsed.
                stickyHeader { TaskFilterScreenPhaseHeader(viewModel.getPhaseCount(), phaseVisible) }
                // Phase rows join the list only while the section is open.
                if (phaseVisible.value) {
                    val phases = ProjectFilterViewModel.phases
                    // Built once for the section and then invoked per index; a tap on a phase
                    // updates the view model and then reports the change.
                    val phaseListItem = PhaseListItem(phases, this@ProjectFilterFragment, filter.getSelectedPhasesList(), { phase ->
                        viewModel.setSelectedPhase(phase)
                        onFilterChanged()
                    }, phases)
                    // Only the index is passed; the row reads its phase from the list it was built
                    // with.
                    itemsIndexed(phases) { index, _ -> phaseListItem(this, index) }
                }

                // Same pattern as the phase header, here for the creation date range.
                stickyHeader { with(CreationDateHeader(viewModel.getCreationDateCount(), creationDateVisible)) { invoke(0) } }
                if (creationDateVisible.value) {
                    item {
                        // Each end of the range is edited separately: a pick goes through
                        // pickDate, while a clear sets that end to null and reports at once.
                        with(CreationDateItem(this@ProjectFilterFragment,
                            filter.creationDate?.first, { pickDate(filter.creationDate?.first) { viewModel.setCreationDateStartDate(it) } },
                            { viewModel.setCreationDateStartDate(null); onFilterChanged() },
                            filter.creationDate?.second, { pickDate(filter.creationDate?.second) { viewModel.setCreationDateEndDate(it) } },
                            { viewModel.setCreationDateEndDate(null); onFilterChanged() })) { invoke() }
                    }
                }

                // Start-date section, with the same pick and clear wiring as the creation date,
                // applied to the start date range.
                stickyHeader { StartDateSectionHeader(viewModel.getStartDateCount(), startDateVisible)(this, 0) }
                if (startDateVisible.value) {
                    item {
                        StartDateSectionContent(this@ProjectFilterFragment,
                            filter.startDate?.first, { pickDate(filter.startDate?.first) { viewModel.setStartDateStartDate(it) } },
                            { viewModel.setStartDateStartDate(null); onFilterChanged() },
                            filter.startDate?.second, { pickDate(filter.startDate?.second) { viewModel.setStartDateEndDate(it) } },
                            { viewModel.setStartDateEndDate(null); onFilterChanged() })(this)
                    }
                }

                // End-date section, wired the same way on the end date range.
                stickyHeader { EndDateSectionHeader(viewModel.getEndDateCount(), endDateVisible)(this, 0) }
                if (endDateVisible.value) {
                    item {
                        EndDateSectionContent(this@ProjectFilterFragment,
                            filter.endDate?.first, { pickDate(filter.endDate?.first) { viewModel.setEndDateStartDate(it) } },
                            { viewModel.setEndDateStartDate(null); onFilterChanged() },
                            filter.endDate?.second, { pickDate(filter.endDate?.second) { viewModel.setEndDateEndDate(it) } },
                            { viewModel.setEndDateEndDate(null); onFilterChanged() })(this)
                    }
                }

                stickyHeader {
                    // The header receives getCustomProperties as a lambda, so it decides when the
                    // properties load; its count is read now.
                    with(CustomPropsStickyHeader(viewModel.getCustomPropertiesCount(), { viewModel.getCustomProperties() }, customPropsVisible)) { invoke(0) }
                }
                if (customPropsVisible.value) {
                    // Each filter type gets its own callback. Text and number edits report on
                    // every change, check and select open the choice panel, and dates go through
                    // pickDate.
                    val customPropertyFilters = filter.customPropertyFilters
                    val customPropertyFilterItem = CustomPropertyFilterItem(
                        customPropertyFilters,
                        this@ProjectFilterFragment,
                        onTextValueChange = { item, text -> viewModel.setTextProperty(item.guid, text); onFilterChanged() },
                        onNumberValueChange = { item, number -> viewModel.setNumberProperty(item.guid, number); onFilterChanged() },
                        onSignChange = { item -> viewModel.setNumberProperty(item.guid); onFilterChanged() },
                        onCheckSelectContainerClick = { item -> showChoice(item) },
                        onDateStartDateClick = { item -> pickDate(item.startDate) { viewModel.setDatePropertyStartDate(item.guid, it) } },
                        onDateStartDateClearButtonClick = { item -> viewModel.setDatePropertyStartDate(item.guid, null); onFilterChanged() },
                        onDateEndDateClick = { item -> pickDate(item.endDate) { viewModel.setDatePropertyEndDate(item.guid, it) } },
                        onDateEndDateClearButtonClick = { item -> viewModel.setDatePropertyEndDate(item.guid, null); onFilterChanged() },
                        phases = customPropertyFilters
                    )
                    // No keys are given, so Compose identifies these rows by position, and a
                    // reordered list reuses rows by index.
                    itemsIndexed(customPropertyFilters) { index, _ -> customPropertyFilterItem(this, index) }
                }
            }
        }
    }

    @Composable
    fun PhaseItem(modifier: Modifier = Modifier, titleRes: Int, checked: Boolean, onClick: () -> Unit) {
        // The whole row toggles with checkbox semantics. onValueChange ignores the new value and
        // calls onClick, so the caller decides the new state.
        Row(modifier = modifier.fillMaxWidth()
            .toggleable(value = checked, interactionSource = remember { MutableInteractionSource() },
                indication = ripple(), role = Role.Checkbox, onValueChange = { onClick() })
            .padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(titleRes), modifier = Modifier.weight(1f))
            Spacer(Modifier.width(16.dp))
            // With onCheckedChange null the checkbox only displays state, and taps reach the row's
            // toggle.
            Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.vert)))
        }
    }

    @Composable
    fun DateSection(modifier: Modifier = Modifier, startDate: Long?, onStartDateClick: () -> Unit,
                    onStartDateClearButtonClick: () -> Unit, endDate: Long?, onEndDateClick: () -> Unit,
                    onEndDateClearButtonClick: () -> Unit) {
        // The start date sits above the end date, each with its own pick and clear callbacks.
        Column(modifier.padding(12.dp), Arrangement.Top, Alignment.Start) {
            Text(text = stringResource(R.string.date_filters_between), color = Color.Gray, fontSize = 12.sp)
            Spacer(Modifier.height(8.dp))
            DateItem(date = startDate, onDateClick = onStartDateClick, onDateClear = onStartDateClearButtonClick)
            Spacer(Modifier.height(8.dp))
            DateItem(date = endDate, onDateClick = onEndDateClick, onDateClear = onEndDateClearButtonClick)
        }
    }

    @Composable
    fun CustomPropertyText(modifier: Modifier = Modifier, name: String, text: String, onTextChange: (String) -> Unit) {
        // The text and each change go straight back to the caller; nothing is trimmed or stored
        // here.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = modifier.fillMaxWidth(),
            label = { Text(text = name) },
            singleLine = true,
            leadingIcon = ComposableSingletonsProjectFilterFragmentKt.lambda_2,
            trailingIcon = { Column { CustomPropertyTextColumnContent(text, onTextChange) } }
        )
    }

    @Composable
    fun CustomPropertyNumber(modifier: Modifier = Modifier, name: String, number: String, onNumberChange: (String) -> Unit,
                             sign: CustomPropertyNumberFilter.Sign, onSignChange: () -> Unit) {
        // The number stays a String and the numeric keyboard only guides typing, so the value is
        // not validated here. The sign row receives the current number along with both callbacks.
        OutlinedTextField(
            value = number,
            onValueChange = onNumberChange,
            modifier = modifier.fillMaxWidth(),
            label = { Text(text = name) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            leadingIcon = ComposableSingletonsProjectFilterFragmentKt.lambda_4,
            trailingIcon = { CustomPropertyNumberSignRow(number, onSignChange, onNumberChange, sign) }
        )
    }

    @Composable
    fun CustomPropertyCheckbox(modifier: Modifier = Modifier, name: String, values: List<String>, onClick: () -> Unit) {
        // A tap anywhere on the block opens the choice panel.
        Column(modifier = modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Text(text = name, color = Color.Gray, fontSize = 12.sp)
            Spacer(Modifier.height(4.dp))
            // Blank entries are dropped before joining: A, a single space and B show as A, B, and
            // an empty list shows an empty line.
            Text(text = values.filter { it.isNotBlank() }.joinToString(", "))
        }
    }

    @Composable
    fun CustomPropertyDate(modifier: Modifier = Modifier, name: String, startDate: Long?, onStartDateClick: () -> Unit,
                           onStartDateClearButtonClick: () -> Unit, endDate: Long?, onEndDateClick: () -> Unit,
                           onEndDateClearButtonClick: () -> Unit) {
        Column(modifier = modifier.fillMaxWidth()) {
            Text(text = name, color = Color.Gray, fontSize = 12.sp)
            // Reuses DateSection with a default Modifier, so the caller's modifier applies only to
            // the outer column.
            DateSection(Modifier, startDate, onStartDateClick, onStartDateClearButtonClick, endDate, onEndDateClick, onEndDateClearButtonClick)
        }
    }
}
