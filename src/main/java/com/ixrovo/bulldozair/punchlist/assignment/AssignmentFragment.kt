/*
 * Shows a searchable screen for choosing the assignees of a punch list entry, built in Compose
 * inside the fragment's layout. The screen reads its lists and current selection from
 * AssignmentViewModel and reports taps back to it; the activity-scoped PunchListViewModel supplies
 * saved defaults and receives the final selection. A KEY_IS_SELECTOR argument switches between two
 * modes. In the punch list flow, the activity's FAB stores the selection and moves on to tags,
 * title or task creation. In selector mode, the FAB is hidden and a menu item saves the selection
 * as the default assignees and goes back.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.databinding.FragmentAssignmentBinding
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.safeNavigate
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AssignmentFragment : Hilt_AssignmentFragment() {
    /**
     * Assigned in onCreateView; onViewCreated and setupFab both read it, so they must not run
     * before the view is inflated.
     */
    private lateinit var binding: FragmentAssignmentBinding
    private val viewModel: AssignmentViewModel by viewModels()
    /**
     * Shared with the other punch list fragments through the activity, so assignees written here
     * are still there on the next step.
     */
    private val punchListViewModel: PunchListViewModel by activityViewModels()

    /**
     * True only in selector mode; it decides whether the FAB is shown and whether the skip menu
     * item is visible.
     */
    private var isSelector = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance; with no arguments or no key it stays false, which is
        // the normal flow mode.
        isSelector = arguments?.getBoolean("KEY_IS_SELECTOR") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAssignmentBinding.inflate(inflater, container, false)
        (activity as BaseActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity).supportActionBar?.setTitle(getString(R.string.fragment_assignment_title))

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_white_24dp)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // The view model's values are passed at composition time, and every change goes back
        // through the view model's setters.
        binding.assigneeList.setContent {
            AssigneesScreen(
                searchText = viewModel.searchText,
                onSearchTextChange = viewModel::setSearchText,
                onClose = { closeKeyboard() },
                frequentlyUsed = viewModel.frequentlyUsed,
                groups = viewModel.groups,
                people = viewModel.people,
                selectedAssignees = viewModel.selectedAssignees,
                onSelectedAssigneesChange = viewModel::setSelectedAssignees,
                onFabExtendedChange = { extend ->
                    val fab = (activity as? PunchListActivity)?.fab
                    if (extend) fab?.mainFab?.extend() else fab?.mainFab?.shrink()
                }
            )
        }

        // Seeds the selection from the saved defaults only when it is empty, so a selection
        // already held by the view model is not overwritten when the view is rebuilt.
        if (viewModel.selectedAssignees.isEmpty()) {
            viewModel.setSelectedAssignees(punchListViewModel.punchListSettings.assignees.defaultAssignees)
        }

        // Starts loading the three sections; each section stays out of the list until its data is
        // non-empty.
        viewModel.apply {
            loadFrequentlyUsed()
            loadGroups()
            loadPeople()
        }
        setupMenu()
        setupFab()
    }

    @Composable
    private fun AssigneesScreen(
        modifier: Modifier = Modifier,
        searchText: String = "",
        onSearchTextChange: (String) -> Unit = {},
        onClose: () -> Unit = {},
        frequentlyUsed: List<BBParticipant> = emptyList(),
        groups: List<BBGroup> = emptyList(),
        people: List<BBUser> = emptyList(),
        selectedAssignees: List<BBParticipant> = emptyList(),
        onSelectedAssigneesChange: (BBParticipant) -> Unit = {},
        hideFooter: Boolean = false,
        onFabExtendedChange: (Boolean) -> Unit = {},
    ) {
        // Each section's open or closed state lives in the composition, so it is kept across
        // recompositions but not across a rebuilt view.
        val frequentlyUsedExpanded = remember { mutableStateOf(true) }
        val groupsExpanded = remember { mutableStateOf(true) }
        val peopleExpanded = remember { mutableStateOf(true) }

        // Track scroll for FAB shrink/extend
        val listState = rememberLazyListState()
        // The call in onViewCreated does not pass hideFooter, so here scroll tracking and the
        // footer are always active.
        if (!hideFooter) {
            val prevIndex = remember { mutableIntStateOf(0) }
            // Observe scrolling
            LaunchedEffect(listState) {
                // snapshotFlow emits only when the first visible index changes. For example, going
                // from 0 to 3 shrinks the FAB and stores 3, and going back to 1 then extends it.
                snapshotFlow { listState.firstVisibleItemIndex }
                    .collect { index ->
                        if (index > prevIndex.intValue) {
                            onFabExtendedChange(false)  // Shrink
                        } else if (index < prevIndex.intValue) {
                            onFabExtendedChange(true)   // Extend
                        }
                        prevIndex.intValue = index
                    }
            }
        }

        // Layout order is search bar, then chips for the current selection, then the scrollable
        // sections.
        Column(modifier = modifier) {
            SearchBar(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                R.drawable.ic_baseline_person_search_24,
                stringResource(R.string.fragment_assignment_search_hint),
                query = searchText,
                onQueryChange = onSearchTextChange,
                onClose = onClose
            )

            Spacer(Modifier.height(4.dp))

            FlowRow(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Tapping a chip's close sends that participant to the same callback the rows use,
                // so the view model decides whether that means removing it.
                SelectedAssigneeChips(
                    participants = selectedAssignees,
                    onParticipantClose = onSelectedAssigneesChange
                )
            }

            LazyColumn(state = listState) {
                // Each section adds a header item and, only while expanded, its rows; collapsing
                // removes the rows from the list rather than hiding them.
                if (frequentlyUsed.isNotEmpty()) {
                    item {
                        FrequentlyUsedHeader(
                            expanded = frequentlyUsedExpanded
                        )
                    }
                    if (frequentlyUsedExpanded.value) {
                        // These rows have no key, so Compose tracks them by position, unlike
                        // groups and people, which are keyed by guid.
                        itemsIndexed(frequentlyUsed) { _, participant ->
                            ParticipantRow(
                                participant = participant,
                                selectedAssignees = selectedAssignees,
                                onSelectedAssigneesChange = onSelectedAssigneesChange
                            )
                        }
                    }
                }

                if (groups.isNotEmpty()) {
                    item {
                        GroupsHeader(
                            expanded = groupsExpanded
                        )
                    }
                    if (groupsExpanded.value) {
                        // Keying by guid keeps each row's identity when the filtered list shrinks
                        // or reorders.
                        itemsIndexed(groups, key = { _, group -> group.guid }) { _, group ->
                            GroupRow(
                                group = group,
                                selectedAssignees = selectedAssignees,
                                onSelectedAssigneesChange = onSelectedAssigneesChange
                            )
                        }
                    }
                }

                if (people.isNotEmpty()) {
                    item {
                        PeopleHeader(
                            expanded = peopleExpanded
                        )
                    }
                    if (peopleExpanded.value) {
                        itemsIndexed(people, key = { _, user -> user.guid }) { _, user ->
                            UserRow(
                                user = user,
                                selectedAssignees = selectedAssignees,
                                onSelectedAssigneesChange = onSelectedAssigneesChange
                            )
                        }
                    }
                }

                if (!hideFooter) {
                    item {
                        AssigneesFooter()
                    }
                }
            }
        }
    }

    /**
     * Called on every return to the foreground, so the activity's full-screen state is reset even
     * after another screen changed it.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setToFullscreen(false)
    }

    /**
     * Configures the activity-wide FAB for this step; the return in selector mode means no click
     * listener or keyboard callback is installed then.
     */
    private fun setupFab() {
        val fab = (activity as? PunchListActivity)?.fab
        if (isSelector) {
            fab?.hide()
            return
        }
        fab?.show()

        fab?.mainFab?.extend()

        // The label depends on whether the ASSIGNEES step has a following step: "next" if it does,
        // otherwise "finish".
        fab?.setMainFabText(
            getString(
                if (punchListViewModel.canGoToNextStep(PunchListViewModel.Step.ASSIGNEES)) {
                    R.string.punchlist_next
                } else {
                    R.string.punchlist_finish
                }
            )
        )
        fab?.setMainFabClosedDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_arrow_forward_24
            )
        )
        // Clears action items that another step may have left on the shared FAB.
        fab?.clearActionItems()

        // The selection is copied into the shared view model first, so the tag, title or create
        // step reads the current assignees. The checks then run in order: tags if shown, else
        // title if shown, else the task is created directly.
        fab?.mainFab?.setOnClickListener {
            punchListViewModel.assignees = viewModel.selectedAssignees

            if (punchListViewModel.punchListSettings.tags.showTags) {
                findNavController().safeNavigate(R.id.action_assignmentFragment_to_punchListTagFragment)
            } else if (punchListViewModel.punchListSettings.title.showTitle) {
                findNavController().safeNavigate(R.id.action_assignmentFragment_to_titleFragment)
            } else {
                (activity as? PunchListActivity)?.createTaskWithDetails()
            }
        }

        // Hide the FAB while the keyboard is shown
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                // Runs on each frame of an inset animation, so the FAB hides as soon as the
                // keyboard starts appearing and returns while it closes.
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    if (insets.isVisible(WindowInsetsCompat.Type.ime())) fab?.hide() else fab?.show()
                    return insets
                }
            }
        )
    }

    /**
     * Passing viewLifecycleOwner with RESUMED means the menu is present only while this fragment's
     * view is resumed and is removed when it goes below that state.
     */
    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_punchlist, menu)
            }

            // Runs each time the menu is prepared. It rebuilds the title with a white span over
            // its full length, from 0 to the string's length, and shows the item only in selector
            // mode.
            override fun onPrepareMenu(menu: Menu) {
                val white = Color.WHITE
                val skip = SpannableString(getString(R.string.punchlist_validate))
                skip.setSpan(ForegroundColorSpan(white), 0, skip.length, 0)
                menu.findItem(R.id.skip)?.isVisible = isSelector
                menu.findItem(R.id.skip)?.title = skip
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                if (menuItem.itemId == R.id.skip) {
                    closeKeyboard()
                    punchListViewModel.punchListSettings.assignees.defaultAssignees = viewModel.selectedAssignees.map { it.guid }
                    punchListViewModel.saveSettings()
                    activity?.onBackPressed()
                    return true
                }

                // Returning false lets other menu providers or the activity handle items this
                // fragment does not own.
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
