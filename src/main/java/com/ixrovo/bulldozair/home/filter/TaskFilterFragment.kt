/*
 * Drives a side-drawer panel that edits a TaskFilter held in TaskFilterViewModel. The status,
 * zone, tag, user, priority and date sections each expand on tap and write their selection
 * straight into viewModel.taskFilter. After most edits the fragment refreshes that section's count
 * badge, reports the total from getFiltersCount through onTasksFiltersCountChanged, and hands the
 * whole filter to the host through onTasksFiltersFilterChanged. Zone, tag and user pickers are
 * child fragments that are built lazily and added to the layout only when their section first
 * opens. The hosting context must implement TasksFiltersFragmentListener, and the filter survives
 * recreation under one bundle key.
 */
package com.ixrovo.bulldozair.home.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ViewDrawerHomeRightBinding
import com.ixrovo.bulldozair.home.filter.TaskFilterViewModel.TaskFilter
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.team.TeamFragment
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.filterLayout.HomeDrawerRightStatusAdapter
import com.ixrovo.bulldozair.setVisible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskFilterFragment : Hilt_TaskFilterFragment() {

    /**
     * Assigned in onCreateView and never cleared, so anything using it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDrawerHomeRightBinding

    /**
     * Scoped to this fragment through viewModels(), so the view model and its cached statuses
     * outlive a view or configuration rebuild, while taskFilter is still reassigned in onCreate.
     */
    val viewModel: TaskFilterViewModel by viewModels()

    /**
     * Created in onViewCreated; clearAll and populateStatusesList depend on it existing, so it
     * must not be touched before the view is built.
     */
    private lateinit var statusAdapter: HomeDrawerRightStatusAdapter

    /**
     * Lazy so the child is only built or looked up when first used; the tag lookup returns the
     * instance the child manager restored after recreation, which avoids adding a second copy.
     */
    val zoneFragment by lazy {
        val fragment = childFragmentManager.findFragmentByTag("zoneFragment") as? PlansListFragment
            ?: PlansListFragment.newInstance(projectGuid = Session.currentProject?.guid, picker = false)
        // These settings are applied to both the restored and the new instance, because a restored
        // fragment keeps none of these property values.
        fragment.showBreadcrumb = false
        fragment.showSubtitle = false
        fragment.picker = true
        fragment.flattenedHierarchy = true
        fragment.showCheckbox = true
        fragment.filterMode = true
        // Every zone pick replaces the filter's list, refreshes the badge with a count update,
        // then sends the whole filter to the host.
        fragment.onSelectChanged = { selectedGuids ->
            viewModel.taskFilter.selectedZoneGuids = selectedGuids
            setZoneCount(viewModel.getZoneCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        fragment
    }

    val tagFragment by lazy {
        // Same reuse-by-tag pattern as zoneFragment, using the "tagFragment" tag that the tag
        // section's add transaction registers.
        val fragment = childFragmentManager.findFragmentByTag("tagFragment") as? TagsListFragment
            ?: TagsListFragment.newInstance(
                projectGuid = Session.currentProject?.guid,
                addMode = false
            )
        fragment.showBreadcrumb = false
        fragment.showSubtitle = false
        fragment.picker = true
        fragment.showCheckbox = true
        fragment.filterMode = true
        fragment.onSelectChanged = { selectedGuids ->
            viewModel.taskFilter.selectedTagGuids = selectedGuids
            setTagCount(viewModel.getTagCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        fragment
    }

    val teamFragment by lazy {
        // Reused by the "teamFragment" tag; unlike the other two pickers, only the selection
        // callback is set here.
        val fragment = childFragmentManager.findFragmentByTag("teamFragment") as? TeamFragment
            ?: TeamFragment.newInstance(
                isForFilters = true
            )
        fragment.onSelectChanged = { selectedGuids ->
            viewModel.taskFilter.selectedUserGuids = selectedGuids
            setUserCount(viewModel.getUserCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        fragment
    }

    /**
     * Set in onAttach and cleared in onDetach; every use goes through ?. so callbacks that fire
     * while detached are silently dropped.
     */
    private var listener: TasksFiltersFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance only stores the filter when it is non-null, so a missing argument falls back
        // to an empty TaskFilter. A recreated fragment restores the filter it saved.
        viewModel.taskFilter = (savedInstanceState ?: requireArguments()).getParcelable(ARG_TASK_FILTER) ?: TaskFilter()
        // Read only from arguments, since arguments are kept across recreation and the flag is
        // never changed by the panel.
        viewModel.showZoneFilter = requireArguments().getBoolean(ARG_SHOW_ZONE_FILTER, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses the argument key, so onCreate can read either bundle with the same lookup.
        outState.putParcelable(ARG_TASK_FILTER, viewModel.taskFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewDrawerHomeRightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.filterBackDrawer.setOnClickListener {
            listener?.onTasksFiltersClosed()
        }

        // Badges are restored with sendUpdate false so rebuilding the view does not report counts
        // the host already knows.
        setStatusCount(viewModel.getStatusCount(), false)
        setZoneCount(viewModel.getZoneCount(), false)
        setTagCount(viewModel.getTagCount(), false)
        setUserCount(viewModel.getUserCount(), false)
        // Runs before the priority listeners are attached further down, so restoring the
        // checkboxes does not fire them and re-send the filter.
        checkPriorities(
            viewModel.taskFilter.priority1, viewModel.taskFilter.priority2, viewModel.taskFilter.priority3,
            viewModel.taskFilter.priority4, viewModel.taskFilter.priority5, viewModel.taskFilter.priority6
        )
        setPriorityCount(viewModel.getPriorityCount(), false)
        // date is a Triple of spinner position, start epoch and end epoch; a null Triple or a null
        // start shows the "no selection" text.
        binding.dateStartTxt.text = viewModel.taskFilter.date?.second?.let {
            Utils.getLocaleFormattedDateFromEpochTime(
                it,
                true
            )
        } ?: getString(R.string.date_filters_no_select)

        binding.dateEndTxt.text = viewModel.taskFilter.date?.third?.let {
            Utils.getLocaleFormattedDateFromEpochTime(
                it,
                true
            )
        } ?: getString(R.string.date_filters_no_select)

        setDateCount(viewModel.getDateCount(), false)

        // Each section header toggles its container; the add button rotates to 180 while the
        // section is open and back to 0 when it closes.
        binding.statusItem.setOnClickListener {
            if (binding.statusContainer.visibility == View.VISIBLE) {
                binding.statusContainer.setVisible(false)
                binding.statusAddBt.rotation = 0F
            } else {
                binding.statusContainer.setVisible(true)
                binding.statusAddBt.rotation = 180F
                // Called on every expand; populateStatusesList itself skips the work once the
                // adapter already holds statuses.
                populateStatusesList()
            }
        }
        // Hides only the header; the zone child fragment is still built if clearAll touches
        // zoneFragment.
        binding.zoneItem.setVisible(viewModel.showZoneFilter)
        binding.zoneItem.setOnClickListener {
            if (binding.zoneContainer.visibility == View.VISIBLE) {
                binding.zoneContainer.setVisible(false)
                binding.zoneAddBt.rotation = 0F
            } else {
                binding.zoneContainer.setVisible(true)
                binding.zoneAddBt.rotation = 180F
                // Reading zoneFragment here builds or restores it; isAdded stops a second add when
                // the section is reopened.
                if (!zoneFragment.isAdded) {
                    childFragmentManager
                        .beginTransaction()
                        .add(binding.zoneFrameLayout.id, zoneFragment, "zoneFragment")
                        .runOnCommit {
                            // Seeds the picker with the current filter only after the transaction
                            // commits, passing a copy so the picker never shares the filter's own
                            // list.
                            zoneFragment.adapter?.setSelectedGuids(ArrayList(viewModel.taskFilter.selectedZoneGuids))
                        }
                        .setReorderingAllowed(true)
                        .commit()
                }
            }
        }
        binding.tagItem.setOnClickListener {
            if (binding.tagContainer.visibility == View.VISIBLE) {
                binding.tagContainer.setVisible(false)
                binding.tagAddBt.rotation = 0F
            } else {
                binding.tagContainer.setVisible(true)
                binding.tagAddBt.rotation = 180F
                // Same first-open add as the zone section, seeding the tag picker from
                // selectedTagGuids after commit.
                if (!tagFragment.isAdded) {
                    childFragmentManager
                        .beginTransaction()
                        .add(binding.tagFrameLayout.id, tagFragment, "tagFragment")
                        .runOnCommit {
                            tagFragment.adapter?.setSelectedGuids(ArrayList(viewModel.taskFilter.selectedTagGuids))
                        }
                        .setReorderingAllowed(true)
                        .commit()
                }
            }
        }
        binding.userItem.setOnClickListener {
            if (binding.userContainer.visibility == View.VISIBLE) {
                binding.userContainer.setVisible(false)
                binding.userAddBt.rotation = 0F
            } else {
                binding.userContainer.setVisible(true)
                binding.userAddBt.rotation = 180F
                if (!teamFragment.isAdded) {
                    childFragmentManager
                        .beginTransaction()
                        .add(binding.userFrameLayout.id, teamFragment, "teamFragment")
                        .runOnCommit {
                            // The team picker is seeded through checkUsers rather than
                            // setSelectedGuids, again with a copied list.
                            teamFragment.adapter?.checkUsers(ArrayList(viewModel.taskFilter.selectedUserGuids))
                        }
                        .setReorderingAllowed(true)
                        .commit()
                }
            }
        }
        binding.priorityItem.setOnClickListener {
            if (binding.priorityContainer.visibility == View.VISIBLE) {
                binding.priorityContainer.setVisible(false)
                binding.priorityAddBt.rotation = 0F
            } else {
                binding.priorityContainer.setVisible(true)
                binding.priorityAddBt.rotation = 180F
            }
        }
        binding.dateItem.setOnClickListener {
            if (binding.dateContainer.visibility == View.VISIBLE) {
                binding.dateContainer.setVisible(false)
                binding.dateAddBt.rotation = 0F
            } else {
                binding.dateContainer.setVisible(true)
                binding.dateAddBt.rotation = 180F
                // Called on each expand; setupDateTypeSpinner only installs its adapter and
                // listener the first time.
                setupDateTypeSpinner()
            }
        }

        // Each status pick replaces selectedProjectNoteStatusGuids, refreshes the badge and total,
        // then sends the filter.
        statusAdapter = HomeDrawerRightStatusAdapter { statusesGuidsSelected ->
            viewModel.taskFilter.selectedProjectNoteStatusGuids = statusesGuidsSelected
            setStatusCount(viewModel.getStatusCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        val statusesRecyclerView = binding.statusesRecyclerView
        statusesRecyclerView.adapter = statusAdapter

        // The six priority boxes share one pattern: store the flag, refresh the priority badge and
        // total, then send the filter; they also fire when checkPriorities changes a box in
        // clearAll.
        binding.priority1.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority1 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.priority2.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority2 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.priority3.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority3 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.priority4.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority4 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.priority5.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority5 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.priority6.setOnCheckedChangeListener { _, isChecked ->
            viewModel.taskFilter.priority6 = isChecked
            setPriorityCount(viewModel.getPriorityCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        // The picker keeps the date type and end date; with no date yet, picking start S gives
        // Triple(null, S, null).
        binding.dateStartTxt.setOnClickListener {
            showDatePicker(
                title = getString(R.string.date_picker_title_select_date),
                dateToShow = viewModel.taskFilter.date?.second,
                supportFragmentManager = childFragmentManager,
                onDateSelected = { startDate ->
                    viewModel.taskFilter.date = Triple(
                        viewModel.taskFilter.date?.first,
                        startDate,
                        viewModel.taskFilter.date?.third
                    )
                    binding.dateStartTxt.text =
                        Utils.getLocaleFormattedDateFromEpochTime(startDate, true)
                    setDateCount(viewModel.getDateCount())
                    listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
                }
            )
        }
        // Mirrors the start picker but replaces only the third slot, so the type and start date
        // are kept.
        binding.dateEndTxt.setOnClickListener {
            showDatePicker(
                title = getString(R.string.date_picker_title_select_date),
                dateToShow = viewModel.taskFilter.date?.third,
                supportFragmentManager = childFragmentManager,
                onDateSelected = { endDate ->
                    viewModel.taskFilter.date = Triple(
                        viewModel.taskFilter.date?.first,
                        viewModel.taskFilter.date?.second,
                        endDate
                    )
                    binding.dateEndTxt.text =
                        Utils.getLocaleFormattedDateFromEpochTime(endDate, true)
                    setDateCount(viewModel.getDateCount())
                    listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
                }
            )
        }
        // Clearing the start keeps the Triple, so the type and end date survive: Triple(2, S, E)
        // becomes Triple(2, null, E).
        binding.dateStartDel.setOnClickListener {
            binding.dateStartTxt.text = getText(R.string.date_filters_no_select)
            viewModel.taskFilter.date = Triple(
                viewModel.taskFilter.date?.first,
                null,
                viewModel.taskFilter.date?.third,
            )
            setDateCount(viewModel.getDateCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        binding.dateEndDel.setOnClickListener {
            binding.dateEndTxt.text = getText(R.string.date_filters_no_select)
            viewModel.taskFilter.date = Triple(
                viewModel.taskFilter.date?.first,
                viewModel.taskFilter.date?.second,
                null
            )
            setDateCount(viewModel.getDateCount())
            listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
        }
        // Resets everything to a fresh TaskFilter, updating badges without count updates and
        // ending with one onTasksFiltersClearAll call.
        binding.clearAll.setOnClickListener {
            viewModel.taskFilter = TaskFilter()
            statusAdapter.clearSelectedProjectNoteStatuses()
            setStatusCount(0, false)
            // Touching the lazy pickers here builds them even if their section was never opened;
            // their adapter may then be null, so the clear is skipped by the safe call.
            zoneFragment.adapter?.clearSelected()
            setZoneCount(0, false)
            tagFragment.adapter?.clearSelected()
            setTagCount(0, false)
            // The team adapter is cleared twice over: its assignment state through
            // clearAttribuated, then its selection.
            teamFragment.adapter?.clearAttribuated()
            teamFragment.adapter?.clearSelected()
            setUserCount(0, false)
            // Boxes that were checked fire their listeners as they uncheck, writing false into the
            // new filter and sending it to the host.
            checkPriorities(false, false, false, false, false, false)
            setPriorityCount(0, false)
            binding.dateStartTxt.text = getString(R.string.date_filters_no_select)
            binding.dateEndTxt.text = getString(R.string.date_filters_no_select)
            // Only when the spinner was set up: resetting it to position 0 and storing 0 as the
            // type keeps onItemSelected's equality check from treating the reset as a new pick.
            if (binding.dateSpinner.adapter != null) {
                binding.dateSpinner.setSelection(0)
                viewModel.taskFilter.date = Triple(0, null, null)
            }
            setDateCount(0, false)

            listener?.onTasksFiltersClearAll()
        }
    }

    /**
     * Requires the host context to implement the listener and fails fast with a RuntimeException
     * otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TasksFiltersFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement TasksFiltersFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Spinner positions 0 to 4 map to created, updated, observed, due and done, and date.first
     * stores that position.
     */
    private fun setupDateTypeSpinner() {
        // The guard makes setup run only once although the date section calls this on every
        // expand.
        if (binding.dateSpinner.adapter == null && binding.dateSpinner.onItemSelectedListener == null) {
            val times = arrayOf(
                getString(R.string.date_filters_created),
                getString(R.string.date_filters_updated),
                getString(R.string.date_filters_observed),
                getString(R.string.date_filters_due),
                getString(R.string.date_filters_done),
            )
            binding.dateSpinner.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item, times
            )
            // date.first is the spinner position, matching the order of the times array
            // (0 = created … 4 = done).
            viewModel.taskFilter.date?.first?.let {
                // Restores the saved type before the listener exists, so the restore itself does
                // not notify the host.
                binding.dateSpinner.setSelection(it)
            }
            binding.dateSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parentView: AdapterView<*>?,
                        selectedItemView: View,
                        position: Int,
                        id: Long
                    ) {
                        // Drops the selection that the spinner reports on layout when it matches
                        // the stored type; with no stored date, reporting position 0 instead
                        // stores Triple(0, null, null) and notifies.
                        if (viewModel.taskFilter.date?.first == position) return
                        viewModel.taskFilter.date = Triple(
                            position, viewModel.taskFilter.date?.second, viewModel.taskFilter.date?.third
                        )
                        listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>?) {}
                }
        }
    }

    /**
     * Only sets the checkbox states; whether their listeners fire depends on whether the listeners
     * are attached yet.
     */
    private fun checkPriorities(
        priority1: Boolean,
        priority2: Boolean,
        priority3: Boolean,
        priority4: Boolean,
        priority5: Boolean,
        priority6: Boolean
    ) {
        binding.priority1.isChecked = priority1
        binding.priority2.isChecked = priority2
        binding.priority3.isChecked = priority3
        binding.priority4.isChecked = priority4
        binding.priority5.isChecked = priority5
        binding.priority6.isChecked = priority6
    }

    /**
     * A zero count hides the badge; sendUpdate reports the filter-wide total from getFiltersCount,
     * not this section's count.
     */
    private fun setStatusCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.statusCount.setVisible(false)
            binding.statusCount.text = "0"
        } else {
            binding.statusCount.setVisible(true)
            binding.statusCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Same badge and total logic as setStatusCount, for zones.
     */
    private fun setZoneCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.zoneCount.setVisible(false)
            binding.zoneCount.text = "0"
        } else {
            binding.zoneCount.setVisible(true)
            binding.zoneCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Same badge and total logic as setStatusCount, for tags.
     */
    fun setTagCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.tagCount.setVisible(false)
            binding.tagCount.text = "0"
        } else {
            binding.tagCount.setVisible(true)
            binding.tagCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Same badge and total logic as setStatusCount, for users.
     */
    fun setUserCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.userCount.setVisible(false)
            binding.userCount.text = "0"
        } else {
            binding.userCount.setVisible(true)
            binding.userCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Same badge and total logic as setStatusCount, for priorities.
     */
    fun setPriorityCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.priorityCount.setVisible(false)
            binding.priorityCount.text = "0"
        } else {
            binding.priorityCount.setVisible(true)
            binding.priorityCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Same badge and total logic as setStatusCount, for the date section.
     */
    fun setDateCount(count: Int, sendUpdate: Boolean = true) {
        if (count == 0) {
            binding.dateCount.setVisible(false)
            binding.dateCount.text = "0"
        } else {
            binding.dateCount.setVisible(true)
            binding.dateCount.text = count.toString()
        }

        if (sendUpdate) {
            listener?.onTasksFiltersCountChanged(viewModel.taskFilter.getFiltersCount())
        }
    }

    /**
     * Fills the status list once per adapter: it fetches when the view model has no statuses, or
     * refills from the view model when a rebuilt view left the adapter empty.
     */
    private fun populateStatusesList() {
        if (viewModel.projectNoteStatuses.isEmpty()) {
            // A null result leaves the list empty; the selection is applied after the statuses, so
            // the adapter has items to mark.
            viewModel.getProjectNoteStatuses { statuses ->
                statuses?.let {
                    statusAdapter.setProjectNoteStatuses(it)
                    statusAdapter.setSelectedProjectNoteStatuses(viewModel.taskFilter.selectedProjectNoteStatusGuids)
                }
            }
        } else if (statusAdapter.itemCount == 0) {
            // After recreation the view model still holds the statuses while the new adapter has
            // none, so this branch restores both the list and the selection.
            statusAdapter.setProjectNoteStatuses(viewModel.projectNoteStatuses)
            statusAdapter.setSelectedProjectNoteStatuses(viewModel.taskFilter.selectedProjectNoteStatusGuids)
        }
    }

    /**
     * Callbacks the hosting context must implement: filter edits, total-count changes, closing the
     * drawer and clearing everything.
     */
    interface TasksFiltersFragmentListener {
        fun onTasksFiltersFilterChanged(filter: TaskFilter)
        fun onTasksFiltersCountChanged(count: Int)
        fun onTasksFiltersClosed()
        fun onTasksFiltersClearAll()
    }

    companion object {
        private const val ARG_TASK_FILTER = "ARG_TASK_FILTER"
        private const val ARG_SHOW_ZONE_FILTER = "ARG_SHOW_ZONE_FILTER"

        /**
         * A null filter is not put into the bundle, so onCreate falls back to an empty TaskFilter;
         * the zone section is shown unless showZoneFilter is false.
         */
        fun newInstance(
            taskFilter: TaskFilter? = null,
            showZoneFilter: Boolean = true,
        ) = TaskFilterFragment().apply {
            arguments = Bundle().apply {
                taskFilter?.let { putParcelable(ARG_TASK_FILTER, it) }
                putBoolean(ARG_SHOW_ZONE_FILTER, showZoneFilter)
            }
        }
    }
}
